/*
 * Fills PromptView's requiredMessage from resources. It binds no views, so unbind has nothing to
 * release, and subclass bindings call it last.
 */
package com.selvovia.kaa.ui.evaluations;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.selvovia.kaa.R;

public class PromptView_ViewBinding implements Unbinder {
  public PromptView_ViewBinding(PromptView target) {
    this(target, target.getContext());
  }

  @Deprecated
  public PromptView_ViewBinding(PromptView target, View source) {
    this(target, source.getContext());
  }

  public PromptView_ViewBinding(PromptView target, Context context) {
    Resources res = context.getResources();
    target.requiredMessage = res.getString(R.string.eval_required);
  }

  @Override
  public void unbind() {

  }
}
