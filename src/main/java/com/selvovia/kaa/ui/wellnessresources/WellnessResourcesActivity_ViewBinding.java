/*
 * Binds the fragment container FrameLayout into WellnessResourcesActivity, after the toolbar
 * bindings from its superclass, and clears it on unbind. Passing only the activity binds against
 * its window's decor view.
 */
package com.selvovia.kaa.ui.wellnessresources;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class WellnessResourcesActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private WellnessResourcesActivity target;

  @UiThread
  public WellnessResourcesActivity_ViewBinding(WellnessResourcesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WellnessResourcesActivity_ViewBinding(WellnessResourcesActivity target, View source) {
    super(target, source);

    this.target = target;

    // Finding no view with this id fails the binding instead of leaving flContainer null.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.activity_web_resources_fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WellnessResourcesActivity target = this.target;
    // A repeated unbind throws; this field is nulled before super.unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;

    super.unbind();
  }
}
