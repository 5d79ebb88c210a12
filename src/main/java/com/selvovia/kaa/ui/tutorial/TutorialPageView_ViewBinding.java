/*
 * Assigns TutorialPageView's text and image fields from views found under a root view and clears
 * them in unbind. The one-argument constructor uses the page view itself as the root, matching a
 * bind call made after inflation.
 */
package com.selvovia.kaa.ui.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class TutorialPageView_ViewBinding implements Unbinder {

    private TutorialPageView target;

    public TutorialPageView_ViewBinding(TutorialPageView pageView) {
        this(pageView, pageView);
    }

    public TutorialPageView_ViewBinding(TutorialPageView target, View view) {
        this.target = target;

        // A missing view or a wrong type throws, with the field named in the message.
        target.txtContent = Utils.findRequiredViewAsType(view, R.id.txt_text,
                "field 'txtContent'", TextView.class);
        target.imgImage = Utils.findRequiredViewAsType(view, R.id.img_image,
                "field 'imgImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        TutorialPageView target = this.target;
        // unbind works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtContent = null;
        target.imgImage = null;
    }
}
