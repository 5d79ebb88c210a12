/*
 * Looks up the drawer layout and navigation view under a source view, by default the window's
 * decor view, and assigns them to DrawerActivity's fields after the superclass has bound the
 * toolbar views. unbind clears these fields and then the superclass ones. The target is nulled on
 * the first call, so a second call throws IllegalStateException.
 */
package com.selvovia.kaa.ui.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.NavigationDrawerView;

public class DrawerActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private DrawerActivity target;

  @UiThread
  public DrawerActivity_ViewBinding(DrawerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawerActivity_ViewBinding(DrawerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lytDrawer = Utils.findRequiredViewAsType(source, R.id.lyt_drawer, "field 'lytDrawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationDrawerView.class);
  }

  @Override
  public void unbind() {
    DrawerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytDrawer = null;
    target.navigationView = null;

    super.unbind();
  }
}
