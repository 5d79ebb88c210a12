/*
 * Extends the toolbar screen's binding. The parent constructor binds its own views first, and this
 * class then adds mapView. unbind clears mapView and this target before the parent's unbind runs.
 */
package com.selvovia.kaa.ui.map;

import android.view.View;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.selvovia.kaa.ui.map.tiled.MapView;

public class MapActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private MapActivity target;

  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(MapActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // A repeated unbind throws here, before reaching the parent's own check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;

    // Called last so the parent clears its fields after this subclass's.
    super.unbind();
  }
}
