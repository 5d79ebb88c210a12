/*
 * Butter Knife binding for ConfirmableButton. It finds both frames and both buttons, sends each
 * button's clicks through a debouncing listener to the matching handler, and loads the two default
 * colors. unbind clears the four view fields and both click listeners, but leaves the colors
 * assigned.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ConfirmableButton_ViewBinding implements Unbinder {
  private ConfirmableButton target;

  private View view7f0a00ab;

  private View view7f0a00a5;

  public ConfirmableButton_ViewBinding(ConfirmableButton target) {
    this(target, target);
  }

  public ConfirmableButton_ViewBinding(final ConfirmableButton target, View source) {
    this.target = target;

    View view;
    target.framePositive = Utils.findRequiredViewAsType(source, R.id.frame_btn_positive, "field 'framePositive'", ViewGroup.class);
    target.frameNegative = Utils.findRequiredViewAsType(source, R.id.frame_btn_negative, "field 'frameNegative'", ViewGroup.class);
    // findRequiredView throws if the id is missing, and the message names the field and method
    // that need it.
    view = Utils.findRequiredView(source, R.id.btn_positive, "field 'btnPositive' and method 'onPositiveButtonClicked'");
    target.btnPositive = Utils.castView(view, R.id.btn_positive, "field 'btnPositive'", Button.class);
    // Each clickable view is kept so that unbind can detach its listener.
    view7f0a00ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed through, and it is what getClicks subscribers receive.
        target.onPositiveButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_negative, "field 'btnNegative' and method 'onNegativeButtonClicked'");
    target.btnNegative = Utils.castView(view, R.id.btn_negative, "field 'btnNegative'", Button.class);
    view7f0a00a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the positive handler, the negative one takes no view argument.
        target.onNegativeButtonClicked();
      }
    });

    // The colors are filled at the end of binding. ConfirmableButton.init reads them as fallbacks
    // in initStyleables, which is why it binds first.
    Context context = source.getContext();
    target.defaultTextColor = ContextCompat.getColor(context, R.color.text_secondary_light_context);
    target.defaultBackgroundColor = ContextCompat.getColor(context, R.color.bg_primary_light_context);
  }

  @Override
  public void unbind() {
    ConfirmableButton target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.framePositive = null;
    target.frameNegative = null;
    target.btnPositive = null;
    target.btnNegative = null;

    // Removing the listeners stops later clicks from reaching a target whose view fields are now
    // null.
    view7f0a00ab.setOnClickListener(null);
    view7f0a00ab = null;
    view7f0a00a5.setOnClickListener(null);
    view7f0a00a5 = null;
  }
}
