/*
 * Binds the view holder's title TextView from an inflated row and releases it again on unbind; the
 * constructor must run before unbind, and unbind may run only once.
 */
package com.selvovia.kaa.ui.wellnessresources;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ResourcesListAdapter$ResourceViewHolder_ViewBinding implements Unbinder {
  private ResourcesListAdapter.ResourceViewHolder target;

  @UiThread
  public ResourcesListAdapter$ResourceViewHolder_ViewBinding(ResourcesListAdapter.ResourceViewHolder target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.list_item_web_resource_group_tv_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ResourcesListAdapter.ResourceViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
  }
}
