/*
 * Copies an InviteButtonBar's child views, two colors and five strings into the bar's fields from
 * the bar's inflated layout, and clears the view fields again on unbind. The one-argument
 * constructor searches the bar itself, so it must run after the layout has been inflated into it.
 * Unbind may be called only once per instance.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class InviteButtonBar_ViewBinding implements Unbinder {
  private InviteButtonBar target;

  public InviteButtonBar_ViewBinding(InviteButtonBar target) {
    this(target, target);
  }

  public InviteButtonBar_ViewBinding(InviteButtonBar target, View source) {
    this.target = target;

    // ButterKnife's findRequired lookups throw IllegalStateException naming the quoted field when
    // the id is absent, so a layout missing any of these ids fails here rather than later.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.bgLeft = Utils.findRequiredView(source, R.id.bg_left, "field 'bgLeft'");
    target.bgRight = Utils.findRequiredView(source, R.id.bg_right, "field 'bgRight'");
    target.frameLeft = Utils.findRequiredView(source, R.id.frame_left, "field 'frameLeft'");
    target.frameRight = Utils.findRequiredView(source, R.id.frame_right, "field 'frameRight'");
    target.spacer = Utils.findRequiredView(source, R.id.spacer, "field 'spacer'");

    // Colors resolve through ContextCompat with the source view's own context, so they follow that
    // context's theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorSecondary = ContextCompat.getColor(context, R.color.bg_team_button_negative);
    target.colorPrimary = ContextCompat.getColor(context, R.color.bg_team_button_constructive);
    target.requestString = res.getString(R.string.teams_btn_request);
    target.removeRequestString = res.getString(R.string.teams_btn_remove_request);
    target.resendRequestString = res.getString(R.string.teams_btn_resend_request);
    target.acceptString = res.getString(R.string.teams_btn_accept_invite);
    target.declineString = res.getString(R.string.teams_btn_decline_invite);
  }

  @Override
  public void unbind() {
    InviteButtonBar target = this.target;
    // Clearing the target before the fields are nulled makes a second unbind call throw instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are nulled; the color ints and strings keep their resolved values.
    target.btnLeft = null;
    target.btnRight = null;
    target.bgLeft = null;
    target.bgRight = null;
    target.frameLeft = null;
    target.frameRight = null;
    target.spacer = null;
  }
}
