package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * An expanded form of GridView that resizes automatically to fit all child items.
 */
public class ResizingGridView extends GridView {

	public ResizingGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ResizingGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizingGridView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// HACK! TAKE THAT ANDROID!
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
