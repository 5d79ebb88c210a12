/*
 * Looks up a behavior row's name text, completed-status image and expired-status text by id and
 * assigns them to the holder, failing if any is missing or has the wrong type. unbind clears all
 * three fields and the holder reference, and throws on a second call.
 */
package com.selvovia.kaa.ui.team.behaviors;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class BehaviorListItem$Delegate$ViewHolder_ViewBinding implements Unbinder {
  private BehaviorListItem.Delegate.ViewHolder target;

  public BehaviorListItem$Delegate$ViewHolder_ViewBinding(BehaviorListItem.Delegate.ViewHolder target,
      View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_behavior_name, "field 'txtName'", TextView.class);
    target.viewStatusCompleted = Utils.findRequiredViewAsType(source, R.id.img_behavior_status_completed, "field 'viewStatusCompleted'", ImageView.class);
    target.txtBehaviorStatusExpired = Utils.findRequiredViewAsType(source, R.id.txt_behavior_status_expired, "field 'txtBehaviorStatusExpired'", TextView.class);
  }

  @Override
  public void unbind() {
    BehaviorListItem.Delegate.ViewHolder target = this.target;
    // The reference is set to null before the fields are cleared, so a repeated unbind is caught
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.viewStatusCompleted = null;
    target.txtBehaviorStatusExpired = null;
  }
}
