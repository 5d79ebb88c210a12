/*
 * Looks up BadgesView's eight view fields inside the view and clears them again on unbind.
 * BadgesView.init reaches this class through ButterKnife.bind(this) right after inflating the
 * layout into itself, so every id must exist in that layout by then.
 */
package com.selvovia.kaa.ui.profile.badges;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.ui.views.PointsBarView;

public class BadgesView_ViewBinding implements Unbinder {
  private BadgesView target;

  public BadgesView_ViewBinding(BadgesView target) {
    // BadgesView is itself the View holding its inflated layout, so it serves as both target and
    // search root.
    this(target, target);
  }

  public BadgesView_ViewBinding(BadgesView target, View source) {
    this.target = target;

    target.txtTotalBadges = Utils.findRequiredViewAsType(source, R.id.txt_total_badges, "field 'txtTotalBadges'", TextView.class);
    target.txtCurrentBadges = Utils.findRequiredViewAsType(source, R.id.txt_current_badge_count, "field 'txtCurrentBadges'", TextView.class);
    // Plain View fields need no type check, so these use findRequiredView, but a missing id still
    // fails with the field name in the message.
    target.spacerLeft = Utils.findRequiredView(source, R.id.spacer_left, "field 'spacerLeft'");
    target.spacerRight = Utils.findRequiredView(source, R.id.spacer_right, "field 'spacerRight'");
    target.lytCurrentBadges = Utils.findRequiredViewAsType(source, R.id.lyt_current_badge_count, "field 'lytCurrentBadges'", ViewGroup.class);
    target.badgesBarView = Utils.findRequiredViewAsType(source, R.id.badges_bar_view, "field 'badgesBarView'", PointsBarView.class);
    target.badgesList = Utils.findRequiredViewAsType(source, R.id.list_badges, "field 'badgesList'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    BadgesView target = this.target;
    // The target is nulled first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTotalBadges = null;
    target.txtCurrentBadges = null;
    target.spacerLeft = null;
    target.spacerRight = null;
    target.lytCurrentBadges = null;
    target.badgesBarView = null;
    target.badgesList = null;
    target.emptyView = null;
  }
}
