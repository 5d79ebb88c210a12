package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.UserLevel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Builds a horizontal row with one cell per user level. Each cell holds the level's image, loaded
 * with Picasso, and a label with the total earned. Every setUserLevels overload ends in the
 * three-argument form, which clears the row and rebuilds it. Levels for which PromotionManager
 * returns no PromotionLevel are skipped, so the row can hold fewer cells than the list has
 * entries.
 */
public class LevelSummaryView extends LinearLayout {
    private Context context;

    public LevelSummaryView(Context context) {
        super(context);
        init(context);
    }

    public LevelSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    public void setUserLevels(List<UserLevel> levels) {
        setUserLevels(levels, R.color.text_level_summary, true);
    }

    public void setUserLevels(List<UserLevel> levels, int colorResId) {
        setUserLevels(levels, colorResId, true);
    }

    public void setUserLevels(List<UserLevel> levels, boolean revealName) {
        setUserLevels(levels, R.color.text_level_summary, revealName);
    }

    public void setUserLevels(List<UserLevel> levels, int colorResId, boolean revealName) {
        // Clearing first makes repeated calls replace the row instead of adding to it.
        removeAllViews();

        for (UserLevel level : levels) {
            // When names are hidden, every level looks up the same "empty" key, so every shown
            // cell gets the same image whatever its real level.
            PromotionLevel promo = PromotionManager.getLevel(revealName ? level.getName() : "empty");
            if (promo != null) {
                showLevel(level, promo, colorResId, revealName);
            }
        }
    }

    private void showLevel(UserLevel userLevel, PromotionLevel promotionLevel, int colorResId, boolean showLabel) {
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(VERTICAL);
        // Each cell gets its own vertical wrapper so that image and label stack inside one child
        // of the horizontal row.
        inflate(context, R.layout.lyt_level_summary_level, wrapper);
        ImageView imgLevel = wrapper.findViewById(R.id.img_level);
        TextView txtNumberEarned = wrapper.findViewById(R.id.txt_number_earned);

        txtNumberEarned.setTextColor(ContextCompat.getColor(context, colorResId));
        Picasso.with(context).load(promotionLevel.getFullImageUrl()).into(imgLevel);
        txtNumberEarned.setText(String.format(getResources().getString(R.string.eop_point_label), userLevel.getTotalEarned()));
        // INVISIBLE keeps the label's height, so cells with hidden labels stay aligned with cells
        // that show them.
        txtNumberEarned.setVisibility(showLabel ? View.VISIBLE : View.INVISIBLE);

        // Weight 1 on each wrapper splits the row's spare width equally among the shown levels.
        addView(wrapper, new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                1));

        // The wrapper is made focusable with one description so that a screen reader reads image
        // and count as a single item. This happens only when the label is shown and the name is
        // not empty.
        if (showLabel && !TextUtils.isEmpty(userLevel.getName())) {
            wrapper.setFocusable(true);
            // The total earned is used twice, as the number in the text and as the quantity that
            // picks the plural form of the days word.
            String description = String.format(context.getResources().getString(R.string.level_description),
                    userLevel.getTotalEarned(), context.getResources().getQuantityString(R.plurals.days,
                            userLevel.getTotalEarned()), userLevel.getName());

            wrapper.setContentDescription(description);
        }
    }
}
