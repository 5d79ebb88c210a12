/*
 * Binds the selector's prompt text, spinner and the spinner's surrounding layout from the
 * selector's own inflated content after PromptView's string is filled, and nulls all three on
 * unbind.
 */
package com.selvovia.kaa.ui.evaluations;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class SelectorPromptView_ViewBinding extends PromptView_ViewBinding {
  private SelectorPromptView target;

  public SelectorPromptView_ViewBinding(SelectorPromptView target) {
    // The selector acts as its own source view.
    this(target, target);
  }

  public SelectorPromptView_ViewBinding(SelectorPromptView target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.txtPrompt = Utils.findRequiredViewAsType(source, R.id.txt_prompt, "field 'txtPrompt'", TextView.class);
    target.spinnerInput = Utils.findRequiredViewAsType(source, R.id.spinner_input, "field 'spinnerInput'", Spinner.class);
    // lytSpinner only has to exist, and any View type is accepted.
    target.lytSpinner = Utils.findRequiredView(source, R.id.lyt_spinner, "field 'lytSpinner'");
  }

  @Override
  public void unbind() {
    SelectorPromptView target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPrompt = null;
    target.spinnerInput = null;
    target.lytSpinner = null;

    super.unbind();
  }
}
