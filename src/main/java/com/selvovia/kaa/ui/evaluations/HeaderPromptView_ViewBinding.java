/*
 * Binds the header's prompt TextView from the header's own inflated layout after the superclass
 * binding fills PromptView's string, and clears it on unbind.
 */
package com.selvovia.kaa.ui.evaluations;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class HeaderPromptView_ViewBinding extends PromptView_ViewBinding {
  private HeaderPromptView target;

  public HeaderPromptView_ViewBinding(HeaderPromptView target) {
    // The header view serves as its own source.
    this(target, target);
  }

  public HeaderPromptView_ViewBinding(HeaderPromptView target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.txtPrompt = Utils.findRequiredViewAsType(source, R.id.txt_prompt, "field 'txtPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderPromptView target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPrompt = null;

    super.unbind();
  }
}
