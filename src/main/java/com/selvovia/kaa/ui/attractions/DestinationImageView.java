/*
 * One page of the attraction image pager: it inflates a layout holding a single ImageView, and
 * show stores the URL and caption and starts a Picasso load into that image. The activity reads
 * the caption back through getCaption when a page is selected.
 */
package com.selvovia.kaa.ui.attractions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.squareup.picasso.Picasso;

public class DestinationImageView extends FrameLayout {

    @BindView(R.id.img_destination) ImageView imgDestination;

    private String imageUrl;
    private String caption;
    private Context context;

    public DestinationImageView(Context context) {
        super(context);
        init(context);
    }

    public DestinationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View.inflate(context, R.layout.lyt_destination_image, this);
        ButterKnife.bind(this);
    }

    /**
     * Picasso loads asynchronously, so the image may appear after this returns; the caption is
     * available at once.
     */
    public void show(String imageUrl, String caption) {
        this.imageUrl = imageUrl;
        this.caption = caption;
        Picasso.with(context)
                .load(imageUrl)
                .into(imgDestination);
    }

    /**
     * Null until show has been called, which onPageSelected treats as having no caption.
     */
    public String getCaption() {
        return caption;
    }
}
