/*
 * Wires WeeklyDateNavView to its inflated layout: the constructor finds each required view by id,
 * casts it into the matching field, and attaches debouncing click listeners that call the view's
 * previous, next and today handlers. It also reads the week label string once at bind time. unbind
 * reverses this by nulling the fields and removing the three listeners, and it can run only once
 * per binding.
 */
package com.selvovia.kaa.ui.logging.converter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class WeeklyDateNavView_ViewBinding implements Unbinder {
  private WeeklyDateNavView target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View view2131361989;

  private View view2131361988;

  private View view2131361981;

  public WeeklyDateNavView_ViewBinding(WeeklyDateNavView target) {
    // Uses the target itself as the root searched for views.
    this(target, target);
  }

  public WeeklyDateNavView_ViewBinding(final WeeklyDateNavView target, View source) {
    this.target = target;

    View view;
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_log_date, "field 'txtDate'", TextView.class);
    target.txtWeek = Utils.findRequiredViewAsType(source, R.id.txt_log_week, "field 'txtWeek'", TextView.class);
    // A missing id makes the lookup fail, with this description naming the field and method in the
    // error.
    view = Utils.findRequiredView(source, R.id.btn_week_prev, "field 'btnWeekPrev' and method 'onPreviousDateClicked'");
    target.btnWeekPrev = Utils.castView(view, R.id.btn_week_prev, "field 'btnWeekPrev'", ImageView.class);
    view2131361989 = view;
    // The debouncing listener drops a click that follows another too closely, so one fast double
    // tap does not move two weeks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_week_next, "field 'btnWeekNext' and method 'onNextDateClicked'");
    target.btnWeekNext = Utils.castView(view, R.id.btn_week_next, "field 'btnWeekNext'", ImageView.class);
    view2131361988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_today, "field 'btnToday' and method 'onTodayButtonClicked'");
    target.btnToday = Utils.castView(view, R.id.btn_today, "field 'btnToday'", TextView.class);
    view2131361981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTodayButtonClicked();
      }
    });
    target.lytDayButtons = Utils.findRequiredViewAsType(source, R.id.lyt_day_buttons, "field 'lytDayButtons'", ViewGroup.class);
    target.indicator = Utils.findRequiredView(source, R.id.view_selection_indicator, "field 'indicator'");
    // The string is read once, so it does not change if resources change later.
    target.weekString = source.getContext().getResources().getString(R.string.log_week);
  }

  @Override
  public void unbind() {
    WeeklyDateNavView target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.txtWeek = null;
    target.btnWeekPrev = null;
    target.btnWeekNext = null;
    target.btnToday = null;
    target.lytDayButtons = null;
    target.indicator = null;

    // Removing the listeners stops them calling back into the detached target.
    view2131361989.setOnClickListener(null);
    view2131361989 = null;
    view2131361988.setOnClickListener(null);
    view2131361988 = null;
    view2131361981.setOnClickListener(null);
    view2131361981 = null;
  }
}
