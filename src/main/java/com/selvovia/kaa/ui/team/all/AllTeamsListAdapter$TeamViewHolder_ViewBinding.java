/*
 * Looks up the four views of a team list row by id and stores them in the holder's fields, failing
 * if any is missing or has the wrong type; unbind later clears those fields and drops the holder
 * reference.
 */
package com.selvovia.kaa.ui.team.all;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class AllTeamsListAdapter$TeamViewHolder_ViewBinding implements Unbinder {
  private AllTeamsListAdapter.TeamViewHolder target;

  public AllTeamsListAdapter$TeamViewHolder_ViewBinding(AllTeamsListAdapter.TeamViewHolder target,
      View source) {
    this.target = target;

    target.teamImage = Utils.findRequiredViewAsType(source, R.id.img_team, "field 'teamImage'", ImageView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.txt_team_name, "field 'teamName'", TextView.class);
    target.teamLeader = Utils.findRequiredViewAsType(source, R.id.txt_team_leader, "field 'teamLeader'", TextView.class);
    target.teamStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'teamStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    AllTeamsListAdapter.TeamViewHolder target = this.target;
    // A second unbind call finds the reference already null and throws, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamImage = null;
    target.teamName = null;
    target.teamLeader = null;
    target.teamStatus = null;
  }
}
