/*
 * Looks up each annotated view of BehaviorView inside a source view and throws if a required view
 * is missing or has the wrong type. It also wires the overview button's click to
 * onOverviewButtonClicked and loads the colors, drawables and strings from the source's resources.
 * unbind nulls the view fields and removes the click listener but leaves the resource values in
 * place. Calling unbind a second time throws.
 */
package com.selvovia.kaa.ui.team.behaviors;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class BehaviorView_ViewBinding implements Unbinder {
  private BehaviorView target;

  /**
   * The button is kept here so unbind can remove the click listener it installs.
   */
  private View overviewButtonView;

  /**
   * The view is passed as its own source because its child views live in the layout it inflated
   * into itself.
   */
  public BehaviorView_ViewBinding(BehaviorView target) {
    this(target, target);
  }

  public BehaviorView_ViewBinding(final BehaviorView target, View source) {
    this.target = target;

    View view;
    target.scrollViewBehaviorDetail = Utils.findRequiredViewAsType(source, R.id.scroll_view_behavior_detail, "field 'scrollViewBehaviorDetail'", NestedScrollView.class);
    target.lytBehaviorDetail = Utils.findRequiredViewAsType(source, R.id.lyt_behavior_detail, "field 'lytBehaviorDetail'", ViewGroup.class);
    // A single lookup serves both the btnOverview field and the click binding, and the cast then
    // checks that the view really is a Button.
    view = Utils.findRequiredView(source, R.id.btn_behaviors_overview, "field 'btnOverview' and method 'onOverviewButtonClicked'");
    target.btnOverview = Utils.castView(view, R.id.btn_behaviors_overview, "field 'btnOverview'", Button.class);
    overviewButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap sends one event
    // to the subject.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOverviewButtonClicked(clickedView);
      }
    });
    target.listBehaviors = Utils.findRequiredViewAsType(source, R.id.list_behaviors, "field 'listBehaviors'", EmptyViewRecyclerView.class);
    target.txtBehaviorName = Utils.findRequiredViewAsType(source, R.id.txt_behavior_name, "field 'txtBehaviorName'", TextView.class);
    target.txtBehaviorDate = Utils.findRequiredViewAsType(source, R.id.txt_behavior_date, "field 'txtBehaviorDate'", TextView.class);
    target.txtCountdown = Utils.findRequiredViewAsType(source, R.id.txt_countdown, "field 'txtCountdown'", TextView.class);
    target.btnCompleted = Utils.findRequiredViewAsType(source, R.id.btn_behavior_completed, "field 'btnCompleted'", Button.class);
    target.imgCompleted = Utils.findRequiredViewAsType(source, R.id.img_behavior_completed, "field 'imgCompleted'", ImageView.class);
    target.txtStatusLabel = Utils.findRequiredViewAsType(source, R.id.txt_status_label, "field 'txtStatusLabel'", TextView.class);
    target.viewStatusCompleted = Utils.findRequiredViewAsType(source, R.id.img_behavior_status_completed, "field 'viewStatusCompleted'", ImageView.class);
    // No cast is needed, because the field is declared as a plain View.
    target.viewStatusExpired = Utils.findRequiredView(source, R.id.txt_behavior_status_expired, "field 'viewStatusExpired'");
    target.txtChallenge = Utils.findRequiredViewAsType(source, R.id.txt_challenge_content, "field 'txtChallenge'", TextView.class);
    target.txtFormLabel = Utils.findRequiredViewAsType(source, R.id.txt_form_label, "field 'txtFormLabel'", TextView.class);
    target.txtFormCues = Utils.findRequiredViewAsType(source, R.id.txt_form_content, "field 'txtFormCues'", TextView.class);
    target.imgBehavior = Utils.findRequiredViewAsType(source, R.id.img_behavior_image, "field 'imgBehavior'", ImageView.class);
    // The countdown and completed views are looked up again for this group, so the list holds the
    // same objects as txtCountdown and btnCompleted. Since required lookups throw on a missing
    // view, the null filtering never shortens this list.
    target.loggableBehaviorViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.txt_countdown, "field 'loggableBehaviorViews'"),
        Utils.findRequiredView(source, R.id.btn_behavior_completed, "field 'loggableBehaviorViews'"));
    // This list has exactly one entry, the status layout that holds the completed and expired
    // indicators.
    target.unloggableBehaviorViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.lyt_behavior_status, "field 'unloggableBehaviorViews'"));

    // The colors, drawables and strings are resolved once here. unbind does not clear them, so
    // they keep their values after unbinding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.activeColor = ContextCompat.getColor(context, R.color.seconds_countdown);
    target.hcActiveColor = ContextCompat.getColor(context, R.color.hc_seconds_countdown);
    target.linkColor = ContextCompat.getColor(context, R.color.text_link);
    target.hcLinkColor = ContextCompat.getColor(context, R.color.hc_text_link);
    target.defaultColor = ContextCompat.getColor(context, R.color.text_primary_light_context);
    target.btnTeamsBackground = ContextCompat.getDrawable(context, R.drawable.selector_btn_teams_dark_context);
    target.hcBtnTeamsBackground = ContextCompat.getDrawable(context, R.drawable.selector_btn_hc_teams_dark_context);
    target.countdown = res.getString(R.string.team_behaviors_countdown);
    target.titleFormatString = res.getString(R.string.team_behaviors_title);
    target.completedButtonText = res.getString(R.string.team_behaviors_btn_completed);
    target.allButtonText = res.getString(R.string.team_behaviors_btn_all);
  }

  @Override
  public void unbind() {
    BehaviorView target = this.target;
    // This throws on a second unbind, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollViewBehaviorDetail = null;
    target.lytBehaviorDetail = null;
    target.btnOverview = null;
    target.listBehaviors = null;
    target.txtBehaviorName = null;
    target.txtBehaviorDate = null;
    target.txtCountdown = null;
    target.btnCompleted = null;
    target.imgCompleted = null;
    target.txtStatusLabel = null;
    target.viewStatusCompleted = null;
    target.viewStatusExpired = null;
    target.txtChallenge = null;
    target.txtFormLabel = null;
    target.txtFormCues = null;
    target.imgBehavior = null;
    target.loggableBehaviorViews = null;
    target.unloggableBehaviorViews = null;

    // Clearing the listener stops the button from reaching back into a target whose fields are now
    // null.
    overviewButtonView.setOnClickListener(null);
    overviewButtonView = null;
  }
}
