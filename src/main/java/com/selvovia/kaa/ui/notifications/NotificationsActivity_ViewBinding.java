/*
 * Binds NotificationsActivity's list and empty view by id from a root view, after the superclass
 * has bound its own views. unbind clears both fields and then lets the superclass clear its own.
 */
package com.selvovia.kaa.ui.notifications;

import android.view.View;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class NotificationsActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private NotificationsActivity target;

  public NotificationsActivity_ViewBinding(NotificationsActivity target) {
    // Without a given root, the window's decor view is used.
    this(target, target.getWindow().getDecorView());
  }

  public NotificationsActivity_ViewBinding(NotificationsActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup throws if the id is missing or the view has another type.
    target.listNotifications = Utils.findRequiredViewAsType(source, R.id.list_notifications, "field 'listNotifications'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    NotificationsActivity target = this.target;
    // The first unbind nulls target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listNotifications = null;
    target.emptyView = null;

    super.unbind();
  }
}
