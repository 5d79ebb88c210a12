/*
 * Connects LatestVisitHomeSummaryView fields to the children of its inflated layout, wires the
 * latest-visit layout's clicks to onLatestVisitClicked, and undoes both in unbind. The
 * single-argument constructor uses the view itself as the lookup root. Each lookup throws if the
 * id is missing or has the wrong type, naming the field in the message, so construction fails on a
 * layout that lacks any bound child.
 */
package com.selvovia.kaa.ui.home.summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.LevelSummaryView;
import com.selvovia.kaa.ui.views.PointsBarView;

public class LatestVisitHomeSummaryView_ViewBinding implements Unbinder {
  private LatestVisitHomeSummaryView target;

  /**
   * Holds the latest-visit layout so unbind can detach the click listener it was given.
   */
  private View view2131362327;

  public LatestVisitHomeSummaryView_ViewBinding(LatestVisitHomeSummaryView target) {
    this(target, target);
  }

  public LatestVisitHomeSummaryView_ViewBinding(final LatestVisitHomeSummaryView target,
      View source) {
    this.target = target;

    View view;
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_attraction_number, "field 'txtNumber'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_attraction_name, "field 'txtName'", TextView.class);
    target.txtBlurb = Utils.findRequiredViewAsType(source, R.id.txt_attraction_blurb, "field 'txtBlurb'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_attraction_date, "field 'txtDate'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_destination_icon, "field 'imgIcon'", ImageView.class);
    target.levelSummaryView = Utils.findRequiredViewAsType(source, R.id.level_summary_view, "field 'levelSummaryView'", LevelSummaryView.class);
    target.goalBarView = Utils.findRequiredViewAsType(source, R.id.goal_bar_view, "field 'goalBarView'", PointsBarView.class);
    target.txtMaxScore = Utils.findRequiredViewAsType(source, R.id.txt_max_score, "field 'txtMaxScore'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.txtGoal = Utils.findRequiredViewAsType(source, R.id.txt_goal, "field 'txtGoal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_latest_visit, "method 'onLatestVisitClicked'");
    view2131362327 = view;
    // The debouncing listener drops a click that arrives too soon after the previous one before
    // calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLatestVisitClicked();
      }
    });
    // lyt_latest_visit is looked up a second time here because it belongs both to the click
    // binding and to this list.
    target.loggingInfoViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.txt_latest_label, "field 'loggingInfoViews'"), 
        Utils.findRequiredView(source, R.id.lyt_latest_visit, "field 'loggingInfoViews'"), 
        Utils.findRequiredView(source, R.id.lyt_destination_details, "field 'loggingInfoViews'"));
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of touching already cleared
    // fields.
    LatestVisitHomeSummaryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNumber = null;
    target.txtName = null;
    target.txtBlurb = null;
    target.txtDate = null;
    target.imgIcon = null;
    target.levelSummaryView = null;
    target.goalBarView = null;
    target.txtMaxScore = null;
    target.txtScore = null;
    target.txtGoal = null;
    target.loggingInfoViews = null;

    // Removing the listener drops its reference to the target view.
    view2131362327.setOnClickListener(null);
    view2131362327 = null;
  }
}
