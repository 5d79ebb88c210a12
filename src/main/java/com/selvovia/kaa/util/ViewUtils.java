/*
 * Fades views in and out with each view's ViewPropertyAnimator, for one view or a list, by
 * wrapping the animation in Butter Knife actions that ViewCollections.run applies. A fade-out ends
 * with the view GONE. A fade-in waits one duration, makes the view VISIBLE as it begins, and
 * raises alpha from 0. Two Setters let callers apply a visibility constant or an enabled flag
 * across a view collection.
 */
package com.selvovia.kaa.util;

import android.animation.Animator;
import android.view.View;

import butterknife.Action;
import butterknife.Setter;

import java.util.List;

import static butterknife.ViewCollections.run;

public class ViewUtils {
    public static final long FADE_DURATION_NORMAL = 250;
    public static final long FADE_DURATION_LONG = 500;

    /**
     * The value must be a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public static final Setter<View, Integer> VISIBLE = (view, value, index) -> view.setVisibility(value);

    public static final Setter<View, Boolean> ENABLED = (view, value, index) -> view.setEnabled(value);

    /**
     * Fades alpha to 0 over duration and then sets the view to GONE; alpha is left at 0.
     */
    private static Action<View> fadeOutAction(long duration) {
        return (view, index) -> view.animate()
                .alpha(0f)
                .setDuration(duration)
                .setListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                        // The view's animator is reused by later animate() calls, so the listener
                        // is cleared to keep it from hiding the view after a later fade-in.
                        view.animate().setListener(null);
                    }
                })
                .start();
    }

    private static Action<View> fadeInAction(long duration) {
        return (view, index) -> {
            // Starts from full transparency so the view does not show at its old alpha before the
            // fade.
            view.setAlpha(0f);
            view.animate()
                    .alpha(1f)
                    .setStartDelay(duration)
                    .withStartAction(() -> {
                        // The visibility change is posted to the view's message queue rather than
                        // made directly inside the start action.
                        view.post(() -> view.setVisibility(View.VISIBLE));
                    })
                    .setDuration(duration)
                    .setListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Cleared for the same reason as in the fade-out, so this listener
                            // does not fire on later animations of the view.
                            view.animate().setListener(null);
                        }
                    });
        };
    }

    public static void fadeViewsOut(List<View> views) {
        fadeViewsOut(views, FADE_DURATION_NORMAL);
    }

    public static void fadeViewsOut(List<View> views, long duration) {
        run(views, fadeOutAction(duration));
    }

    public static void fadeViewsIn(List<View> views) {
        fadeViewsIn(views, FADE_DURATION_NORMAL);
    }

    public static void fadeViewsIn(List<View> views, long duration) {
        run(views, fadeInAction(duration));
    }

    public static void fadeViewsOut(View view) {
        fadeViewsOut(view, FADE_DURATION_NORMAL);
    }

    public static void fadeViewsOut(View view, long duration) {
        run(view, fadeOutAction(duration));
    }

    public static void fadeViewsIn(View view) {
        fadeViewsIn(view, FADE_DURATION_NORMAL);
    }

    public static void fadeViewsIn(View view, long duration) {
        run(view, fadeInAction(duration));
    }
}
