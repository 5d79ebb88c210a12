/*
 * Attaches RouteSelectActivity to its layout: it finds the route list and hooks the close button
 * to onCloseButtonClicked, and unbind reverses both.
 */
package com.selvovia.kaa.ui.map;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class RouteSelectActivity_ViewBinding implements Unbinder {
  private RouteSelectActivity target;

  private View view2131361932;

  public RouteSelectActivity_ViewBinding(RouteSelectActivity target) {
    // With no explicit root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public RouteSelectActivity_ViewBinding(final RouteSelectActivity target, View source) {
    this.target = target;

    View view;
    target.listRoutes = Utils.findRequiredViewAsType(source, R.id.list_routes, "field 'listRoutes'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseButtonClicked'");
    // The close button is kept so unbind can detach its listener.
    view2131361932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RouteSelectActivity target = this.target;
    // Unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRoutes = null;

    view2131361932.setOnClickListener(null);
    view2131361932 = null;
  }
}
