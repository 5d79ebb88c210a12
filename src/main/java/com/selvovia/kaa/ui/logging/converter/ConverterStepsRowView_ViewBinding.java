/*
 * Connects ConverterStepsRowView's annotated fields to views in a source view and loads its two
 * padding sizes from resources. Debounced clicks on the overwrite and sync buttons are passed,
 * with the clicked view, to onEditClicked and onSyncClicked. unbind nulls the fields and detaches
 * both click listeners, and throws if called again.
 */
package com.selvovia.kaa.ui.logging.converter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ConverterStepsRowView_ViewBinding implements Unbinder {
  private ConverterStepsRowView target;

  /**
   * Kept so unbind can clear the overwrite button's listener after the target field is nulled.
   */
  private View view7f0a0428;

  /**
   * Kept for the sync button for the same reason.
   */
  private View view7f0a0429;

  public ConverterStepsRowView_ViewBinding(ConverterStepsRowView target) {
    // The row is its own source because it inflates its layout into itself.
    this(target, target);
  }

  public ConverterStepsRowView_ViewBinding(final ConverterStepsRowView target, View source) {
    this.target = target;

    View view;
    target.txtStepsLabel = Utils.findRequiredViewAsType(source, R.id.txt_steps_label, "field 'txtStepsLabel'", TextView.class);
    target.txtSteps = Utils.findRequiredViewAsType(source, R.id.txt_steps, "field 'txtSteps'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_steps_overwrite_button, "field 'txtOverrideButton' and method 'onEditClicked'");
    target.txtOverrideButton = Utils.castView(view, R.id.txt_steps_overwrite_button, "field 'txtOverrideButton'", TextView.class);
    view7f0a0428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and the row forwards it through editClicksSubject.
        target.onEditClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_steps_sync_button, "field 'txtSyncButton' and method 'onSyncClicked'");
    target.txtSyncButton = Utils.castView(view, R.id.txt_steps_sync_button, "field 'txtSyncButton'", TextView.class);
    view7f0a0429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same for the sync button, forwarded through syncClicksSubject.
        target.onSyncClicked(p0);
      }
    });
    target.deviceStepsBorderView = Utils.findRequiredView(source, R.id.view_device_steps_border, "field 'deviceStepsBorderView'");
    // A list holding just the steps field.
    target.inputViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.txt_steps, "field 'inputViews'"));
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds to whole pixels, which suits the int arguments of setPadding.
    target.stepsLabelPaddingLarge = res.getDimensionPixelSize(R.dimen.steps_label_padding_large);
    target.stepsLabelPaddingSmall = res.getDimensionPixelSize(R.dimen.steps_label_padding_small);
  }

  @Override
  public void unbind() {
    ConverterStepsRowView target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtStepsLabel = null;
    target.txtSteps = null;
    target.txtOverrideButton = null;
    target.txtSyncButton = null;
    target.deviceStepsBorderView = null;
    target.inputViews = null;

    // Listeners are removed through the saved views, since the target's button fields are already
    // null.
    view7f0a0428.setOnClickListener(null);
    view7f0a0428 = null;
    view7f0a0429.setOnClickListener(null);
    view7f0a0429 = null;
  }
}
