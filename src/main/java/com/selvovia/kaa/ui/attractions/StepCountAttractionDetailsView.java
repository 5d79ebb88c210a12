/*
 * Attraction details variant that shows the step total on an animated TickerView. init inflates
 * and binds, then setupTicker sets the ticker's animation, digits, font and a zero starting text.
 * showEntry animates to the entry's step total and colors the digit columns by promotion level.
 * onContrastModeUpdate switches the ticker text color, and a tap on the ticker replays its
 * animation.
 */
package com.selvovia.kaa.ui.attractions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.util.TextUtils;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

public class StepCountAttractionDetailsView extends AttractionDetailsView {

  @BindColor(R.color.text_primary_dark_context) int tickerTextColor;
  @BindColor(R.color.text_primary_light_context) int tickerHcTextColor;

  @BindView(R.id.ticker) TickerView tickerView;

  public StepCountAttractionDetailsView(Context context) {
    super(context);
  }

  public StepCountAttractionDetailsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void init(Context context) {
    this.context = context;
    View.inflate(context, R.layout.lyt_step_count_attraction_details_view, this);
    ButterKnife.bind(this);
    setOrientation(LinearLayout.VERTICAL);
    setBackgroundResource(R.drawable.bg_header);
    setupTicker();
  }

  /**
   * The number character list lets the ticker roll digit by digit. It starts at "00000" with the
   * plural steps string for a count of 0.
   */
  private void setupTicker() {
    tickerView.setAnimateMeasurementChange(false);
    tickerView.setAnimationDuration(800L);
    tickerView.setCharacterLists(TickerUtils.provideNumberList());
    tickerView.setTypeface(ResourcesCompat.getFont(context, R.font.lato_black));
    tickerView.setInactiveTextColor(ContextCompat.getColor(context, R.color.text_semi_trans));
    tickerView.setText("00000", String.format(getResources().getQuantityString(R.plurals.steps, 0), 0));
  }

  @Override
  public void onContrastModeUpdate(boolean isHCModeEnabled) {
    super.onContrastModeUpdate(isHCModeEnabled);
    // Uses the light-context text color in high-contrast mode and the dark-context color
    // otherwise.
    tickerView.setTextColor(isHCModeEnabled ? tickerHcTextColor : tickerTextColor);
  }

  @Override
  public void showDestination(Destination destination, MapRoute mapRoute) {
    super.showDestination(destination, mapRoute);
    // Unlike the static variant, mapButton is used without a null check here.
    mapButton.setBackgroundColor(context.getResources().getColor(R.color.bg_primary_dark_context));
  }

  @Override
  protected void showEntry(Entry entry, PromotionLevel level) {
    super.showEntry(entry, level);
    // With a null level the column background from the previous call stays in place.
    if (level != null) {
      tickerView.setColumnBackgroundColor(level.getColor(context));
    }
    // The count is formatted by formatDailySteps for the digits, and the same total picks and
    // fills the plural steps string. The final true argument is passed on each update.
    tickerView.setText(TextUtils.formatDailySteps(entry.getTotalSteps()), String.format(getResources().getQuantityString(R.plurals.steps, entry.getTotalSteps()), entry.getTotalSteps()), true);
  }

  @OnClick(R.id.ticker)
  public void onTickerClicked() {
    tickerView.reanimate();
  }
}
