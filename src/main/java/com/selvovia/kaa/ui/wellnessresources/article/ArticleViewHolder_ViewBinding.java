/*
 * Wires ArticleViewHolder's title and description fields to the row layout and routes debounced
 * clicks on the container view to onItemClick. unbind clears them and may be called only once.
 */
package com.selvovia.kaa.ui.wellnessresources.article;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ArticleViewHolder_ViewBinding implements Unbinder {

    private ArticleViewHolder target;

    /**
     * The container has no field on the holder, so it is kept here only so unbind can remove its
     * listener.
     */
    private View containerView;

    public ArticleViewHolder_ViewBinding(ArticleViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.list_item_wellness_resources_article_tv_title, "field 'tvTitle'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.list_item_wellness_resources_article_tv_description, "field 'tvDescription'", TextView.class);
        // Required: a row layout without this container id throws when the holder is built.
        View view = Utils.findRequiredView(source, R.id.list_item_custom_content_article_cl_container, "method 'onItemClick'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onItemClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleViewHolder target = this.target;
        // Guards against a second unbind, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDescription = null;

        containerView.setOnClickListener(null);
        containerView = null;
    }

}
