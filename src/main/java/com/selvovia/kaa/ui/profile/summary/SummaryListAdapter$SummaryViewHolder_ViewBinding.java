/*
 * Copies view references from an inflated summary row into the fields of a
 * SummaryListAdapter.SummaryViewHolder, and later clears them. The date and points views must
 * exist in the row layout. Every other view is looked up optionally and is left null when the
 * layout lacks it, so different row layouts can share one holder type. One binding object serves
 * one holder, and unbind clears it once.
 */
package com.selvovia.kaa.ui.profile.summary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.StaticStepsCounterView;
import com.robinhood.ticker.TickerView;

public class SummaryListAdapter$SummaryViewHolder_ViewBinding implements Unbinder {
  private SummaryListAdapter.SummaryViewHolder target;

  @UiThread
  public SummaryListAdapter$SummaryViewHolder_ViewBinding(SummaryListAdapter.SummaryViewHolder target,
      View source) {
    this.target = target;

    // Required lookups fail at bind time when the id is missing from the layout, so every row
    // layout must define the date and points views.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_entry_date, "field 'txtDate'", TextView.class);
    target.txtPoints = Utils.findRequiredViewAsType(source, R.id.txt_entry_points, "field 'txtPoints'", TextView.class);
    // Optional lookups return null for absent ids; the adapter picks a binding path by checking
    // which of these came back null.
    target.imgLevel = Utils.findOptionalViewAsType(source, R.id.img_level, "field 'imgLevel'", ImageView.class);
    target.txtExercise = Utils.findOptionalViewAsType(source, R.id.txt_entry_exercise, "field 'txtExercise'", TextView.class);
    target.txtLog = Utils.findOptionalViewAsType(source, R.id.txt_log, "field 'txtLog'", TextView.class);
    target.lytBehaviorColumns = Utils.findOptionalViewAsType(source, R.id.lyt_behavior_columns, "field 'lytBehaviorColumns'", ViewGroup.class);
    target.tickerView = Utils.findOptionalViewAsType(source, R.id.ticker, "field 'tickerView'", TickerView.class);
    target.btnLog = Utils.findOptionalViewAsType(source, R.id.btn_log, "field 'btnLog'", Button.class);
    target.stepsCounterView = Utils.findOptionalViewAsType(source, R.id.lyt_steps_counter, "field 'stepsCounterView'", StaticStepsCounterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryListAdapter.SummaryViewHolder target = this.target;
    // A second unbind throws, so callers must unbind each binding exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.txtPoints = null;
    target.imgLevel = null;
    target.txtExercise = null;
    target.txtLog = null;
    target.lytBehaviorColumns = null;
    target.tickerView = null;
    target.btnLog = null;
    target.stepsCounterView = null;
  }
}
