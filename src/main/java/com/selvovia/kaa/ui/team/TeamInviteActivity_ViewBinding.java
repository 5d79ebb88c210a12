/*
 * Fills TeamInviteActivity's annotated fields from a view tree, connects the send and close clicks
 * to the activity's handlers, and then loads its colors, drawables and strings from resources.
 * Every view lookup is required, so a layout missing one of these ids throws during binding.
 * unbind clears the view fields and both click listeners, and it may run only once.
 */
package com.selvovia.kaa.ui.team;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class TeamInviteActivity_ViewBinding implements Unbinder {
  private TeamInviteActivity target;

  private View viewSendInvite;

  private View viewClose;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public TeamInviteActivity_ViewBinding(TeamInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamInviteActivity_ViewBinding(final TeamInviteActivity target, View source) {
    this.target = target;

    View view;
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtLocationName = Utils.findRequiredViewAsType(source, R.id.txt_location_name, "field 'txtLocationName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.team_invite_progress_bar, "field 'progressBar'", SmoothProgressBar.class);
    // The send button is looked up once for both the field and the click handler, and it is kept
    // in viewSendInvite so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_send_invite, "field 'btnSendInvite' and method 'onSendClicked'");
    target.btnSendInvite = Utils.castView(view, R.id.btn_send_invite, "field 'btnSendInvite'", Button.class);
    viewSendInvite = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so quick double
    // taps do not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendClicked();
      }
    });
    target.btnResendInvite = Utils.findRequiredViewAsType(source, R.id.btn_resend_invite, "field 'btnResendInvite'", Button.class);
    target.btnRemoveInvite = Utils.findRequiredViewAsType(source, R.id.btn_remove_invite, "field 'btnRemoveInvite'", Button.class);
    target.btnAcceptRequest = Utils.findRequiredViewAsType(source, R.id.btn_accept_request, "field 'btnAcceptRequest'", Button.class);
    target.btnDeclineRequest = Utils.findRequiredViewAsType(source, R.id.btn_decline_request, "field 'btnDeclineRequest'", Button.class);
    target.lytInviteSent = Utils.findRequiredViewAsType(source, R.id.lyt_sent_buttons, "field 'lytInviteSent'", ViewGroup.class);
    target.lytRequestReceived = Utils.findRequiredViewAsType(source, R.id.lyt_received_buttons, "field 'lytRequestReceived'", ViewGroup.class);
    // The close image gets a click handler only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseClicked();
      }
    });
    // The send button appears here a second time, next to the two layouts; listFilteringNull
    // builds the list and drops null entries.
    target.buttonViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.btn_send_invite, "field 'buttonViews'"), Utils.findRequiredView(source, R.id.lyt_sent_buttons, "field 'buttonViews'"), Utils.findRequiredView(source, R.id.lyt_received_buttons, "field 'buttonViews'"));

    // Resource fields are filled last from the source view's context, and unbind does not reset
    // them.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.bgButtonDisabled = ContextCompat.getColor(context, R.color.bg_button_disabled_light_context);
    target.hcBgButtonDisabled = ContextCompat.getColor(context, R.color.hc_bg_button_disabled_light_context);
    target.bgButtonConstructive = ContextCompat.getDrawable(context, R.drawable.selector_btn_teams_no_radius);
    target.hcBgButtonConstructive = ContextCompat.getDrawable(context, R.drawable.selector_btn_hc_teams_no_radius);
    target.locationName = res.getString(R.string.popup_location_name);
    target.defaultLocationLabel = res.getString(R.string.user_modal_default_location_label);
  }

  /**
   * target is cleared first, so a second call throws instead of acting on stale fields.
   */
  @Override
  public void unbind() {
    TeamInviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.txtName = null;
    target.txtLocationName = null;
    target.progressBar = null;
    target.btnSendInvite = null;
    target.btnResendInvite = null;
    target.btnRemoveInvite = null;
    target.btnAcceptRequest = null;
    target.btnDeclineRequest = null;
    target.lytInviteSent = null;
    target.lytRequestReceived = null;
    target.buttonViews = null;

    viewSendInvite.setOnClickListener(null);
    viewSendInvite = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
