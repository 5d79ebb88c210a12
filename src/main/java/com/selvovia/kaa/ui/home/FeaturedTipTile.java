/*
 * Shows the tip for the promotion's current date as a home-screen tile, built the same way as the
 * recipe tile. init inflates the shared featured-resource layout, binds its views and sets the tip
 * label. showTip then looks the tip up through a new TipsManager and fills the title and image.
 */
package com.selvovia.kaa.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.tips.Tip;
import com.selvovia.kaa.data.tips.TipsManager;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

public class FeaturedTipTile extends RelativeLayout {
    private Context context;

    @BindView(R.id.txt_label) TextView txtLabel;
    @BindView(R.id.txt_title) TextView txtTitle;
    @BindView(R.id.img_resource) ImageView imgResource;

    public FeaturedTipTile(Context context) {
        super(context);
        init(context);
    }

    public FeaturedTipTile(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.lyt_featured_resource, this);
        ButterKnife.bind(this);
        txtLabel.setText(R.string.featured_tip);
    }

    public void showTip(Promotion promotion) {
        // A null promotion returns before any lookup and leaves the tile's visibility unchanged,
        // unlike a missing tip, which hides the tile.
        if (promotion == null) { return; }
        // The lookup date comes from the promotion, not from the device clock.
        Tip tip = new TipsManager().getTipForDate(promotion.getCurrentDate());

        if (tip == null) {
            setVisibility(GONE);
            return;
        }

        txtTitle.setText(TextUtils.formatHtml(tip.getTitle()));
        // The URL comes from the tip's full image. Picasso loads it asynchronously through
        // CircleTransformation into the bound image view.
        Picasso.with(context)
                .load(tip.getFullImage().getFullUrl())
                .transform(new CircleTransformation())
                .into(imgResource);
    }
}
