/*
 * Fills the five MessageViewHolder fields (user image, name, time, text and content image) from
 * the inflated row and nulls them on unbind. Each lookup is required and type-checked, so a row
 * layout lacking one of these ids, or using another view type, fails when the holder is created
 * rather than later.
 */
package com.selvovia.kaa.ui.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class MessagesListAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private MessagesListAdapter.MessageViewHolder target;

  public MessagesListAdapter$MessageViewHolder_ViewBinding(MessagesListAdapter.MessageViewHolder target, View source) {
    this.target = target;

    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    // The field imgContent is bound to the id img_content_image.
    target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content_image, "field 'imgContent'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessagesListAdapter.MessageViewHolder target = this.target;
    // Only the first unbind succeeds, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.txtName = null;
    target.txtTime = null;
    target.txtContent = null;
    target.imgContent = null;
  }
}
