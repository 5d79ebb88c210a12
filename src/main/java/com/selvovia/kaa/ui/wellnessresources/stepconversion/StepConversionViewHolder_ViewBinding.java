/*
 * Fills StepConversionViewHolder's views, colors and strings from its item layout and context, and
 * routes the favorite icon's clicks to onFavoriteClick. The constructor keeps the icon view in
 * view7f0a01ba so unbind can detach its click listener. unbind also nulls the four view fields and
 * the target, so a repeated unbind throws IllegalStateException; colors and strings are left as
 * they were.
 */
package com.selvovia.kaa.ui.wellnessresources.stepconversion;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class StepConversionViewHolder_ViewBinding implements Unbinder {
  private StepConversionViewHolder target;

  private View view7f0a01ba;

  @UiThread
  public StepConversionViewHolder_ViewBinding(final StepConversionViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.list_item_step_conversion_tv_header, "field 'tvHeader'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.list_item_step_conversion_tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.list_item_step_conversion_tv_description, "field 'tvDescription'", TextView.class);
    // The icon is looked up once, then used both as the ivFavorite field, after a type-checked
    // cast, and as the click source.
    view = Utils.findRequiredView(source, R.id.list_item_step_conversion_iv_favorite, "field 'ivFavorite' and method 'onFavoriteClick'");
    target.ivFavorite = Utils.castView(view, R.id.list_item_step_conversion_iv_favorite, "field 'ivFavorite'", ImageView.class);
    view7f0a01ba = view;
    // DebouncingOnClickListener filters repeated clicks before doClick forwards one to
    // onFavoriteClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClick();
      }
    });

    // Colors and strings are resolved once per holder from the row view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorFavorite = ContextCompat.getColor(context, R.color.tint_favorite);
    target.hcColorFavorite = ContextCompat.getColor(context, R.color.hc_tint_favorite);
    target.colorNotFavorite = ContextCompat.getColor(context, R.color.tint_not_favorite);
    target.unitLabel = res.getString(R.string.step_conversions_unit_label);
    target.addToFavorites = res.getString(R.string.add_to_favorites);
    target.removeFromFavorites = res.getString(R.string.remove_from_favorites);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepConversionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.ivFavorite = null;

    // Detaches the click listener so the released icon view no longer calls into the holder.
    view7f0a01ba.setOnClickListener(null);
    view7f0a01ba = null;
  }
}
