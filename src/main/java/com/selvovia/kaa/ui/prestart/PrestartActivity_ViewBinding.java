/*
 * Binds PrestartActivity's three text views and five task views, wires each task view's click to
 * its handler through a debouncing listener, and loads the start-date format string. It keeps its
 * own references to the five clickable views. That way unbind can remove their listeners after
 * clearing the activity's fields, and then hand over to the drawer binding's unbind.
 */
package com.selvovia.kaa.ui.prestart;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;

public class PrestartActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private PrestartActivity target;

  /**
   * Held apart from the activity field because unbind nulls that field first and still needs the
   * view to drop its listener.
   */
  private View walkthroughTaskView;

  private View goalTaskView;

  private View deviceTaskView;

  private View photoTaskView;

  private View teamTaskView;

  /**
   * With no explicit root, the activity's window decor view is searched.
   */
  public PrestartActivity_ViewBinding(PrestartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrestartActivity_ViewBinding(final PrestartActivity target, View source) {
    // Drawer bindings are made first, then this screen's.
    super(target, source);

    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_prestart_title, "field 'txtTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_prestart_content, "field 'txtContent'", TextView.class);
    target.txtStartsOn = Utils.findRequiredViewAsType(source, R.id.txt_prestart_starts_on, "field 'txtStartsOn'", TextView.class);
    // One lookup serves both the field and the click method, and the error text names both, so a
    // missing view points at each.
    view = Utils.findRequiredView(source, R.id.view_task_walkthrough, "field 'walkthroughTask' and method 'onWalkthroughTaskClicked'");
    // castView throws if the view is not a PrestartTaskView.
    target.walkthroughTask = Utils.castView(view, R.id.view_task_walkthrough, "field 'walkthroughTask'", PrestartTaskView.class);
    walkthroughTaskView = view;
    // DebouncingOnClickListener blocks further clicks on debounced views until the main thread's
    // next turn, so a quick double tap opens the target screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalkthroughTaskClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_task_goal, "field 'goalTask' and method 'onGoalTaskClicked'");
    target.goalTask = Utils.castView(view, R.id.view_task_goal, "field 'goalTask'", PrestartTaskView.class);
    goalTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoalTaskClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_task_device, "field 'deviceTask' and method 'onDeviceTaskClicked'");
    target.deviceTask = Utils.castView(view, R.id.view_task_device, "field 'deviceTask'", PrestartTaskView.class);
    deviceTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceTaskClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_task_photo, "field 'photoTask' and method 'onPhotoTaskClicked'");
    target.photoTask = Utils.castView(view, R.id.view_task_photo, "field 'photoTask'", PrestartTaskView.class);
    photoTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoTaskClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_task_team, "field 'teamTask' and method 'onTeamTaskClicked'");
    target.teamTask = Utils.castView(view, R.id.view_task_team, "field 'teamTask'", PrestartTaskView.class);
    teamTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeamTaskClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The same string PrestartActivity's @BindString field declares, read once here from the
    // source view's resources.
    target.startsOnFormat = res.getString(R.string.prestart_starts_on);
  }

  @Override
  public void unbind() {
    PrestartActivity target = this.target;
    // target marks whether the activity is bound, so unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtContent = null;
    target.txtStartsOn = null;
    target.walkthroughTask = null;
    target.goalTask = null;
    target.deviceTask = null;
    target.photoTask = null;
    target.teamTask = null;

    // Listeners are removed so the task views no longer call into the activity after unbinding.
    walkthroughTaskView.setOnClickListener(null);
    walkthroughTaskView = null;
    goalTaskView.setOnClickListener(null);
    goalTaskView = null;
    deviceTaskView.setOnClickListener(null);
    deviceTaskView = null;
    photoTaskView.setOnClickListener(null);
    photoTaskView = null;
    teamTaskView.setOnClickListener(null);
    teamTaskView = null;

    // Drawer bindings are released last, reversing the order of binding.
    super.unbind();
  }
}
