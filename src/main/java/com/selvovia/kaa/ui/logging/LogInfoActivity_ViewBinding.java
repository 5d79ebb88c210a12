/*
 * Connects a LogInfoActivity to its layout by assigning each view field from the source view and
 * attaching the close button's click handler. It also fills the color and string fields from
 * resources. unbind reverses the view and listener wiring, and the binding allows only one unbind.
 */
package com.selvovia.kaa.ui.logging;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class LogInfoActivity_ViewBinding implements Unbinder {
  private LogInfoActivity target;

  private View btnCloseView;

  /**
   * Uses the window's decor view as the root to search, so the activity's content view must
   * already be set.
   */
  public LogInfoActivity_ViewBinding(LogInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogInfoActivity_ViewBinding(final LogInfoActivity target, View source) {
    this.target = target;

    target.lytLogInfo = Utils.findRequiredViewAsType(source, R.id.lyt_log_info, "field 'lytLogInfo'", ViewGroup.class);
    target.lytDailyBehaviors = Utils.findRequiredViewAsType(source, R.id.lyt_daily_behavior_info, "field 'lytDailyBehaviors'", ViewGroup.class);
    target.txtPhysicalActivityLabel = Utils.findRequiredViewAsType(source, R.id.txt_physical_activity_label, "field 'txtPhysicalActivityLabel'", TextView.class);
    target.txtPhysicalActivityContent = Utils.findRequiredViewAsType(source, R.id.txt_physical_activity, "field 'txtPhysicalActivityContent'", TextView.class);
    target.txtDeviceSyncLabel = Utils.findRequiredViewAsType(source, R.id.txt_device_sync_label, "field 'txtDeviceSyncLabel'", TextView.class);
    target.txtDeviceSyncContent = Utils.findRequiredViewAsType(source, R.id.txt_device_sync, "field 'txtDeviceSyncContent'", TextView.class);
    target.txtLoggingBehaviorsLabel = Utils.findRequiredViewAsType(source, R.id.txt_logging_behaviors_label, "field 'txtLoggingBehaviorsLabel'", TextView.class);
    target.lytLoggingBehaviors = Utils.findRequiredViewAsType(source, R.id.lyt_logging_behaviors, "field 'lytLoggingBehaviors'", ViewGroup.class);
    target.txtDailyBehaviorsTitle = Utils.findRequiredViewAsType(source, R.id.txt_daily_behavior_title, "field 'txtDailyBehaviorsTitle'", TextView.class);
    target.txtWeekNumber = Utils.findRequiredViewAsType(source, R.id.txt_week_number, "field 'txtWeekNumber'", TextView.class);
    target.txtDailyBehaviorsLabel = Utils.findRequiredViewAsType(source, R.id.txt_daily_behaviors_label, "field 'txtDailyBehaviorsLabel'", TextView.class);
    // The view is looked up once and then cast, so the same instance serves both as the field and
    // as the listener target kept in btnCloseView.
    View view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onCloseButtonClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    btnCloseView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap calls
    // onCloseButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseButtonClicked();
      }
    });
    // Colors are resolved through ContextCompat and strings through Resources. These are plain
    // values, so unbind does not clear them.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.linkColor = ContextCompat.getColor(context, R.color.text_link);
    target.hcLinkColor = ContextCompat.getColor(context, R.color.hc_text_link);
    target.bgButtonPrimary = ContextCompat.getColor(context, R.color.bg_button_primary);
    target.hcBgButtonPrimary = ContextCompat.getColor(context, R.color.hc_bg_button_primary);
    target.physicalActivityLabel = res.getString(R.string.label_physical_activity);
    target.loggingBehaviorsLabel = res.getString(R.string.label_logging_behaviors);
    target.weekString = res.getString(R.string.log_week);
  }

  @Override
  public void unbind() {
    LogInfoActivity target = this.target;
    // A second unbind throws because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytLogInfo = null;
    target.lytDailyBehaviors = null;
    target.txtPhysicalActivityLabel = null;
    target.txtPhysicalActivityContent = null;
    target.txtDeviceSyncLabel = null;
    target.txtDeviceSyncContent = null;
    target.txtLoggingBehaviorsLabel = null;
    target.lytLoggingBehaviors = null;
    target.txtDailyBehaviorsTitle = null;
    target.txtWeekNumber = null;
    target.txtDailyBehaviorsLabel = null;
    target.btnClose = null;

    // Detaching the listener drops the anonymous listener's hold on the activity through the
    // button.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
