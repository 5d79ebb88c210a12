/*
 * Wires DestinationPopupView's fields to views and resources found under a source view, and undoes
 * that in unbind. Required views throw if missing, while optional ones may be left null. The
 * ticker, when present, also gets a click handler that calls onTickerClicked. Colours and the
 * format string are resolved once here from the source view's context, and unbind clears every
 * bound view field and the ticker listener.
 */
package com.selvovia.kaa.ui.map.tiled;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.robinhood.ticker.TickerView;

public class DestinationPopupView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind is detected.
   */
  private DestinationPopupView target;

  /**
   * Keeps the ticker view that received the click listener so unbind can remove it; stays null
   * when the layout has no ticker.
   */
  private View view7f0a0363;

  @UiThread
  public DestinationPopupView_ViewBinding(DestinationPopupView target) {
    // The popup binds to itself, so it is both the target and the root searched for child views.
    this(target, target);
  }

  @UiThread
  public DestinationPopupView_ViewBinding(final DestinationPopupView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has the wrong type.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_attraction_name, "field 'txtName'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txt_attraction_blurb, "field 'txtLocation'", TextView.class);
    target.txtAttractionDate = Utils.findRequiredViewAsType(source, R.id.txt_attraction_date, "field 'txtAttractionDate'", TextView.class);
    target.txtLogDate = Utils.findRequiredViewAsType(source, R.id.txt_log_date, "field 'txtLogDate'", TextView.class);
    target.viewDot = Utils.findRequiredView(source, R.id.dot, "field 'viewDot'");
    target.btnPrev = Utils.findRequiredViewAsType(source, R.id.btn_previous_destination, "field 'btnPrev'", ImageView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next_destination, "field 'btnNext'", ImageView.class);
    target.btnLog = Utils.findRequiredViewAsType(source, R.id.btn_log, "field 'btnLog'", Button.class);
    target.btnAttraction = Utils.findRequiredViewAsType(source, R.id.btn_attraction, "field 'btnAttraction'", Button.class);
    target.lytEarned = Utils.findRequiredViewAsType(source, R.id.lyt_earned, "field 'lytEarned'", ViewGroup.class);
    target.lytUnearned = Utils.findRequiredViewAsType(source, R.id.lyt_unearned, "field 'lytUnearned'", ViewGroup.class);
    // Optional lookups return null instead of throwing when the id is missing from the layout.
    target.txtNumber = Utils.findOptionalViewAsType(source, R.id.txt_attraction_number, "field 'txtNumber'", TextView.class);
    target.imgIcon = Utils.findOptionalViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.imgLevel = Utils.findOptionalViewAsType(source, R.id.img_level_earned, "field 'imgLevel'", ImageView.class);
    // The ticker is looked up directly so the same view can be both assigned and given the click
    // listener; castView checks its type.
    view = source.findViewById(R.id.ticker);
    target.tickerView = Utils.castView(view, R.id.ticker, "field 'tickerView'", TickerView.class);
    if (view != null) {
      view7f0a0363 = view;
      // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps do
      // not restart the ticker animation repeatedly.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTickerClicked();
        }
      });
    }
    target.btnViewAttraction = Utils.findOptionalViewAsType(source, R.id.btn_view_attraction, "field 'btnViewAttraction'", Button.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.tickerTextColor = ContextCompat.getColor(context, R.color.text_primary_dark_context);
    target.tickerHcTextColor = ContextCompat.getColor(context, R.color.text_primary_light_context);
    target.attractionFormat = res.getString(R.string.attraction_format);
  }

  @Override
  public void unbind() {
    DestinationPopupView target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the resolved colours and format string stay on the target.
    target.txtName = null;
    target.txtLocation = null;
    target.txtAttractionDate = null;
    target.txtLogDate = null;
    target.viewDot = null;
    target.btnPrev = null;
    target.btnNext = null;
    target.btnLog = null;
    target.btnAttraction = null;
    target.lytEarned = null;
    target.lytUnearned = null;
    target.txtNumber = null;
    target.imgIcon = null;
    target.imgLevel = null;
    target.tickerView = null;
    target.btnViewAttraction = null;

    // Removing the listener drops the anonymous listener's reference to the target from the ticker
    // view.
    if (view7f0a0363 != null) {
      view7f0a0363.setOnClickListener(null);
      view7f0a0363 = null;
    }
  }
}
