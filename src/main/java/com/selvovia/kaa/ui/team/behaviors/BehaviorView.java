/*
 * A custom layout that shows a competition's behaviors either as a list or as one behavior's
 * detail panel. The detail panel comes in two forms: a loggable one with a countdown and a
 * completed button, and an unloggable one with status icons. At construction it reads the current
 * promotion's competition, inflates and binds its layout, and builds the list adapter. User
 * actions leave as Rx streams: overview button clicks, completed button clicks, and row clicks
 * relayed from the adapter. The presenter is bound on attach and unbound on detach, so
 * setPresenter must be called before the view is attached.
 */
package com.selvovia.kaa.ui.team.behaviors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.ImageUtils;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.threeten.bp.Duration;

import rx.Observable;
import rx.subjects.PublishSubject;

public class BehaviorView extends PresentableView {

	@BindView(R.id.btn_behaviors_overview) Button btnOverview;
	@BindView(R.id.scroll_view_behavior_detail) NestedScrollView scrollViewBehaviorDetail;
	@BindView(R.id.lyt_behavior_detail) ViewGroup lytBehaviorDetail;
	@BindView(R.id.list_behaviors) EmptyViewRecyclerView listBehaviors;
	@BindView(R.id.txt_behavior_name) TextView txtBehaviorName;
	@BindView(R.id.txt_behavior_date) TextView txtBehaviorDate;
	@BindView(R.id.txt_countdown) TextView txtCountdown;
	@BindView(R.id.btn_behavior_completed) Button btnCompleted;
	@BindView(R.id.img_behavior_completed) ImageView imgCompleted;
	@BindView(R.id.txt_status_label) TextView txtStatusLabel;
	@BindView(R.id.img_behavior_status_completed) ImageView viewStatusCompleted;
	@BindView(R.id.txt_behavior_status_expired) View viewStatusExpired;
	@BindView(R.id.txt_challenge_content) TextView txtChallenge;
	@BindView(R.id.txt_form_label) TextView txtFormLabel;
	@BindView(R.id.txt_form_content) TextView txtFormCues;
	@BindView(R.id.img_behavior_image) ImageView imgBehavior;
	@BindViews({R.id.txt_countdown, R.id.btn_behavior_completed}) List<View> loggableBehaviorViews;
	@BindViews({R.id.lyt_behavior_status}) List<View> unloggableBehaviorViews;

	@BindString(R.string.team_behaviors_countdown) String countdown;
	@BindString(R.string.team_behaviors_title) String titleFormatString;
	@BindString(R.string.team_behaviors_btn_completed) String completedButtonText;
	@BindString(R.string.team_behaviors_btn_all) String allButtonText;

	@BindDrawable(R.drawable.selector_btn_teams_dark_context) Drawable btnTeamsBackground;
	@BindDrawable(R.drawable.selector_btn_hc_teams_dark_context) Drawable hcBtnTeamsBackground;
	@BindColor(R.color.seconds_countdown) int activeColor;
	@BindColor(R.color.hc_seconds_countdown) int hcActiveColor;
	@BindColor(R.color.text_link) int linkColor;
	@BindColor(R.color.hc_text_link) int hcLinkColor;
	@BindColor(R.color.text_primary_light_context) int defaultColor;

	private BehaviorPresenter presenter;
	private CompetitionBehaviorsListAdapter behaviorsAdapter;
	private Promotion promotion;
	private Competition competition;
	private boolean counterVisible = false;
	/**
	 * Field initializers run before ButterKnife.bind, so activeColor and linkColor are still 0
	 * here; init assigns both colors again after binding.
	 */
	private int currentActiveColor = activeColor;
	private int currentLinkColor = linkColor;
	/**
	 * Click events are published through this subject, and subscribers get it only through
	 * getOverviewClicks.
	 */
	private PublishSubject<View> overviewClicksSubject = PublishSubject.create();
	private PublishSubject<CompetitionBehavior> completedClicksSubject = PublishSubject.create();
	private Context context;

	public BehaviorView(Context context) {
		super(context);

		init(context);
	}

	public BehaviorView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	/**
	 * The order of steps matters: inflate must come before ButterKnife.bind, which looks views up
	 * in this layout, and initList must come after bind because it uses listBehaviors.
	 */
	private void init(Context context) {
		this.context = context;
		promotion = PromotionManager.getCurrent();
		competition = promotion.getCurrentCompetition();

		setOrientation(VERTICAL);
		setBackgroundResource(R.color.bg_secondary_light_context);

		inflate(context, R.layout.lyt_team_behaviors, this);

		ButterKnife.bind(this);
		currentActiveColor = activeColor;
		currentLinkColor = linkColor;

		ImageUtils.applyTint(btnOverview, ImageUtils.LEFT, ContextCompat.getColor(context, R.color.text_button_primary));
		// Both detail groups start hidden, and the show methods later fade in whichever group fits
		// the behavior.
		ViewCollections.set(loggableBehaviorViews, ViewUtils.VISIBLE, View.GONE);
		ViewCollections.set(unloggableBehaviorViews, ViewUtils.VISIBLE, View.GONE);

		// Both format strings take the competition's behavior label as their argument.
		btnOverview.setText(String.format(allButtonText, competition.getBehaviorLabel()));
		btnCompleted.setText(String.format(completedButtonText, competition.getBehaviorLabel()));

		initList();
	}

	/**
	 * The new link color reaches the text views only at the next showBehaviorDetails call, so a
	 * detail panel already on screen keeps its old link color. The new active color reaches the
	 * countdown only at the next showCountdown call.
	 */
	public void onContrastModeUpdate(boolean isContrastMode) {
		behaviorsAdapter.onContrastModeUpdate(isContrastMode);

		currentActiveColor = isContrastMode ? hcActiveColor : activeColor;
		currentLinkColor = isContrastMode ? hcLinkColor : linkColor;

		ImageUtils.applyTint(viewStatusCompleted, context.getResources().getColor(isContrastMode ? R.color.hc_tint_thrive_complete : R.color.tint_thrive_complete));
		btnCompleted.setBackground(isContrastMode ? hcBtnTeamsBackground : btnTeamsBackground);
		btnOverview.setBackgroundResource(isContrastMode ? R.color.hc_bg_button_competition_overview : R.color.bg_button_competition_overview);
	}

	private void initList() {
		// The adapter gets the same competition that this view read in init, so the list and the
		// detail panel use the same behavior label.
		behaviorsAdapter = new CompetitionBehaviorsListAdapter(context, competition);
		listBehaviors.setLayoutManager(new LinearLayoutManager(context));
		listBehaviors.setAdapter(behaviorsAdapter);
	}

	public void showItems(List<? extends ListItemViewModel<?>> items) {
		behaviorsAdapter.setItems(items);
	}

	public void showOverview() {
		ViewUtils.fadeViewsOut(scrollViewBehaviorDetail);
		ViewUtils.fadeViewsIn(listBehaviors);

		// While the list is visible, isShowingCountdown reports false.
		counterVisible = false;
	}

	/**
	 * This method leaves counterVisible alone; the show method that follows for a behavior sets
	 * it.
	 */
	public void hideOverview() {
		ViewUtils.fadeViewsOut(listBehaviors);
		ViewUtils.fadeViewsIn(scrollViewBehaviorDetail);
	}

	public void showLoggableBehavior(CompetitionBehavior behavior) {
		// A null behavior returns early and leaves both the panel and counterVisible as they were.
		if(behavior == null)
			return;

		ViewUtils.fadeViewsOut(unloggableBehaviorViews);
		ViewUtils.fadeViewsIn(loggableBehaviorViews);

		showBehaviorDetails(behavior);

		counterVisible = true;
	}

	public void showUnloggableBehavior(CompetitionBehavior behavior) {
		if(behavior == null)
			return;

		ViewUtils.fadeViewsOut(loggableBehaviorViews);
		ViewUtils.fadeViewsIn(unloggableBehaviorViews);

		// Example: a completed behavior shows the completed icon and the label and hides expired.
		// A past behavior that is not completed shows expired and the label. A future, uncompleted
		// behavior shows no icon and no label.
		viewStatusCompleted.setVisibility(behavior.isCompleted() ? VISIBLE : GONE);
		viewStatusExpired.setVisibility(!behavior.isCompleted() && !behavior.isFuture() ? VISIBLE : GONE);
		txtStatusLabel.setVisibility(behavior.isFuture() ? GONE : VISIBLE);

		// When the behavior is completed the image fades in; otherwise it is hidden at once, with
		// no animation.
		if(behavior.isCompleted()) {
			ViewUtils.fadeViewsIn(imgCompleted);
		} else {
			imgCompleted.setVisibility(GONE);
		}

		showBehaviorDetails(behavior);

		counterVisible = false;
	}

	private void showBehaviorDetails(CompetitionBehavior behavior) {
		// The title format takes five arguments: the label, a one-based number, the name, and two
		// color strings, both set to defaultColor. A sequence of 0 is shown as 1.
		txtBehaviorName.setText(TextUtils.formatHtml(String.format(titleFormatString,
				competition.getBehaviorLabel(),
				behavior.getSequence() + 1,
				behavior.getName(),
				Utils.getColorString(defaultColor),
				Utils.getColorString(defaultColor))));

		txtBehaviorDate.setText(DateUtil.formatDate(behavior.getStart(), DateUtil.FRIENDLY_FORMAT_MID));
		txtChallenge.setText(TextUtils.formatMarkdown(behavior.getContent()));

		// isEmpty treats both null and "" as empty, and in either case the whole form section,
		// label included, is hidden.
		if (android.text.TextUtils.isEmpty(behavior.getSummary())) {
			txtFormLabel.setVisibility(GONE);
			txtFormCues.setVisibility(GONE);
		} else {
			txtFormLabel.setVisibility(VISIBLE);
			txtFormCues.setVisibility(VISIBLE);
			txtFormCues.setText(TextUtils.formatMarkdown(behavior.getSummary()));
		}

		txtChallenge.setLinkTextColor(currentLinkColor);
		txtFormCues.setLinkTextColor(currentLinkColor);

		// Without a movement method, the links in the formatted text would show but could not be
		// tapped.
		txtChallenge.setMovementMethod(new LinkMovementMethod());
		txtFormCues.setMovementMethod(new LinkMovementMethod());

		// The image view is shown only when the behavior has an image path; the load is started
		// either way.
		imgBehavior.setVisibility(android.text.TextUtils.isEmpty(behavior.getImage()) ? GONE : VISIBLE);
		Picasso.with(context).load(Utils.fullPath(behavior.getImage())).into(imgBehavior);

		// The listener is replaced on every call, so a completed click always carries the behavior
		// shown most recently.
		btnCompleted.setOnClickListener(view -> completedClicksSubject.onNext(behavior));
	}

	/**
	 * Hours are not wrapped, while minutes and seconds are reduced mod 60. Example: 26h 5m 7s is
	 * 94,107 seconds, which gives 26, 1,565 % 60 = 5, and 94,107 % 60 = 7.
	 */
	public void showCountdown(Duration duration, String contentDescription) {
		txtCountdown.setText(TextUtils.formatHtml(
				String.format(countdown,
						TextUtils.formatTwoDigits(duration.toHours()),
						TextUtils.formatTwoDigits(duration.toMinutes() % 60),
						TextUtils.formatTwoDigits(duration.getSeconds() % 60),
						Utils.getColorString(defaultColor),
						Utils.getColorString(currentActiveColor))));

		// Screen readers read the given description instead of the formatted markup.
		txtCountdown.setContentDescription(contentDescription);
	}

	/**
	 * True only between showLoggableBehavior and the next showOverview or showUnloggableBehavior
	 * call.
	 */
	public boolean isShowingCountdown() {
		return counterVisible;
	}

	public void showError(int messageResId) {
		Utils.showSnackbar(this, messageResId, Snackbar.LENGTH_SHORT);
	}

	/**
	 * asObservable hides the subject, so subscribers can only listen and cannot push events.
	 */
	public Observable<View> getOverviewClicks() {
		return overviewClicksSubject.asObservable();
	}

	public Observable<CompetitionBehavior> getCompletedClicks() {
		return completedClicksSubject.asObservable();
	}

	/**
	 * The stream comes from the adapter, so row clicks bypass this view's own subjects.
	 */
	public Observable<CompetitionBehavior> getBehaviorClicks() {
		return behaviorsAdapter.getBehaviorClicks();
	}

	@Override
	public void setPresenter(Presenter presenter) {
		// Any presenter that is not a BehaviorPresenter throws ClassCastException here.
		this.presenter = (BehaviorPresenter) presenter;
	}

	@OnClick(R.id.btn_behaviors_overview)
	public void onOverviewButtonClicked(View view) {
		overviewClicksSubject.onNext(view);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Binding on attach and unbinding on detach limits the presenter to the period when the
		// view is in a window.
		presenter.bind(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		presenter.unbind();
	}
}
