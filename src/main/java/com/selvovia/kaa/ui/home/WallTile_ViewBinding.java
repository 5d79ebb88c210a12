/*
 * Binds the wall tile's title and message views by id, using the tile itself as the default root.
 * unbind clears both fields and throws if it is called a second time.
 */
package com.selvovia.kaa.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class WallTile_ViewBinding implements Unbinder {
  private WallTile target;

  public WallTile_ViewBinding(WallTile target) {
    this(target, target);
  }

  public WallTile_ViewBinding(WallTile target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txtTitle'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_wall_message, "field 'txtMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    WallTile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtMessage = null;
  }
}
