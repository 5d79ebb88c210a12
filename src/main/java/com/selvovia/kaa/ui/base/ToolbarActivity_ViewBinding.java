/*
 * Binds ToolbarActivity's four toolbar views and its minimum touch size from a source view, by
 * default the window's decor view. Each lookup is required, so a missing or wrongly typed view in
 * the layout throws during binding. unbind nulls the view fields and works once; a second call
 * throws IllegalStateException. Subclass bindings such as DrawerActivity_ViewBinding call it at
 * the end of their own unbind, as CallSuper requires.
 */
package com.selvovia.kaa.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class ToolbarActivity_ViewBinding implements Unbinder {
  private ToolbarActivity target;

  @UiThread
  public ToolbarActivity_ViewBinding(ToolbarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.action_progress_bar, "field 'progressBar'", SmoothProgressBar.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_toolbar_title, "field 'imgTitle'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'txtTitle'", TextView.class);

    Context context = source.getContext();
    Resources resources = context.getResources();
    // Resolved to pixels from the source view's context; unbind leaves this value in place.
    target.minTargetSize = resources.getDimensionPixelSize(R.dimen.min_touch_target);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.imgTitle = null;
    target.txtTitle = null;
  }
}
