/*
 * Binds a BehaviorRowTextboxView's icon, name and text field by id and forwards the text field's
 * change callbacks to the row. For each edit, the row's beforeTextChanged runs before its
 * onTextChanged, and only the changed text is passed on while the position arguments are dropped.
 * The watcher instance is kept so that unbind can remove exactly that listener, because text
 * listeners are added and removed by instance rather than replaced. afterTextChanged does nothing.
 */
package com.selvovia.kaa.ui.logging.standard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class BehaviorRowTextboxView_ViewBinding implements Unbinder {
  private BehaviorRowTextboxView target;

  /**
   * The view the watcher was added to, kept for removal in unbind.
   */
  private View textboxListenerView;

  /**
   * The same object must be passed to removeTextChangedListener, or the watcher would stay
   * attached.
   */
  private TextWatcher textboxWatcher;

  @UiThread
  public BehaviorRowTextboxView_ViewBinding(BehaviorRowTextboxView target) {
    this(target, target);
  }

  @UiThread
  public BehaviorRowTextboxView_ViewBinding(final BehaviorRowTextboxView target, View source) {
    this.target = target;

    View view;
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_behavior_name, "field 'txtName'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_behavior_icon, "field 'imgIcon'", ImageView.class);
    // A single lookup supplies both the text field and the view that gets the watcher.
    view = Utils.findRequiredView(source, R.id.edit_behavior_value, "field 'textbox', method 'beforeTextChanged', and method 'onTextChanged'");
    target.textbox = Utils.castView(view, R.id.edit_behavior_value, "field 'textbox'", EditText.class);
    textboxListenerView = view;
    textboxWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        target.onTextChanged(sequence);
      }

      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        // Captures the text before the edit, which the row's onTextChanged compares against and
        // falls back to.
        target.beforeTextChanged(sequence);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(textboxWatcher);
    // Built from the same two views, so getInputViews returns the name label and then the text
    // field.
    target.inputViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.txt_behavior_name, "field 'inputViews'"), 
        Utils.findRequiredView(source, R.id.edit_behavior_value, "field 'inputViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    BehaviorRowTextboxView target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.imgIcon = null;
    target.textbox = null;
    target.inputViews = null;

    ((TextView) textboxListenerView).removeTextChangedListener(textboxWatcher);
    // Both references are dropped only after the watcher has been removed from the view.
    textboxWatcher = null;
    textboxListenerView = null;
  }
}
