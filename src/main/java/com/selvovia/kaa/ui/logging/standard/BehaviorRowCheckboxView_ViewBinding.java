/*
 * Looks up a BehaviorRowCheckboxView's icon, label and checkbox by id, stores them in the row's
 * fields and forwards every checked-state change to the row's onCheckChanged. The constructor must
 * run after the row's layout is inflated, because every lookup is a required one. unbind undoes
 * both the field assignments and the listener.
 */
package com.selvovia.kaa.ui.logging.standard;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class BehaviorRowCheckboxView_ViewBinding implements Unbinder {
  private BehaviorRowCheckboxView target;

  /**
   * Kept so that unbind can detach the checked-change listener from the same view.
   */
  private View checkBoxListenerView;

  @UiThread
  public BehaviorRowCheckboxView_ViewBinding(BehaviorRowCheckboxView target) {
    // The row itself serves as the root that the views are searched under.
    this(target, target);
  }

  @UiThread
  public BehaviorRowCheckboxView_ViewBinding(final BehaviorRowCheckboxView target, View source) {
    this.target = target;

    View view;
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_behavior_name, "field 'txtName'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_behavior_icon, "field 'imgIcon'", ImageView.class);
    // A single lookup supplies both the checkbox field and the view that gets the listener.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkBox' and method 'onCheckChanged'");
    target.checkBox = Utils.castView(view, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    checkBoxListenerView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckChanged(isChecked);
      }
    });
    // Built from the same two views as the single fields, so getInputViews returns the label and
    // then the checkbox.
    target.inputViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.txt_behavior_name, "field 'inputViews'"), 
        Utils.findRequiredView(source, R.id.checkbox, "field 'inputViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    BehaviorRowCheckboxView target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the row's references to its views before the listener is detached
    // below.
    target.txtName = null;
    target.imgIcon = null;
    target.checkBox = null;
    target.inputViews = null;

    ((CompoundButton) checkBoxListenerView).setOnCheckedChangeListener(null);
    checkBoxListenerView = null;
  }
}
