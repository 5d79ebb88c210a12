/*
 * Finds the three child views that FeaturedTipTile needs inside the tile itself and writes them
 * into its fields. unbind nulls them and the target, so a second unbind throws.
 */
package com.selvovia.kaa.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class FeaturedTipTile_ViewBinding implements Unbinder {
    private FeaturedTipTile target;

    public FeaturedTipTile_ViewBinding(FeaturedTipTile target) {
        this(target, target);
    }

    public FeaturedTipTile_ViewBinding(FeaturedTipTile target, View source) {
        this.target = target;

        // Throws if the view is missing or has the wrong type, and names the field in the message.
        target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_label,
                "field 'txtLabel'", TextView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title,
                "field 'txtTitle'", TextView.class);
        target.imgResource = Utils.findRequiredViewAsType(source, R.id.img_resource,
                "field 'imgResource'", ImageView.class);
    }

    @Override
    public void unbind() {
        FeaturedTipTile target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // Clearing the target first is what makes a repeated unbind hit the exception above.
        this.target = null;

        target.txtLabel = null;
        target.txtTitle = null;
        target.imgResource = null;
    }
}
