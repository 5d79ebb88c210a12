/*
 * Connects a WebResourceGroupArticleViewHolder to its row layout. It fills the title and content
 * TextView fields and sends clicks on the container to onItemClick. unbind reverses this and can
 * run only once.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class WebResourceGroupArticleViewHolder_ViewBinding implements Unbinder {
  private WebResourceGroupArticleViewHolder target;

  private View containerView;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing from the layout or has
   * the wrong type. The descriptive strings name the field or method in that error.
   */
  @UiThread
  public WebResourceGroupArticleViewHolder_ViewBinding(final WebResourceGroupArticleViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.list_item_web_resource_group_article_tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.list_web_resource_group_article_tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.list_item_web_resource_group_article_cl_container, "method 'onItemClick'");
    containerView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens the article once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebResourceGroupArticleViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;

    // The listener is removed so the view no longer holds the anonymous class, which refers back
    // to the holder.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
