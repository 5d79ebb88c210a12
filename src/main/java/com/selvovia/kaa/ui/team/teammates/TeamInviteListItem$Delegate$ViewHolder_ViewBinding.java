/*
 * Connects a TeamInviteListItem view holder to its layout: the constructor finds the avatar, name
 * and status views by id and stores them in the holder's fields, and unbind nulls those fields
 * again, once per instance.
 */
package com.selvovia.kaa.ui.team.teammates;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class TeamInviteListItem$Delegate$ViewHolder_ViewBinding implements Unbinder {
  private TeamInviteListItem.Delegate.ViewHolder target;

  public TeamInviteListItem$Delegate$ViewHolder_ViewBinding(TeamInviteListItem.Delegate.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is of another class, so
    // a broken layout fails here rather than later.
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamInviteListItem.Delegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.txtUserName = null;
    target.txtStatus = null;
  }
}
