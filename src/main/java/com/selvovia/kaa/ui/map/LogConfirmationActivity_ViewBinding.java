/*
 * Binds LogConfirmationActivity for ButterKnife. It finds the message text and the log button,
 * sets debounced click listeners on the log and close buttons, and loads the two message strings
 * from resources into the activity's fields. unbind nulls the view fields and removes both
 * listeners, and may run once per binding.
 */
package com.selvovia.kaa.ui.map;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class LogConfirmationActivity_ViewBinding implements Unbinder {
  private LogConfirmationActivity target;

  private View btnLogView;
  private View btnCloseView;

  public LogConfirmationActivity_ViewBinding(LogConfirmationActivity target) {
    // Searches the window's decor view, so setContentView must have run first, as onCreate does
    // before bind.
    this(target, target.getWindow().getDecorView());
  }

  public LogConfirmationActivity_ViewBinding(final LogConfirmationActivity target, View source) {
    this.target = target;

    View view;
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_log_confirmation, "field 'txtMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_log, "field 'btnLog' and method 'onLogButtonClicked'");
    target.btnLog = Utils.castView(view, R.id.btn_log, "field 'btnLog'", Button.class);
    btnLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogButtonClicked();
      }
    });
    // Close has no field, so btnCloseView holds the only reference used to detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseButtonClicked'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are read once at bind time from the view context's resources. unbind leaves them
    // set, because it clears only views.
    target.confirmationMessage = res.getString(R.string.log_confirmation_message);
    target.futureMessage = res.getString(R.string.log_confirmation_future);
  }

  @Override
  public void unbind() {
    LogConfirmationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage = null;
    target.btnLog = null;

    btnLogView.setOnClickListener(null);
    btnLogView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
