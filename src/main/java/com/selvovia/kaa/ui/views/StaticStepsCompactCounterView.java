/*
 * Variant of the steps counter that inflates a compact layout instead of the standard one, keeping
 * the parent's fillData and step formatting.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;

import com.selvovia.kaa.R;

public class StaticStepsCompactCounterView extends StaticStepsCounterView {

	public StaticStepsCompactCounterView(Context context) {
		super(context);
	}

	public StaticStepsCompactCounterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init(Context context) {
		View.inflate(context, R.layout.lyt_static_steps_compact_counter, this);
		ButterKnife.bind(this);
	}
}
