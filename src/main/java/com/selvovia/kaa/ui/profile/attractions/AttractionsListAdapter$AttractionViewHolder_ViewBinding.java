/*
 * Looks up the attraction row's child views by resource id and stores them in the view holder's
 * fields, then nulls those fields again on unbind. Six lookups are required: Butterknife throws if
 * the id is absent or the view has another type. The row number field is optional and may be left
 * null, so the adapter checks it before use.
 */
package com.selvovia.kaa.ui.profile.attractions;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class AttractionsListAdapter$AttractionViewHolder_ViewBinding implements Unbinder {
  private AttractionsListAdapter.AttractionViewHolder target;

  public AttractionsListAdapter$AttractionViewHolder_ViewBinding(
      AttractionsListAdapter.AttractionViewHolder target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_attraction_icon, "field 'imgIcon'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_attraction_name, "field 'txtName'", TextView.class);
    target.txtBlurb = Utils.findRequiredViewAsType(source, R.id.txt_attraction_blurb, "field 'txtBlurb'", TextView.class);
    target.txtTrivia = Utils.findRequiredViewAsType(source, R.id.txt_trivia_label, "field 'txtTrivia'", TextView.class);
    target.btnLog = Utils.findRequiredViewAsType(source, R.id.btn_log, "field 'btnLog'", Button.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow_right, "field 'imgArrow'", ImageView.class);
    // Optional lookup: a row layout without this id leaves txtNumber null instead of throwing.
    target.txtNumber = Utils.findOptionalViewAsType(source, R.id.txt_attraction_number, "field 'txtNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    AttractionsListAdapter.AttractionViewHolder target = this.target;
    // Unbinding twice throws, because the first call has already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.txtName = null;
    target.txtBlurb = null;
    target.txtTrivia = null;
    target.btnLog = null;
    target.imgArrow = null;
    target.txtNumber = null;
  }
}
