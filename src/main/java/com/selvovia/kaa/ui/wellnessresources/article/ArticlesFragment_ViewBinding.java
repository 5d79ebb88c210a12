/*
 * Finds the required RecyclerView in ArticlesFragment's layout and assigns it to rvMain. unbind
 * sets it to null again, and a second unbind throws IllegalStateException.
 */
package com.selvovia.kaa.ui.wellnessresources.article;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ArticlesFragment_ViewBinding implements Unbinder {

    private ArticlesFragment target;

    public ArticlesFragment_ViewBinding(ArticlesFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view there is not a RecyclerView.
        target.rvMain = Utils.findRequiredViewAsType(source, R.id.fragment_wellness_resources_article_rv_main, "field 'rvMain'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticlesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMain = null;
    }

}
