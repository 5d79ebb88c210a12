/*
 * Binds the team tile's nine child views by id and stores them in its fields. unbind clears them
 * again, and a second call throws. The one-argument constructor uses the tile itself as the lookup
 * root, because the tile's layout is inflated directly into it.
 */
package com.selvovia.kaa.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class TeamTile_ViewBinding implements Unbinder {
  private TeamTile target;

  public TeamTile_ViewBinding(TeamTile target) {
    this(target, target);
  }

  public TeamTile_ViewBinding(TeamTile target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws while binding, and the
    // quoted field name appears in that error.
    target.imgTeam = Utils.findRequiredViewAsType(source, R.id.img_team, "field 'imgTeam'", ImageView.class);
    target.lytTeam = Utils.findRequiredViewAsType(source, R.id.lyt_team, "field 'lytTeam'", ViewGroup.class);
    target.txtNoTeam = Utils.findRequiredViewAsType(source, R.id.txt_no_team, "field 'txtNoTeam'", TextView.class);
    target.txtTeamLabel = Utils.findRequiredViewAsType(source, R.id.txt_team_label, "field 'txtTeamLabel'", TextView.class);
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txt_team_name, "field 'txtTeamName'", TextView.class);
    target.txtTeamScore = Utils.findRequiredViewAsType(source, R.id.txt_team_score, "field 'txtTeamScore'", TextView.class);
    target.txtTeamRank = Utils.findRequiredViewAsType(source, R.id.txt_team_rank, "field 'txtTeamRank'", TextView.class);
    target.lytStats = Utils.findRequiredViewAsType(source, R.id.lyt_stats, "field 'lytStats'", ViewGroup.class);
    target.txtPendingLabel = Utils.findRequiredViewAsType(source, R.id.txt_pending_label, "field 'txtPendingLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamTile target = this.target;
    // this.target is cleared first, so a repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTeam = null;
    target.lytTeam = null;
    target.txtNoTeam = null;
    target.txtTeamLabel = null;
    target.txtTeamName = null;
    target.txtTeamScore = null;
    target.txtTeamRank = null;
    target.lytStats = null;
    target.txtPendingLabel = null;
  }
}
