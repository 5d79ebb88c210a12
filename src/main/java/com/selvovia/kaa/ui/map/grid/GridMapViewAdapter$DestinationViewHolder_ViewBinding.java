/*
 * Fills and clears the destination view holder's two image fields. The constructor looks each one
 * up by ID under the item view and fails if a view is absent or is not an ImageView. unbind drops
 * the holder reference before nulling both fields, so a second unbind throws.
 */
package com.selvovia.kaa.ui.map.grid;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class GridMapViewAdapter$DestinationViewHolder_ViewBinding implements Unbinder {
  private GridMapViewAdapter.DestinationViewHolder target;

  public GridMapViewAdapter$DestinationViewHolder_ViewBinding(GridMapViewAdapter.DestinationViewHolder target,
      View source) {
    this.target = target;

    target.imgDestinationIcon = Utils.findRequiredViewAsType(source, R.id.img_destination_icon, "field 'imgDestinationIcon'", ImageView.class);
    target.imgLevelBorder = Utils.findRequiredViewAsType(source, R.id.img_level_border, "field 'imgLevelBorder'", ImageView.class);
  }

  @Override
  public void unbind() {
    GridMapViewAdapter.DestinationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDestinationIcon = null;
    target.imgLevelBorder = null;
  }
}
