/*
 * Connects a RouteListAdapter row holder to its row views: the constructor finds the name, subname
 * and image views under source and stores them on the holder, and unbind clears them again.
 */
package com.selvovia.kaa.ui.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class RouteListAdapter$RouteViewHolder_ViewBinding implements Unbinder {
  private RouteListAdapter.RouteViewHolder target;

  public RouteListAdapter$RouteViewHolder_ViewBinding(RouteListAdapter.RouteViewHolder target,
      View source) {
    // Kept so unbind can reach the holder; nulling it there marks this binding as used up.
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_route_name, "field 'txtName'", TextView.class);
    target.txtSubname = Utils.findRequiredViewAsType(source, R.id.txt_route_subname, "field 'txtSubname'", TextView.class);
    target.imgRoute = Utils.findRequiredViewAsType(source, R.id.img_route, "field 'imgRoute'", ImageView.class);
  }

  @Override
  public void unbind() {
    RouteListAdapter.RouteViewHolder target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtSubname = null;
    target.imgRoute = null;
  }
}
