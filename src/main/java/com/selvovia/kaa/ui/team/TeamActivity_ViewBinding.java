/*
 * Binds TeamActivity's views and resources by looking each layout id up under a root view and
 * writing the result into the activity's fields, after the toolbar base binding has run. Colors,
 * drawables and format strings are read once, at binding time, from the root view's context.
 * unbind clears only the view fields and then hands off to the base class, and it may be called
 * only once per binding.
 */
package com.selvovia.kaa.ui.team;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.selvovia.kaa.ui.views.InviteButtonBar;
import com.selvovia.kaa.ui.views.LabeledPointsBarView;

public class TeamActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private TeamActivity target;

  public TeamActivity_ViewBinding(TeamActivity target) {
    // The window's decor view is the root of the whole window, so any id in the activity's content
    // is found, provided the content view is already set.
    this(target, target.getWindow().getDecorView());
  }

  public TeamActivity_ViewBinding(TeamActivity target, View source) {
    // The base binding fills its own toolbar fields first, from the same root view.
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not of the given
    // type, so the layout and these fields must change together.
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txt_team_name, "field 'txtTeamName'", TextView.class);
    target.txtTeamMotto = Utils.findRequiredViewAsType(source, R.id.txt_team_motto, "field 'txtTeamMotto'", TextView.class);
    target.imgTeam = Utils.findRequiredViewAsType(source, R.id.img_team, "field 'imgTeam'", ImageView.class);
    target.lytPointsBars = Utils.findRequiredViewAsType(source, R.id.lyt_points_bars, "field 'lytPointsBars'", ViewGroup.class);
    target.txtActivityPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_activity_points, "field 'txtActivityPointsLabel'", TextView.class);
    target.txtBehaviorPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_behavior_points, "field 'txtBehaviorPointsLabel'", TextView.class);
    target.activityPointsBar = Utils.findRequiredViewAsType(source, R.id.activity_points_bar, "field 'activityPointsBar'", LabeledPointsBarView.class);
    target.behaviorPointsBar = Utils.findRequiredViewAsType(source, R.id.behavior_points_bar, "field 'behaviorPointsBar'", LabeledPointsBarView.class);
    target.inviteButtonsLayout = Utils.findRequiredViewAsType(source, R.id.lyt_invite_buttons, "field 'inviteButtonsLayout'", InviteButtonBar.class);
    target.lytTeamStatus = Utils.findRequiredViewAsType(source, R.id.lyt_team_status, "field 'lytTeamStatus'", ViewGroup.class);
    target.txtTeamStatus = Utils.findRequiredViewAsType(source, R.id.txt_team_status, "field 'txtTeamStatus'", TextView.class);
    target.imgQuestion = Utils.findRequiredViewAsType(source, R.id.img_question, "field 'imgQuestion'", ImageView.class);
    target.txtOpenSpots = Utils.findRequiredViewAsType(source, R.id.txt_team_open_spots, "field 'txtOpenSpots'", TextView.class);
    target.listMembers = Utils.findRequiredViewAsType(source, R.id.list_members, "field 'listMembers'", RecyclerView.class);
    target.lytScoreAndRank = Utils.findRequiredViewAsType(source, R.id.lyt_score_and_rank, "field 'lytScoreAndRank'", ViewGroup.class);
    target.txtTeamScore = Utils.findRequiredViewAsType(source, R.id.txt_team_average_score, "field 'txtTeamScore'", TextView.class);
    target.txtTeamRank = Utils.findRequiredViewAsType(source, R.id.txt_team_rank, "field 'txtTeamRank'", TextView.class);
    target.selectorBarView = Utils.findRequiredViewAsType(source, R.id.selector_bar_view, "field 'selectorBarView'", ViewGroup.class);
    target.lytHeaderFrame = Utils.findRequiredViewAsType(source, R.id.lyt_header, "field 'lytHeaderFrame'", ViewGroup.class);
    target.lytHeader = Utils.findRequiredViewAsType(source, R.id.lyt_team_header, "field 'lytHeader'", ViewGroup.class);

    // The values below are resolved once through this context, so a later configuration change is
    // not reflected unless the activity is bound again.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.activeTextColor = ContextCompat.getColor(context, R.color.text_primary_dark_context);
    target.inactiveTextColor = ContextCompat.getColor(context, R.color.text_disabled_dark_context);
    target.hcAccentColor = ContextCompat.getColor(context, R.color.hc_accent);
    target.accentColor = ContextCompat.getColor(context, R.color.accent);
    target.hcTeamsColor = ContextCompat.getColor(context, R.color.hc_teams);
    target.teamsColor = ContextCompat.getColor(context, R.color.teams);
    target.teamStatusColor = ContextCompat.getColor(context, R.color.team_status);
    target.hcTeamStatusColor = ContextCompat.getColor(context, R.color.hc_team_status);
    target.hcAccentBackground = ContextCompat.getDrawable(context, R.drawable.shape_rect_hc_accent);
    target.accentBackground = ContextCompat.getDrawable(context, R.drawable.shape_rect_accent);
    target.teamPointsFormatString = res.getString(R.string.teams_points_format);
    target.mottoFormatString = res.getString(R.string.quotes_format);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for clearing after the field is nulled; a second
    // call then finds null and throws.
    TeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the colors, drawables and format strings keep their values.
    target.txtTeamName = null;
    target.txtTeamMotto = null;
    target.imgTeam = null;
    target.lytPointsBars = null;
    target.txtActivityPointsLabel = null;
    target.txtBehaviorPointsLabel = null;
    target.activityPointsBar = null;
    target.behaviorPointsBar = null;
    target.inviteButtonsLayout = null;
    target.lytTeamStatus = null;
    target.txtTeamStatus = null;
    target.imgQuestion = null;
    target.txtOpenSpots = null;
    target.listMembers = null;
    target.lytScoreAndRank = null;
    target.txtTeamScore = null;
    target.txtTeamRank = null;
    target.selectorBarView = null;
    target.lytHeaderFrame = null;
    target.lytHeader = null;

    // The base class clears its fields last, after this class's own fields are released.
    super.unbind();
  }
}
