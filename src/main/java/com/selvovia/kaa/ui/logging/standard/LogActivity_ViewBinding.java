/*
 * Connects a LogActivity to the views of its layout, after the toolbar superclass has bound its
 * own. The constructor looks up each required view by id and stores it in the activity's fields.
 * It attaches debounced click listeners to three views, which forward to activity methods. It also
 * copies colors, drawables and strings from resources into fields. unbind undoes this in reverse:
 * it nulls the view fields, detaches the three listeners, and then calls the superclass unbind. A
 * second unbind call throws.
 */
package com.selvovia.kaa.ui.logging.standard;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.selvovia.kaa.ui.views.ScrollableSwipeRefreshLayout;

public class LogActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * Held until unbind; null means the bindings are already cleared and is what the guard in unbind
   * checks.
   */
  private LogActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners; the two label
   * views have no matching field on the activity.
   */
  private View btnNewActivityView;
  private View stepsLabelView;
  private View dailyBehaviorsLabelView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  public LogActivity_ViewBinding(LogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogActivity_ViewBinding(final LogActivity target, View source) {
    // Runs first so the toolbar-level bindings exist before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
    // the id is absent under source or the view is not of the given class.
    target.logScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_log, "field 'logScrollView'", ScrollView.class);
    target.lytHeader = Utils.findRequiredViewAsType(source, R.id.lyt_header, "field 'lytHeader'", ViewGroup.class);
    target.lytRefresh = Utils.findRequiredViewAsType(source, R.id.lyt_refresh_log, "field 'lytRefresh'", ScrollableSwipeRefreshLayout.class);
    target.dateNavView = Utils.findRequiredViewAsType(source, R.id.date_nav_view, "field 'dateNavView'", DailyDateNavView.class);
    target.txtPoints = Utils.findRequiredViewAsType(source, R.id.txt_points, "field 'txtPoints'", TextView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level_earned, "field 'imgLevel'", ImageView.class);
    target.txtAttractionPage = Utils.findRequiredViewAsType(source, R.id.txt_attraction_or_trivia, "field 'txtAttractionPage'", TextView.class);
    target.noLoggingView = Utils.findRequiredView(source, R.id.lyt_no_logging_message, "field 'noLoggingView'");
    target.txtForceDevice = Utils.findRequiredViewAsType(source, R.id.txt_force_device, "field 'txtForceDevice'", TextView.class);
    target.txtPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_points_label, "field 'txtPointsLabel'", TextView.class);
    target.txtActivityPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_physical_activity_points_label, "field 'txtActivityPointsLabel'", TextView.class);
    target.logRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_minutes_steps, "field 'logRadioGroup'", RadioGroup.class);
    target.radioMinutes = Utils.findRequiredViewAsType(source, R.id.radio_minutes, "field 'radioMinutes'", RadioButton.class);
    target.radioSteps = Utils.findRequiredViewAsType(source, R.id.radio_steps, "field 'radioSteps'", RadioButton.class);
    target.stepsRowView = Utils.findRequiredViewAsType(source, R.id.view_steps_row, "field 'stepsRowView'", StepsRowView.class);
    // One lookup serves both the field and the click handler, so the same view instance gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_new_activity, "field 'btnNewActivity' and method 'newActivityClicked'");
    target.btnNewActivity = view;
    btnNewActivityView = view;
    // The debouncing listener drops a repeat click that arrives before the previous click's
    // handling has been reset, so a double tap starts newActivityClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newActivityClicked();
      }
    });
    target.imgAddActivity = Utils.findRequiredViewAsType(source, R.id.img_add_activity, "field 'imgAddActivity'", ImageView.class);
    target.lytActivityRows = Utils.findRequiredViewAsType(source, R.id.lyt_activity_rows, "field 'lytActivityRows'", ViewGroup.class);
    target.behaviorsTitleView = Utils.findRequiredView(source, R.id.daily_behaviors_title_view, "field 'behaviorsTitleView'");
    target.txtBehaviorPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_behavior_points_label, "field 'txtBehaviorPointsLabel'", TextView.class);
    target.lytBehaviorRows = Utils.findRequiredViewAsType(source, R.id.lyt_behavior_rows, "field 'lytBehaviorRows'", ViewGroup.class);
    // This label is bound only for its click handler; the view is stored locally and is not
    // exposed on the activity.
    view = Utils.findRequiredView(source, R.id.txt_steps_label, "method 'onPhysicalActivityClicked'");
    stepsLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhysicalActivityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_daily_behaviors_label, "method 'onDailyBehaviorsClicked'");
    dailyBehaviorsLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDailyBehaviorsClicked();
      }
    });

    // Resource values are read once at bind time and copied into fields, in both a normal and a
    // high-contrast form, for the activity to choose between.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.linkColor = ContextCompat.getColor(context, R.color.text_link);
    target.bgButtonPrimary = ContextCompat.getColor(context, R.color.bg_button_primary);
    target.hcBgButtonPrimary = ContextCompat.getColor(context, R.color.hc_bg_button_primary);
    target.checkBoxNormal = ContextCompat.getColor(context, R.color.bg_accent_light_context);
    target.hcScoreBackground = ContextCompat.getDrawable(context, R.drawable.shape_rect_hc_accent);
    target.scoreBackground = ContextCompat.getDrawable(context, R.drawable.shape_rect_accent);
    target.pointsLabelFormatString = res.getString(R.string.label_daily_points);
    target.triviaLabel = res.getString(R.string.log_trivia);
    target.attractionLabel = res.getString(R.string.log_attraction);
    target.forceDeviceMessage = res.getString(R.string.log_force_device);
    target.levelDescription = res.getString(R.string.short_level_description);
  }

  @Override
  public void unbind() {
    LogActivity target = this.target;
    // Guards against a double unbind; the target is read into a local first so the field can be
    // cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logScrollView = null;
    target.lytHeader = null;
    target.lytRefresh = null;
    target.dateNavView = null;
    target.txtPoints = null;
    target.imgLevel = null;
    target.txtAttractionPage = null;
    target.noLoggingView = null;
    target.txtForceDevice = null;
    target.txtPointsLabel = null;
    target.txtActivityPointsLabel = null;
    target.logRadioGroup = null;
    target.radioMinutes = null;
    target.radioSteps = null;
    target.stepsRowView = null;
    target.btnNewActivity = null;
    target.imgAddActivity = null;
    target.lytActivityRows = null;
    target.behaviorsTitleView = null;
    target.txtBehaviorPointsLabel = null;
    target.lytBehaviorRows = null;

    // Listeners are detached through the stored views because the activity's fields were nulled
    // above and the two labels never had fields.
    btnNewActivityView.setOnClickListener(null);
    btnNewActivityView = null;
    stepsLabelView.setOnClickListener(null);
    stepsLabelView = null;
    dailyBehaviorsLabelView.setOnClickListener(null);
    dailyBehaviorsLabelView = null;

    // The superclass unbind runs last, mirroring the constructor, where super ran first.
    super.unbind();
  }
}
