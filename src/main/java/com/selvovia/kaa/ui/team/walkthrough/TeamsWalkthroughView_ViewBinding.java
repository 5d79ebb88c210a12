/*
 * Binds the walkthrough TextView into TeamsWalkthroughView and clears it again on unbind.
 */
package com.selvovia.kaa.ui.team.walkthrough;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class TeamsWalkthroughView_ViewBinding implements Unbinder {
  private TeamsWalkthroughView target;

  @UiThread
  public TeamsWalkthroughView_ViewBinding(TeamsWalkthroughView target) {
    this(target, target);
  }

  @UiThread
  public TeamsWalkthroughView_ViewBinding(TeamsWalkthroughView target, View source) {
    this.target = target;

    // Throws if the layout has no TextView with this id.
    target.txtWalkthrough = Utils.findRequiredViewAsType(source, R.id.txt_teams_walkthrough, "field 'txtWalkthrough'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamsWalkthroughView target = this.target;
    // Throws on a second call, after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtWalkthrough = null;
  }
}
