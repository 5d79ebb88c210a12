/*
 * Binds the ticker view and its two text colors for a StepCountAttractionDetailsView, on top of
 * the parent binding. It also routes ticker taps to onTickerClicked through a debouncing listener.
 * Unbind reverses this by clearing the field and the listener, then delegates to the parent.
 */
package com.selvovia.kaa.ui.attractions;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.robinhood.ticker.TickerView;

public class StepCountAttractionDetailsView_ViewBinding extends AttractionDetailsView_ViewBinding {
  private StepCountAttractionDetailsView target;

  private View tickerClickView;

  public StepCountAttractionDetailsView_ViewBinding(StepCountAttractionDetailsView target) {
    this(target, target);
  }

  public StepCountAttractionDetailsView_ViewBinding(final StepCountAttractionDetailsView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the tickerView field and the click handler. The view is kept in
    // tickerClickView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ticker, "field 'tickerView' and method 'onTickerClicked'");
    target.tickerView = Utils.castView(view, R.id.ticker, "field 'tickerView'", TickerView.class);
    tickerClickView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a burst of taps
    // calls onTickerClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTickerClicked();
      }
    });
    Context context = source.getContext();
    target.tickerTextColor = ContextCompat.getColor(context, R.color.text_primary_dark_context);
    target.tickerHcTextColor = ContextCompat.getColor(context, R.color.text_primary_light_context);
  }

  @Override
  public void unbind() {
    StepCountAttractionDetailsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tickerView = null;

    // Removing the listener stops the view from keeping a reference to the target through the
    // anonymous class.
    tickerClickView.setOnClickListener(null);
    tickerClickView = null;

    super.unbind();
  }
}
