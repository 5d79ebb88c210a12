/*
 * Binds a selectable user row's image, name and checkbox views, and resolves the three colours
 * used to tint the checkbox. unbind clears only the view fields; the colours are plain ints and
 * stay set.
 */
package com.selvovia.kaa.ui.users;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class SelectableUsersListAdapter$SelectableUserViewHolder_ViewBinding implements Unbinder {
  private SelectableUsersListAdapter.SelectableUserViewHolder target;

  public SelectableUsersListAdapter$SelectableUserViewHolder_ViewBinding(SelectableUsersListAdapter.SelectableUserViewHolder target,
      View source) {
    this.target = target;

    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);

    Context context = source.getContext();
    // Primary and high-contrast primary colours tint the checked state; the accent colour tints
    // every other state.
    target.bgButtonPrimary = ContextCompat.getColor(context, R.color.bg_button_primary);
    target.hcBgButtonPrimary = ContextCompat.getColor(context, R.color.hc_bg_button_primary);
    target.checkBoxNormal = ContextCompat.getColor(context, R.color.bg_accent_light_context);
  }

  @Override
  public void unbind() {
    SelectableUsersListAdapter.SelectableUserViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.txtName = null;
    target.checkBox = null;
  }
}
