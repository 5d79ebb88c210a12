/*
 * Connects the pending header's holder to its views. The constructor looks up the label, the
 * expand arrow and the indicator by id and stores them in the holder's fields, and unbind releases
 * them.
 */
package com.selvovia.kaa.ui.profile.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class FriendInviteHeaderListItem$Delegate$ViewHolder_ViewBinding implements Unbinder {
  private FriendInviteHeaderListItem.Delegate.ViewHolder target;

  public FriendInviteHeaderListItem$Delegate$ViewHolder_ViewBinding(FriendInviteHeaderListItem.Delegate.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so the inflated layout must hold these ids with views of these
    // types, or binding fails.
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_pending_label, "field 'txtLabel'", TextView.class);
    target.imgExpand = Utils.findRequiredViewAsType(source, R.id.img_expand_pending_button, "field 'imgExpand'", ImageView.class);
    target.imgIndicator = Utils.findRequiredViewAsType(source, R.id.img_indicator, "field 'imgIndicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendInviteHeaderListItem.Delegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the target is cleared before the fields, a second unbind throws instead of running
    // twice.
    this.target = null;

    target.txtLabel = null;
    target.imgExpand = null;
    target.imgIndicator = null;
  }
}
