/*
 * Assigns the header holder's label field from the view with id txt_all_label under the given
 * root, and clears that field again on unbind.
 */
package com.selvovia.kaa.ui.team;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class AllTeamsHeaderListItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private AllTeamsHeaderListItemDelegate.ViewHolder target;

  public AllTeamsHeaderListItemDelegate$ViewHolder_ViewBinding(
      AllTeamsHeaderListItemDelegate.ViewHolder target,
      View source
  ) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
    // layout mismatch fails at bind time rather than at first use.
    target.txtAllLabel = Utils.findRequiredViewAsType(source, R.id.txt_all_label, "field \'txtAllLabel\'", TextView.class);
  }

  @Override
  public void unbind() {
    AllTeamsHeaderListItemDelegate.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAllLabel = null;
  }
}
