/*
 * Renders one step-conversion row: an optional favorites header, a title, a unit description and a
 * tinted favorite icon. bind stores the item and its position, and a click on the icon reports
 * that position to the adapter's listener. The favorite tint follows contrast mode through an
 * AccessibilityChannel subscription. That subscription opens on creation and again after a
 * reattach, and closes on detach.
 */
package com.selvovia.kaa.ui.wellnessresources.stepconversion;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.ui.wellnessresources.WellnessResourcesUtil;
import com.selvovia.kaa.util.ImageUtils;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.MarkupUtil;

import rx.Subscription;

public class StepConversionViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.list_item_step_conversion;

    @BindView(R.id.list_item_step_conversion_tv_header)
    FrameLayout tvHeader;
    @BindView(R.id.list_item_step_conversion_tv_title)
    TextView tvTitle;
    @BindView(R.id.list_item_step_conversion_tv_description)
    TextView tvDescription;
    @BindView(R.id.list_item_step_conversion_iv_favorite)
    ImageView ivFavorite;

    @BindColor(R.color.tint_favorite)
    int colorFavorite;
    @BindColor(R.color.hc_tint_favorite)
    int hcColorFavorite;
    @BindColor(R.color.tint_not_favorite)
    int colorNotFavorite;
    @BindString(R.string.step_conversions_unit_label)
    String unitLabel;
    @BindString(R.string.add_to_favorites)
    String addToFavorites;
    @BindString(R.string.remove_from_favorites)
    String removeFromFavorites;

    /**
     * Set by bind; position is what onFavoriteClick reports, so it has to match the adapter
     * position of the bound item.
     */
    private StepConversionGroupAdapter.FavoritedCustomContent favoriteCustomContent;
    private final StepConversionGroupAdapter.OnStepConversionFavoriteChangeListener onStepConversionFavoriteChangeListener;
    private int position;
    /**
     * Favorite tint chosen by the latest contrast-mode value; as an int field it holds 0 until the
     * first update arrives.
     */
    private int currentFavoriteColor;
    private Subscription contrastModeSubscription;

    public StepConversionViewHolder(View itemView, StepConversionGroupAdapter.OnStepConversionFavoriteChangeListener onStepConversionFavoriteChangeListener) {
        super(itemView);

        this.onStepConversionFavoriteChangeListener = onStepConversionFavoriteChangeListener;
        ButterKnife.bind(this, itemView);

        // Subscribes right away, then ties the subscription to the view's attach state so detached
        // rows stop receiving contrast updates.
        subscribeToContrastMode();
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Resubscribes only when there is no live subscription, so a reattach does not
                // stack a second one.
                if (contrastModeSubscription == null || contrastModeSubscription.isUnsubscribed()) {
                    subscribeToContrastMode();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (contrastModeSubscription != null) {
                    contrastModeSubscription.unsubscribe();
                }
            }
        });
    }

    private void subscribeToContrastMode() {
        contrastModeSubscription = AccessibilityChannel.instance().getContrastModeUpdates()
            .subscribe(this::updateFavoriteColor, LogUtil::logException);
    }

    public void bind(StepConversionGroupAdapter.FavoritedCustomContent favoriteCustomContent, int position, boolean shouldShowHeader) {
        this.favoriteCustomContent = favoriteCustomContent;
        this.position = position;

        tvHeader.setVisibility(shouldShowHeader ? View.VISIBLE : View.GONE);

        // Paragraph tags are stripped before rendering the HTML; the description inserts the
        // stripped content HTML into unitLabel, used as a format string.
        tvTitle.setText(MarkupUtil.fromHtml(WellnessResourcesUtil.removeParagraphs(favoriteCustomContent.getStepConversion().getTitleHtml())));
        tvDescription.setText(MarkupUtil.fromHtml(String.format(unitLabel, WellnessResourcesUtil.removeParagraphs(favoriteCustomContent.getStepConversion().getContentHtml()))));

        // Favorited rows use the contrast-aware color and the rest use the fixed not-favorite
        // color. The content description names the action a tap would take.
        ImageUtils.applyTint(ivFavorite, favoriteCustomContent.isFavorited() ? currentFavoriteColor : colorNotFavorite);
        ivFavorite.setContentDescription(favoriteCustomContent.isFavorited() ? removeFromFavorites : addToFavorites);
    }

    private void updateFavoriteColor(boolean isEnabled) {
        // High-contrast mode selects hcColorFavorite; the new color is applied at the next bind,
        // not to the icon already shown.
        currentFavoriteColor = isEnabled ? hcColorFavorite : colorFavorite;
    }

    @OnClick(R.id.list_item_step_conversion_iv_favorite)
    public void onFavoriteClick() {
        if (onStepConversionFavoriteChangeListener != null) {
            onStepConversionFavoriteChangeListener.onStepConversionFavorite(position);
        }
    }
}
