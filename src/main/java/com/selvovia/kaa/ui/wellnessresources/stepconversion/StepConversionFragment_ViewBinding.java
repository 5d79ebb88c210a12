/*
 * Connects StepConversionFragment's three view fields to their views in the inflated layout and
 * clears them again on unbind. The constructor looks up each view by id and expected type. unbind
 * nulls the fields and forgets the target, so a second unbind throws IllegalStateException.
 */
package com.selvovia.kaa.ui.wellnessresources.stepconversion;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class StepConversionFragment_ViewBinding implements Unbinder {
  private StepConversionFragment target;

  @UiThread
  public StepConversionFragment_ViewBinding(StepConversionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when an id is absent from source or
    // its view has a different type.
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.fragment_step_conversion_tv_intro, "field 'tvIntro'", TextView.class);
    target.spGroups = Utils.findRequiredViewAsType(source, R.id.fragment_step_conversion_sp_groups, "field 'spGroups'", Spinner.class);
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.fragment_step_conversion_rv_main, "field 'rvMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepConversionFragment target = this.target;
    // A null target means unbind already ran, so a repeated call is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntro = null;
    target.spGroups = null;
    target.rvMain = null;
  }
}
