/*
 * Shows one team-invite candidate, either an existing user loaded by id or a bare email address,
 * with the buttons to send, resend, remove, accept or decline an invite. onCreate binds the views
 * and then calls show(), which picks a path from the intent extras. Both paths end in
 * showLayoutForInvite, which hides every button group and reveals the one that matches the
 * invite's state. Each button starts a TeamInvitesService call whose subscription goes into the
 * shared CompositeSubscription, with the progress bar shown on subscribe and hidden when the call
 * ends. Successful results are published on TeamsChannel, and contrast-mode updates restyle the
 * buttons.
 */
package com.selvovia.kaa.ui.team;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.teams.TeamEmailInvite;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.teams.TeamInvitesService;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.data.users.UsersService;
import com.selvovia.kaa.ui.base.interfaces.LoadableContainer;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.ui.channels.TeamsChannel;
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

public class TeamInviteActivity extends AppCompatActivity implements LoadableContainer {
    public static final String USER_ID_EXTRA = "USER_ID";
    public static final String USER_EMAIL_EXTRA = "USER_EMAIL";
    public static final String INVITE_ID_EXTRA = "INVITE_ID";
    public static final int INVITE_TYPE_USER = 0;
    public static final int INVITE_TYPE_EMAIL = 1;
    /**
     * Computed once when the class loads, and used as both the width and the height when Picasso
     * resizes the avatar.
     */
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(112);

    @BindView(R.id.img_user) ImageView imgUser;
    @BindView(R.id.txt_name) TextView txtName;
    @BindView(R.id.txt_location_name) TextView txtLocationName;
    @BindView(R.id.team_invite_progress_bar) SmoothProgressBar progressBar;
    @BindView(R.id.btn_send_invite) Button btnSendInvite;
    @BindView(R.id.btn_resend_invite) Button btnResendInvite;
    @BindView(R.id.btn_remove_invite) Button btnRemoveInvite;
    @BindView(R.id.btn_accept_request) Button btnAcceptRequest;
    @BindView(R.id.btn_decline_request) Button btnDeclineRequest;
    @BindView(R.id.lyt_sent_buttons) ViewGroup lytInviteSent;
    @BindView(R.id.lyt_received_buttons) ViewGroup lytRequestReceived;
    @BindColor(R.color.bg_button_disabled_light_context) int bgButtonDisabled ;
    @BindColor(R.color.hc_bg_button_disabled_light_context) int hcBgButtonDisabled;
    @BindDrawable(R.drawable.selector_btn_teams_no_radius) Drawable bgButtonConstructive;
    @BindDrawable(R.drawable.selector_btn_hc_teams_no_radius) Drawable hcBgButtonConstructive;
    @BindString(R.string.popup_location_name) String locationName;
    @BindString(R.string.user_modal_default_location_label) String defaultLocationLabel;
    /**
     * Groups the send button with the two button layouts so hideAllButtons can hide every group in
     * one call; the resend, remove, accept and decline buttons are only shown through their
     * layouts.
     */
    @BindViews({R.id.btn_send_invite, R.id.lyt_sent_buttons, R.id.lyt_received_buttons}) List<View> buttonViews;

    /**
     * Holds every service and channel subscription. It is created in onCreate before show(),
     * because loadUser adds to it right away, and it is unsubscribed in onDestroy.
     */
    private CompositeSubscription subscriptions;
    private AuthenticatedUser currentUser;

    /**
     * Set only on the email path. It is the address sendInvite uses when no user was loaded.
     */
    private String email;
    /**
     * Set only after a user loads. sendInvite treats null as "email invite", and the "S" branch of
     * showLayoutForInvite reads it.
     */
    private User invitee;
    /**
     * Replaced by onContrastModeUpdate with the normal or high-contrast disabled color, and read
     * by disableResending.
     */
    private int buttonDisabledColor = bgButtonDisabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_invite);
        // Binding must come before show() and the contrast subscription, since both touch bound
        // views and resource fields.
        ButterKnife.bind(this);
        // Read once; its team id is attached to every invite sent from this screen.
        currentUser = UserManager.getCurrent();
        subscriptions = new CompositeSubscription();
        show();

        subscriptions.add(
            AccessibilityChannel.instance().getContrastModeUpdates()
            .subscribe(this::onContrastModeUpdate, LogUtil::logException)
        );
    }

    /**
     * Only the three constructive buttons are restyled; remove and decline keep their backgrounds.
     * The new disabled color takes effect at the next disableResending call.
     */
    private void onContrastModeUpdate(boolean isHighContrastMode) {
        btnSendInvite.setBackground(isHighContrastMode ? hcBgButtonConstructive : bgButtonConstructive);
        btnResendInvite.setBackground(isHighContrastMode ? hcBgButtonConstructive : bgButtonConstructive);
        btnAcceptRequest.setBackground(isHighContrastMode ? hcBgButtonConstructive : bgButtonConstructive);
        buttonDisabledColor = isHighContrastMode ? hcBgButtonDisabled : bgButtonDisabled;
    }

    /**
     * Returns -1 when the extra is missing, and loadUser passes that value on unchanged.
     */
    private long getUserIdExtra() {
        return getIntent().getLongExtra(USER_ID_EXTRA, -1);
    }

    private String getEmailExtra() {
        return getIntent().getStringExtra(USER_EMAIL_EXTRA);
    }


    /**
     * Only the presence of the email extra is checked, so it wins even when a user id is also
     * supplied.
     */
    private int getInviteType() {
        if(getIntent().hasExtra(USER_EMAIL_EXTRA)) return INVITE_TYPE_EMAIL;
        return INVITE_TYPE_USER;
    }

    private void show() {
        switch (getInviteType()) {
            case INVITE_TYPE_USER: loadUser(getUserIdExtra()); break;
            // The assignment also stores the address in the field for a later sendInvite.
            case INVITE_TYPE_EMAIL: showEmail(email = getEmailExtra()); break;
        }
    }

    /**
     * showLoading runs on subscribe and hideLoading after success or error; onUserLoaded runs on
     * the main thread, and errors are only logged.
     */
    private void loadUser(long id) {
        subscriptions.add(
            UsersService.getUser(id)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe((this::showLoading))
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate(this::hideLoading)
            .subscribe(this::onUserLoaded, LogUtil::logException)
        );
    }

    /**
     * invitee must be set before showLayoutForInvite, because its "S" branch calls
     * invitee.isOnTeam().
     */
    private void onUserLoaded(User user) {
        invitee = user;
        showUser(user);
        showLayoutForInvite(TeamInvitesService.findOrStubForUser(user));
    }

    private void showUser(User user) {
        txtName.setText(user.getProfile().getFullName());
        showUserLocation(user);
        showUserImage(user.getProfile().getImage().getFullUrl());
    }

    private void showUserImage(String imagePath) {
        Picasso.with(this)
                .load(imagePath)
                .resize(IMAGE_SIZE, IMAGE_SIZE)
                .transform(new CircleTransformation())
                .into(imgUser);
    }

    /**
     * Hidden when the user has no location or the location has no name.
     */
    private void showUserLocation(User user) {
        if(null == user.getLocation() || null == user.getLocation().getName()) {
            txtLocationName.setVisibility(View.GONE);
        } else {
            txtLocationName.setVisibility(View.VISIBLE);
            txtLocationName.setText(formatLocationName(user.getLocation().getName()));
        }
    }

    /**
     * A null address returns without touching any view. Otherwise the screen shows the address, a
     * default avatar path, and the buttons for the invite found by email.
     */
    private void showEmail(String email) {
        if(email == null) return;
        txtName.setText(email);
        showUserImage(Utils.fullPath("/images/users/default.png"));
        hideAllButtons();
        showLayoutForInvite(TeamInvitesService.findByEmail(email));
    }

    /**
     * Accepted and declined states are checked before the type, so an accepted "R" invite shows no
     * buttons and a declined "I" invite shows the send button. Type "S" shows send only while the
     * invitee is not on a team; every other case hides everything.
     */
    private void showLayoutForInvite(TeamInvite invite) {
        if(invite.isAccepted()) showUnavailableLayout();
        else if(invite.isDeclined()) showAvailableLayout();
        else if(invite.getInviteType().equals("R")) showRequestReceivedLayout(invite);
        else if(invite.getInviteType().equals("I")) showInviteSentLayout(invite);
        else if(invite.getInviteType().equals("S") && !invitee.isOnTeam()) showAvailableLayout();
        else showUnavailableLayout();
    }

    /**
     * Each call replaces the listeners, so accept and decline act on this invite object, sending
     * status "A" or "D".
     */
    private void showRequestReceivedLayout(TeamInvite invite) {
        hideAllButtons();
        lytRequestReceived.setVisibility(View.VISIBLE);
        btnAcceptRequest.setOnClickListener(v -> updateRequest(invite, "A"));
        btnDeclineRequest.setOnClickListener(v -> updateRequest(invite, "D"));
    }

    /**
     * Resend and remove capture this invite, which after onInviteSent is the one the service
     * returned.
     */
    private void showInviteSentLayout(TeamInvite invite) {
        hideAllButtons();
        lytInviteSent.setVisibility(View.VISIBLE);
        btnResendInvite.setOnClickListener(v -> resendInvite(invite));
        btnRemoveInvite.setOnClickListener(v -> removeInvite(invite));
    }

    private void showAvailableLayout() {
        hideAllButtons();
        btnSendInvite.setVisibility(View.VISIBLE);
    }

    private void showUnavailableLayout() {
        hideAllButtons();
    }

    /**
     * Swaps the selector background for a flat color and changes the label, so the button looks
     * and reads as used.
     */
    private void disableResending() {
        btnResendInvite.setEnabled(false);
        btnResendInvite.setText(R.string.friend_invite_already_sent);
        btnResendInvite.setBackgroundColor(buttonDisabledColor);
    }

    private void hideAllButtons() {
        ViewCollections.set(buttonViews, ViewUtils.VISIBLE, View.GONE);
    }

    /**
     * When no user was loaded, the invite carries the team id and the email address. Otherwise it
     * carries the team id, the user id and type "I".
     */
    private void sendInvite() {
        Observable<TeamInvite> request = invitee == null
            ? TeamInvitesService.createTeamInvite(new TeamEmailInvite(currentUser.getTeamId(), email))
            : TeamInvitesService.createTeamInvite(new TeamInvite(currentUser.getTeamId(), invitee.getId(), "I"));
        subscriptions.add(
            request
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::showLoading)
            .doAfterTerminate(this::hideLoading)
            .subscribe(this::onInviteSent, LogUtil::logException)
        );
    }

    /**
     * The status is written onto the captured invite object before the update is sent. On success
     * an accepted result closes the screen, and any other result shows the send button.
     */
    private void updateRequest(TeamInvite request, String status) {
        if(request == null) return;
        request.setStatus(status);
        subscriptions.add(
            TeamInvitesService.updateTeamInvite(request)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::showLoading)
            .doAfterTerminate(this::hideLoading)
            .subscribe(this::onRequestUpdated, LogUtil::logException)
        );
    }

    /**
     * Sets the resend flag on the captured object and posts an update. On success only the resend
     * button changes, and the flag stays set on that object.
     */
    private void resendInvite(TeamInvite invite) {
        if(invite == null) return;
        invite.setResend(true);
        subscriptions.add(
            TeamInvitesService.updateTeamInvite(invite)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::showLoading)
            .doAfterTerminate(this::hideLoading)
            .subscribe(this::onInviteResent , LogUtil::logException)
        );
    }

    /**
     * Deletes by id. The service's returned invite is what gets published in onInviteRemoved.
     */
    private void removeInvite(TeamInvite invite) {
        if(invite == null) return;
        subscriptions.add(
            TeamInvitesService.deleteTeamInvite(invite.getId())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::showLoading)
            .doAfterTerminate(this::hideLoading)
            .subscribe(this::onInviteRemoved, LogUtil::logException)
        );
    }

    private void onInviteResent(TeamInvite invite) {
        disableResending();
    }

    /**
     * Publishes the new invite, then switches to the sent layout bound to it.
     */
    private void onInviteSent(TeamInvite invite) {
        TeamsChannel.instance().publishInviteAdded(invite);
        showInviteSentLayout(invite);
    }

    private void onRequestUpdated(TeamInvite request) {
        TeamsChannel.instance().publishInviteUpdate(request);
        if(request.isAccepted()) finish();
        else showAvailableLayout();
    }

    private void onInviteRemoved(TeamInvite request) {
        TeamsChannel.instance().publishInviteRemoved(request);
        showAvailableLayout();
    }

    /**
     * Uses the last entry of the promotion's location labels, or the default label when the list
     * is null or empty. For example, labels [A, B] with location "Park" format the template with B
     * and "Park", and the result is parsed as HTML. It also makes the location view visible.
     */
    private CharSequence formatLocationName(String locationName) {
        List<String> labelsList = PromotionManager.getCurrent().getLocationLabelsList();
        String locationLabel = (labelsList == null ||labelsList.isEmpty())
                ? defaultLocationLabel : labelsList.get(labelsList.size() - 1);
        txtLocationName.setVisibility(View.VISIBLE);
        return MarkupUtil.fromHtml(String.format(this.locationName, locationLabel, locationName));
    }

    @OnClick(R.id.btn_send_invite)
    public void onSendClicked() {
        sendInvite();
    }


    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.progressiveStart();
    }

    /**
     * progressiveStop is called first, and the bar is set to GONE 500 ms later on the main thread.
     */
    @Override
    public void hideLoading() {
        progressBar.progressiveStop();
        Observable
            .timer(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(tick -> progressBar.setVisibility(View.GONE));
    }

    @OnClick(R.id.img_close) public void onCloseClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing drops pending service callbacks, so none of them reach views after the
        // activity is destroyed.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

}
