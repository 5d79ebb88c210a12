/*
 * Compound view that shows a text label and a menu indicator icon on a background, and reports
 * itself to accessibility services as a spinner. Each constructor works out a background, a label
 * color and an indicator drawable. The attribute constructor lets XML attributes override the
 * defaults. Both then pass the values to init, which inflates the layout, binds the two child
 * views and applies the values. The label setters and getText work on the bound TextView, so they
 * depend on init having run.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.ImageUtils;

public class SelectorBarView extends FrameLayout {

	private Context context;
	@BindView(R.id.txt_label) TextView txtLabel;
	@BindView(R.id.lyt_selector_bar_iv_menu_indicator) ImageView ivMenuIndicator;

	public SelectorBarView(Context context) {
		super(context);

		init(context, getDefaultBackgroundDrawable(context), getDefaultLabelColor(context), getDefaultMenuIndicatorDrawable(context));
	}

	public SelectorBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// White is kept only if reading the styled label color fails; otherwise the attribute or
		// the default label color replaces it.
		int labelColor = ContextCompat.getColor(context, android.R.color.white);
		Drawable menuIndicatorDrawable = getDefaultMenuIndicatorDrawable(context);
		Drawable bgDrawable = getDefaultBackgroundDrawable(context);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SelectorBarView, 0, 0);

		try {
			labelColor = a.getColor(R.styleable.SelectorBarView_selectorLabelColor, getDefaultLabelColor(context));

			// Only a present attribute replaces the default drawable, so a layout may set either
			// drawable alone.
			if(a.getDrawable(R.styleable.SelectorBarView_selectorMenuIndicator) != null) {
				menuIndicatorDrawable = a.getDrawable(R.styleable.SelectorBarView_selectorMenuIndicator);
			}

			if(a.getDrawable(R.styleable.SelectorBarView_selectorBackground) != null) {
				bgDrawable = a.getDrawable(R.styleable.SelectorBarView_selectorBackground);
			}

			init(context, bgDrawable, labelColor, menuIndicatorDrawable);
		} catch (Exception e) {
			init(context, bgDrawable, labelColor, menuIndicatorDrawable);
		} finally {
			// The TypedArray is recycled on both paths, after init has used the values.
			a.recycle();
		}
	}

	private void init(Context context, Drawable bgDrawable, int labelColor, Drawable indicatorDrawable) {
		this.context = context;
		// Inflation must come before binding, because ButterKnife looks up the label and indicator
		// among the inflated children.
		View.inflate(context, R.layout.lyt_selector_bar, this);
		ButterKnife.bind(this);
		setBackground(bgDrawable);
		txtLabel.setTextColor(labelColor);
		ivMenuIndicator.setImageDrawable(indicatorDrawable);
		// The indicator is tinted with the label color so the two match.
		ImageUtils.applyTint(ivMenuIndicator, labelColor);
	}

	private Drawable getDefaultBackgroundDrawable(Context context) {
		return ContextCompat.getDrawable(context, R.drawable.shape_rect_widget_dark_context);
	}

	private Drawable getDefaultMenuIndicatorDrawable(Context context) {
		return ContextCompat.getDrawable(context, R.drawable.ic_more_vert_white);
	}

	private int getDefaultLabelColor(Context context) {
		return ContextCompat.getColor(context, R.color.text_primary_dark_context);
	}

	public void setLabel(CharSequence text) {
		txtLabel.setText(text);
	}

	public void setLabel(@StringRes int text) {
		txtLabel.setText(text);
	}

	public CharSequence getText() {
		return txtLabel.getText();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// INVISIBLE rather than GONE keeps the indicator's space, so the label does not shift when
		// the view is disabled.
		ivMenuIndicator.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		// Announced as a spinner so screen readers treat the bar as a drop-down selector.
		info.setClassName(Spinner.class.getName());
	}

}
