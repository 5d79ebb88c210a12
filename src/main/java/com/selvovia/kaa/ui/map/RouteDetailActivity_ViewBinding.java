/*
 * Finds RouteDetailActivity's four route views in the layout and assigns them to its fields, after
 * the superclass has bound the toolbar views. unbind clears them again. Unbinding is allowed once.
 */
package com.selvovia.kaa.ui.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class RouteDetailActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private RouteDetailActivity target;

  /**
   * With no explicit root, the activity's window decor view is searched.
   */
  public RouteDetailActivity_ViewBinding(RouteDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RouteDetailActivity_ViewBinding(RouteDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.imgRoute = Utils.findRequiredViewAsType(source, R.id.img_route, "field 'imgRoute'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_route_name, "field 'txtName'", TextView.class);
    target.txtSubname = Utils.findRequiredViewAsType(source, R.id.txt_route_subname, "field 'txtSubname'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_route_description, "field 'txtDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    RouteDetailActivity target = this.target;
    // The target reference doubles as the bound marker, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRoute = null;
    target.txtName = null;
    target.txtSubname = null;
    target.txtDescription = null;

    // Superclass bindings are released after this class's own fields.
    super.unbind();
  }
}
