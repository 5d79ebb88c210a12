/*
 * Shows a team other than the user's own and lets a user without a team ask to join it or answer
 * its invite. onCreate reads the team id from the intent, and onDataLoaded builds the views and
 * subscribes to the invite buttons before loadTeam fetches the team together with any pending
 * invite. The loaded team goes into teamSubject, which feeds the members presenter, and is then
 * drawn on the main thread. Each invite action calls TeamInvitesService, replaces or clears the
 * shared invite field, republishes the change on TeamsChannel and redraws the buttons from the
 * stored team. launchFromUrl is the static entry point that turns a team link into this screen or
 * into one of the user's own team screens.
 */
package com.selvovia.kaa.ui.team;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.teams.TeamInvitesService;
import com.selvovia.kaa.data.teams.TeamsManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.channels.TeamsChannel;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.team.members.TeamMembersPresenter;
import com.selvovia.kaa.ui.team.members.TeamMembersView;
import com.selvovia.kaa.ui.team.photos.TeamPhotosPresenter;
import com.selvovia.kaa.ui.team.photos.TeamPhotosView;
import com.selvovia.kaa.ui.views.InviteButtonBar;
import com.selvovia.kaa.ui.views.LabeledPointsBarView;
import com.selvovia.kaa.ui.views.SelectorBarView;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * Another team than the user's own: its details, its members and photos, and the buttons to ask to join it
 * or to answer its invite.
 */
public class TeamActivity extends ToolbarActivity {

    /**
     * Team image side length: 120 dp converted to pixels once, when the class loads, and used as
     * both width and height for the Picasso resize.
     */
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(120);
    /**
     * Group 1 captures the digits after "/teams/". Because the leading ".*" is greedy, the last
     * "/teams/<digits>" in the string wins, so "a/teams/42/photos" yields "42".
     */
    private static final Pattern TEAM_URL_PATTERN = Pattern.compile("^.*/teams/(\\d+).*$");

    @BindView(R.id.txt_team_name) TextView txtTeamName;
    @BindView(R.id.txt_team_motto) TextView txtTeamMotto;
    @BindView(R.id.img_team) ImageView imgTeam;
    @BindView(R.id.lyt_points_bars) ViewGroup lytPointsBars;
    @BindView(R.id.txt_activity_points) TextView txtActivityPointsLabel;
    @BindView(R.id.txt_behavior_points) TextView txtBehaviorPointsLabel;
    @BindView(R.id.activity_points_bar) LabeledPointsBarView activityPointsBar;
    @BindView(R.id.behavior_points_bar) LabeledPointsBarView behaviorPointsBar;
    @BindView(R.id.lyt_invite_buttons) InviteButtonBar inviteButtonsLayout;
    @BindView(R.id.lyt_team_status) ViewGroup lytTeamStatus;
    @BindView(R.id.txt_team_status) TextView txtTeamStatus;
    @BindView(R.id.img_question) ImageView imgQuestion;
    @BindView(R.id.txt_team_open_spots) TextView txtOpenSpots;
    @BindView(R.id.list_members) RecyclerView listMembers;
    @BindView(R.id.lyt_score_and_rank) ViewGroup lytScoreAndRank;
    @BindView(R.id.txt_team_average_score) TextView txtTeamScore;
    @BindView(R.id.txt_team_rank) TextView txtTeamRank;
    @BindView(R.id.selector_bar_view) ViewGroup selectorBarView;
    @BindView(R.id.lyt_header) ViewGroup lytHeaderFrame;
    @BindView(R.id.lyt_team_header) ViewGroup lytHeader;

    @BindColor(R.color.text_primary_dark_context) int activeTextColor;
    @BindColor(R.color.text_disabled_dark_context) int inactiveTextColor;
    @BindColor(R.color.hc_accent) int hcAccentColor;
    @BindColor(R.color.accent) int accentColor;
    @BindColor(R.color.hc_teams) int hcTeamsColor;
    @BindColor(R.color.teams) int teamsColor;
    @BindColor(R.color.team_status) int teamStatusColor;
    @BindColor(R.color.hc_team_status) int hcTeamStatusColor;

    @BindDrawable(R.drawable.shape_rect_hc_accent) Drawable hcAccentBackground;
    @BindDrawable(R.drawable.shape_rect_accent) Drawable accentBackground;

    @BindString(R.string.teams_points_format) String teamPointsFormatString;
    @BindString(R.string.quotes_format) String mottoFormatString;

    /**
     * Defaults to 0 when the intent has no "team_id" extra.
     */
    private long teamId;
    /**
     * Set only by showTeam, so it stays null until a load succeeds. The invite callbacks redraw
     * the buttons from it.
     */
    private Team team;
    /**
     * Pending request or invite between the user and this team, or null when there is none. It is
     * written by the zip in loadTeam and by onRequestSent, and cleared by onInviteClosed.
     */
    private TeamInvite invite;
    private Competition competition;
    private TeamsManager teamsManager;
    /**
     * Keeps the last loaded team, so a subscriber that arrives after a load still receives it.
     */
    private BehaviorSubject<Team> teamSubject = BehaviorSubject.create();

    private SelectorBarView selectorBar;
    private SelectorFragment selectorFragment;
    private TeamMembersView membersView;
    private TeamPhotosView photosView;
    private TeamMembersPresenter membersPresenter;
    private TeamPhotosPresenter photosPresenter;

    /**
     * Opens the team of a link (".../teams/{id}"): the user's own team screen for the user's team, the team
     * screens of the user otherwise, over the home screen.
     */
    public static void launchFromUrl(Context context, String url) {
        AuthenticatedUser user = UserManager.getCurrent();
        Matcher matcher = TEAM_URL_PATTERN.matcher(url);
        Intent intent;

        // Opens this screen only when the link holds a team id and that id is not the user's own
        // team. Example: "/teams/7" for a user on team 7 falls to the else branch. A link with no
        // id opens CurrentTeamActivity for a user on a team and TeamFormationActivity for a user
        // without one.
        if (matcher.find() && !(user.isOnTeam() && Long.parseLong(matcher.group(1)) == user.getTeamId())) {
            intent = new Intent(context, TeamActivity.class);
            intent.putExtra("team_id", Long.parseLong(matcher.group(1)));
        } else {
            intent = new Intent(context, user.isOnTeam() ? CurrentTeamActivity.class : TeamFormationActivity.class);
            intent.putExtra("RESOURCE_EXTERNAL", true);
        }

        // HomeActivity is put under the team screen, so going back from it lands on the home
        // screen.
        context.startActivities(TaskStackBuilder.create(context)
                .addNextIntent(new Intent(context, HomeActivity.class))
                .addNextIntent(intent)
                .getIntents());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_team;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra gives 0.
        teamId = getIntent().getLongExtra("team_id", 0);
        super.onCreate(savedInstanceState);
        getProgressBar().setSmoothProgressDrawableColor(ContextCompat.getColor(this, R.color.teams));
        teamsManager = new TeamsManager();
    }

    @Override
    protected void onDataLoaded() {
        // Set before the base call and the setup steps, because setupPointsBars and every later
        // showTeam read it.
        competition = currentPromotion.getCurrentCompetition();
        super.onDataLoaded();
        // initChildViews must run before initSelector, since setChildView changes the visibility
        // of membersView and photosView. The click listeners are attached before loadTeam, so the
        // buttons respond as soon as they appear.
        initChildViews();
        initSelector();
        setupPointsBars();
        listenForInviteClicks();
        loadTeam();
    }

    @Override
    protected void onContrastModeUpdate(boolean isHighContrastModeOn) {
        super.onContrastModeUpdate(isHighContrastModeOn);
        lytHeader.setBackgroundResource(isHighContrastModeOn ? R.color.hc_bg_header : R.drawable.bg_header);
        selectorBarView.setBackgroundResource(isHighContrastModeOn ? R.color.hc_bg_header : R.drawable.bg_header);
        // The fill colors are passed as color resource ids, while the text colors and backgrounds
        // below are the resolved values bound above.
        activityPointsBar.setFillColor(isHighContrastModeOn ? R.color.hc_accent : R.color.accent);
        behaviorPointsBar.setFillColor(isHighContrastModeOn ? R.color.hc_teams : R.color.teams);
        txtTeamStatus.setTextColor(isHighContrastModeOn ? hcTeamStatusColor : teamStatusColor);
        txtTeamScore.setBackground(isHighContrastModeOn ? hcAccentBackground : accentBackground);
        txtTeamRank.setBackground(isHighContrastModeOn ? hcAccentBackground : accentBackground);
    }

    /**
     * The members and photos views stand in the layout; the members presenter gets the team as it loads.
     */
    private void initChildViews() {
        membersView = findViewById(R.id.view_team_members);
        photosView = findViewById(R.id.view_team_photos);

        // Each team emitted on teamSubject is mapped to its member list, so every successful load
        // reaches the members presenter without further calls.
        membersPresenter = new TeamMembersPresenter(this, teamSubject.asObservable().map(Team::getTeamMembers));
        membersPresenter.bind(membersView);

        photosPresenter = new TeamPhotosPresenter(this);
        photosView.setPresenter(photosPresenter);
        photosPresenter.bind(photosView);
    }

    private void initSelector() {
        selectorBar = selectorBarView.findViewById(R.id.selector_bar);
        // Starts on the members label. Which child view shows is decided later only by comparing
        // the chosen label with the string resources.
        selectorFragment = initSelectorFragment(R.array.team_selector_items);
        selectorBar.setOnClickListener(view -> showSelectorFragment(selectorFragment));
        setChildView(getString(R.string.team_members));
    }

    @Override
    public void onSelectorItemSelected(SelectorFragment selectorFragment, CharSequence label) {
        setChildView(label);
        hideSelectorFragment(selectorFragment);
    }

    private void setChildView(CharSequence label) {
        // Only a label equal to the team photos string shows photos. Any other label shows the
        // members list.
        boolean showPhotos = label.equals(getString(R.string.team_photos));

        selectorBar.setLabel(label);
        membersView.setVisibility(showPhotos ? View.GONE : View.VISIBLE);
        photosView.setVisibility(showPhotos ? View.VISIBLE : View.GONE);
    }

    private void setupPointsBars() {
        // The whole points area is hidden during the promotion's prestart.
        lytPointsBars.setVisibility(currentPromotion.isInPrestart() ? View.GONE : View.VISIBLE);
        txtActivityPointsLabel.setText(String.format(teamPointsFormatString, currentPromotion.getPointLabelPlural()));

        // Without behaviors, the behavior label and bar are hidden, and showPointsAndRank also
        // never sets behavior values.
        if (!competition.hasBehaviors()) {
            txtBehaviorPointsLabel.setVisibility(View.GONE);
            behaviorPointsBar.setVisibility(View.GONE);
        } else {
            txtBehaviorPointsLabel.setText(competition.getBehaviorLabel());
        }
    }

    private void loadTeam() {
        // zip emits only once both the team and the invite lookup have delivered. The combiner
        // stores the invite as a side effect before showTeam runs, so showInviteButtons sees it.
        // doOnNext comes before observeOn, so teamSubject is fed on the upstream thread, and only
        // the rendering moves to the main thread.
        subscriptions.add(Observable.zip(teamsManager.loadOne(true, teamId), getPendingInvite(),
                (loadedTeam, pendingInvite) -> {
                    invite = pendingInvite;
                    return loadedTeam;
                })
                .doOnNext(teamSubject::onNext)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::showTeam, this::onTeamLoadFailed));
    }

    /**
     * The user's unanswered request to, or invite from, this team; null without one.
     */
    private Observable<TeamInvite> getPendingInvite() {
        // Flattens the user's invite list and keeps the first unanswered one for this team.
        // firstOrDefault(null) emits null when none matches, so zip still gets a value and the
        // team is still shown.
        return TeamInvitesService.getUserTeamInvites(currentUser.getId())
                .flatMap(Observable::from)
                .filter(teamInvite -> teamInvite.getTeamId() == teamId && teamInvite.isUnresponded())
                .firstOrDefault(null);
    }

    /**
     * doAfterTerminate in loadTeam still hides the loading indicator on this path. Nothing is
     * drawn and team stays as it was.
     */
    private void onTeamLoadFailed(Throwable throwable) {
        LogUtil.logException(throwable);
        Utils.showSnackbar(getWindow().getDecorView(), R.string.teams_team_load_failed, Snackbar.LENGTH_LONG);
    }

    private void showTeam(Team team) {
        this.team = team;

        txtTeamName.setText(team.getName());
        // The image is resized to an IMAGE_SIZE square and cropped to a circle, with the
        // empty-team image shown while it loads.
        Picasso.with(this).load(team.getImage().getFullUrl())
                .resize(IMAGE_SIZE, IMAGE_SIZE)
                .transform(new CircleTransformation())
                .placeholder(R.drawable.img_prestart_team_empty)
                .into(imgTeam);

        // A null or empty motto clears the text, so no earlier value is left showing.
        if (!TextUtils.isEmpty(team.getMotto())) {
            txtTeamMotto.setText(String.format(mottoFormatString, team.getMotto()));
        } else {
            txtTeamMotto.setText("");
        }

        showPointsAndRank(team);
        showTeamStatus(team);
        showInviteButtons(team);
    }

    /**
     * Points, score and rank count once the team is official and the competition has started.
     */
    private void showPointsAndRank(Team team) {
        // Counting needs an official team plus either enrollment being over or the competition
        // running or started. Example: an official team during enrollment, before the start, gives
        // false, so the bars turn inactive and the score and rank are hidden. A team that isn't
        // official never counts.
        boolean isCounting = team.isOfficial() && (!competition.isDuringEnrollment() || competition.isDuringCompetition() || competition.hasCompetitionStarted());

        activityPointsBar.setActive(isCounting);
        behaviorPointsBar.setActive(isCounting);
        activityPointsBar.setEmptyColor(R.color.points_bar_empty_team);
        behaviorPointsBar.setEmptyColor(R.color.points_bar_empty_team);
        txtActivityPointsLabel.setTextColor(isCounting ? activeTextColor : inactiveTextColor);
        txtBehaviorPointsLabel.setTextColor(isCounting ? activeTextColor : inactiveTextColor);

        if (isCounting) {
            activityPointsBar.setValues(team.getTotalPointsPossible(), team.getTotalExerciseBehaviorPoints());
            // Matches setupPointsBars, which hides this bar when the competition has no behaviors.
            if (competition.hasBehaviors()) {
                behaviorPointsBar.setValues(team.getTotalBehaviorPointsPossible(), team.getTotalCompetitionBehaviorPoints());
            }

            lytScoreAndRank.setVisibility(View.VISIBLE);
            // Average points are shown with one decimal place, and the rank as a formatted whole
            // number.
            txtTeamScore.setText(com.selvovia.kaa.util.TextUtils.formatOneDecimalPlace(team.getAvgPoints()));
            txtTeamRank.setText(com.selvovia.kaa.util.TextUtils.formatNumber(team.getRank()));
        } else {
            lytScoreAndRank.setVisibility(View.GONE);
        }
    }

    private void showTeamStatus(Team team) {
        int message;

        // The checks run in order and the first match wins. "Full" applies only during enrollment
        // and outside the competition, "official" only during enrollment, and "pending" at any
        // time. Example: a full official team during enrollment, before the start, shows "full"
        // without the open spots. Any other case hides the status row and returns early.
        if (team.isFull(competition) && competition.isDuringEnrollment() && !competition.isDuringCompetition()) {
            message = R.string.teams_status_full;
        } else if (team.isOfficial() && competition.isDuringEnrollment()) {
            message = R.string.teams_status_official;
            showOpenSpots(team.openSpots(competition));
        } else if (team.isPending()) {
            message = R.string.teams_status_pending;
            showOpenSpots(team.openSpots(competition));
        } else {
            lytTeamStatus.setVisibility(View.GONE);
            return;
        }

        lytTeamStatus.setVisibility(View.VISIBLE);
        txtTeamStatus.setText(message);
    }

    private void showOpenSpots(int openSpots) {
        // The plural form is picked by the count, and the same count fills the format.
        txtOpenSpots.setText(getResources().getQuantityString(R.plurals.teams_open_spots, openSpots, openSpots));
        txtOpenSpots.setVisibility(View.VISIBLE);
    }

    /**
     * A user without a team may ask to join during enrollment while the team has room, take back or resend
     * that request, or answer the team's invite.
     */
    private void showInviteButtons(Team team) {
        // Hidden for a user already on a team and outside enrollment. A full team hides them only
        // when there is no invite, so an existing request or invite can still be withdrawn or
        // answered.
        if (currentUser.isOnTeam() || !competition.isDuringEnrollment() || (invite == null && team.isFull(competition))) {
            inviteButtonsLayout.setVisibility(View.GONE);
            return;
        }

        inviteButtonsLayout.setVisibility(View.VISIBLE);
        if (invite == null) {
            inviteButtonsLayout.showNoInviteLayout();
        } else if (invite.isRequest()) {
            inviteButtonsLayout.showSentInviteLayout();
        } else {
            inviteButtonsLayout.showReceivedInviteLayout();
        }
    }

    private void listenForInviteClicks() {
        // Subscribed once, from onDataLoaded. Errors in a click stream are logged rather than
        // shown.
        subscriptions.add(inviteButtonsLayout.getRequestClicks().subscribe(view -> sendRequest(), LogUtil::logException));
        subscriptions.add(inviteButtonsLayout.getResendClicks().subscribe(view -> resendRequest(), LogUtil::logException));
        subscriptions.add(inviteButtonsLayout.getRemoveClicks().subscribe(view -> removeRequest(), LogUtil::logException));
        subscriptions.add(inviteButtonsLayout.getAcceptClicks().subscribe(view -> answerInvite(TeamInvite.STATUS_ACCEPTED), LogUtil::logException));
        subscriptions.add(inviteButtonsLayout.getDeclineClicks().subscribe(view -> answerInvite(TeamInvite.STATUS_DECLINED), LogUtil::logException));
    }

    private void sendRequest() {
        // Builds a join request from this user to this team.
        TeamInvite request = new TeamInvite(teamId, currentUser.getId(), TeamInvite.TYPE_REQUESTED);
        subscriptions.add(TeamInvitesService.createTeamInvite(request)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onRequestSent, this::onInviteActionFailed));
    }

    private void onRequestSent(TeamInvite request) {
        // Keeps the invite the server returned, so later resend and remove calls use its id.
        invite = request;
        TeamsChannel.instance().publishInviteAdded(request);
        showInviteButtons(team);
        inviteButtonsLayout.announceLeftButtonUpdate();
    }

    private void resendRequest() {
        // Marks the held invite for resending before it is sent as an update. On success only a
        // snackbar is shown, and the invite field is left as it is.
        invite.setResend(true);
        subscriptions.add(TeamInvitesService.updateTeamInvite(invite)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(request -> Utils.showSnackbar(inviteButtonsLayout, R.string.teams_request_resent, Snackbar.LENGTH_SHORT),
                        this::onInviteActionFailed));
    }

    private void removeRequest() {
        // Deletes by the stored invite's id and on success goes through the same cleanup as a
        // declined invite.
        subscriptions.add(TeamInvitesService.deleteTeamInvite(invite.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(request -> onInviteClosed(), this::onInviteActionFailed));
    }

    private void answerInvite(String status) {
        // Sets the answer on the held invite itself, then sends it as an update.
        invite.setStatus(status);
        subscriptions.add(TeamInvitesService.updateTeamInvite(invite)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onInviteAnswered, this::onInviteActionFailed));
    }

    private void onInviteAnswered(TeamInvite answeredInvite) {
        // On acceptance the user's team id becomes this team, CurrentTeamActivity opens and this
        // screen finishes, so going back does not return to it. A decline is handled like a
        // removed request.
        if (answeredInvite.isAccepted()) {
            TeamsChannel.instance().publishInviteUpdate(answeredInvite);
            currentUser.updateTeamId(teamId);
            startActivity(new Intent(this, CurrentTeamActivity.class));
            finish();
        } else {
            onInviteClosed();
        }
    }

    /**
     * The request was taken back or the invite declined: the user may ask to join again.
     */
    private void onInviteClosed() {
        // Published before the field is cleared, because the removal event carries the invite.
        TeamsChannel.instance().publishInviteRemoved(invite);
        invite = null;
        // With invite null, the buttons redraw as the no-invite layout, or they hide if the team
        // is full.
        showInviteButtons(team);
        inviteButtonsLayout.announceLeftButtonUpdate();
    }

    private void onInviteActionFailed(Throwable throwable) {
        LogUtil.logException(throwable);
        Utils.showSnackbar(inviteButtonsLayout, R.string.teams_invite_action_failed, Snackbar.LENGTH_LONG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are created together in onDataLoaded, so this one null check covers the
        // case where the screen is destroyed before data loaded.
        if (membersPresenter != null) {
            membersPresenter.unbind();
            photosPresenter.unbind();
        }
    }
}
