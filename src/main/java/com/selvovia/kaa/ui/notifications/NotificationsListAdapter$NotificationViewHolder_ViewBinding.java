/*
 * Fills a notification row holder's three text views from its item view and clears them on unbind.
 * ButterKnife.bind in the holder's constructor is what reaches this class.
 */
package com.selvovia.kaa.ui.notifications;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class NotificationsListAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationsListAdapter.NotificationViewHolder target;

  public NotificationsListAdapter$NotificationViewHolder_ViewBinding(NotificationsListAdapter.NotificationViewHolder target, View source) {
    this.target = target;

    // A missing view or one of the wrong type throws here, and the message names the field.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationsListAdapter.NotificationViewHolder target = this.target;
    // target is nulled on the first call, so unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtMessage = null;
    target.txtTime = null;
  }
}
