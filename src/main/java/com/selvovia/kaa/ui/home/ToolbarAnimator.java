/*
 * Animates a view's layout height between zero and fullHeight over 100 ms with deceleration. It
 * grows when expand is true and shrinks when expand is false, laying the view out again on every
 * frame.
 */
package com.selvovia.kaa.ui.home;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class ToolbarAnimator extends ValueAnimator {

  private final int DURATION = 100;

  public ToolbarAnimator(View view, int fullHeight, boolean expand) {
    setIntValues(expand ? 0 : fullHeight, expand ? fullHeight : 0);
    setInterpolator(new DecelerateInterpolator());
    setDuration(DURATION);

    addUpdateListener(animation -> {
      view.getLayoutParams().height = (int) animation.getAnimatedValue();
      view.requestLayout();
    });
  }

}
