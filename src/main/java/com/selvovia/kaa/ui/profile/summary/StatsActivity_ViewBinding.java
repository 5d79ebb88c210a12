/*
 * Binds StatsActivity's ten stat TextViews by id from a root view, after the superclass has bound
 * its own views. It also reads the quizzes format string from that view's resources. unbind nulls
 * the ten views before the superclass unbinds.
 */
package com.selvovia.kaa.ui.profile.summary;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class StatsActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private StatsActivity target;

  public StatsActivity_ViewBinding(StatsActivity target) {
    // Without a given root, the window's decor view is used.
    this(target, target.getWindow().getDecorView());
  }

  public StatsActivity_ViewBinding(StatsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing or the view is not a TextView.
    target.txtPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_stats_points_label, "field 'txtPointsLabel'", TextView.class);
    target.txtPoints = Utils.findRequiredViewAsType(source, R.id.txt_stats_points, "field 'txtPoints'", TextView.class);
    target.txtSteps = Utils.findRequiredViewAsType(source, R.id.txt_stats_steps, "field 'txtSteps'", TextView.class);
    target.txtAverageSteps = Utils.findRequiredViewAsType(source, R.id.txt_stats_average_steps, "field 'txtAverageSteps'", TextView.class);
    target.txtMinutes = Utils.findRequiredViewAsType(source, R.id.txt_stats_minutes, "field 'txtMinutes'", TextView.class);
    target.txtAverageMinutes = Utils.findRequiredViewAsType(source, R.id.txt_stats_average_minutes, "field 'txtAverageMinutes'", TextView.class);
    target.txtDaysLogged = Utils.findRequiredViewAsType(source, R.id.txt_stats_days_logged, "field 'txtDaysLogged'", TextView.class);
    target.txtBadgesLabel = Utils.findRequiredViewAsType(source, R.id.txt_stats_badges_label, "field 'txtBadgesLabel'", TextView.class);
    target.txtBadges = Utils.findRequiredViewAsType(source, R.id.txt_stats_badges, "field 'txtBadges'", TextView.class);
    target.txtQuizzes = Utils.findRequiredViewAsType(source, R.id.txt_stats_quizzes, "field 'txtQuizzes'", TextView.class);

    // The format string comes from the root view's context, so it follows that context's
    // resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.quizzesFormat = res.getString(R.string.stats_quizzes_format);
  }

  @Override
  public void unbind() {
    StatsActivity target = this.target;
    // The first unbind nulls target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are cleared; quizzesFormat is a plain string and stays set.
    target.txtPointsLabel = null;
    target.txtPoints = null;
    target.txtSteps = null;
    target.txtAverageSteps = null;
    target.txtMinutes = null;
    target.txtAverageMinutes = null;
    target.txtDaysLogged = null;
    target.txtBadgesLabel = null;
    target.txtBadges = null;
    target.txtQuizzes = null;

    super.unbind();
  }
}
