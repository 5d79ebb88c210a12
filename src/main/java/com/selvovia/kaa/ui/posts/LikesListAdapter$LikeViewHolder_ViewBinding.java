/*
 * Fills a like row's holder with its name text and user image from the row view, and clears both
 * fields again on unbind.
 */
package com.selvovia.kaa.ui.posts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class LikesListAdapter$LikeViewHolder_ViewBinding implements Unbinder {
  private LikesListAdapter.LikeViewHolder target;

  public LikesListAdapter$LikeViewHolder_ViewBinding(LikesListAdapter.LikeViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here instead of leaving the field null.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
  }

  @Override
  public void unbind() {
    LikesListAdapter.LikeViewHolder target = this.target;
    // Nulling target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.imgUser = null;
  }
}
