/*
 * Fills and clears the route-selector holder's button image and its two alternate layouts. The
 * constructor finds each view by ID under the item view and casts it to the field's type. The
 * quoted field name describes any view that is missing or mismatched. unbind nulls the holder
 * reference before clearing the fields, so calling it twice throws instead of clearing again.
 */
package com.selvovia.kaa.ui.map.grid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class GridMapViewAdapter$RouteSelectorViewHolder_ViewBinding implements Unbinder {
  private GridMapViewAdapter.RouteSelectorViewHolder target;

  public GridMapViewAdapter$RouteSelectorViewHolder_ViewBinding(GridMapViewAdapter.RouteSelectorViewHolder target,
      View source) {
    this.target = target;

    target.imgCurrentRouteButton = Utils.findRequiredViewAsType(source, R.id.img_current_route_button, "field 'imgCurrentRouteButton'", ImageView.class);
    target.lytCurrentRoute = Utils.findRequiredViewAsType(source, R.id.lyt_current_route, "field 'lytCurrentRoute'", ViewGroup.class);
    target.lytNotCurrentRoute = Utils.findRequiredViewAsType(source, R.id.lyt_not_current_route, "field 'lytNotCurrentRoute'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    GridMapViewAdapter.RouteSelectorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCurrentRouteButton = null;
    target.lytCurrentRoute = null;
    target.lytNotCurrentRoute = null;
  }
}
