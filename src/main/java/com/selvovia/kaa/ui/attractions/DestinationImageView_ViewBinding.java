/*
 * Binds the single image view of a DestinationImageView from an inflated view tree and later
 * clears that reference, so the view no longer holds onto the bound view once unbind has run.
 */
package com.selvovia.kaa.ui.attractions;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class DestinationImageView_ViewBinding implements Unbinder {
  private DestinationImageView target;

  public DestinationImageView_ViewBinding(DestinationImageView target) {
    this(target, target);
  }

  public DestinationImageView_ViewBinding(DestinationImageView target, View source) {
    this.target = target;

    target.imgDestination = Utils.findRequiredViewAsType(source, R.id.img_destination, "field 'imgDestination'", ImageView.class);
  }

  @Override
  public void unbind() {
    DestinationImageView target = this.target;
    // A second unbind throws because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDestination = null;
  }
}
