/*
 * Binds the four views of a resource row into a ResourceViewHolder's fields by id and clears them
 * again on unbind. The constructor looks up each id under the given source view and fails if a
 * view is missing or of the wrong type. unbind works only once: the first call drops the target,
 * and a second call throws IllegalStateException.
 */
package com.selvovia.kaa.ui.resources;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ResourcesListAdapter$ResourceViewHolder_ViewBinding implements Unbinder {
  private ResourcesListAdapter.ResourceViewHolder target;

  public ResourcesListAdapter$ResourceViewHolder_ViewBinding(ResourcesListAdapter.ResourceViewHolder target,
      View source) {
    this.target = target;

    target.imgResource = Utils.findRequiredViewAsType(source, R.id.img_resource_image, "field 'imgResource'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_resource_title, "field 'txtTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_resource_date, "field 'txtDate'", TextView.class);
    target.txtSummary = Utils.findRequiredViewAsType(source, R.id.txt_resource_content, "field 'txtSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    ResourcesListAdapter.ResourceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgResource = null;
    target.txtTitle = null;
    target.txtDate = null;
    target.txtSummary = null;
  }
}
