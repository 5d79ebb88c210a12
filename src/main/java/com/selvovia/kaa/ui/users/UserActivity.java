package com.selvovia.kaa.ui.users;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.data.friendships.FriendshipsManager;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.Profileable;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.interfaces.LoadableContainer;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.ui.channels.FriendshipsChannel;
import com.selvovia.kaa.ui.messages.ConversationActivity;
import com.selvovia.kaa.ui.profile.ProfileActivity;
import com.selvovia.kaa.ui.views.ConfirmableButton;
import com.selvovia.kaa.ui.views.LevelSummaryView;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.MarkupUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class UserActivity extends AppCompatActivity implements LoadableContainer {

	public static final String USER_ID_EXTRA = "USER_ID";
	public static final String USER_EMAIL_EXTRA = "USER_EMAIL";
	public static final String USER_NAME_EXTRA = "USER_NAME";
	public static final String USER_PHOTO_EXTRA = "USER_PHOTO";
	public static final String USER_LOCATION_EXTRA = "USER_LOCATION";
	public static final String USER_TEAM_ID_EXTRA = "TEAM_ID";
	public static final String USER_TEAM_NAME_EXTRA = "TEAM_NAME";
	public static final int IMAGE_SIZE = (int) Utils.dpToPx(112.0F);

	public static final int INVITE_TYPE_USER = 0;
	public static final int INVITE_TYPE_EMAIL = 1;

	private Profileable user;
	private AuthenticatedUser currentUser;

	private String email;
	private long userId;
	private FriendshipsManager friendshipsManager;
	private CompositeSubscription subscriptions;
	private UserManager userManager;

	@BindColor(R.color.text_accent)
	int colorAccent;
	@BindString(R.string.friend) String friendLabel;
	@BindString(R.string.popup_team_name) String teamNameString;
	@BindString(R.string.popup_location_name) String locationName;

	@BindString(R.string.user_modal_default_location_label) String defaultLocationLabel;
	@BindString(R.string.user_score_label) String scoreLabel;
	@BindString(R.string.user_goal_score) String goal;

	@BindString(R.string.button_remove_friend) String removeFriendTitle;
	@BindString(R.string.button_confirm_remove_friend) String confirmRemoveFriendTitle;
	@BindString(R.string.button_send_request) String sendRequestTitle;
	@BindString(R.string.button_resend_request) String resendRequestTitle;
	@BindString(R.string.button_accept_request) String acceptRequestTitle;

	@BindView(R.id.user_progress_bar) SmoothProgressBar progressBar;
	@BindView(R.id.txt_name) TextView txtName;
	@BindView(R.id.img_user) ImageView imgUser;

	@BindView(R.id.txt_team_name) TextView txtTeamName;
	@BindView(R.id.txt_location_name) TextView txtLocationName;
	@BindView(R.id.txt_score) TextView txtScore;
	@BindView(R.id.txt_score_label) TextView txtScoreLabel;
	@BindView(R.id.txt_goal) TextView txtGoal;

	@BindView(R.id.btn_remove_friend) ConfirmableButton btnRemoveFriend;
	@BindView(R.id.hc_btn_remove_friend) ConfirmableButton hcBtnRemoveFriend;
	@BindView(R.id.btn_send_request) TextView btnSendRequest;
	@BindView(R.id.btn_resend_invite) TextView btnResendRequest;
	@BindView(R.id.btn_remove_invite) View btnRemoveRequest;
	@BindView(R.id.btn_accept_request) TextView btnAcceptRequest;

	@BindView(R.id.lyt_points_container) View lytPointsContainer;
	@BindView(R.id.level_summary_view) LevelSummaryView levelSummaryView;

	@BindView(R.id.btn_view_profile) View btnViewProfile;
	@BindView(R.id.lyt_friends_buttons) ViewGroup lytFriendsButtons;
	@BindView(R.id.lyt_not_friends_buttons) ViewGroup lytNotFriendsButtons;
	@BindView(R.id.lyt_pending_sent_buttons) ViewGroup lytPendingSentButtons;
	@BindView(R.id.lyt_pending_received_buttons) ViewGroup lytPendingReceivedButtons;

	@BindViews({R.id.btn_view_profile, R.id.lyt_friends_buttons, R.id.lyt_not_friends_buttons,
			R.id.lyt_pending_sent_buttons, R.id.lyt_pending_received_buttons})
	List<View> buttonViews;

	private Promotion currentPromotion;

	public static void launchForUser(Context context, User user) {
		Intent i = new Intent(context, UserActivity.class);
		i.putExtra(USER_ID_EXTRA, user.getId());

		context.startActivity(i);
	}

	public static void launchForUser(Context context, long userId) {
		Intent i = new Intent(context, UserActivity.class);
		i.putExtra(USER_ID_EXTRA, userId);

		context.startActivity(i);
	}

	public static void launchForEmail(Context context, String email) {
		Intent i = new Intent(context, UserActivity.class);
		i.putExtra(USER_EMAIL_EXTRA, email);

		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);

		ButterKnife.bind(this);

		friendshipsManager = new FriendshipsManager();
		subscriptions = new CompositeSubscription();

		currentUser = UserManager.getCurrent();
		currentPromotion = PromotionManager.getCurrent();

		setupButtons();

		registerForClicks();
		setupButtons();
		show();

		final UserActivity activity = this;
		subscriptions.add(AccessibilityChannel.instance()
				.getContrastModeUpdates().subscribe(activity::onContrastModeUpdate, LogUtil::logException));
	}

	private void onContrastModeUpdate(boolean isHighContrast) {
		txtScore.setBackground(getResources().getDrawable(isHighContrast ? R.drawable.bg_hc_rect_friend_score : R.drawable.bg_rect_friend_score));
		txtScore.setTextColor(getResources().getColor(isHighContrast ? R.color.hc_text_friend_score : R.color.text_friend_score));
		btnAcceptRequest.setBackgroundResource(isHighContrast ? R.color.hc_bg_user_button_constructive : R.color.bg_user_button_constructive);
		btnResendRequest.setBackgroundResource(isHighContrast ? R.color.hc_bg_user_button_constructive : R.color.bg_user_button_constructive);
		btnSendRequest.setBackgroundResource(isHighContrast ? R.color.hc_bg_user_button_constructive : R.color.bg_user_button_constructive);
		btnRemoveFriend.setVisibility(isHighContrast ? View.GONE : View.VISIBLE);
		hcBtnRemoveFriend.setVisibility(isHighContrast ? View.VISIBLE : View.GONE);
	}

	private void setupButtons() {
		String name = currentPromotion.getFriendLabel();
		if (name == null) name = friendLabel;

		btnRemoveFriend.setNeutralText(String.format(removeFriendTitle, name));
		btnRemoveFriend.setPositiveText(String.format(confirmRemoveFriendTitle, name));
		btnRemoveFriend.refresh();

		hcBtnRemoveFriend.setNeutralText(String.format(removeFriendTitle, name));
		hcBtnRemoveFriend.setPositiveText(String.format(confirmRemoveFriendTitle, name));
		hcBtnRemoveFriend.refresh();

		btnSendRequest.setText(String.format(sendRequestTitle, name));
		btnResendRequest.setText(String.format(resendRequestTitle, name));
		btnAcceptRequest.setText(String.format(acceptRequestTitle, name));

	}


	private void show() {
		int type = getInviteType();

		if (type == INVITE_TYPE_USER) {
			userId = getIntent().getLongExtra(USER_ID_EXTRA, -1);
			loadUser(userId);

		} else if (type == INVITE_TYPE_EMAIL) {
			email = getIntent().getStringExtra(USER_EMAIL_EXTRA);
			showEmail(email);
		}
	}

	private int getInviteType() {
		return getIntent().hasExtra(USER_EMAIL_EXTRA) ? INVITE_TYPE_EMAIL : INVITE_TYPE_USER;
	}

	private void loadUser(final long id) {
		if (id == currentUser.getId()) {
			onUserLoaded(currentUser, true);
		} else {
			subscriptions.add(
					UserManager.fetchFullUserInfo(id)
							.observeOn(AndroidSchedulers.mainThread())
							.doOnSubscribe(this::showLoading)
							.doAfterTerminate(this::hideLoading)
							.subscribe(u -> onUserLoaded(u, false), e -> {
								LogUtil.logException(e);
								onUserLoaded(null, false);
							})
			);
		}
	}

	private void onUserLoaded(Profileable user, boolean isCurrentUser) {
		this.user = user;

		if (isCurrentUser || (user != null && user.getFriendship() != null && user.getFriendship().isActive())) {
			showFriend(user);
		} else {
			showNonFriend(user);
		}
	}

	private void showBasicUserData(Profileable user) {
		txtName.setText(user.getProfile().getFullName());
		showUserImage(user.getProfile().getImage().getFullUrl());
		showTeamName(user);
		showUserLocation(user);
	}

	private void showNonFriend(Profileable user) {
		showBasicUserData(user);

		levelSummaryView.setVisibility(View.GONE);
		lytPointsContainer.setVisibility(View.GONE);
		showButtonLayout(user.getFriendship());
	}

	private void showFriend(Profileable user) {
		showBasicUserData(user);

		lytPointsContainer.setVisibility(View.VISIBLE);
		levelSummaryView.setVisibility(View.VISIBLE);

		setupLevelsView(user);

		showUserPoints(user);
		showUserGoal(user);
		showButtonLayout(user.getFriendship());
	}

	private void setupLevelsView(Profileable user) {
		levelSummaryView.setUserLevels(user.getLevelsList(), R.color.text_primary_light_context, !currentPromotion.isInPrestart());
	}

	private void showTeamName(Profileable user) {
		if (user.getTeamName() != null) {
			txtTeamName.setVisibility(View.VISIBLE);
			txtTeamName.setText(MarkupUtil.fromHtml(String.format(teamNameString, user.getTeamName())));
		} else {
			txtTeamName.setVisibility(View.GONE);
		}
	}

	private void showUserImage(String imageUrl) {
		Picasso.with(this).load(imageUrl)
				.resize(IMAGE_SIZE, IMAGE_SIZE)
				.transform(new CircleTransformation())
				.into(imgUser);
	}

	private void showUserLocation(Profileable user) {
		if (user.getLocation() != null && user.getLocation().getName() != null) {
			txtLocationName.setVisibility(View.VISIBLE);
			txtLocationName.setText(formatLocationName(user.getLocation().getName()));
		} else {
			txtLocationName.setVisibility(View.GONE);
		}
	}

	private CharSequence formatLocationName(String locationName) {
		final List<String> labels = currentPromotion.getLocationLabelsList();
		final String label;
		if (labels != null && !labels.isEmpty()) {
			label = labels.get(labels.size() - 1);
		} else {
			label = defaultLocationLabel;
		}

		txtLocationName.setVisibility(View.VISIBLE);

		return MarkupUtil.fromHtml(String.format(this.locationName, label, locationName));
	}


	private void showUserPoints(Profileable user) {
		if (user.getTotalPoints() != null) {
			txtScore.setVisibility(View.VISIBLE);
			txtScoreLabel.setVisibility(View.VISIBLE);
			txtScoreLabel.setText(String.format(scoreLabel, currentPromotion.getPointLabelPlural()));
			txtScore.setText(String.valueOf(user.getTotalPoints()));
		} else {
			txtScore.setVisibility(View.GONE);
			txtScoreLabel.setVisibility(View.GONE);
		}
	}

	private void showUserGoal(Profileable user) {
		if (user.getProfile().getGoal() != null) {
			txtGoal.setVisibility(View.VISIBLE);
			txtGoal.setText(MarkupUtil.fromHtml(String.format(goal, user.getProfile().getGoal())));
		}
	}


	private void showEmail(String email) {
		if (email == null) return;

		txtName.setText(email);
		showUserImage(Utils.fullPath("/images/users/default.png"));
		showButtonLayout(FriendshipsManager.findByEmail(email));
	}

	private void goToProfile() {
		Intent intent = new Intent(this, ProfileActivity.class);
		startActivity(intent);
		finish();
	}

	private void goToMessaging() {
		Intent intent = new Intent(this, ConversationActivity.class);
		intent.putExtra("recipient_ids", new long[]{user.getId(), currentUser.getId()});

		startActivity(intent);
		finish();
	}

	private void showButtonLayout(Friendship friendship) {
		// hide all possible buttons
		hideAllButtons();

		// show the one group of buttons relevant to the friendship status
		View relevantButtonGroup = getButtonsForStatus(Friendship.getStatus(friendship));

		if (relevantButtonGroup != null) {
			relevantButtonGroup.setVisibility(View.VISIBLE);
		}
	}

	private View getButtonsForStatus(int status) {
		if (!currentPromotion.getFlags().isBuddyFeatureDisplayed()) {
			return null;
		}

		if (user == currentUser) {
			return btnViewProfile;
		}

		// 2: friends, 3: request sent, 4: request received
		if (status == 2) {
			return lytFriendsButtons;
		} else if (status == 3) {
			return lytPendingSentButtons;
		} else if (status == 4) {
			return lytPendingReceivedButtons;
		}

		return lytNotFriendsButtons;
	}

	private void hideAllButtons() {
		ViewCollections.set(buttonViews, ViewUtils.VISIBLE, View.GONE);
	}

	private void registerForClicks() {
		final UserActivity activity = this;

		// setup friendship button click listeners
		subscriptions.add(btnRemoveFriend.getClicks()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(activity::deleteFriendship, LogUtil::logException));

		subscriptions.add(hcBtnRemoveFriend.getClicks()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(activity::deleteFriendship, LogUtil::logException));
	}

	private Friendship getNewFriendshipPayload() {
		return getInviteType() == INVITE_TYPE_USER ? Friendship.payloadForId(userId) : Friendship.payloadForEmail(email);
	}

	private Friendship getExistingFriendship() {
		return getInviteType() == INVITE_TYPE_USER ? user.getFriendship() : FriendshipsManager.findByEmail(email);
	}

	private void disableResending() {
		btnResendRequest.setEnabled(false);
		btnResendRequest.setText(R.string.friend_invite_already_sent);
		btnResendRequest.setBackgroundResource(R.color.bg_button_disabled_light_context);
	}

	private void sendRequest() {
		final UserActivity activity = this;
		subscriptions.add(
				friendshipsManager.createFriendRequest(getNewFriendshipPayload()).observeOn(AndroidSchedulers.mainThread())
						.doOnSubscribe(this::showLoading)
						.doAfterTerminate(this::hideLoading)
						.subscribe(friendship -> {
							FriendshipsChannel.instance().publishFriendshipUpdate(friendship);
							onUpdateSuccess();
						}, e -> {
							activity.onUpdateFailed(e);
						})
		);
	}

	private void resendRequest() {
		Friendship friendship = getExistingFriendship();
		if (friendship == null) return;

		friendship.setResend(true);

		final UserActivity activity = this;
		subscriptions.add(
				friendshipsManager.updateFriendRequest(friendship.getId(), friendship).observeOn(AndroidSchedulers.mainThread())
						.doOnSubscribe(this::showLoading)
						.doAfterTerminate(this::hideLoading)
						.doOnNext(f -> disableResending())
						.subscribe(f -> onUpdateSuccess(), e -> {
							activity.onUpdateFailed(e);
						})
			);
	}


	private void updateRequest(String status) {
		Friendship friendship = getExistingFriendship();
		if (friendship == null) return;

		friendship.setStatus(status);

		final UserActivity activity = this;
		subscriptions.add(
				friendshipsManager.updateFriendRequest(friendship.getId(), friendship).observeOn(AndroidSchedulers.mainThread())
						.doOnSubscribe(this::showLoading)
						.doAfterTerminate(this::hideLoading)
						.subscribe(f -> {
							FriendshipsChannel.instance().publishFriendshipUpdate(f);
							onUpdateSuccess();
						}, e -> {
							activity.onUpdateFailed(e);
						})
		);
	}

	private void deleteFriendship(View v) {
		Friendship friendship = getExistingFriendship();
		if (friendship == null) return;

		final UserActivity activity = this;
		subscriptions.add(
				friendshipsManager.deleteFriendRequest(friendship.getId()).observeOn(AndroidSchedulers.mainThread())
						.doOnSubscribe(this::showLoading)
						.doAfterTerminate(this::hideLoading)
						.subscribe(f -> {
							FriendshipsChannel.instance().publishFriendshipRemoved(f);
							onUpdateSuccess();
						}, e -> {
							activity.onUpdateFailed(e);
						})
		);
	}

	private void onUpdateSuccess() {
		btnRemoveFriend.reset();
		hcBtnRemoveFriend.reset();
		show();
	}

	private void onUpdateFailed(Throwable e) {
		LogUtil.logException(e);
	}

	@Override
	public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		progressBar.progressiveStart();
	}

	@Override
	public void hideLoading() {
		progressBar.progressiveStop();

		Observable.timer(500, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(tick -> {
					progressBar.setVisibility(View.GONE);
				});
	}


	@OnClick(R.id.btn_view_profile)
	public void onViewProfileClicked() {
		goToProfile();
	}

	@OnClick(R.id.btn_send_request)
	public void onSendRequestClicked() {
		sendRequest();
	}

	@OnClick(R.id.btn_resend_invite)
	public void onResendRequestClicked() {
		resendRequest();
	}

	@OnClick(R.id.btn_remove_invite)
	public void onRemoveRequestClicked(View v) {
		deleteFriendship(v);
	}

	@OnClick(R.id.btn_accept_request)
	public void onAcceptRequestClicked() {
		updateRequest("A");
	}

	@OnClick(R.id.btn_decline_request)
	public void onDeclineRequestClicked() {
		updateRequest("D");
	}

	@OnClick(R.id.btn_message_user)
	public void onMessageButtonClicked() {
		goToMessaging();
	}

	@OnClick(R.id.txt_close)
	public void onCloseClicked() {
		finish();
	}


	@Override
	protected void onDestroy() {
		subscriptions.unsubscribe();

		super.onDestroy();
	}
}
