/*
 * Connects the MessagesActivity view fields to views found by id in a source view, binding the
 * inherited DrawerActivity_ViewBinding fields first. The one-argument constructor uses the
 * window's decor view as the source. Each lookup is required, so a missing id or wrong view type
 * fails during binding. unbind nulls these fields, then lets the parent clear its own, and works
 * only once.
 */
package com.selvovia.kaa.ui.messages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class MessagesActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private MessagesActivity target;

  public MessagesActivity_ViewBinding(MessagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessagesActivity_ViewBinding(MessagesActivity target, View source) {
    // The parent binds first, so the drawer fields exist before these.
    super(target, source);

    this.target = target;

    target.lytActivity = Utils.findRequiredViewAsType(source, R.id.activity_messages, "field 'lytActivity'", ViewGroup.class);
    target.listConversations = Utils.findRequiredViewAsType(source, R.id.list_conversations, "field 'listConversations'", EmptyViewRecyclerView.class);
    // emptyView is kept as a plain View, so no type check applies to it.
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
    target.emptyViewImage = Utils.findRequiredViewAsType(source, R.id.view_empty_list_image, "field 'emptyViewImage'", ImageView.class);
    target.emptyViewTitle = Utils.findRequiredViewAsType(source, R.id.view_empty_list_title, "field 'emptyViewTitle'", TextView.class);
    target.emptyViewContent = Utils.findRequiredViewAsType(source, R.id.view_empty_list_content, "field 'emptyViewContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MessagesActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytActivity = null;
    target.listConversations = null;
    target.emptyView = null;
    target.emptyViewImage = null;
    target.emptyViewTitle = null;
    target.emptyViewContent = null;

    super.unbind();
  }
}
