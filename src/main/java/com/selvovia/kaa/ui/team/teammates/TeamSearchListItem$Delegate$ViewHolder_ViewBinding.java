/*
 * Wires a search-result holder to its layout: the constructor finds four views by id and resolves
 * the two add-button tint colors from the source view's context, and unbind nulls the four view
 * fields.
 */
package com.selvovia.kaa.ui.team.teammates;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class TeamSearchListItem$Delegate$ViewHolder_ViewBinding implements Unbinder {
  private TeamSearchListItem.Delegate.ViewHolder target;

  public TeamSearchListItem$Delegate$ViewHolder_ViewBinding(TeamSearchListItem.Delegate.ViewHolder target,
      View source) {
    this.target = target;

    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    // Colors are read once per holder here, so onContrastModeUpdate can switch tints later without
    // needing a Context.
    Context context = source.getContext();
    target.tintAdd = ContextCompat.getColor(context, R.color.tint_btn_add_team);
    target.hcTintAdd = ContextCompat.getColor(context, R.color.tint_hc_btn_add_team);
  }

  @Override
  public void unbind() {
    TeamSearchListItem.Delegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; tintAdd and hcTintAdd are plain ints and keep their
    // values.
    target.imgUser = null;
    target.txtName = null;
    target.txtStatus = null;
    target.imgAdd = null;
  }
}
