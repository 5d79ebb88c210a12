/*
 * Copies LabeledPointsBarView's three child views, its spacer pair and its PointsBarView into the
 * view's fields, and nulls them on unbind. A required id that is missing, or a view of the wrong
 * type, makes the constructor throw.
 */
package com.selvovia.kaa.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class LabeledPointsBarView_ViewBinding implements Unbinder {
  private LabeledPointsBarView target;

  public LabeledPointsBarView_ViewBinding(LabeledPointsBarView target) {
    this(target, target);
  }

  public LabeledPointsBarView_ViewBinding(LabeledPointsBarView target, View source) {
    this.target = target;

    target.txtCurrentValue = Utils.findRequiredViewAsType(source, R.id.txt_current_value, "field 'txtCurrentValue'", TextView.class);
    target.lytCurrentValue = Utils.findRequiredViewAsType(source, R.id.lyt_current_value, "field 'lytCurrentValue'", ViewGroup.class);
    target.spacerLeft = Utils.findRequiredView(source, R.id.spacer_left, "field 'spacerLeft'");
    target.spacerRight = Utils.findRequiredView(source, R.id.spacer_right, "field 'spacerRight'");
    target.pointsBarView = Utils.findRequiredViewAsType(source, R.id.points_bar_view, "field 'pointsBarView'", PointsBarView.class);
  }

  @Override
  public void unbind() {
    LabeledPointsBarView target = this.target;
    // A second unbind throws because the target was already cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCurrentValue = null;
    target.lytCurrentValue = null;
    target.spacerLeft = null;
    target.spacerRight = null;
    target.pointsBarView = null;
  }
}
