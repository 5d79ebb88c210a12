/*
 * Attaches RouteWelcomeView to its views and resources: it finds the name, subname, image and
 * details views, wires the details and close views to their click handlers, and loads the details
 * label string. unbind clears the view fields and removes both listeners.
 */
package com.selvovia.kaa.ui.map;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class RouteWelcomeView_ViewBinding implements Unbinder {
  private RouteWelcomeView target;

  private View view2131362708;

  private View view2131362156;

  public RouteWelcomeView_ViewBinding(RouteWelcomeView target) {
    // The view is its own search root, since its layout is inflated into it.
    this(target, target);
  }

  public RouteWelcomeView_ViewBinding(final RouteWelcomeView target, View source) {
    this.target = target;

    View view;
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_route_name, "field 'txtName'", TextView.class);
    target.txtSubname = Utils.findRequiredViewAsType(source, R.id.txt_route_subname, "field 'txtSubname'", TextView.class);
    target.imgRoute = Utils.findRequiredViewAsType(source, R.id.img_route, "field 'imgRoute'", ImageView.class);
    // One lookup serves both the btnDetails field and its click handler; the cast then requires
    // that view to be a Button.
    view = Utils.findRequiredView(source, R.id.txt_behavior_details, "field 'btnDetails' and method 'onDetailsButtonClicked'");
    target.btnDetails = Utils.castView(view, R.id.txt_behavior_details, "field 'btnDetails'", Button.class);
    // Both clickable views are kept so unbind can detach their listeners.
    view2131362708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailsButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseButtonClicked'");
    view2131362156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The label is resolved once here; showRoute formats it later with the route name.
    target.detailsButtonText = res.getString(R.string.route_welcome_details);
  }

  @Override
  public void unbind() {
    RouteWelcomeView target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtSubname = null;
    target.imgRoute = null;
    // detailsButtonText is left in place; only view fields and listeners are cleared.
    target.btnDetails = null;

    view2131362708.setOnClickListener(null);
    view2131362708 = null;
    view2131362156.setOnClickListener(null);
    view2131362156 = null;
  }
}
