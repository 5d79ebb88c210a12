/*
 * Connects LogBehaviorInfoActivity to its layout: it stores the list, scroll view and close button
 * in the activity's fields and sends close-button clicks, debounced, to onCloseButtonClicked. It
 * also copies the normal and high-contrast link colors into fields, which onCreate reads right
 * after binding. unbind nulls the view fields and detaches the click listener but leaves the color
 * ints. A second unbind call throws IllegalStateException.
 */
package com.selvovia.kaa.ui.logging.standard;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class LogBehaviorInfoActivity_ViewBinding implements Unbinder {
  private LogBehaviorInfoActivity target;

  private View btnCloseView;

  public LogBehaviorInfoActivity_ViewBinding(LogBehaviorInfoActivity target) {
    // The decor view is the lookup root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public LogBehaviorInfoActivity_ViewBinding(final LogBehaviorInfoActivity target, View source) {
    this.target = target;

    View view;
    target.lytBehaviorList = Utils.findRequiredViewAsType(source, R.id.lyt_behavior_list, "field 'lytBehaviorList'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_log_info, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onCloseButtonClicked'");
    // castView checks the found view is a Button and fails with the quoted description otherwise;
    // one lookup feeds both the field and the listener.
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });

    // Both colors are resolved through the view's context, so they follow the theme and
    // configuration in effect at bind time.
    Context context = source.getContext();
    target.linkColor = ContextCompat.getColor(context, R.color.text_link);
    target.hcLinkColor = ContextCompat.getColor(context, R.color.hc_text_link);
  }

  @Override
  public void unbind() {
    LogBehaviorInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytBehaviorList = null;
    target.scrollView = null;
    target.btnClose = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
