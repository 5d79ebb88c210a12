/*
 * Fills the header ViewHolder's label, expand image and indicator fields from the row view,
 * throwing if any id is missing. unbind nulls them and may run only once.
 */
package com.selvovia.kaa.ui.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class TeamInviteHeaderListItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private TeamInviteHeaderListItemDelegate.ViewHolder target;

  public TeamInviteHeaderListItemDelegate$ViewHolder_ViewBinding(
      TeamInviteHeaderListItemDelegate.ViewHolder target, View source) {
    this.target = target;

    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_pending_label, "field 'txtLabel'", TextView.class);
    target.imgExpand = Utils.findRequiredViewAsType(source, R.id.img_expand_button, "field 'imgExpand'", ImageView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.img_indicator, "field 'indicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    TeamInviteHeaderListItemDelegate.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLabel = null;
    target.imgExpand = null;
    target.indicator = null;
  }
}
