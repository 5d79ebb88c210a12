/*
 * Binds the header's views and clears them on unbind. Required views (name, blurb, date, level
 * image) must exist in the layout, while the number, both icons and the map button may be absent
 * and then stay null, which is why AttractionDetailsView null-checks them. A second unbind throws.
 */
package com.selvovia.kaa.ui.attractions;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class AttractionDetailsView_ViewBinding implements Unbinder {
  private AttractionDetailsView target;

  @UiThread
  public AttractionDetailsView_ViewBinding(AttractionDetailsView target) {
    // The view itself is the search root for its inflated children.
    this(target, target);
  }

  @UiThread
  public AttractionDetailsView_ViewBinding(AttractionDetailsView target, View source) {
    this.target = target;

    // Optional lookups return null instead of failing when the id is absent.
    target.txtNumber = Utils.findOptionalViewAsType(source, R.id.txt_attraction_number, "field 'txtNumber'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_attraction_name, "field 'txtName'", TextView.class);
    target.txtBlurb = Utils.findRequiredViewAsType(source, R.id.txt_attraction_blurb, "field 'txtBlurb'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_attraction_date, "field 'txtDate'", TextView.class);
    target.imgIcon = Utils.findOptionalViewAsType(source, R.id.img_attraction_icon, "field 'imgIcon'", ImageView.class);
    target.imgStateIcon = Utils.findOptionalViewAsType(source, R.id.img_state_icon, "field 'imgStateIcon'", ImageView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level_earned, "field 'imgLevel'", ImageView.class);
    target.mapButton = Utils.findOptionalViewAsType(source, R.id.btn_map, "field 'mapButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttractionDetailsView target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNumber = null;
    target.txtName = null;
    target.txtBlurb = null;
    target.txtDate = null;
    target.imgIcon = null;
    target.imgStateIcon = null;
    target.imgLevel = null;
    target.mapButton = null;
  }
}
