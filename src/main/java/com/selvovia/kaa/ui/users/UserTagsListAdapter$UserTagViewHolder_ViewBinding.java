/*
 * Binds a UserTagViewHolder's name text and frame container from its item view, throwing if either
 * id is missing or has the wrong type. unbind nulls both fields.
 */
package com.selvovia.kaa.ui.users;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class UserTagsListAdapter$UserTagViewHolder_ViewBinding implements Unbinder {
  private UserTagsListAdapter.UserTagViewHolder target;

  public UserTagsListAdapter$UserTagViewHolder_ViewBinding(UserTagsListAdapter.UserTagViewHolder target,
      View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.lytFrame = Utils.findRequiredViewAsType(source, R.id.lyt_frame, "field 'lytFrame'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    UserTagsListAdapter.UserTagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call throw.
    this.target = null;

    target.txtName = null;
    target.lytFrame = null;
  }
}
