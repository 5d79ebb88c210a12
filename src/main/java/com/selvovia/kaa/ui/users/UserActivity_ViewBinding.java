/*
 * Binds UserActivity's fields to views and resource values, and sends clicks on eight controls to
 * the activity's handler methods. The two-argument constructor looks up each view by id under
 * source and assigns it to the target's field. A missing id or a view of the wrong type makes the
 * lookup throw. For each clickable control it also keeps its own reference, so the listener can be
 * removed later. After the views, it fills string and colour fields from the context's resources.
 * unbind reverses this once: it nulls the view fields, clears each listener and drops the stored
 * views.
 */
package com.selvovia.kaa.ui.users;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.ConfirmableButton;
import com.selvovia.kaa.ui.views.LevelSummaryView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class UserActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written. unbind sets this to null, and that is how a second
   * unbind call is detected.
   */
  private UserActivity target;

  /**
   * The view7f0a… fields each hold a view that received a click listener, so unbind can detach it.
   * For the decline, message and close controls, this is the only reference kept.
   */
  private View view7f0a00c3;

  private View view7f0a00ba;

  private View view7f0a00b2;

  private View view7f0a00b0;

  private View view7f0a007f;

  private View view7f0a0092;

  private View view7f0a00a3;

  private View view7f0a016c;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout.
   */
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    // view is reused for each clickable control. It is stored, cast into the target field where
    // needed, and given a listener before the next lookup overwrites it.
    View view;
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.levelSummaryView = Utils.findRequiredViewAsType(source, R.id.level_summary_view, "field 'levelSummaryView'", LevelSummaryView.class);
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txt_team_name, "field 'txtTeamName'", TextView.class);
    target.txtLocationName = Utils.findRequiredViewAsType(source, R.id.txt_location_name, "field 'txtLocationName'", TextView.class);
    target.lytPointsContainer = Utils.findRequiredView(source, R.id.lyt_points_container, "field 'lytPointsContainer'");
    target.txtScoreLabel = Utils.findRequiredViewAsType(source, R.id.txt_score_label, "field 'txtScoreLabel'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.txtGoal = Utils.findRequiredViewAsType(source, R.id.txt_goal, "field 'txtGoal'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.user_progress_bar, "field 'progressBar'", SmoothProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_view_profile, "field 'btnViewProfile' and method 'onViewProfileClicked'");
    target.btnViewProfile = view;
    view7f0a00c3 = view;
    // DebouncingOnClickListener forwards to doClick and ignores further clicks until the first has
    // been handled, so a rapid double tap runs onViewProfileClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewProfileClicked();
      }
    });
    target.lytFriendsButtons = Utils.findRequiredViewAsType(source, R.id.lyt_friends_buttons, "field 'lytFriendsButtons'", ViewGroup.class);
    target.lytNotFriendsButtons = Utils.findRequiredViewAsType(source, R.id.lyt_not_friends_buttons, "field 'lytNotFriendsButtons'", ViewGroup.class);
    target.lytPendingSentButtons = Utils.findRequiredViewAsType(source, R.id.lyt_pending_sent_buttons, "field 'lytPendingSentButtons'", ViewGroup.class);
    target.lytPendingReceivedButtons = Utils.findRequiredViewAsType(source, R.id.lyt_pending_received_buttons, "field 'lytPendingReceivedButtons'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_send_request, "field 'btnSendRequest' and method 'onSendRequestClicked'");
    // castView checks that the found view is a TextView for the field. The local view stays a
    // plain View for the listener and the stored reference.
    target.btnSendRequest = Utils.castView(view, R.id.btn_send_request, "field 'btnSendRequest'", TextView.class);
    view7f0a00ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendRequestClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resend_invite, "field 'btnResendRequest' and method 'onResendRequestClicked'");
    target.btnResendRequest = Utils.castView(view, R.id.btn_resend_invite, "field 'btnResendRequest'", TextView.class);
    view7f0a00b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onResendRequestClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove_invite, "field 'btnRemoveRequest' and method 'onRemoveRequestClicked'");
    target.btnRemoveRequest = view;
    view7f0a00b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Unlike the other handlers, onRemoveRequestClicked receives the view that was clicked.
        target.onRemoveRequestClicked(clickedView);
      }
    });
    target.btnRemoveFriend = Utils.findRequiredViewAsType(source, R.id.btn_remove_friend, "field 'btnRemoveFriend'", ConfirmableButton.class);
    target.hcBtnRemoveFriend = Utils.findRequiredViewAsType(source, R.id.hc_btn_remove_friend, "field 'hcBtnRemoveFriend'", ConfirmableButton.class);
    view = Utils.findRequiredView(source, R.id.btn_accept_request, "field 'btnAcceptRequest' and method 'onAcceptRequestClicked'");
    target.btnAcceptRequest = Utils.castView(view, R.id.btn_accept_request, "field 'btnAcceptRequest'", TextView.class);
    view7f0a007f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAcceptRequestClicked();
      }
    });
    // Decline, message and close have no target field, only a handler, so the lookup message names
    // just the method.
    view = Utils.findRequiredView(source, R.id.btn_decline_request, "method 'onDeclineRequestClicked'");
    view7f0a0092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeclineRequestClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_message, "method 'onMessageButtonClicked'");
    view7f0a00a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMessageButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClicked'");
    view7f0a016c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseClicked();
      }
    });
    // buttonViews repeats lookups of views already bound above: the profile button, then the four
    // button containers, in that order. findRequiredView throws rather than returning null, so the
    // filtered list holds all five.
    target.buttonViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.btn_view_profile, "field 'buttonViews'"), Utils.findRequiredView(source, R.id.lyt_friends_buttons, "field 'buttonViews'"), Utils.findRequiredView(source, R.id.lyt_not_friends_buttons, "field 'buttonViews'"), Utils.findRequiredView(source, R.id.lyt_pending_sent_buttons, "field 'buttonViews'"), Utils.findRequiredView(source, R.id.lyt_pending_received_buttons, "field 'buttonViews'"));

    // Resources are read through the source view's context. With the one-argument constructor,
    // that is the activity's own context.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor resolves text_accent to a colour int, applying the context's theme on
    // API levels that support themed colours.
    target.colorAccent = ContextCompat.getColor(context, R.color.text_accent);
    target.teamNameString = res.getString(R.string.popup_team_name);
    target.locationName = res.getString(R.string.popup_location_name);
    target.scoreLabel = res.getString(R.string.user_score_label);
    target.goal = res.getString(R.string.user_goal_score);
    target.removeFriendTitle = res.getString(R.string.button_remove_friend);
    target.confirmRemoveFriendTitle = res.getString(R.string.button_confirm_remove_friend);
    target.sendRequestTitle = res.getString(R.string.button_send_request);
    target.resendRequestTitle = res.getString(R.string.button_resend_request);
    target.acceptRequestTitle = res.getString(R.string.button_accept_request);
    target.friendLabel = res.getString(R.string.friend);
    target.defaultLocationLabel = res.getString(R.string.user_modal_default_location_label);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything else, so a repeated
    // call hits the null check and throws instead of clearing twice.
    UserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared. The string and colour fields keep their values.
    target.imgUser = null;
    target.txtName = null;
    target.levelSummaryView = null;
    target.txtTeamName = null;
    target.txtLocationName = null;
    target.lytPointsContainer = null;
    target.txtScoreLabel = null;
    target.txtScore = null;
    target.txtGoal = null;
    target.progressBar = null;
    target.btnViewProfile = null;
    target.lytFriendsButtons = null;
    target.lytNotFriendsButtons = null;
    target.lytPendingSentButtons = null;
    target.lytPendingReceivedButtons = null;
    target.btnSendRequest = null;
    target.btnResendRequest = null;
    target.btnRemoveRequest = null;
    target.btnRemoveFriend = null;
    target.hcBtnRemoveFriend = null;
    target.btnAcceptRequest = null;
    target.buttonViews = null;

    // Each anonymous listener captures target. Removing the listener means the view no longer
    // keeps the activity reachable through it.
    view7f0a00c3.setOnClickListener(null);
    view7f0a00c3 = null;
    view7f0a00ba.setOnClickListener(null);
    view7f0a00ba = null;
    view7f0a00b2.setOnClickListener(null);
    view7f0a00b2 = null;
    view7f0a00b0.setOnClickListener(null);
    view7f0a00b0 = null;
    view7f0a007f.setOnClickListener(null);
    view7f0a007f = null;
    view7f0a0092.setOnClickListener(null);
    view7f0a0092 = null;
    view7f0a00a3.setOnClickListener(null);
    view7f0a00a3 = null;
    view7f0a016c.setOnClickListener(null);
    view7f0a016c = null;
  }
}
