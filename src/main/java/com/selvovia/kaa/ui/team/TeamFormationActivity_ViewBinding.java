/*
 * Binds TeamFormationActivity's views and its selector label array under a root view, and wires
 * the upload and create buttons to the activity's click methods. The buttons go through debouncing
 * listeners, so a rapid double tap calls a handler once. unbind clears the view fields and
 * detaches both listeners before the base binding clears its own fields.
 */
package com.selvovia.kaa.ui.team;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.views.ClearableTextView;
import com.selvovia.kaa.ui.views.ExpandableSearchBarView;

public class TeamFormationActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private TeamFormationActivity target;

  /**
   * Kept only so unbind can detach the listeners from these two buttons.
   */
  private View btnUploadPhotoView;
  private View btnCreateTeamView;

  public TeamFormationActivity_ViewBinding(TeamFormationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamFormationActivity_ViewBinding(final TeamFormationActivity target, View source) {
    super(target, source);

    // Stored before any lookup, so unbind has the activity even if this binding later fails
    // partway through.
    this.target = target;

    // One lookup serves both the button field and its listener; castView then checks the type
    // against Button.
    View view;
    target.lytNoTeam = Utils.findRequiredViewAsType(source, R.id.lyt_no_team, "field 'lytNoTeam'", ViewGroup.class);
    // No type check is needed here, because the field is a plain View.
    target.headerView = Utils.findRequiredView(source, R.id.lyt_create_team, "field 'headerView'");
    target.lytEnrollmentClosed = Utils.findRequiredViewAsType(source, R.id.lyt_enrollment_closed, "field 'lytEnrollmentClosed'", ViewGroup.class);
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txt_team_name, "field 'txtTeamName'", ClearableTextView.class);
    target.txtTeamMotto = Utils.findRequiredViewAsType(source, R.id.txt_team_motto, "field 'txtTeamMotto'", ClearableTextView.class);
    target.imgTeam = Utils.findRequiredViewAsType(source, R.id.img_team, "field 'imgTeam'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload_team_photo, "field 'btnUploadPhoto' and method 'onUploadPhotoButtonClicked'");
    target.btnUploadPhoto = Utils.castView(view, R.id.btn_upload_team_photo, "field 'btnUploadPhoto'", Button.class);
    btnUploadPhotoView = view;
    // The anonymous listener captures the activity, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadPhotoButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_team, "field 'btnCreateTeam' and method 'onCreateTeamButtonClicked'");
    target.btnCreateTeam = Utils.castView(view, R.id.btn_create_team, "field 'btnCreateTeam'", Button.class);
    btnCreateTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateTeamButtonClicked();
      }
    });
    target.searchBarView = Utils.findRequiredViewAsType(source, R.id.search_bar_view, "field 'searchBarView'", ExpandableSearchBarView.class);
    target.childViewFrame = Utils.findRequiredViewAsType(source, R.id.lyt_child_frame, "field 'childViewFrame'", ViewGroup.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Loaded once at bind time; the activity copies it into its selector list.
    target.selectorItemsArray = res.getStringArray(R.array.no_team_selector_items);
  }

  @Override
  public void unbind() {
    TeamFormationActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytNoTeam = null;
    target.headerView = null;
    target.lytEnrollmentClosed = null;
    target.txtTeamName = null;
    target.txtTeamMotto = null;
    target.imgTeam = null;
    target.btnUploadPhoto = null;
    target.btnCreateTeam = null;
    target.searchBarView = null;
    target.childViewFrame = null;

    // Removing the listeners drops the views' hold on the activity through the anonymous classes.
    btnUploadPhotoView.setOnClickListener(null);
    btnUploadPhotoView = null;
    btnCreateTeamView.setOnClickListener(null);
    btnCreateTeamView = null;

    super.unbind();
  }
}
