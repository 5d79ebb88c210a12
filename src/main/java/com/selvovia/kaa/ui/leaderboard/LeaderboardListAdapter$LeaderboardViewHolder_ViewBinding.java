/*
 * Assigns the five text views of a leaderboard row from the row's view to the holder's fields, and
 * unbind sets them back to null. A missing or mistyped view throws at construction, and a second
 * unbind throws.
 */
package com.selvovia.kaa.ui.leaderboard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class LeaderboardListAdapter$LeaderboardViewHolder_ViewBinding implements Unbinder {
  private LeaderboardListAdapter.LeaderboardViewHolder target;

  @UiThread
  public LeaderboardListAdapter$LeaderboardViewHolder_ViewBinding(
      LeaderboardListAdapter.LeaderboardViewHolder target, View source) {
    // Kept so unbind can reach the holder; clearing it marks the binding as released.
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtSubname = Utils.findRequiredViewAsType(source, R.id.txt_subname, "field 'txtSubname'", TextView.class);
    target.txtRank = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'txtRank'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.txtSteps = Utils.findRequiredViewAsType(source, R.id.txt_steps, "field 'txtSteps'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardListAdapter.LeaderboardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeat call fails at the check above.
    this.target = null;

    target.txtName = null;
    target.txtSubname = null;
    target.txtRank = null;
    target.txtScore = null;
    target.txtSteps = null;
  }
}
