/*
 * Fills and clears the title holder's single text field. Construction looks it up by ID under the
 * item view. unbind drops the holder reference before nulling the field, so a repeated call
 * throws.
 */
package com.selvovia.kaa.ui.map.grid;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class GridMapViewAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private GridMapViewAdapter.TitleViewHolder target;

  public GridMapViewAdapter$TitleViewHolder_ViewBinding(GridMapViewAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.txtRouteTitle = Utils.findRequiredViewAsType(source, R.id.txt_route_title, "field 'txtRouteTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GridMapViewAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRouteTitle = null;
  }
}
