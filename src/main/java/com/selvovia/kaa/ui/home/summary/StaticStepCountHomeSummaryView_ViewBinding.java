/*
 * Connects StaticStepCountHomeSummaryView fields to its inflated layout's children, hooks the user
 * tile's clicks to onUserTileClicked, and clears both in unbind. The one-argument constructor
 * searches the view's own hierarchy. Every required lookup throws with the field name if the id is
 * absent or of another type.
 */
package com.selvovia.kaa.ui.home.summary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.PointsBarView;
import com.selvovia.kaa.ui.views.StaticStepsCounterView;

public class StaticStepCountHomeSummaryView_ViewBinding implements Unbinder {
  private StaticStepCountHomeSummaryView target;

  /**
   * Keeps the user tile so unbind can remove the click listener attached to it.
   */
  private View view2131362417;

  public StaticStepCountHomeSummaryView_ViewBinding(StaticStepCountHomeSummaryView target) {
    this(target, target);
  }

  public StaticStepCountHomeSummaryView_ViewBinding(final StaticStepCountHomeSummaryView target,
      View source) {
    this.target = target;

    View view;
    target.txtTodaysStepsLabel = Utils.findRequiredViewAsType(source, R.id.txt_todays_steps, "field 'txtTodaysStepsLabel'", TextView.class);
    target.lytSteps = Utils.findRequiredViewAsType(source, R.id.lyt_steps, "field 'lytSteps'", ViewGroup.class);
    target.lytStepsCounter = Utils.findRequiredViewAsType(source, R.id.lyt_steps_counter, "field 'lytStepsCounter'", StaticStepsCounterView.class);
    target.txtTotalSteps = Utils.findRequiredViewAsType(source, R.id.txt_total_steps, "field 'txtTotalSteps'", TextView.class);
    target.goalBarView = Utils.findRequiredViewAsType(source, R.id.goal_bar_view, "field 'goalBarView'", PointsBarView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.txtGoal = Utils.findRequiredViewAsType(source, R.id.txt_goal, "field 'txtGoal'", TextView.class);
    target.txtScoreLabel = Utils.findRequiredViewAsType(source, R.id.txt_score_label, "field 'txtScoreLabel'", TextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    // The user tile is found once and serves both the lytUserTile field and the click binding;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.lyt_user_tile, "field 'lytUserTile' and method 'onUserTileClicked'");
    target.lytUserTile = Utils.castView(view, R.id.lyt_user_tile, "field 'lytUserTile'", ViewGroup.class);
    view2131362417 = view;
    // Clicks pass through a debouncing listener, which ignores one that comes too soon after the
    // last, before reaching the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserTileClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first means calling unbind twice throws instead of acting on cleared fields.
    StaticStepCountHomeSummaryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTodaysStepsLabel = null;
    target.lytSteps = null;
    target.lytStepsCounter = null;
    target.txtTotalSteps = null;
    target.goalBarView = null;
    target.txtScore = null;
    target.txtGoal = null;
    target.txtScoreLabel = null;
    target.imgUser = null;
    target.txtUserName = null;
    target.lytUserTile = null;

    // Detaching the listener releases its captured reference to the target.
    view2131362417.setOnClickListener(null);
    view2131362417 = null;
  }
}
