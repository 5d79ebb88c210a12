/*
 * Looks up the leaderboard screen's views in a source view tree and assigns them to the activity's
 * fields. It puts click handlers on the points and steps header layouts that call the activity's
 * header methods, and fills four string fields from resources. The parent binding runs first, so
 * the drawer views are bound before these. unbind undoes this once: it nulls each view field,
 * removes both click listeners and then lets the parent clear its own bindings; a second call
 * throws.
 */
package com.selvovia.kaa.ui.leaderboard;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class LeaderboardActivity_ViewBinding extends DrawerActivity_ViewBinding {
  /**
   * Holds the activity so unbind can reach it; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private LeaderboardActivity target;

  /**
   * Kept only so unbind can remove the click listener from the score header layout.
   */
  private View view7f0a0255;

  /**
   * Same role for the steps header layout.
   */
  private View view7f0a0263;

  @UiThread
  public LeaderboardActivity_ViewBinding(LeaderboardActivity target) {
    // Uses the window's decor view as the root, so each id below may be found anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaderboardActivity_ViewBinding(final LeaderboardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the field when the id is missing or the
    // view has another type, so a mismatched layout fails at bind time.
    target.lytToolbarExtension = Utils.findRequiredViewAsType(source, R.id.lyt_toolbar_extension, "field 'lytToolbarExtension'", ViewGroup.class);
    target.txtPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_leaderboard_points_label, "field 'txtPointsLabel'", TextView.class);
    target.txtRankLabel = Utils.findRequiredViewAsType(source, R.id.txt_leaderboard_rank_label, "field 'txtRankLabel'", TextView.class);
    target.txtStepsLabel = Utils.findRequiredViewAsType(source, R.id.txt_leaderboard_steps_label, "field 'txtStepsLabel'", TextView.class);
    target.imgSortScore = Utils.findRequiredViewAsType(source, R.id.img_sort_score, "field 'imgSortScore'", ImageView.class);
    target.imgSortSteps = Utils.findRequiredViewAsType(source, R.id.img_sort_steps, "field 'imgSortSteps'", ImageView.class);
    // The header is looked up once as a plain View so that the same instance can be cast into the
    // field, kept for unbind and given a click listener.
    view = Utils.findRequiredView(source, R.id.lyt_score_header, "field 'lytScoreHeader' and method 'onPointsHeaderClicked'");
    target.lytScoreHeader = Utils.castView(view, R.id.lyt_score_header, "field 'lytScoreHeader'", ViewGroup.class);
    view7f0a0255 = view;
    // A debouncing listener, so rapid repeated taps on the header are collapsed rather than each
    // calling onPointsHeaderClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPointsHeaderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_steps_header, "field 'lytStepsHeader' and method 'onStepsHeaderClicked'");
    target.lytStepsHeader = Utils.castView(view, R.id.lyt_steps_header, "field 'lytStepsHeader'", ViewGroup.class);
    view7f0a0263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepsHeaderClicked();
      }
    });
    target.leaderboardList = Utils.findRequiredViewAsType(source, R.id.list_leaderboard, "field 'leaderboardList'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.view_empty_list, "field 'emptyView'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);

    // Strings are read through the source view's context, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.pointsContentDescription = res.getString(R.string.points_title);
    target.scoreLabel = res.getString(R.string.leaderboard_team_score_label);
    target.TYPE_INDIVIDUAL = res.getString(R.string.leaderboard_individual);
    target.TYPE_TEAM = res.getString(R.string.leaderboard_team);
  }

  @Override
  public void unbind() {
    LeaderboardActivity target = this.target;
    // Guards against a second unbind; the target reference is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytToolbarExtension = null;
    target.txtPointsLabel = null;
    target.txtRankLabel = null;
    target.txtStepsLabel = null;
    target.imgSortScore = null;
    target.imgSortSteps = null;
    target.lytScoreHeader = null;
    target.lytStepsHeader = null;
    target.leaderboardList = null;
    target.emptyView = null;
    target.appBarLayout = null;

    // The anonymous listeners capture the activity, so they are removed from the header views
    // before the references are dropped.
    view7f0a0255.setOnClickListener(null);
    view7f0a0255 = null;
    view7f0a0263.setOnClickListener(null);
    view7f0a0263 = null;

    // The parent clears its bindings last, after this class's own fields.
    super.unbind();
  }
}
