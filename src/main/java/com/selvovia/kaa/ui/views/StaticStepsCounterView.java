/*
 * Shows a day's step total with its leading zeros greyed out, along with the image of the
 * promotion level earned that day. fillData takes an entry and loads the level image when a level
 * is found. It then hands the step count to showSteps, which builds the colored text and a spoken
 * description. Subclasses swap the layout by overriding init, which the constructors call.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.util.TextUtils;
import com.squareup.picasso.Picasso;

public class StaticStepsCounterView extends LinearLayout {

	@BindView(R.id.txt_today_steps) AppCompatTextView txtTodaySteps;
	@BindView(R.id.img_level_earned) ImageView imgLevelEarned;
	@BindColor(R.color.text_primary_light_context) int textColorActive;
	@BindColor(R.color.text_disabled_light_context) int textColorInactive;

	public StaticStepsCounterView(Context context) {
		super(context);
		init(context);
	}

	public StaticStepsCounterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	protected void init(Context context) {
		View.inflate(context, R.layout.lyt_static_steps_counter, this);
		ButterKnife.bind(this);
	}

	public void fillData(Entry entry) {
		PromotionLevel pl = PromotionManager.getLevel(entry.getLevelEarned());
		// If no level matches, the image view keeps whatever it showed before.
		if(pl != null){
			Picasso.with(getContext())
				   .load(pl.getFullImageUrl())
				   .into(imgLevelEarned);
		}
		showSteps(entry.getTotalSteps());
	}

	private void showSteps(int steps) {
		String stepsString = TextUtils.formatDailySteps(steps);
		Spannable spannable = new SpannableString(stepsString);
		// leading zeros are shown in the inactive color
		int zeros = stepsString.length() - stepsString.replaceAll("^0+", "").length();

		// Characters before index zeros take the inactive color and the rest take the active one;
		// with zeros at 0 the first span is empty.
		spannable.setSpan(new ForegroundColorSpan(textColorInactive), 0, zeros, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(textColorActive), zeros, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		txtTodaySteps.setText(spannable);
		// Screen readers get the plain count through a plural resource, chosen and formatted with
		// the same step number, instead of the padded text.
		txtTodaySteps.setContentDescription(String.format(getResources().getQuantityString(R.plurals.steps, steps), steps));
	}
}
