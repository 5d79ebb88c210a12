/*
 * Swipe-to-refresh container whose pull gesture can start only while an attached ScrollView is at
 * its top. init binds the spinner colors, sets the spinner's travel and applies the colors.
 * setScrollView supplies the view that canChildScrollUp checks.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindArray;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;

public class ScrollableSwipeRefreshLayout extends SwipeRefreshLayout {

	@BindArray(R.array.progress_circle_colors) int[] colors;
	private ScrollView scrollView = null;

	public ScrollableSwipeRefreshLayout(Context context) {
		super(context);
		init(context);
	}

	public ScrollableSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Must run before setColorSchemeColors, since it fills colors from the array resource.
		ButterKnife.bind(this);

		int translation = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
		// The spinner travels from one toolbar height above the top to one toolbar height below
		// it.
		setProgressViewOffset(false, -translation, translation);
		setColorSchemeColors(colors);
	}

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean canChildScrollUp() {
		// With no ScrollView set this returns false, so a pull can always start a refresh.
		return this.scrollView != null && this.scrollView.canScrollVertically(-1);
	}
}
