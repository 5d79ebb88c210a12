/*
 * Attraction details variant that shows the step count through a StaticStepsCounterView. It
 * overrides the parent's init to inflate its own layout. It then extends the parent's display
 * hooks: the map button gets a grid background, each entry is also passed to the counter, and the
 * level's home background is applied to the whole view.
 */
package com.selvovia.kaa.ui.attractions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.ui.views.StaticStepsCounterView;

public class StaticStepCountAttractionDetailsView extends AttractionDetailsView {

  @BindView(R.id.lyt_steps_counter) StaticStepsCounterView lytStepsCounter;

  public StaticStepCountAttractionDetailsView(Context context) {
    super(context);
  }

  public StaticStepCountAttractionDetailsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Sets the context field before inflating, and inflates before binding so the counter id can be
   * found.
   */
  @Override
  protected void init(Context context) {
    this.context = context;
    View.inflate(context, R.layout.lyt_static_step_count_attraction_details_view, this);
    ButterKnife.bind(this);
    setOrientation(LinearLayout.VERTICAL);
  }

  @Override
  public void showDestination(Destination destination, MapRoute mapRoute) {
    super.showDestination(destination, mapRoute);
    // The map button is recoloured only when it exists, so a layout or state without one is
    // skipped.
    if (mapButton != null) {
      mapButton.setBackgroundColor(context.getResources().getColor(R.color.bg_grid_item));
    }
  }

  @Override
  protected void showEntry(Entry entry, PromotionLevel level) {
    // The parent renders the entry first, and then the counter fills in its own data from the same
    // entry.
    super.showEntry(entry, level);
    lytStepsCounter.fillData(entry);
  }

  @Override
  public void setBackgroundForLevel(PromotionLevel level) {
    // This runs after the parent so that the level's home background is the last one set on this
    // view.
    super.setBackgroundForLevel(level);
    setBackgroundResource(level.getHomeBackgroundRes());
  }
}
