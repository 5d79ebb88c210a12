/*
 * Binds WebContentActivity's fields when it is created. It finds the required text view under the
 * given root and reads the two link colours and the URL scheme string from resources. unbind
 * clears only the view reference and refuses to run twice.
 */
package com.selvovia.kaa.data.users;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class WebContentActivity_ViewBinding extends ToolbarActivity_ViewBinding {

    private WebContentActivity target;

    public WebContentActivity_ViewBinding(WebContentActivity target) {
        // Uses the window's decor view as the root for the view lookup.
        this(target, target.getWindow().getDecorView());
    }

    public WebContentActivity_ViewBinding(WebContentActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not a TextView.
        target.txtWebContent = Utils.findRequiredViewAsType(source, R.id.txt_web_content, "field 'txtWebContent'", TextView.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        target.linkColor = ContextCompat.getColor(context, R.color.text_link);
        target.hcLinkColor = ContextCompat.getColor(context, R.color.hc_text_link);
        target.urlScheme = res.getString(R.string.custom_url_scheme);
    }

    @Override
    public void unbind() {
        WebContentActivity target = this.target;
        // A second unbind throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The colours and the scheme string are plain values and keep their bound values.
        target.txtWebContent = null;

        super.unbind();
    }
}
