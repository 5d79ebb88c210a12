/*
 * Binds the step counter view on top of the parent binding's fields and releases it on unbind,
 * undoing the steps in reverse order.
 */
package com.selvovia.kaa.ui.attractions;

import android.view.View;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.StaticStepsCounterView;

public class StaticStepCountAttractionDetailsView_ViewBinding extends AttractionDetailsView_ViewBinding {
  private StaticStepCountAttractionDetailsView target;

  public StaticStepCountAttractionDetailsView_ViewBinding(StaticStepCountAttractionDetailsView target) {
    this(target, target);
  }

  public StaticStepCountAttractionDetailsView_ViewBinding(StaticStepCountAttractionDetailsView target, View source) {
    // The parent binding runs first, so the inherited fields are set before this subclass adds the
    // counter.
    super(target, source);

    this.target = target;

    target.lytStepsCounter = Utils.findRequiredViewAsType(source, R.id.lyt_steps_counter, "field 'lytStepsCounter'", StaticStepsCounterView.class);
  }

  @Override
  public void unbind() {
    StaticStepCountAttractionDetailsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The own field is cleared before super.unbind, mirroring the constructor order. A repeated
    // unbind throws here before the parent is touched.
    target.lytStepsCounter = null;

    super.unbind();
  }
}
