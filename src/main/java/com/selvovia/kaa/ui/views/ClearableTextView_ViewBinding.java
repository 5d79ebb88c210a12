/*
 * Butter Knife binding for ClearableTextView. It finds the EditText and the clear ImageView under
 * the source view and assigns them to the target's fields. It routes clicks on the clear view to
 * onButtonClearClicked through a debouncing listener. unbind reverses this and can run only once.
 */
package com.selvovia.kaa.ui.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ClearableTextView_ViewBinding implements Unbinder {
  private ClearableTextView target;

  private View view7f0a0088;

  public ClearableTextView_ViewBinding(ClearableTextView target) {
    // The target serves as both the object whose fields are filled and the root searched for ids.
    this(target, target);
  }

  public ClearableTextView_ViewBinding(final ClearableTextView target, View source) {
    this.target = target;

    View view;
    target.txtInput = Utils.findRequiredViewAsType(source, R.id.txt_input, "field 'txtInput'", EditText.class);
    // findRequiredView throws if the id is absent, and the message names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onButtonClearClicked'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", ImageView.class);
    // The view is kept so that unbind can remove the click listener it installs.
    view7f0a0088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClearClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClearableTextView target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtInput = null;
    target.btnClear = null;

    view7f0a0088.setOnClickListener(null);
    view7f0a0088 = null;
  }
}
