/*
 * Binds ResourceCommentsActivity's comment list, empty view and input bar by id from a root view,
 * after the superclass has bound its own views. unbind clears all three and then lets the
 * superclass clear its own.
 */
package com.selvovia.kaa.ui.resources;

import android.view.View;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.ui.views.InputBarView;

public class ResourceCommentsActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ResourceCommentsActivity target;

  public ResourceCommentsActivity_ViewBinding(ResourceCommentsActivity target) {
    // Without a given root, the window's decor view is used.
    this(target, target.getWindow().getDecorView());
  }

  public ResourceCommentsActivity_ViewBinding(ResourceCommentsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if its id is missing or, for the list and input bar, if the view
    // has another type.
    target.listComments = Utils.findRequiredViewAsType(source, R.id.list_comments, "field 'listComments'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
    target.inputBar = Utils.findRequiredViewAsType(source, R.id.input_bar, "field 'inputBar'", InputBarView.class);
  }

  @Override
  public void unbind() {
    ResourceCommentsActivity target = this.target;
    // The first unbind nulls target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listComments = null;
    target.emptyView = null;
    target.inputBar = null;

    super.unbind();
  }
}
