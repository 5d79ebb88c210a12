/*
 * Fills a BadgesViewHolder's four view fields from a list row's view and clears them again. The
 * holder's constructor reaches this class through ButterKnife.bind, and unbind may run only once
 * per binding instance.
 */
package com.selvovia.kaa.ui.profile.badges;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class BadgesListAdapter$BadgesViewHolder_ViewBinding implements Unbinder {
  private BadgesListAdapter.BadgesViewHolder target;

  public BadgesListAdapter$BadgesViewHolder_ViewBinding(BadgesListAdapter.BadgesViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the row or the
    // view is of another type.
    target.imgBadge = Utils.findRequiredViewAsType(source, R.id.img_badge, "field 'imgBadge'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_badge_name, "field 'txtName'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_badge_description, "field 'txtDescription'", TextView.class);
    target.txtEarned = Utils.findRequiredViewAsType(source, R.id.txt_badge_earned, "field 'txtEarned'", TextView.class);
  }

  @Override
  public void unbind() {
    BadgesListAdapter.BadgesViewHolder target = this.target;
    // The first unbind nulled target, so a second call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBadge = null;
    target.txtName = null;
    target.txtDescription = null;
    target.txtEarned = null;
  }
}
