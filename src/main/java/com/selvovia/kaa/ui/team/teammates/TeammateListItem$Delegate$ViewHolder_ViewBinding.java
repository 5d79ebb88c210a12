/*
 * Wires a teammate row holder to its layout: the constructor finds the avatar, name, points
 * container and the two score and label pairs by id, and unbind nulls all seven fields, throwing
 * if called a second time.
 */
package com.selvovia.kaa.ui.team.teammates;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class TeammateListItem$Delegate$ViewHolder_ViewBinding implements Unbinder {
  private TeammateListItem.Delegate.ViewHolder target;

  public TeammateListItem$Delegate$ViewHolder_ViewBinding(TeammateListItem.Delegate.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws here, so each of
    // these ids must stay in the teammate layout, including the behavior views that bind may hide.
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.lytTeammatePoints = Utils.findRequiredViewAsType(source, R.id.lyt_teammates_points, "field 'lytTeammatePoints'", ViewGroup.class);
    target.txtTeammateScore = Utils.findRequiredViewAsType(source, R.id.txt_teammate_score, "field 'txtTeammateScore'", TextView.class);
    target.txtTeammatePointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_teammate_activity_points_label, "field 'txtTeammatePointsLabel'", TextView.class);
    target.txtTeammateBehaviorPoints = Utils.findRequiredViewAsType(source, R.id.txt_teammate_behavior_points, "field 'txtTeammateBehaviorPoints'", TextView.class);
    target.txtTeammateBehaviorPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_teammate_behavior_points_label, "field 'txtTeammateBehaviorPointsLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind fail with IllegalStateException rather than null
    // the fields again.
    TeammateListItem.Delegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.txtName = null;
    target.lytTeammatePoints = null;
    target.txtTeammateScore = null;
    target.txtTeammatePointsLabel = null;
    target.txtTeammateBehaviorPoints = null;
    target.txtTeammateBehaviorPointsLabel = null;
  }
}
