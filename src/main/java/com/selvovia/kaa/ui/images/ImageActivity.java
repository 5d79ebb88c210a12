/*
 * Shows one image full screen. start puts the URL into an Intent extra. onCreate inflates the
 * layout, binds the views with ButterKnife and has Picasso load that URL into the ImageView. The
 * close button finishes the activity.
 */
package com.selvovia.kaa.ui.images;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.squareup.picasso.Picasso;

/**
 * Screen showing a single image, loaded from its URL, over the whole screen.
 */
public class ImageActivity extends AppCompatActivity {

    public static final String EXTRA_IMAGE_URL = "extra_image_url";

    @BindView(R.id.img_image)
    ImageView imgImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // Binding must follow setContentView, because imgImage is looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        // The URL is read back under the same key that start wrote it to.
        Picasso.with(this)
                .load(getIntent().getStringExtra(EXTRA_IMAGE_URL))
                .into(imgImage);
    }

    @OnClick(R.id.btn_close)
    public void onCloseButtonClicked() {
        finish();
    }

    /**
     * The entry point for other screens; the URL travels under EXTRA_IMAGE_URL.
     */
    public static void start(Context context, String imageUrl) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        context.startActivity(intent);
    }
}
