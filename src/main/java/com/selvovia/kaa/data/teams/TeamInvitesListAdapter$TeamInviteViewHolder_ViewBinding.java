/*
 * ButterKnife view binding for the invite row holder. The constructor finds the four row views in
 * the inflated item and assigns them to the holder's fields, and unbind clears them. Each lookup
 * is required, so a layout that lacks one of these ids, or gives it a different view type, fails
 * at bind time with an exception naming the field.
 */
package com.selvovia.kaa.data.teams;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class TeamInvitesListAdapter$TeamInviteViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind to mark the bindings as cleared.
   */
  private TeamInvitesListAdapter.TeamInviteViewHolder target;

  @UiThread
  public TeamInvitesListAdapter$TeamInviteViewHolder_ViewBinding(TeamInvitesListAdapter.TeamInviteViewHolder target,
      View source) {
    this.target = target;

    target.imgTeam = Utils.findRequiredViewAsType(source, R.id.img_team, "field 'imgTeam'", ImageView.class);
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txt_team_name, "field 'txtTeamName'", TextView.class);
    target.txtLeaderName = Utils.findRequiredViewAsType(source, R.id.txt_team_leader, "field 'txtLeaderName'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamInvitesListAdapter.TeamInviteViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the holder is released even if it is reused elsewhere.
    this.target = null;

    target.imgTeam = null;
    target.txtTeamName = null;
    target.txtLeaderName = null;
    target.txtStatus = null;
  }
}
