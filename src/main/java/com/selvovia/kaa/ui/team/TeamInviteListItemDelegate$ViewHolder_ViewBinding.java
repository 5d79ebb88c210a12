/*
 * Fills the four view fields of a TeamInviteListItemDelegate.ViewHolder from its row view and
 * clears them again on unbind, so the holder reaches its widgets without repeated lookups.
 */
package com.selvovia.kaa.ui.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class TeamInviteListItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already gone.
   */
  private TeamInviteListItemDelegate.ViewHolder target;

  public TeamInviteListItemDelegate$ViewHolder_ViewBinding(
      TeamInviteListItemDelegate.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // the row or the view has the wrong type.
    target.imgTeam = Utils.findRequiredViewAsType(source, R.id.img_team, "field 'imgTeam'", ImageView.class);
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txt_team_name, "field 'txtTeamName'", TextView.class);
    target.txtLeaderName = Utils.findRequiredViewAsType(source, R.id.txt_team_leader, "field 'txtLeaderName'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamInviteListItemDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTeam = null;
    target.txtTeamName = null;
    target.txtLeaderName = null;
    target.txtStatus = null;
  }
}
