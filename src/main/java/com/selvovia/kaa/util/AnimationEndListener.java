package com.selvovia.kaa.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener for when only the end of the animation matters.
 */
public abstract class AnimationEndListener extends AnimatorListenerAdapter {
    @Override
    public abstract void onAnimationEnd(Animator animation);
}
