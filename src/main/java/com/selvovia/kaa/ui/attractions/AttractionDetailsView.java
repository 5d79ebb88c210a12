/*
 * Header panel for one destination: name, blurb, date, and optionally a number, two icons, a map
 * button and the level earned. init inflates its layout into this LinearLayout and binds the child
 * views. showDestination fills them from a Destination and MapRoute, then looks up the
 * destination's Entry and its PromotionLevel and passes both to showEntry, which loads the level
 * image. Optional views are null-checked because the layout may leave them out.
 */
package com.selvovia.kaa.ui.attractions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.TextUtils;
import com.squareup.picasso.Picasso;

public class AttractionDetailsView extends LinearLayout {
    /**
     * Kept for the Picasso image loads.
     */
    protected Context context;

    @BindView(R.id.txt_attraction_number) TextView txtNumber;
    @BindView(R.id.txt_attraction_name) TextView txtName;
    @BindView(R.id.txt_attraction_blurb) TextView txtBlurb;
    @BindView(R.id.txt_attraction_date) TextView txtDate;
    @BindView(R.id.img_attraction_icon) ImageView imgIcon;
    @BindView(R.id.img_state_icon) ImageView imgStateIcon;
    @BindView(R.id.img_level_earned) ImageView imgLevel;
    @BindView(R.id.btn_map) Button mapButton;

    public AttractionDetailsView(Context context) {
        super(context);
        init(context);
    }

    public AttractionDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        this.context = context;
        // Inflating with this view as parent attaches the layout's children directly; binding must
        // follow because the views exist only after inflation.
        View.inflate(context, R.layout.lyt_standard_attraction_details_view, this);
        ButterKnife.bind(this);

        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.bg_header);
    }

    public void onContrastModeUpdate(boolean prefersHc) {
        // High contrast uses a flat color; otherwise the drawable from init is restored.
        setBackgroundResource(prefersHc ? R.color.hc_bg_header : R.drawable.bg_header);
    }

    public void showDestination(@Nullable Destination destination, @Nullable MapRoute route) {
        // If either argument is null nothing is updated and the previous content stays.
        if (destination == null || route == null)
            return;

        txtName.setText(TextUtils.formatMarkdown(destination.getName()));
        txtBlurb.setText(TextUtils.formatMarkdown(destination.getDescription()));
        txtDate.setText(DateUtil.formatDate(destination.getDate(), DateUtil.FRIENDLY_FORMAT));

        // 'View map' button
        String route_display_name = route.getAdjustedSettings().getDisplayName();
        // The button label is replaced only when the route has a non-empty display name; otherwise
        // the layout's own text remains.
        if (mapButton != null && !android.text.TextUtils.isEmpty(route_display_name)) {
            mapButton.setText(TextUtils.formatMarkdown(route.getAdjustedSettings().getDisplayName()));
        }
        if (mapButton != null && route.getAdjustedSettings().shouldHideMapButtonBackground()) {
            mapButton.setBackgroundResource(R.drawable.selector_btn_primary_dark_context);
        }

        if (txtNumber != null) {
            // The destination_number string is formatted with the destination's day.
            txtNumber.setText(String.format(getResources().getString(R.string.destination_number), destination.getDay()));
        }

        if (imgIcon != null) {
            Picasso.with(context)
                    .load(destination.getIcon1Url())
                    .into(imgIcon);
        }

        if (imgStateIcon != null) {
            Picasso.with(context)
                    .load(destination.getIcon2Url())
                    .into(imgStateIcon);
        }

        // The entry's earned level is resolved to a PromotionLevel; when that is null, showEntry
        // skips the image.
        Entry entry = EntriesManager.getById(destination.getEntryId());
        PromotionLevel entryLevel = PromotionManager.getLevel(entry.getLevelEarned());
        showEntry(entry, entryLevel);
    }

    protected void showEntry(Entry entry, PromotionLevel entryLevel) {
        if (entryLevel != null) {
            Picasso.with(context)
                    .load(entryLevel.getFullImageUrl())
                    .into(imgLevel);
        }
    }

    /**
     * The body is empty, so the view stays unchanged; the activity calls it only with a non-null
     * level.
     */
    public void setBackgroundForLevel(@Nullable PromotionLevel level) {
    }
}
