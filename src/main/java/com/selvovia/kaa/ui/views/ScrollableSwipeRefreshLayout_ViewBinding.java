/*
 * Loads the integer array of spinner colors into ScrollableSwipeRefreshLayout's colors field. The
 * single-argument and view-based constructors both take a context and defer to the context
 * constructor.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.selvovia.kaa.R;

public class ScrollableSwipeRefreshLayout_ViewBinding implements Unbinder {
	public ScrollableSwipeRefreshLayout_ViewBinding(ScrollableSwipeRefreshLayout target) {
		this(target, target.getContext());
	}

	@Deprecated
	public ScrollableSwipeRefreshLayout_ViewBinding(ScrollableSwipeRefreshLayout target, View source) {
		this(target, source.getContext());
	}

	public ScrollableSwipeRefreshLayout_ViewBinding(ScrollableSwipeRefreshLayout target, Context context) {
		Resources res = context.getResources();
		target.colors = res.getIntArray(R.array.progress_circle_colors);
	}

	/**
	 * No view references are held, so unbinding has nothing to release.
	 */
	@Override
	public void unbind() {
	}
}
