/*
 * Wires a StepConverterLogActivity to its layout. The constructor looks up each view by id in the
 * given root, stores it in the activity's fields, attaches click listeners that forward to the
 * activity's handler methods, and reads colours, drawables and strings once from the root's
 * context. unbind undoes this by nulling the view fields and detaching the listeners before
 * handing over to the toolbar binding. Construction must finish before the activity reads these
 * fields, and unbind may run only once per instance.
 */
package com.selvovia.kaa.ui.logging.converter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.selvovia.kaa.ui.views.ScrollableSwipeRefreshLayout;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class StepConverterLogActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * Held only so unbind can reach the activity; it is null after unbind, which is how a second
   * unbind is detected.
   */
  private StepConverterLogActivity target;

  /**
   * Views bound to a click method are kept here so unbind can remove their listeners, including
   * views that are stored in no activity field.
   */
  private View txtConnectDeviceView;
  private View btnNewActivityView;
  private View btnEditActivityView;
  private View txtLogSaveButtonView;
  private View imgInfoPhysicalActivityView;
  private View txtBehaviorDetailsView;
  private View imgCloseView;
  private View txtLogCancelButtonView;
  private View txtUpcomingView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set;
   * otherwise the required lookups below find nothing and throw.
   */
  public StepConverterLogActivity_ViewBinding(StepConverterLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StepConverterLogActivity_ViewBinding(final StepConverterLogActivity target, View source) {
    // The toolbar bindings are set up first, so the base fields exist before this class fills its
    // own.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the field or method when the id is missing
    // or, for the AsType and castView forms, when the view has a different class; the quoted text
    // only feeds that message.
    target.logScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_log, "field 'logScrollView'", ScrollView.class);
    target.lytRefresh = Utils.findRequiredViewAsType(source, R.id.lyt_refresh_log, "field 'lytRefresh'", ScrollableSwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_log, "field 'progressBar'", SmoothProgressBar.class);
    target.dateNavView = Utils.findRequiredViewAsType(source, R.id.date_nav_view, "field 'dateNavView'", WeeklyDateNavView.class);
    view = Utils.findRequiredView(source, R.id.txt_connect_device, "field 'txtConnectDevice' and method 'onConnectClicked'");
    target.txtConnectDevice = Utils.castView(view, R.id.txt_connect_device, "field 'txtConnectDevice'", TextView.class);
    txtConnectDeviceView = view;
    // DebouncingOnClickListener ignores further clicks until a posted reset runs, so a quick
    // double tap calls onConnectClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectClicked();
      }
    });
    // These two are stored as plain views, with no class check.
    target.txtNoLogging = Utils.findRequiredView(source, R.id.txt_no_logging_message, "field 'txtNoLogging'");
    target.lytNoLogging = Utils.findRequiredView(source, R.id.lyt_no_logging_view, "field 'lytNoLogging'");
    target.btnForceDevice = Utils.findRequiredViewAsType(source, R.id.btn_force_device, "field 'btnForceDevice'", Button.class);
    target.txtActivityLabel = Utils.findRequiredViewAsType(source, R.id.txt_activity_header, "field 'txtActivityLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_new_activity, "field 'btnNewActivity' and method 'newActivityClicked'");
    // Stored without a cast, so any view class at this id is accepted.
    target.btnNewActivity = view;
    btnNewActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newActivityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_activity, "field 'btnEditActivity' and method 'editActivityClicked'");
    target.btnEditActivity = view;
    btnEditActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editActivityClicked();
      }
    });
    target.lytActivityRows = Utils.findRequiredViewAsType(source, R.id.lyt_activity_rows, "field 'lytActivityRows'", ViewGroup.class);
    target.txtLoggingBehaviorsLabel = Utils.findRequiredViewAsType(source, R.id.txt_logging_behaviors_label, "field 'txtLoggingBehaviorsLabel'", TextView.class);
    target.lytLoggingBehaviorRows = Utils.findRequiredViewAsType(source, R.id.lyt_logging_behavior_rows, "field 'lytLoggingBehaviorRows'", ViewGroup.class);
    target.txtDailyBehaviorsLabel = Utils.findRequiredViewAsType(source, R.id.txt_daily_behaviors_label, "field 'txtDailyBehaviorsLabel'", TextView.class);
    target.groupDailyBehaviors = Utils.findRequiredViewAsType(source, R.id.group_daily_behaviors, "field 'groupDailyBehaviors'", Group.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
    target.groupNotes = Utils.findRequiredViewAsType(source, R.id.group_notes, "field 'groupNotes'", Group.class);
    target.lytDailyBehaviorRows = Utils.findRequiredViewAsType(source, R.id.lyt_daily_behavior_rows, "field 'lytDailyBehaviorRows'", ViewGroup.class);
    target.txtPoints = Utils.findRequiredViewAsType(source, R.id.txt_points, "field 'txtPoints'", TextView.class);
    target.txtPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_points_label, "field 'txtPointsLabel'", TextView.class);
    target.txtTotalStepsLabel = Utils.findRequiredViewAsType(source, R.id.txt_total_steps_label, "field 'txtTotalStepsLabel'", TextView.class);
    target.txtTotalSteps = Utils.findRequiredViewAsType(source, R.id.txt_total_steps, "field 'txtTotalSteps'", TextView.class);
    target.lytSaveCancel = Utils.findRequiredViewAsType(source, R.id.lyt_log_save_or_cancel, "field 'lytSaveCancel'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.txt_log_save_button, "field 'txtSaveButton' and method 'onSaveButtonClicked'");
    target.txtSaveButton = Utils.castView(view, R.id.txt_log_save_button, "field 'txtSaveButton'", TextView.class);
    txtLogSaveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
    target.lytQuizButton = Utils.findRequiredViewAsType(source, R.id.lyt_log_quiz_button, "field 'lytQuizButton'", ViewGroup.class);
    target.txtQuizButton = Utils.findRequiredViewAsType(source, R.id.txt_quiz_button, "field 'txtQuizButton'", TextView.class);
    // The only optional field lookup: a layout without img_level_icon leaves imgLevelIcon null
    // instead of throwing, so the activity has to null-check it.
    target.imgLevelIcon = Utils.findOptionalViewAsType(source, R.id.img_level_icon, "field 'imgLevelIcon'", ImageView.class);
    target.behaviorViewsGroup = Utils.findRequiredViewAsType(source, R.id.group_behaviors, "field 'behaviorViewsGroup'", Group.class);
    target.deviceStepsRowPlaceholder = Utils.findRequiredViewAsType(source, R.id.placeholder_device_steps_row, "field 'deviceStepsRowPlaceholder'", ViewGroup.class);
    target.manualStepsRowPlaceholder = Utils.findRequiredViewAsType(source, R.id.placeholder_manual_steps_row, "field 'manualStepsRowPlaceholder'", ViewGroup.class);
    // Looked up without the required check; when the layout lacks this id no listener is attached
    // and onPhysicalActivityDetailsClicked is never called, which is why unbind tests for null.
    view = source.findViewById(R.id.img_info_physical_activity);
    if (view != null) {
      imgInfoPhysicalActivityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPhysicalActivityDetailsClicked();
        }
      });
    }
    // This and the next three ids are needed only for their click handlers; the activity gets no
    // field for them.
    view = Utils.findRequiredView(source, R.id.txt_behavior_details, "method 'onBehaviorDetailsClicked'");
    txtBehaviorDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBehaviorDetailsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClicked'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_log_cancel_button, "method 'onCancelButtonClicked'");
    txtLogCancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClicked();
      }
    });
    // If any earlier required lookup threw, the constructor stopped at that point, leaving earlier
    // fields set and later ones null.
    view = Utils.findRequiredView(source, R.id.txt_upcoming, "method 'onUpcomingClicked'");
    txtUpcomingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpcomingClicked();
      }
    });

    // Colours and drawables are resolved once with the root view's context at bind time, so the
    // fields keep these values even if the theme or configuration later changes.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getColor yields a packed ARGB int, not a resource id.
    target.linkColor = ContextCompat.getColor(context, R.color.text_link);
    target.hcAttractionBtnBgDefault = ContextCompat.getColor(context, R.color.hc_bg_button_primary);
    target.attractionBtnBgDefault = ContextCompat.getColor(context, R.color.bg_button_primary);
    target.attractionBtnTextUnearned = ContextCompat.getColor(context, R.color.text_attraction_button_unearned);
    target.attractionBtnTextEarned = ContextCompat.getColor(context, R.color.text_attraction_button_earned);
    target.scoreBackground = ContextCompat.getDrawable(context, R.drawable.bg_shape_rect_score);
    target.hcAccentBackground = ContextCompat.getDrawable(context, R.drawable.bg_shape_rect_hc_score);
    target.pointsLabelFormatString = res.getString(R.string.label_daily_points);
    target.totalStepsFormatString = res.getString(R.string.log_total_steps);
    target.triviaLabel = res.getString(R.string.log_trivia);
    target.defaultAttractionLabel = res.getString(R.string.default_attraction_label);
    target.btnTextSave = res.getString(R.string.log_save);
    target.btnTextConvert = res.getString(R.string.log_convert);
  }

  @Override
  public void unbind() {
    StepConverterLogActivity target = this.target;
    // Guards against a second unbind: target is cleared on the next line, so a repeat call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the colours, drawables and strings assigned at bind time stay
    // on the activity.
    target.logScrollView = null;
    target.lytRefresh = null;
    target.progressBar = null;
    target.dateNavView = null;
    target.txtConnectDevice = null;
    target.txtNoLogging = null;
    target.lytNoLogging = null;
    target.btnForceDevice = null;
    target.txtActivityLabel = null;
    target.btnNewActivity = null;
    target.btnEditActivity = null;
    target.lytActivityRows = null;
    target.txtLoggingBehaviorsLabel = null;
    target.lytLoggingBehaviorRows = null;
    target.txtDailyBehaviorsLabel = null;
    target.groupDailyBehaviors = null;
    target.etNotes = null;
    target.groupNotes = null;
    target.lytDailyBehaviorRows = null;
    target.txtPoints = null;
    target.txtPointsLabel = null;
    target.txtTotalStepsLabel = null;
    target.txtTotalSteps = null;
    target.lytSaveCancel = null;
    target.txtSaveButton = null;
    target.lytQuizButton = null;
    target.txtQuizButton = null;
    target.imgLevelIcon = null;
    target.behaviorViewsGroup = null;
    target.deviceStepsRowPlaceholder = null;
    target.manualStepsRowPlaceholder = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable through them.
    txtConnectDeviceView.setOnClickListener(null);
    txtConnectDeviceView = null;
    btnNewActivityView.setOnClickListener(null);
    btnNewActivityView = null;
    btnEditActivityView.setOnClickListener(null);
    btnEditActivityView = null;
    txtLogSaveButtonView.setOnClickListener(null);
    txtLogSaveButtonView = null;
    // Null when the optional info view was absent at bind time, so it is skipped.
    if (imgInfoPhysicalActivityView != null) {
      imgInfoPhysicalActivityView.setOnClickListener(null);
      imgInfoPhysicalActivityView = null;
    }
    txtBehaviorDetailsView.setOnClickListener(null);
    txtBehaviorDetailsView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    txtLogCancelButtonView.setOnClickListener(null);
    txtLogCancelButtonView = null;
    txtUpcomingView.setOnClickListener(null);
    txtUpcomingView = null;

    // The toolbar binding is released last, the reverse of the construction order.
    super.unbind();
  }
}
