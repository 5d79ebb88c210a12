/*
 * Shows a PointsBarView with a label above it that holds the earned count and slides along the bar
 * in proportion to earned over max. The label's position comes from the weights of two spacer
 * views on either side of it. Views are bound in init, so the setters can be called as soon as the
 * constructor returns.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;

public class LabeledPointsBarView extends LinearLayout {
    private Context context;
    @BindView(R.id.points_bar_view) PointsBarView pointsBarView;
    @BindView(R.id.lyt_current_value) ViewGroup lytCurrentValue;
    @BindView(R.id.txt_current_value) TextView txtCurrentValue;
    @BindView(R.id.spacer_left) View spacerLeft;
    @BindView(R.id.spacer_right) View spacerRight;

    public LabeledPointsBarView(Context context) {
        super(context);
        init(context);
    }

    public LabeledPointsBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);

        inflate(context, R.layout.lyt_labeled_points_bar, this);
        ButterKnife.bind(this);
    }

    /**
     * Callers without pending points get a pending value of zero.
     */
    public void setValues(int max, int earned) {
        setValues(max, earned, 0);
    }

    /**
     * The label shows only the earned value; pending reaches the bar but does not move the label.
     */
    public void setValues(int max, int earned, int pending) {
        txtCurrentValue.setText(String.valueOf(earned));
        adjustLabelPosition(max, earned);
        pointsBarView.setData(earned, pending, max);
    }

    private void adjustLabelPosition(int max, int current) {
        // For example, max 10 and earned 3 give weights 0.3 and 0.7, which puts the label 30
        // percent of the way along.
        float ratio = (float) current / (float) max;

        ((LinearLayout.LayoutParams) spacerLeft.getLayoutParams()).weight = ratio;
        ((LinearLayout.LayoutParams) spacerRight.getLayoutParams()).weight = 1f - ratio;

        // Changing weight directly on LayoutParams has no visible effect until a new layout pass
        // is requested.
        lytCurrentValue.requestLayout();
    }

    /**
     * This takes a color resource id, unlike setEmptyColor and setFillColor, which take resolved
     * color values.
     */
    public void setLabelTextColor(int resId) {
        txtCurrentValue.setTextColor(ContextCompat.getColor(context, resId));
    }

    public void setEmptyColor(int colorValue) {
        pointsBarView.setEmptyColor(colorValue);
    }

    public void setFillColor(int colorValue) {
        pointsBarView.setFillColor(colorValue);
    }

    public void setActive(boolean active) {
        // INVISIBLE rather than GONE keeps the label's space, so the bar does not move when the
        // view is deactivated.
        txtCurrentValue.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
        pointsBarView.setActive(active);
    }
}
