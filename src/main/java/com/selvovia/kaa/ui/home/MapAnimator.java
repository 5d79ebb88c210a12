/*
 * Animates the layout height of a map view from normalHeight to expandedHeight, or back again when
 * expand is false, for example 300 to 600 and then 600 to 300. It runs for 250 ms with
 * deceleration, and the caller must start it.
 */
package com.selvovia.kaa.ui.home;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.selvovia.kaa.ui.map.tiled.MapView;

public class MapAnimator extends ValueAnimator {

    private final int DURATION = 250;

    public MapAnimator(MapView mapView, int normalHeight, int expandedHeight, boolean expand) {
        setIntValues(expand ? normalHeight : expandedHeight, expand ? expandedHeight : normalHeight);
        setInterpolator(new DecelerateInterpolator());
        setDuration(DURATION);

        addUpdateListener(animation -> {
            // Each frame writes the current value into the layout params and asks for a new
            // layout, so the height visibly changes.
            mapView.getLayoutParams().height = (int) animation.getAnimatedValue();
            mapView.requestLayout();
        });
    }

}
