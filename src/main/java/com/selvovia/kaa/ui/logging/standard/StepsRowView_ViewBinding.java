/*
 * Binds StepsRowView for ButterKnife. It fills txtValue, btnEdit, btnSync and inputViews from the
 * row's own layout. It routes debounced clicks on the two buttons to onEditClicked and
 * onSyncClicked, passing the clicked view. unbind nulls those fields, removes both listeners, and
 * may run once.
 */
package com.selvovia.kaa.ui.logging.standard;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class StepsRowView_ViewBinding implements Unbinder {
  private StepsRowView target;

  private View btnEditView;
  private View btnSyncView;

  public StepsRowView_ViewBinding(StepsRowView target) {
    // The row is both the target and the search root, because it inflated its layout into itself.
    this(target, target);
  }

  public StepsRowView_ViewBinding(final StepsRowView target, View source) {
    this.target = target;

    View view;
    target.txtValue = Utils.findRequiredViewAsType(source, R.id.txt_value, "field 'txtValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onEditClicked'");
    target.btnEdit = view;
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, and StepsRowView pushes it into its edit subject.
        target.onEditClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sync, "field 'btnSync' and method 'onSyncClicked'");
    target.btnSync = view;
    btnSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSyncClicked(p0);
      }
    });
    // inputViews gets the same txt_value view again, wrapped in a list. listFilteringNull drops
    // null entries, leaving one element here.
    target.inputViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.txt_value, "field 'inputViews'"));
  }

  @Override
  public void unbind() {
    StepsRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtValue = null;
    target.btnEdit = null;
    target.btnSync = null;
    target.inputViews = null;

    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnSyncView.setOnClickListener(null);
    btnSyncView = null;
  }
}
