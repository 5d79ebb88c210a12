/*
 * Fills the color field that PointsBarView marks with @BindColor, resolving it from the view's own
 * context or from a given source view's context.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.selvovia.kaa.R;

public class PointsBarView_ViewBinding implements Unbinder {
	public PointsBarView_ViewBinding(PointsBarView target) {
		this(target, target.getContext());
	}

	@Deprecated
	public PointsBarView_ViewBinding(PointsBarView target, View source) {
		this(target, source.getContext());
	}

	public PointsBarView_ViewBinding(PointsBarView target, Context context) {
		target.disabledColor = ContextCompat.getColor(context, R.color.label_activity_points_inactive);
	}

	/**
	 * Nothing to clear, since the only bound value is an int color and no view references are
	 * held.
	 */
	@Override
	public void unbind() {
	}
}
