/*
 * Binds the header row's search bar and selector bar into the holder's fields and clears them
 * again in unbind. unbind may run only once; a second call throws.
 */
package com.selvovia.kaa.ui.leaderboard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.ExpandableSearchBarView;
import com.selvovia.kaa.ui.views.SelectorBarView;

public class LeaderboardListAdapter$SelectorViewHolder_ViewBinding implements Unbinder {
  private LeaderboardListAdapter.SelectorViewHolder target;

  @UiThread
  public LeaderboardListAdapter$SelectorViewHolder_ViewBinding(
      LeaderboardListAdapter.SelectorViewHolder target, View source) {
    this.target = target;

    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", ExpandableSearchBarView.class);
    target.selectorBar = Utils.findRequiredViewAsType(source, R.id.selector_bar, "field 'selectorBar'", SelectorBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardListAdapter.SelectorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes a later unbind fail at the null check.
    this.target = null;

    target.searchBar = null;
    target.selectorBar = null;
  }
}
