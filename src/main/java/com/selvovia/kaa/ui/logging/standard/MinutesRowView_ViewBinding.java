/*
 * Connects a MinutesRowView to its inflated children: the spinner, minutes field and remove button
 * go into fields, and the same three views go into the inputViews list. Spinner selections are
 * forwarded with their position to onSpinnerItemSelected, and debounced remove clicks go to
 * onRemoveClicked. unbind nulls the fields, then detaches both listeners; a second unbind call
 * throws IllegalStateException.
 */
package com.selvovia.kaa.ui.logging.standard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class MinutesRowView_ViewBinding implements Unbinder {
  private MinutesRowView target;

  private View activitySpinnerView;
  private View btnRemoveView;

  public MinutesRowView_ViewBinding(MinutesRowView target) {
    // The row inflates its layout into itself, so it serves as its own lookup root.
    this(target, target);
  }

  public MinutesRowView_ViewBinding(final MinutesRowView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.spinner_activity, "field 'activitySpinner' and method 'onSpinnerItemSelected'");
    target.activitySpinner = Utils.castView(view, R.id.spinner_activity, "field 'activitySpinner'", Spinner.class);
    activitySpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // castParam checks the AdapterView is a Spinner; only the position is passed on and the
        // row id is dropped.
        target.onSpinnerItemSelected(Utils.castParam(p0, "onItemSelected", 0, "onSpinnerItemSelected", 0, Spinner.class), p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // The minutes field has no listener here; its text changes are observed by the row itself.
    target.txtValue = Utils.findRequiredViewAsType(source, R.id.txt_value, "field 'txtValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_remove, "field 'btnRemove' and method 'onRemoveClicked'");
    target.btnRemove = view;
    btnRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClicked();
      }
    });
    // The three ids are looked up again for the list; listFilteringNull leaves out null entries
    // and keeps the order spinner, text, remove.
    target.inputViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.spinner_activity, "field 'inputViews'"), Utils.findRequiredView(source, R.id.txt_value, "field 'inputViews'"), Utils.findRequiredView(source, R.id.btn_remove, "field 'inputViews'"));
  }

  @Override
  public void unbind() {
    MinutesRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activitySpinner = null;
    target.txtValue = null;
    target.btnRemove = null;
    target.inputViews = null;

    ((AdapterView<?>) activitySpinnerView).setOnItemSelectedListener(null);
    activitySpinnerView = null;
    btnRemoveView.setOnClickListener(null);
    btnRemoveView = null;
  }
}
