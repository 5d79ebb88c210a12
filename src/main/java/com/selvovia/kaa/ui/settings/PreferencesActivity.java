/*
 * Lets the signed-in user edit email subscription settings, a leaderboard opt-in and answers to
 * profile-visible evaluation prompts, then saves them through UserManager. onCreate fills the
 * spinner, hides options that the promotion or team membership turns off, renders the user held in
 * currentUser and starts a load whose result renders the controls again. Once the prompt views
 * exist, listenForChanges merges every control and prompt change stream, so each change recomputes
 * whether anything differs from the stored user and turns the Save action button on or off. Saving
 * copies the control state into currentUser and sends it, and finish() refuses to leave while
 * unsaved differences remain.
 */
package com.selvovia.kaa.ui.settings;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.evaluations.EvaluationDefinition;
import com.selvovia.kaa.data.evaluations.EvaluationQuestion;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.data.users.UserSubscription;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.evaluations.PromptView;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.Utils;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PreferencesActivity extends ToolbarActivity {
	
	/**
	 * The spinner position is used directly as the stored daily email value in both directions, so
	 * the order of this array must match the stored numbering.
	 */
	@BindArray(R.array.preferences_tip_email_options)
	String[] emailOptionsArray;
	@BindArray(R.array.preferences_tracking_options)
	String[] trackingOptionsArray;

	/**
	 * Format string with one argument, filled in setupPreferences with the promotion's friend
	 * label.
	 */
	@BindString(R.string.preferences_email_friend)
	String emailFriend;
	@BindString(R.string.preferences_leaderboard)
	String preferencesLeaderboard;

	/**
	 * Checkbox tint for the checked state in normal mode, used by onContrastModeUpdate.
	 */
	@BindColor(R.color.bg_button_primary)
	int bgButtonPrimary;
	@BindColor(R.color.hc_bg_button_primary)
	int hcBgButtonPrimary;
	/**
	 * Checkbox tint for every state other than checked.
	 */
	@BindColor(R.color.bg_accent_light_context)
	int checkBoxNormal;

	@BindView(R.id.spinner_tip_email) Spinner emailSpinner;
	@BindView(R.id.chkEmailTeam) CheckBox chkEmailTeam;
	@BindView(R.id.chkEmailWall) CheckBox chkEmailWall;
	@BindView(R.id.chkEmailFriend) CheckBox chkEmailFriend;
	@BindView(R.id.chkEmailUnsubscribe) CheckBox chkEmailUnsubscribe;
	@BindView(R.id.chk_leaderboard) CheckBox chkLeaderboard;
	@BindView(R.id.txt_email_checkboxes_label) TextView txtEmailLabel;
	@BindView(R.id.txt_other_checkboxes_label) TextView txtOtherLabel;

	@BindView(R.id.lyt_custom_prompts) ViewGroup lytPrompts;
	
	private List<String> emailOptionsList;
	private List<String> trackingOptionsList;
	
	private UserManager userManager;
	private Subscription userSubscription;
	/**
	 * Stays null until listenForChanges runs, which finish() checks before unsubscribing.
	 */
	private Subscription changesSubscription;
	
	@Override protected int getLayoutId() {
		return R.layout.activity_preferences;
	}
	
	@Override protected int getTitleId() {
		return R.string.title_preferences;
	}
	
	/**
	 * setupPreferences and showData read currentUser and currentPromotion, so both must be set
	 * before this point, and showData renders the current user right away instead of waiting for
	 * the load in setupSubscriptions.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userManager = new UserManager();
		
		setupOptions();
		setupPreferences();
		setupSubscriptions();
		
		showData();
	}
	
	@Override protected void onContrastModeUpdate(boolean enabled) {
		super.onContrastModeUpdate(enabled);
		// A ColorStateList picks the first state set that matches, and the empty set matches any
		// state, so the checked entry must come first.
		int[][] states = new int[][] { new int[] { android.R.attr.state_checked }, new int[] {} };
		int bgColor = enabled ? hcBgButtonPrimary : bgButtonPrimary;
		int color1 = bgColor;
		int color2 = checkBoxNormal;
		int[] colors = new int[] { color1, color2 };

		actionButton.setBackgroundResource(enabled ? R.drawable.selector_btn_hc_primary_light_context : R.drawable.selector_btn_primary_light_context);
		
		ColorStateList list = new ColorStateList(states, colors);
		CompoundButtonCompat.setButtonTintList(chkEmailFriend, list);
		CompoundButtonCompat.setButtonTintList(chkEmailTeam, list);
		CompoundButtonCompat.setButtonTintList(chkEmailUnsubscribe, list);
		CompoundButtonCompat.setButtonTintList(chkEmailWall, list);
		CompoundButtonCompat.setButtonTintList(chkLeaderboard, list);
	}
	
	private void setupOptions() {
		emailOptionsList = Arrays.asList(emailOptionsArray);
		trackingOptionsList = Arrays.asList(trackingOptionsArray);
		
		ArrayAdapter<String> emailAdapter = new ArrayAdapter<>(this, R.layout.lyt_spinner_item, emailOptionsArray);
		ArrayAdapter<String> trackingAdapter = new ArrayAdapter<>(this, R.layout.lyt_spinner_item, trackingOptionsArray);
		emailAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		trackingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		emailSpinner.setAdapter(emailAdapter);
	}
	
	private void setupPreferences() {
		// Hidden checkboxes keep their values and are still compared in isDataUpdated and written
		// out on save.
		if (!currentUser.isOnTeam()) {
			chkEmailTeam.setVisibility(View.GONE);
		}
		
		if (!currentPromotion.getFlags().isWallEnabled()) {
			chkEmailWall.setVisibility(View.GONE);
		}
		
		if (!currentPromotion.getFlags().isBuddyFeatureDisplayed()) {
			chkEmailFriend.setVisibility(View.GONE);
		}
		
		if (!currentPromotion.getFlags().isShowIndividualLeaderboard()) {
			chkLeaderboard.setVisibility(View.GONE);
			txtOtherLabel.setVisibility(View.GONE);
		}
		
		chkEmailFriend.setText(String.format(this.emailFriend, currentPromotion.getFriendLabel()));
	}
	
	private void setupSubscriptions() {
		// showLoading runs on subscribe and hideLoading on termination, results are moved to the
		// main thread because userUpdated touches views, and load errors are only logged.
		userSubscription = userManager.loadCurrent(true)
			.doOnSubscribe(this::showLoading)
			.doOnTerminate(this::hideLoading)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(this::userUpdated, LogUtil::logException);
	}
	
	private void userUpdated(AuthenticatedUser user) {
		currentUser = user;
		showData();
	}

	private void showData() {
		showPreferences();
		showCustomPrompts();
	}

	private void showPreferences() {
		UserSubscription subscription = currentUser.getSubscription();
		// The stored daily email integer is used as the spinner position.
		emailSpinner.setSelection(subscription.getEmailDaily());
		chkEmailTeam.setChecked(subscription.isEmailTeam());
		chkEmailWall.setChecked(subscription.isEmailWallPosts());
		chkEmailFriend.setChecked(subscription.isEmailFriendRequests());
		chkEmailUnsubscribe.setChecked(subscription.isEmailUnsubscribeAll());
		chkLeaderboard.setChecked(currentUser.isOptedInIndividualLeaderboard());
	}
	
	private void showCustomPrompts() {
		EvaluationDefinition definition = currentPromotion.getInitialEvaluation();
		// With no initial evaluation there are no prompt views, so change listening starts at
		// once.
		if (definition == null) {
			listenForChanges();
			return;
		}
		
		JsonObject promptsObject = currentUser.getPromptsObject();
		// Questions are gathered into one list so the old prompt views are removed once on the
		// main thread before new ones are added, and listenForChanges runs only on completion so
		// that every prompt view is already in lytPrompts when its change stream is collected.
		Observable.from(definition.getQuestionsList())
			.filter(EvaluationQuestion::hasFlags)
			.filter(q -> q.getFlags().isVisibleInProfile())
			.toList()
			.observeOn(AndroidSchedulers.mainThread())
			.doOnNext(questions -> lytPrompts.removeAllViews())
			.flatMapIterable(questions -> questions)
			.doOnNext(q -> {
				PromptView view = PromptView.viewForPrompt(PreferencesActivity.this, q, 2);
				// Questions that PromptView cannot render are skipped and get no view.
				if (view == null) {
					return;
				}
				
				view.setHighContrastMode(isHighContrastMode);
				view.showPrompt(q);
				
				// Set the value
				JsonElement value = promptsObject.get(q.getName());
				// Fills the view from the user's saved answer under the question's name; a missing
				// or JSON null answer leaves the view empty.
				if (value != null && !value.isJsonNull()) {
					view.setValue(value.getAsString());
				}
				lytPrompts.addView(view);
			})
			.subscribe(q -> {}, LogUtil::logException, this::listenForChanges);
	}

	private void listenForChanges() {
		// Preference changes
		Observable<Integer> emailOptionChanges = RxAdapterView.itemSelections(emailSpinner).skip(2).doOnNext(this::emailOptionSelected);
		// RxBinding emits a checkbox's current state on subscribe, and skip(1) drops that emission
		// so that only real changes reach the handlers; the spinner stream drops its first two
		// selection events.
		Observable<Boolean> teamEmailChanges = RxCompoundButton.checkedChanges(chkEmailTeam).skip(1).doOnNext(this::onSubscribeChecked);
		Observable<Boolean> wallPostsEmailChanges = RxCompoundButton.checkedChanges(chkEmailWall).skip(1).doOnNext(this::onSubscribeChecked);
		Observable<Boolean> friendsRequestsEmailChanges = RxCompoundButton.checkedChanges(chkEmailFriend).skip(1).doOnNext(this::onSubscribeChecked);
		// The handlers set other controls, which emit again: checking Unsubscribe all clears three
		// boxes and resets the spinner to 0, and those false emissions are ignored by
		// onSubscribeChecked, so the updates do not loop.
		Observable<Boolean> unsubscribeAllEmailChanges = RxCompoundButton.checkedChanges(chkEmailUnsubscribe).skip(1).doOnNext(this::onUnsubscribeAllChecked);
		Observable<Boolean> leaderboardChanges = RxCompoundButton.checkedChanges(chkLeaderboard).skip(1);
		
		List<Observable<?>> changes = new ArrayList<>();
		for (int i = 0; i < lytPrompts.getChildCount(); i++) {
			PromptView view = (PromptView) lytPrompts.getChildAt(i);
			changes.add(view.getChangesObservable());
		}

		// Every emission, whatever its type, triggers a full comparison, so undoing an edit
		// disables Save again.
		changesSubscription = Observable.merge(
				emailOptionChanges,
				teamEmailChanges,
				wallPostsEmailChanges,
				friendsRequestsEmailChanges,
				unsubscribeAllEmailChanges,
				leaderboardChanges,
				Observable.merge(changes)
			)
			.subscribe(this::onDataChanged, LogUtil::logException);
	}
	
	private boolean isDataUpdated() {
		UserSubscription subscription = currentUser.getSubscription();
		
		// The non-short-circuit operator evaluates every comparison; for example, stored
		// emailDaily 1 with the spinner at 0 makes this true no matter what the checkboxes hold.
		boolean updated = subscription.getEmailDaily() != emailSpinner.getSelectedItemPosition() |
				subscription.isEmailTeam() != chkEmailTeam.isChecked() |
				subscription.isEmailWallPosts() != chkEmailWall.isChecked();
		updated |= subscription.isEmailFriendRequests() != chkEmailFriend.isChecked() |
				currentUser.isOptedInIndividualLeaderboard() != chkLeaderboard.isChecked() |
				subscription.isEmailUnsubscribeAll() != chkEmailUnsubscribe.isChecked();
		
		// Any prompt view that reports a change also marks the screen as updated.
		for (int i = 0; i < lytPrompts.getChildCount(); i++) {
			PromptView promptView = (PromptView) lytPrompts.getChildAt(i);
			updated |= promptView.hasChanged();
		}
		return updated;
	}

	private void emailOptionSelected(Integer position) {
		// Position 0 leaves Unsubscribe all as it is, and any other daily option clears it;
		// onUnsubscribeAllChecked sets position 0, so the two do not undo each other.
		if (position == 0) {
			return;
		}
		chkEmailUnsubscribe.setChecked(false);
	}

	private void onUnsubscribeAllChecked(boolean isChecked) {
		if (!isChecked) {
			return;
		}

		chkEmailTeam.setChecked(false);
		chkEmailFriend.setChecked(false);
		chkEmailWall.setChecked(false);
		emailSpinner.setSelection(0);
	}

	private void onSubscribeChecked(boolean isChecked) {
		// Unchecking an individual email box leaves Unsubscribe all alone; checking one clears it.
		if (!isChecked) {
			return;
		}

		chkEmailUnsubscribe.setChecked(false);
	}

	private void onDataChanged(Object change) {
		boolean updated = isDataUpdated();
		activateSaveButton(updated);
	}
	
	private void activateSaveButton(boolean activate) {
		// Change events can arrive before the options menu has created the action button.
		if (actionButton == null) {
			return;
		}

		actionButton.setEnabled(activate);
	}

	private void onSaveButtonClicked() {
		// Get subscriptions
 		UserSubscription subscription = currentUser.getSubscription();
		// These setters change the user's subscription object in place before the request, which
		// is why a failed update has to reload the user.
		subscription.setEmailDaily(emailSpinner.getSelectedItemPosition());
		subscription.setEmailTeam(chkEmailTeam.isChecked());
		subscription.setEmailWallPosts(chkEmailWall.isChecked());
		subscription.setEmailFriendRequests(chkEmailFriend.isChecked());
		subscription.setEmailUnsubscribeAll(chkEmailUnsubscribe.isChecked());
		currentUser.setOptedInIndividualLeaderboard(chkLeaderboard.isChecked());
		
		// Profile Info
		JsonObject data = new JsonObject();
		
		// Get Custom Prompt values
		for (int i = 0; i < lytPrompts.getChildCount(); i++) {
			// Each prompt view writes its own answer into one new object, which becomes the whole
			// custom prompts payload.
			PromptView view = (PromptView) lytPrompts.getChildAt(i);
			view.collectValue(data);
		}
		
		currentUser.setCustomPrompts(new SerializedData(data.toString()));
		
		updateUser();
	}
	
	private void updateUser() {
		// Added to the inherited subscriptions collection; the loader is hidden only after the
		// success or failure handler has run.
		subscriptions.add(userManager
				.updateUser(this.currentUser)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(this::showLoading)
				.doAfterTerminate(this::hideLoading)
				.subscribe(this::onUserUpdateSuccess, this::onUserUpdateFailed));
	}
	
	private void onUserUpdateSuccess(AuthenticatedUser user) {
		// Renders from currentUser, which already holds the saved values, not from the returned
		// user, then disables Save because the controls now match.
		showData();
		activateSaveButton(false);
		
		Utils.showSnackbar(actionButton, R.string.user_update_success, Snackbar.LENGTH_SHORT);
	}
	
	private void onUserUpdateFailed(Throwable e) {
		Utils.showSnackbar(actionButton, R.string.user_update_failed, Snackbar.LENGTH_SHORT);
		
		// The edits were already written into currentUser, so it is replaced with
		// userManager.getFirst() and the controls are re-rendered, which discards the edits; the
		// change stream is stopped first so the reset cannot run handlers against it.
		changesSubscription.unsubscribe();
		userSubscription.unsubscribe();
		currentUser = userManager.getFirst();
		clearUpdates();
		listenForChanges();
		
		LogUtil.logException(e);
	}
	
	private void clearUpdates() {
		// Only re-renders the controls from currentUser without changing it, so isDataUpdated
		// becomes false.
		showData();
	}
	
	private void showUnsavedChangesDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.unsaved_data_title)
				.setMessage(R.string.unsaved_data_message)
				.setPositiveButton(R.string.leave_button, (dialog, which) -> {
					// Resetting the controls first lets the isDataUpdated check in finish pass
					// when leaving.
					clearUpdates();
					onBackPressed();
				})
				.setNegativeButton(R.string.stay_button, null)
				.show();
	}
	
	// Prevent user from leaving screen without saving or clearing
	@Override public void finish() {
		// While any control differs from the stored user, the dialog is shown and the activity
		// stays open.
		if (isDataUpdated()) {
			showUnsavedChangesDialog();
			return;
		}
		
		// Not set until the prompts have been shown
		if (changesSubscription != null) {
			changesSubscription.unsubscribe();
		}
		// Always set in onCreate, so no null check is needed here.
		userSubscription.unsubscribe();
		super.finish();
	}
	
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		addActionButton(menu, R.string.action_button_save);
		
		actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
		// Save starts disabled because the controls start out matching the stored user, and only
		// onDataChanged or a finished save changes that.
		actionButton.setEnabled(false);
		actionButton.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_text_button_primary));
		actionButton.setOnClickListener(v -> this.onSaveButtonClicked());
		
		return true;
	}
	
	public static void launchFromUrl(Context context, String url) {
		// Builds a back stack of Home, Settings and Preferences, so leaving this screen returns
		// through Settings to Home.
		context.startActivities(TaskStackBuilder.create(context)
				.addNextIntent(new Intent(context, HomeActivity.class))
				.addNextIntent(new Intent(context, SettingsActivity.class))
				.addNextIntent(new Intent(context, PreferencesActivity.class))
				.getIntents()
		);
	}
}
