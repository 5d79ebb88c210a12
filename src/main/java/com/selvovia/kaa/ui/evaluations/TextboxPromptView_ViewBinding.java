/*
 * Connects a TextboxPromptView to its prompt and input views by looking them up by id and
 * assigning the fields. unbind clears those fields and then hands off to the parent binding.
 */
package com.selvovia.kaa.ui.evaluations;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class TextboxPromptView_ViewBinding extends PromptView_ViewBinding {
  private TextboxPromptView target;

  @UiThread
  public TextboxPromptView_ViewBinding(TextboxPromptView target) {
    // The prompt view is its own view hierarchy, so it is passed as both target and source.
    this(target, target);
  }

  @UiThread
  public TextboxPromptView_ViewBinding(TextboxPromptView target, View source) {
    // The parent binding receives only the context, while the child views are looked up in source.
    super(target, source.getContext());

    this.target = target;

    target.txtPrompt = Utils.findRequiredViewAsType(source, R.id.txt_prompt, "field 'txtPrompt'", TextView.class);
    target.txtInput = Utils.findRequiredViewAsType(source, R.id.txt_input, "field 'txtInput'", EditText.class);
  }

  @Override
  public void unbind() {
    TextboxPromptView target = this.target;
    // A second unbind throws because target was already cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPrompt = null;
    target.txtInput = null;

    super.unbind();
  }
}
