/*
 * Adapter for the behaviors list, with two row types: 0 for behavior rows and
 * BehaviorTipListItem.TYPE for the tip row. It caches the behavior label, the title format, the
 * colors and the challenge tip once, and rows read them through the getters while binding. Row
 * clicks are pushed into a shared subject, which BehaviorView passes on as getBehaviorClicks.
 */
package com.selvovia.kaa.ui.team.behaviors;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.ui.base.list.ViewModelListAdapter;

import rx.Observable;
import rx.subjects.PublishSubject;

public class CompetitionBehaviorsListAdapter extends ViewModelListAdapter {

	private int activeColor;
	private int futureColor;
	private int defaultColor;
	private String behaviorLabel;
	private String titleFormatString;
	private CustomContent challengeTip;
	private PublishSubject<CompetitionBehavior> behaviorClicksSubject = PublishSubject.create();

	public CompetitionBehaviorsListAdapter(Context context, Competition competition) {
		super(context);

		init(competition);
	}

	private void init(Competition competition) {
		behaviorLabel = competition.getBehaviorLabel();
		titleFormatString = context.getString(R.string.team_behaviors_title);
		activeColor = ContextCompat.getColor(context, R.color.tint_thrive_complete);
		defaultColor = ContextCompat.getColor(context, R.color.text_primary_light_context);
		futureColor = ContextCompat.getColor(context, R.color.text_secondary_light_context);
		// The tip is fetched only once, here, and every tip row reads this same value.
		challengeTip = CustomContentManager.getContent(CategoryEnum.COMPETITION, "thrive_message");

		// These keys must match the getType values of the items given to setItems, or those rows
		// have no delegate.
		registerType(0, new BehaviorListItem.Delegate(this));
		registerType(BehaviorTipListItem.TYPE, new BehaviorTipListItem.Delegate(this));
	}

	/**
	 * Only the active color follows contrast mode; the future and default colors stay fixed.
	 * notifyDataSetChanged rebinds the visible rows so they pick up the new color.
	 */
	public void onContrastModeUpdate(boolean isContrastMode) {
		activeColor = ContextCompat.getColor(context, isContrastMode ? R.color.hc_tint_thrive_complete : R.color.tint_thrive_complete);

		notifyDataSetChanged();
	}

	public int getFutureColor() {
		return futureColor;
	}

	public int getActiveColor() {
		return activeColor;
	}

	public int getDefaultColor() {
		return defaultColor;
	}

	public String getBehaviorLabel() {
		return behaviorLabel;
	}

	public String getTitleFormatString() {
		return titleFormatString;
	}

	public CustomContent getChallengeTip() {
		return challengeTip;
	}

	/**
	 * Subscribers get a read-only stream; only holders of the raw subject can emit clicks.
	 */
	public Observable<CompetitionBehavior> getBehaviorClicks() {
		return behaviorClicksSubject.asObservable();
	}

	/**
	 * The raw subject is handed out so that row bindings can push clicks into it.
	 */
	public PublishSubject<CompetitionBehavior> getBehaviorClicksSubject() {
		return behaviorClicksSubject;
	}
}
