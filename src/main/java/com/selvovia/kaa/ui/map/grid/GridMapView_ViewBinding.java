/*
 * Fills and clears the grid view's RecyclerView field. The one-argument constructor searches the
 * view itself, which works because the grid layout is inflated as that view's own children. unbind
 * nulls the target before clearing the field, so a second call throws.
 */
package com.selvovia.kaa.ui.map.grid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class GridMapView_ViewBinding implements Unbinder {
  private GridMapView target;

  public GridMapView_ViewBinding(GridMapView target) {
    this(target, target);
  }

  public GridMapView_ViewBinding(GridMapView target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.lyt_grid_view, "field 'gridView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GridMapView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
