/*
 * Wires CurrentTeamActivity to its layout. The constructor looks up each required view by id and
 * stores it on the activity, attaches debounced click handlers that call the activity's methods,
 * then loads colours, drawables and strings from resources onto it. The drawer views are bound
 * first through the superclass. unbind reverses the view part by nulling the activity's view
 * fields and detaching each click listener; it may run only once, and the resource values stay
 * set.
 */
package com.selvovia.kaa.ui.team;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.views.LabeledPointsBarView;

public class CurrentTeamActivity_ViewBinding extends DrawerActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * released.
   */
  private CurrentTeamActivity target;

  /**
   * These seven fields keep the views that received click listeners so unbind can detach them;
   * imgDiscardSettingsView is the only one with no matching field on the activity.
   */
  private View imgDiscardSettingsView;

  private View imgQuestionView;

  private View imgClearNameView;

  private View imgClearMottoView;

  private View btnEditPhotoView;

  private View imgSaveSettingsView;

  private View imgEditSettingsView;

  /**
   * Uses the window's decor view as the search root, so it must be called after the activity has
   * set its content view, or the first required lookup throws.
   */
  public CurrentTeamActivity_ViewBinding(CurrentTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CurrentTeamActivity_ViewBinding(final CurrentTeamActivity target, View source) {
    // The superclass binds the drawer's own views first; unbind mirrors this by calling
    // super.unbind last.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it is looked up once, cast for the activity's field, kept
    // for unbind, and given its listener.
    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.lytEnrollmentClosed = Utils.findRequiredViewAsType(source, R.id.lyt_enrollment_closed, "field \'lytEnrollmentClosed\'", ViewGroup.class);
    target.lytMyTeam = Utils.findRequiredViewAsType(source, R.id.lyt_my_team, "field \'lytMyTeam\'", ViewGroup.class);
    target.txtTeamMotto = Utils.findRequiredViewAsType(source, R.id.txt_team_motto, "field \'txtTeamMotto\'", TextView.class);
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txt_team_name, "field \'txtTeamName\'", TextView.class);
    target.imgTeam = Utils.findRequiredViewAsType(source, R.id.img_team, "field \'imgTeam\'", ImageView.class);
    target.lytTeamHeader = Utils.findRequiredView(source, R.id.lyt_team_header, "field \'lytTeamHeader\'");
    target.lytTeamInfo = Utils.findRequiredViewAsType(source, R.id.lyt_team_info, "field \'lytTeamInfo\'", ViewGroup.class);
    target.lytEditTeam = Utils.findRequiredView(source, R.id.lyt_edit_team, "field \'lytEditTeam\'");
    // The error text names both the field and the click method, since a missing img_team_settings
    // view breaks both.
    view = Utils.findRequiredView(source, R.id.img_team_settings, "field \'imgEditSettings\' and method \'onEditSettingsClicked\'");
    target.imgEditSettings = Utils.castView(view, R.id.img_team_settings, "field \'imgEditSettings\'", ImageView.class);
    imgEditSettingsView = view;
    // DebouncingOnClickListener ignores further clicks on any view using it until the main thread
    // runs its reset, so a quick double tap calls the handler once. The anonymous class captures
    // target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_save_settings, "field \'imgSaveSettings\' and method \'onSaveSettingsClicked\'");
    target.imgSaveSettings = Utils.castView(view, R.id.img_save_settings, "field \'imgSaveSettings\'", ImageView.class);
    imgSaveSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveSettingsClicked();
      }
    });
    target.txtEditName = Utils.findRequiredViewAsType(source, R.id.txt_edit_team_name, "field \'txtEditName\'", EditText.class);
    target.txtEditMotto = Utils.findRequiredViewAsType(source, R.id.txt_edit_team_motto, "field \'txtEditMotto\'", EditText.class);
    // This view is cast to ImageView although its id starts with btn_; castView checks the real
    // class and throws on a mismatch.
    view = Utils.findRequiredView(source, R.id.btn_clear_name, "field \'imgClearName\' and method \'onClearNameClicked\'");
    target.imgClearName = Utils.castView(view, R.id.btn_clear_name, "field \'imgClearName\'", ImageView.class);
    imgClearNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_motto, "field \'imgClearMotto\' and method \'onClearMottoClicked\'");
    target.imgClearMotto = Utils.castView(view, R.id.btn_clear_motto, "field \'imgClearMotto\'", ImageView.class);
    imgClearMottoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearMottoClicked();
      }
    });
    target.imgEditImage = Utils.findRequiredViewAsType(source, R.id.img_edit_team_image, "field \'imgEditImage\'", ImageView.class);
    // Unlike the clear buttons, this one must be a Button, so swapping it for an ImageView in the
    // layout makes binding throw.
    view = Utils.findRequiredView(source, R.id.btn_edit_photo, "field \'btnEditPhoto\' and method \'onPhotoButtonClicked\'");
    target.btnEditPhoto = Utils.castView(view, R.id.btn_edit_photo, "field \'btnEditPhoto\'", Button.class);
    btnEditPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoButtonClicked();
      }
    });
    target.lytTeamStatus = Utils.findRequiredViewAsType(source, R.id.lyt_team_status, "field \'lytTeamStatus\'", ViewGroup.class);
    target.txtTeamStatus = Utils.findRequiredViewAsType(source, R.id.txt_team_status, "field \'txtTeamStatus\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_question, "field \'imgQuestion\' and method \'onQuestionIconClicked\'");
    target.imgQuestion = Utils.castView(view, R.id.img_question, "field \'imgQuestion\'", ImageView.class);
    imgQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestionIconClicked();
      }
    });
    target.txtOpenSpots = Utils.findRequiredViewAsType(source, R.id.txt_team_open_spots, "field \'txtOpenSpots\'", TextView.class);
    target.lytPointsBars = Utils.findRequiredViewAsType(source, R.id.lyt_points_bars, "field \'lytPointsBars\'", ViewGroup.class);
    target.txtActivityPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_activity_points, "field \'txtActivityPointsLabel\'", TextView.class);
    target.txtBehaviorPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_behavior_points, "field \'txtBehaviorPointsLabel\'", TextView.class);
    // Both bars must be LabeledPointsBarView instances at these ids, or the typed lookup throws.
    target.activityPointsBar = Utils.findRequiredViewAsType(source, R.id.activity_points_bar, "field \'activityPointsBar\'", LabeledPointsBarView.class);
    target.behaviorPointsBar = Utils.findRequiredViewAsType(source, R.id.behavior_points_bar, "field \'behaviorPointsBar\'", LabeledPointsBarView.class);
    target.lytScoreAndRank = Utils.findRequiredViewAsType(source, R.id.lyt_score_and_rank, "field \'lytScoreAndRank\'", ViewGroup.class);
    target.txtTeamScore = Utils.findRequiredViewAsType(source, R.id.txt_team_average_score, "field \'txtTeamScore\'", TextView.class);
    target.txtTeamRank = Utils.findRequiredViewAsType(source, R.id.txt_team_rank, "field \'txtTeamRank\'", TextView.class);
    target.selectorBarView = Utils.findRequiredViewAsType(source, R.id.selector_bar_view, "field \'selectorBarView\'", TeamsSelectorBarView.class);
    target.childViewFrame = Utils.findRequiredViewAsType(source, R.id.lyt_child_frame, "field \'childViewFrame\'", ViewGroup.class);
    // This view is needed only for its click handler, so it is found without a cast and never
    // stored on the activity; imgDiscardSettingsView is the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.img_discard_settings, "method \'onDiscardButtonClicked\'");
    imgDiscardSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscardButtonClicked();
      }
    });

    // Resources come from the view tree's context, so its theme and configuration apply; the
    // values are read once, at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.selectorItemsArray = res.getStringArray(R.array.my_team_selector_items);
    // ContextCompat.getColor resolves themed colours on newer API levels and falls back on older
    // ones. Each hc_ colour is loaded next to its normal counterpart, and this class never chooses
    // between them.
    target.activeTextColor = ContextCompat.getColor(context, R.color.label_activity_points);
    target.inactiveTextColor = ContextCompat.getColor(context, R.color.label_activity_points_inactive);
    target.hcAccentColor = ContextCompat.getColor(context, R.color.hc_accent);
    target.accentColor = ContextCompat.getColor(context, R.color.accent);
    target.hcTeamsColor = ContextCompat.getColor(context, R.color.hc_teams);
    target.teamsColor = ContextCompat.getColor(context, R.color.teams);
    target.teamStatusColor = ContextCompat.getColor(context, R.color.team_status);
    target.hcTeamStatusColor = ContextCompat.getColor(context, R.color.hc_team_status);
    // Drawables follow the same normal and hc_ pairing.
    target.hcAccentBackground = ContextCompat.getDrawable(context, R.drawable.shape_rect_hc_accent);
    target.accentBackground = ContextCompat.getDrawable(context, R.drawable.shape_rect_accent);
    target.teamsBackground = ContextCompat.getDrawable(context, R.drawable.selector_btn_teams_dark_context);
    target.hcTeamsBackground = ContextCompat.getDrawable(context, R.drawable.selector_btn_hc_teams_dark_context);
    // Though named like constants, these are assigned per binding from string resources, so they
    // follow the current locale.
    target.SELECTOR_TEAMMATES = res.getString(R.string.team_teammates);
    target.SELECTOR_BEHAVIORS = res.getString(R.string.team_behaviors);
    target.SELECTOR_WALKTHROUGH = res.getString(R.string.team_how_it_works);
    target.SELECTOR_ALL_TEAMS = res.getString(R.string.team_all_teams);
    // Format patterns are stored unfilled; this class passes no arguments to them.
    target.teamPointsFormatString = res.getString(R.string.teams_points_format);
    target.teamThriveFormatString = res.getString(R.string.teams_thrive_format);
    target.mottoFormatString = res.getString(R.string.quotes_format);
  }

  /**
   * Must be called once: the target is detached first so a second call throws, then view fields
   * are nulled, listeners removed and the drawer bindings released.
   */
  @Override
  public void unbind() {
    CurrentTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the colours, drawables and strings set at the end of the
    // constructor remain on the activity. Activity code that reads a view field after unbind gets
    // null.
    target.lytEnrollmentClosed = null;
    target.lytMyTeam = null;
    target.txtTeamMotto = null;
    target.txtTeamName = null;
    target.imgTeam = null;
    target.lytTeamHeader = null;
    target.lytTeamInfo = null;
    target.lytEditTeam = null;
    target.imgEditSettings = null;
    target.imgSaveSettings = null;
    target.txtEditName = null;
    target.txtEditMotto = null;
    target.imgClearName = null;
    target.imgClearMotto = null;
    target.imgEditImage = null;
    target.btnEditPhoto = null;
    target.lytTeamStatus = null;
    target.txtTeamStatus = null;
    target.imgQuestion = null;
    target.txtOpenSpots = null;
    target.lytPointsBars = null;
    target.txtActivityPointsLabel = null;
    target.txtBehaviorPointsLabel = null;
    target.activityPointsBar = null;
    target.behaviorPointsBar = null;
    target.lytScoreAndRank = null;
    target.txtTeamScore = null;
    target.txtTeamRank = null;
    target.selectorBarView = null;
    target.childViewFrame = null;

    // Removing each listener drops the views' reference to the activity held by the anonymous
    // classes, then the stored view is released.
    imgEditSettingsView.setOnClickListener(null);
    imgEditSettingsView = null;
    imgSaveSettingsView.setOnClickListener(null);
    imgSaveSettingsView = null;
    imgClearNameView.setOnClickListener(null);
    imgClearNameView = null;
    imgClearMottoView.setOnClickListener(null);
    imgClearMottoView = null;
    btnEditPhotoView.setOnClickListener(null);
    btnEditPhotoView = null;
    imgQuestionView.setOnClickListener(null);
    imgQuestionView = null;
    imgDiscardSettingsView.setOnClickListener(null);
    imgDiscardSettingsView = null;

    // Runs last so the drawer views are cleared after this class's own, the reverse of the
    // constructor.
    super.unbind();
  }
}
