/*
 * Connects the challenge tip text view found in an inflated tip row to the holder's
 * txtChallengeTip field, and clears that field again on unbind.
 */
package com.selvovia.kaa.ui.team.behaviors;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class BehaviorTipListItem$Delegate$ViewHolder_ViewBinding implements Unbinder {
  private BehaviorTipListItem.Delegate.ViewHolder target;

  public BehaviorTipListItem$Delegate$ViewHolder_ViewBinding(BehaviorTipListItem.Delegate.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the row layout has no txt_challenge_tip view, or if that view is not a
    // TextView.
    target.txtChallengeTip = Utils.findRequiredViewAsType(source, R.id.txt_challenge_tip, "field 'txtChallengeTip'", TextView.class);
  }

  @Override
  public void unbind() {
    BehaviorTipListItem.Delegate.ViewHolder target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtChallengeTip = null;
  }
}
