/*
 * Binds WallCommentsActivity's comment list and input bar onto its fields, after
 * ToolbarActivity_ViewBinding has bound the inherited views, and clears them again in unbind. Both
 * lookups throw if the layout lacks the id or the view has another type.
 */
package com.selvovia.kaa.ui.wall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.selvovia.kaa.ui.views.InputBarView;

public class WallCommentsActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private WallCommentsActivity target;

  public WallCommentsActivity_ViewBinding(WallCommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WallCommentsActivity_ViewBinding(WallCommentsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listComments = Utils.findRequiredViewAsType(source, R.id.list_comments, "field 'listComments'", RecyclerView.class);
    target.inputBar = Utils.findRequiredViewAsType(source, R.id.input_bar, "field 'inputBar'", InputBarView.class);
  }

  @Override
  public void unbind() {
    WallCommentsActivity target = this.target;
    // A repeated unbind throws rather than nulling fields twice; the superclass is unbound after
    // this class's own fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listComments = null;
    target.inputBar = null;

    super.unbind();
  }
}
