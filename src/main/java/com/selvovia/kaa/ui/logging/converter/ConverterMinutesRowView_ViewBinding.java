/*
 * Connects ConverterMinutesRowView's annotated fields to views found in a source view and loads
 * the label string from resources. It also routes spinner selections to onSpinnerItemSelected and
 * debounced remove-button clicks to onRemoveClicked. unbind reverses this, nulling the fields and
 * detaching both listeners, and may run only once.
 */
package com.selvovia.kaa.ui.logging.converter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ConverterMinutesRowView_ViewBinding implements Unbinder {
  private ConverterMinutesRowView target;

  /**
   * Holds the spinner separately so unbind can still detach its listener after
   * target.activitySpinner has been nulled.
   */
  private View view7f0a031b;

  /**
   * Holds the remove button for the same reason, so its click listener can be cleared in unbind.
   */
  private View view7f0a00ae;

  public ConverterMinutesRowView_ViewBinding(ConverterMinutesRowView target) {
    // The row itself is the source because it inflates its layout into itself.
    this(target, target);
  }

  public ConverterMinutesRowView_ViewBinding(final ConverterMinutesRowView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is missing or the view has
    // another type, so every one of these views must exist in the layout.
    target.lytRowEditable = Utils.findRequiredViewAsType(source, R.id.lyt_row_editable, "field 'lytRowEditable'", ViewGroup.class);
    target.lytSpinnerFrame = Utils.findRequiredViewAsType(source, R.id.frame_spinner, "field 'lytSpinnerFrame'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.spinner_activity, "field 'activitySpinner' and method 'onSpinnerItemSelected'");
    target.activitySpinner = Utils.castView(view, R.id.spinner_activity, "field 'activitySpinner'", Spinner.class);
    view7f0a031b = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position p2 reaches the row; the row id p3 is ignored, and onNothingSelected
        // does nothing.
        target.onSpinnerItemSelected(Utils.castParam(p0, "onItemSelected", 0, "onSpinnerItemSelected", 0, Spinner.class), p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.txtValue = Utils.findRequiredViewAsType(source, R.id.txt_value, "field 'txtValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_remove, "field 'btnRemove' and method 'onRemoveClicked'");
    target.btnRemove = view;
    view7f0a00ae = view;
    // The debouncing listener ignores a click that arrives while the previous one is still
    // pending, so a fast double tap sends one removal.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClicked();
      }
    });
    target.imgDropdown = Utils.findRequiredViewAsType(source, R.id.img_dropdown_indicator, "field 'imgDropdown'", ImageView.class);
    target.lytRowUneditable = Utils.findRequiredViewAsType(source, R.id.lyt_row_uneditable, "field 'lytRowUneditable'", ViewGroup.class);
    target.txtUneditableName = Utils.findRequiredViewAsType(source, R.id.txt_uneditable_name, "field 'txtUneditableName'", TextView.class);
    target.txtUneditableValue = Utils.findRequiredViewAsType(source, R.id.txt_uneditable_value, "field 'txtUneditableValue'", TextView.class);
    // Order matches the annotation on the row: spinner, value field, remove button.
    target.inputViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.spinner_activity, "field 'inputViews'"), 
        Utils.findRequiredView(source, R.id.txt_value, "field 'inputViews'"), 
        Utils.findRequiredView(source, R.id.btn_remove, "field 'inputViews'"));
    Context context = source.getContext();
    Resources res = context.getResources();
    // The label is read once at bind time and stored on the row.
    target.uneditableNameLabel = res.getString(R.string.converter_log_activity_label);
  }

  @Override
  public void unbind() {
    ConverterMinutesRowView target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytRowEditable = null;
    target.lytSpinnerFrame = null;
    target.activitySpinner = null;
    target.txtValue = null;
    target.btnRemove = null;
    target.imgDropdown = null;
    target.lytRowUneditable = null;
    target.txtUneditableName = null;
    target.txtUneditableValue = null;
    target.inputViews = null;

    ((AdapterView<?>) view7f0a031b).setOnItemSelectedListener(null);
    view7f0a031b = null;
    view7f0a00ae.setOnClickListener(null);
    view7f0a00ae = null;
  }
}
