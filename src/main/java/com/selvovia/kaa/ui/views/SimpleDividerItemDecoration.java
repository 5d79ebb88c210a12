/*
 * Draws a divider drawable below every child currently attached to a RecyclerView, painting over
 * the items because it runs in onDrawOver. The horizontal extent comes either from the list's own
 * padding or from a fixed inset read from a dimension resource.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovia.kaa.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
	private Drawable mDivider;
	/**
	 * Zero means no inset was given; the one-argument constructor leaves it at zero.
	 */
	private float paddingLeftRight = 0;

	public SimpleDividerItemDecoration(Context context) {
		mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
	}

	public SimpleDividerItemDecoration(Context context, @DrawableRes int drawableRes, @DimenRes int paddingLeftRight) {
		mDivider = ContextCompat.getDrawable(context, drawableRes);
		this.paddingLeftRight = context.getResources().getDimension(paddingLeftRight);
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int left;
		int right;

		// A nonzero inset applies equally to both sides and ignores the list's padding: width 400
		// with inset 16 spans 16 to 384.
		if (paddingLeftRight == 0) {
			left = parent.getPaddingLeft();
			right = parent.getWidth() - parent.getPaddingRight();
		} else {
			left = (int) paddingLeftRight;
			right = parent.getWidth() - (int) paddingLeftRight;
		}

		int childCount = parent.getChildCount();
		// Only children currently laid out are visited, so an item gets its divider once it is
		// attached.
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);

			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// The divider starts just below the child's bottom margin and is as tall as the
			// drawable's intrinsic height.
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + mDivider.getIntrinsicHeight();

			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}
}
