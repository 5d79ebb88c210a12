/*
 * Connects a PrestartTaskView to its inflated children and resources. The constructor looks up the
 * three required views by id, failing if one is missing or has the wrong type, and copies two
 * colors and a pixel padding into the view's fields. A later unbind clears the view references.
 */
package com.selvovia.kaa.ui.prestart;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class PrestartTaskView_ViewBinding implements Unbinder {
  private PrestartTaskView target;

  public PrestartTaskView_ViewBinding(PrestartTaskView target) {
    // The view is its own root, since its layout is inflated directly into it.
    this(target, target);
  }

  public PrestartTaskView_ViewBinding(PrestartTaskView target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.imgBadge = Utils.findRequiredViewAsType(source, R.id.img_badge, "field 'imgBadge'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.labelColor = ContextCompat.getColor(context, R.color.text_prestart_task_label);
    target.hcLabelColor = ContextCompat.getColor(context, R.color.hc_text_prestart_task_label);
    // getDimensionPixelSize rounds the dimension to whole pixels, giving at least one pixel for a
    // nonzero size.
    target.padding = res.getDimensionPixelSize(R.dimen.prestart_img_padding);
  }

  @Override
  public void unbind() {
    PrestartTaskView target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtContent = null;
    target.imgBadge = null;
  }
}
