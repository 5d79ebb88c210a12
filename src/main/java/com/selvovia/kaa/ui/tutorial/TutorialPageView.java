/*
 * A tutorial page that inflates its layout into itself, binds a text view and an image view, and
 * renders one CustomContent item. The HTML body goes into the text view, and the first image is
 * loaded with Picasso from its full path. setContent stores the item and displays it straight
 * away.
 */
package com.selvovia.kaa.ui.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;

public class TutorialPageView extends FrameLayout {

    /**
     * Kept for Picasso when the image is loaded.
     */
    private Context context;
    private CustomContent content;

    @BindView(R.id.txt_text)
    TextView txtContent;
    @BindView(R.id.img_image)
    ImageView imgImage;

    public TutorialPageView(Context context) {
        super(context);

        init(context);
    }

    public TutorialPageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        this.context = context;

        View.inflate(context, R.layout.lyt_tutorial_page, this);
        // Binding must follow inflation so that the child views exist.
        ButterKnife.bind(this);
    }

    /**
     * Returns this so that construction and setting content can be chained.
     */
    public TutorialPageView setContent(CustomContent content) {
        this.content = content;
        showContent();

        return this;
    }

    public CustomContent getContent() {
        return content;
    }

    /**
     * Requires content to have been set; calling it earlier dereferences a null content.
     */
    public void showContent() {
        txtContent.setText(TextUtils.formatHtml(content.getContentHtml()));
        Picasso.with(context).load(Utils.fullPath(content.getImage1())).into(imgImage);
    }
}
