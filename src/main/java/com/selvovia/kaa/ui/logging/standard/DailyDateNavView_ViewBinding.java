/*
 * Binds DailyDateNavView's date text, previous, next, today and calendar views by id, routes each
 * button's clicks to the matching handler on the view, and resolves the two Today text colors from
 * resources. Clicks go through ButterKnife's DebouncingOnClickListener, which collapses rapid
 * repeated clicks into one. The constructor must run after the view's layout is inflated, because
 * every view lookup is required. unbind clears the view fields and detaches all four click
 * listeners.
 */
package com.selvovia.kaa.ui.logging.standard;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class DailyDateNavView_ViewBinding implements Unbinder {
  private DailyDateNavView target;

  /**
   * Each listener view is kept so that unbind can clear its click listener.
   */
  private View btnDatePrevListenerView;

  private View btnDateNextListenerView;

  private View btnTodayListenerView;

  private View btnCalendarListenerView;

  @UiThread
  public DailyDateNavView_ViewBinding(DailyDateNavView target) {
    // The nav view itself is the root that its views are searched under.
    this(target, target);
  }

  @UiThread
  public DailyDateNavView_ViewBinding(final DailyDateNavView target, View source) {
    this.target = target;

    View view;
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_log_date, "field 'txtDate'", TextView.class);
    // A single lookup supplies both the arrow field and the view that gets the click listener; the
    // three buttons below follow the same pattern.
    view = Utils.findRequiredView(source, R.id.btn_date_prev, "field 'btnDatePrev' and method 'onPreviousDateClicked'");
    target.btnDatePrev = Utils.castView(view, R.id.btn_date_prev, "field 'btnDatePrev'", ImageView.class);
    btnDatePrevListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPreviousDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_date_next, "field 'btnDateNext' and method 'onNextDateClicked'");
    target.btnDateNext = Utils.castView(view, R.id.btn_date_next, "field 'btnDateNext'", ImageView.class);
    btnDateNextListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_today, "field 'btnToday' and method 'onTodayButtonClicked'");
    target.btnToday = Utils.castView(view, R.id.btn_today, "field 'btnToday'", Button.class);
    btnTodayListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTodayButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_calendar, "field 'btnCalendar' and method 'onCalendarClicked'");
    target.btnCalendar = Utils.castView(view, R.id.btn_calendar, "field 'btnCalendar'", ImageView.class);
    btnCalendarListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCalendarClicked();
      }
    });
    // Colors are resolved through ContextCompat with the source view's context, and are read when
    // updateButtonStatus recolors the Today button.
    Context context = source.getContext();
    target.txtTodayEnabled = ContextCompat.getColor(context, R.color.text_primary_dark_context);
    target.txtTodayDisabled = ContextCompat.getColor(context, R.color.tint_disabled_dark_context);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyDateNavView target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the two color ints hold no view references.
    target.txtDate = null;
    target.btnDatePrev = null;
    target.btnDateNext = null;
    target.btnToday = null;
    target.btnCalendar = null;

    // Removing each click listener stops clicks from reaching the handlers after unbinding.
    btnDatePrevListenerView.setOnClickListener(null);
    btnDatePrevListenerView = null;
    btnDateNextListenerView.setOnClickListener(null);
    btnDateNextListenerView = null;
    btnTodayListenerView.setOnClickListener(null);
    btnTodayListenerView = null;
    btnCalendarListenerView.setOnClickListener(null);
    btnCalendarListenerView = null;
  }
}
