/*
 * Fills a CheckboxPromptView's checkbox, colors and string from its own inflated content after the
 * superclass binding has filled PromptView's field, and clears the checkbox reference on unbind.
 */
package com.selvovia.kaa.ui.evaluations;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class CheckboxPromptView_ViewBinding extends PromptView_ViewBinding {
  private CheckboxPromptView target;

  public CheckboxPromptView_ViewBinding(CheckboxPromptView target) {
    // The view is its own source, since its layout was inflated into itself.
    this(target, target);
  }

  public CheckboxPromptView_ViewBinding(CheckboxPromptView target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Throws if the layout has no chk_input or it is not an AppCompatCheckBox, naming the field in
    // the message.
    target.checkInput = Utils.findRequiredViewAsType(source, R.id.chk_input, "field 'checkInput'", AppCompatCheckBox.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.lightTextColor = ContextCompat.getColor(context, R.color.text_primary_dark_context);
    target.darkTextColor = ContextCompat.getColor(context, R.color.text_primary_light_context);
    // This requiredMessage is CheckboxPromptView's own field, which hides PromptView's; the super
    // constructor fills the other one with the same string.
    target.requiredMessage = res.getString(R.string.eval_required);
  }

  @Override
  public void unbind() {
    CheckboxPromptView target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkInput = null;

    super.unbind();
  }
}
