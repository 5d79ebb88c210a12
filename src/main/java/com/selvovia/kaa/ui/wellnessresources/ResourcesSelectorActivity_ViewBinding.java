/*
 * Binds the resource list RecyclerView into ResourcesSelectorActivity on top of the drawer
 * bindings from its superclass, and clears it on unbind. The one-argument constructor binds
 * against the window's decor view.
 */
package com.selvovia.kaa.ui.wellnessresources;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;

public class ResourcesSelectorActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private ResourcesSelectorActivity target;

  @UiThread
  public ResourcesSelectorActivity_ViewBinding(ResourcesSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResourcesSelectorActivity_ViewBinding(ResourcesSelectorActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_web_resources_rv_main, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ResourcesSelectorActivity target = this.target;
    // Unbinding twice throws; the subclass field is cleared before the superclass unbinds its own
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
