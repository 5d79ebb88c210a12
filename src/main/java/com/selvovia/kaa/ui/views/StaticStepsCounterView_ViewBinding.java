/*
 * Fills StaticStepsCounterView's two child views and two text colors from the source view, and
 * unbind clears the view references. ButterKnife searches superclasses for a binding, so the
 * compact subclass uses this one too, and its layout needs the same ids.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class StaticStepsCounterView_ViewBinding implements Unbinder {
	private StaticStepsCounterView target;

	public StaticStepsCounterView_ViewBinding(StaticStepsCounterView target) {
		this(target, target);
	}

	public StaticStepsCounterView_ViewBinding(StaticStepsCounterView target, View source) {
		this.target = target;

		target.txtTodaySteps = Utils.findRequiredViewAsType(source, R.id.txt_today_steps, "field 'txtTodaySteps'", AppCompatTextView.class);
		target.imgLevelEarned = Utils.findRequiredViewAsType(source, R.id.img_level_earned, "field 'imgLevelEarned'", ImageView.class);

		// Colors are resolved from the source view's context, which is the counter itself when the
		// one-argument constructor is used.
		Context context = source.getContext();
		target.textColorActive = ContextCompat.getColor(context, R.color.text_primary_light_context);
		target.textColorInactive = ContextCompat.getColor(context, R.color.text_disabled_light_context);
	}

	@Override
	public void unbind() {
		StaticStepsCounterView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Only the views are nulled; the int colors stay, as they hold no references.
		target.txtTodaySteps = null;
		target.imgLevelEarned = null;
	}
}
