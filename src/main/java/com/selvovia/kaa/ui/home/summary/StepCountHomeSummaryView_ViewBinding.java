/*
 * Connects a StepCountHomeSummaryView to its layout for ButterKnife. The constructor looks up each
 * required child view by id and stores it in the target's fields. It attaches debounced click
 * listeners for the ticker, the user tile and the latest visit area, and resolves two ticker
 * colours from resources. unbind reverses this by clearing the target's view fields and detaching
 * the three listeners, and it may run only once per binding.
 */
package com.selvovia.kaa.ui.home.summary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.PointsBarView;
import com.robinhood.ticker.TickerView;

public class StepCountHomeSummaryView_ViewBinding implements Unbinder {
  private StepCountHomeSummaryView target;

  /**
   * Kept separately from the target's fields so that unbind can still reach these views to remove
   * their listeners after the fields are nulled.
   */
  private View tickerViewView;
  private View lytUserTileView;
  private View lytLatestVisitView;

  /**
   * Uses the view itself as the search root, because the view is its own layout container.
   */
  public StepCountHomeSummaryView_ViewBinding(StepCountHomeSummaryView target) {
    this(target, target);
  }

  public StepCountHomeSummaryView_ViewBinding(final StepCountHomeSummaryView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // that drops one of these ids fails at bind time.
    target.lytSteps = Utils.findRequiredViewAsType(source, R.id.lyt_steps, "field 'lytSteps'", ViewGroup.class);
    // The description names both the field and the click method, so an error about a missing view
    // points at both.
    view = Utils.findRequiredView(source, R.id.ticker, "field 'tickerView' and method 'onTickerClicked'");
    target.tickerView = Utils.castView(view, R.id.ticker, "field 'tickerView'", TickerView.class);
    tickerViewView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap runs onTickerClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTickerClicked();
      }
    });
    target.txtTotalSteps = Utils.findRequiredViewAsType(source, R.id.txt_total_steps, "field 'txtTotalSteps'", TextView.class);
    target.goalBarView = Utils.findRequiredViewAsType(source, R.id.goal_bar_view, "field 'goalBarView'", PointsBarView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.txtGoal = Utils.findRequiredViewAsType(source, R.id.txt_goal, "field 'txtGoal'", TextView.class);
    target.txtScoreLabel = Utils.findRequiredViewAsType(source, R.id.txt_score_label, "field 'txtScoreLabel'", TextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    // Same pattern as the ticker: one lookup fills the field, the listener and the reference kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.lyt_user_tile, "field 'lytUserTile' and method 'onUserTileClicked'");
    target.lytUserTile = Utils.castView(view, R.id.lyt_user_tile, "field 'lytUserTile'", ViewGroup.class);
    lytUserTileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserTileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_latest_visit, "field 'lytLatestVisit' and method 'onLatestVisitClicked'");
    target.lytLatestVisit = Utils.castView(view, R.id.lyt_latest_visit, "field 'lytLatestVisit'", ViewGroup.class);
    lytLatestVisitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLatestVisitClicked();
      }
    });
    target.txtDestinationName = Utils.findRequiredViewAsType(source, R.id.txt_attraction_name, "field 'txtDestinationName'", TextView.class);
    target.txtDestinationLocation = Utils.findRequiredViewAsType(source, R.id.txt_attraction_location, "field 'txtDestinationLocation'", TextView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", ImageView.class);

    // Colours are resolved through ContextCompat against the view's own context, so they follow
    // that context's resources.
    Context context = source.getContext();
    target.tickerTextColor = ContextCompat.getColor(context, R.color.text_primary_dark_context);
    target.tickerHcTextColor = ContextCompat.getColor(context, R.color.text_primary_light_context);
  }

  @Override
  public void unbind() {
    StepCountHomeSummaryView target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the check above.
    this.target = null;

    target.lytSteps = null;
    target.tickerView = null;
    target.txtTotalSteps = null;
    target.goalBarView = null;
    target.txtScore = null;
    target.txtGoal = null;
    target.txtScoreLabel = null;
    target.imgUser = null;
    target.txtUserName = null;
    target.lytUserTile = null;
    target.lytLatestVisit = null;
    target.txtDestinationName = null;
    target.txtDestinationLocation = null;
    target.imgLevel = null;

    // Detaching works after the fields are nulled only because these three references were kept on
    // the binding.
    tickerViewView.setOnClickListener(null);
    tickerViewView = null;
    lytUserTileView.setOnClickListener(null);
    lytUserTileView = null;
    lytLatestVisitView.setOnClickListener(null);
    lytLatestVisitView = null;
  }
}
