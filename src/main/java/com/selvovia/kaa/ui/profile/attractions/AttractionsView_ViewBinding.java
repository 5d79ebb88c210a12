/*
 * Fills AttractionsView's child view fields by resource id and nulls them again on unbind. Typed
 * lookups throw if a view is missing or of the wrong class; the empty and prestart containers are
 * fetched as plain Views.
 */
package com.selvovia.kaa.ui.profile.attractions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class AttractionsView_ViewBinding implements Unbinder {
  private AttractionsView target;

  public AttractionsView_ViewBinding(AttractionsView target) {
    // A custom view is its own root, so it serves both as the target and as the view searched for
    // ids.
    this(target, target);
  }

  public AttractionsView_ViewBinding(AttractionsView target, View source) {
    this.target = target;

    target.attractionsList = Utils.findRequiredViewAsType(source, R.id.list_attractions, "field 'attractionsList'", EmptyViewRecyclerView.class);
    // Untyped lookup: any View class fits, but the id must still be present.
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
    target.prestartView = Utils.findRequiredView(source, R.id.prestart_view, "field 'prestartView'");
    target.prestartViewImage = Utils.findRequiredViewAsType(source, R.id.prestart_view_image, "field 'prestartViewImage'", ImageView.class);
    target.prestartViewTitle = Utils.findRequiredViewAsType(source, R.id.prestart_view_title, "field 'prestartViewTitle'", TextView.class);
    target.prestartViewContent = Utils.findRequiredViewAsType(source, R.id.prestart_view_content, "field 'prestartViewContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AttractionsView target = this.target;
    // Only one unbind is allowed; a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attractionsList = null;
    target.emptyView = null;
    target.prestartView = null;
    target.prestartViewImage = null;
    target.prestartViewTitle = null;
    target.prestartViewContent = null;
  }
}
