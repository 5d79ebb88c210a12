/*
 * Fills the txtAction TextView of an ActionViewHolder from its row view and clears it on unbind; a
 * missing view fails at bind time and a repeated unbind throws.
 */
package com.selvovia.kaa.ui.messages;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class MessagesListAdapter$ActionViewHolder_ViewBinding implements Unbinder {
  private MessagesListAdapter.ActionViewHolder target;

  public MessagesListAdapter$ActionViewHolder_ViewBinding(MessagesListAdapter.ActionViewHolder target, View source) {
    this.target = target;

    target.txtAction = Utils.findRequiredViewAsType(source, R.id.txt_action, "field 'txtAction'", TextView.class);
  }

  @Override
  public void unbind() {
    MessagesListAdapter.ActionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw.
    this.target = null;

    target.txtAction = null;
  }
}
