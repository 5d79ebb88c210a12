/*
 * Shows the signed-in user's team screen: a header with the team's name, image, motto, score,
 * rank, points bars and status, an edit panel for the team leader, and a frame whose child view is
 * chosen from a selector. Once base data has loaded, onDataLoaded builds one presenter per
 * selector item, picks the default tab and loads the team through TeamsManager. Each loaded team
 * is pushed into a BehaviorSubject that the teammates presenter, the chat button and the search
 * option read, while showTeam redraws the header. Team and invite events from TeamsChannel trigger
 * a fresh load, and edits are sent back as a TeamPayload whose image comes from ImageUploader.
 * Edit-mode state and field text survive recreation through the saved-instance bundle.
 */
package com.selvovia.kaa.ui.team;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.base.EmptyAction;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.ImageUploader;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.teams.TeamPayload;
import com.selvovia.kaa.data.teams.TeamsManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.base.interfaces.SearchContainer;
import com.selvovia.kaa.ui.channels.TeamsChannel;
import com.selvovia.kaa.ui.messages.ConversationActivity;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.team.all.AllTeamsPresenter;
import com.selvovia.kaa.ui.team.all.AllTeamsView;
import com.selvovia.kaa.ui.team.behaviors.BehaviorPresenter;
import com.selvovia.kaa.ui.team.behaviors.BehaviorView;
import com.selvovia.kaa.ui.team.teammates.TeammatesPresenter;
import com.selvovia.kaa.ui.team.teammates.TeammatesView;
import com.selvovia.kaa.ui.team.walkthrough.TeamsWalkthroughPresenter;
import com.selvovia.kaa.ui.team.walkthrough.TeamsWalkthroughView;
import com.selvovia.kaa.ui.views.LabeledPointsBarView;
import com.selvovia.kaa.util.ImageUtils;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.MarkupUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * Serves as ImageUploader's listener for picking and uploading a new team photo, and as the
 * SearchContainer whose query comes from the selector bar.
 */
public class CurrentTeamActivity extends DrawerActivity implements ImageUploader.ImageUploadListener, SearchContainer {

    /**
     * Target edge in pixels for both the header image and the edit-panel image; Picasso resizes to
     * this square before the circle crop.
     */
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(120);
    /**
     * Keys for the bundle written in onSaveInstanceState and read back in onRestoreInstanceState.
     */
    private static final String EDIT_MODE_KEY = "edit_mode";
    private static final String NAME_KEY = "team_name";
    private static final String MOTTO_KEY = "team_motto";
    private static final String IMAGE_URL_KEY = "image_url";

    /**
     * Image whose url goes into the next TeamPayload; it starts with a null url, is replaced by
     * the team's image in setEditFieldDefaults and by a new upload in onUploadSuccess.
     */
    private Image editImage = new Image(null);
    private ImageUploader imageUploader;

    @BindString(R.string.quotes_format)
    String mottoFormatString;
    @BindString(R.string.teams_points_format)
    String teamPointsFormatString;
    @BindString(R.string.teams_thrive_format)
    String teamThriveFormatString;

    /**
     * Labels compared against the chosen label in setChildView and getChildContentView;
     * SELECTOR_BEHAVIORS may be reassigned to a custom label in setupBehaviorsSelectorItem.
     */
    @BindString(R.string.team_all_teams)
    String SELECTOR_ALL_TEAMS;
    @BindString(R.string.team_teammates)
    String SELECTOR_TEAMMATES;
    @BindString(R.string.team_behaviors)
    String SELECTOR_BEHAVIORS;
    @BindString(R.string.team_how_it_works)
    String SELECTOR_WALKTHROUGH;

    /**
     * Full list of selector labels; initSelector copies it and drops items that don't apply, so
     * its order must match the order in which initChildViewPresenters adds presenters.
     */
    @BindArray(R.array.my_team_selector_items)
    String[] selectorItemsArray;

    /**
     * Normal and high-contrast variants; onContrastModeUpdate picks one of each pair.
     */
    @BindColor(R.color.teams)
    int teamsColor;
    @BindColor(R.color.hc_teams)
    int hcTeamsColor;
    @BindColor(R.color.accent)
    int accentColor;
    @BindColor(R.color.hc_accent)
    int hcAccentColor;
    @BindColor(R.color.label_activity_points)
    int activeTextColor;
    @BindColor(R.color.label_activity_points_inactive)
    int inactiveTextColor;
    @BindColor(R.color.team_status)
    int teamStatusColor;
    @BindColor(R.color.hc_team_status)
    int hcTeamStatusColor;

    /**
     * Background pairs chosen by onContrastModeUpdate for the score, rank and edit-photo views.
     */
    @BindDrawable(R.drawable.shape_rect_accent)
    Drawable accentBackground;
    @BindDrawable(R.drawable.shape_rect_hc_accent)
    Drawable hcAccentBackground;
    @BindDrawable(R.drawable.selector_btn_teams_dark_context)
    Drawable teamsBackground;
    @BindDrawable(R.drawable.selector_btn_hc_teams_dark_context)
    Drawable hcTeamsBackground;

    // Views
    @BindView(R.id.lyt_team_header) View lytTeamHeader;
    @BindView(R.id.lyt_points_bars) ViewGroup lytPointsBars;
    @BindView(R.id.behavior_points_bar) LabeledPointsBarView behaviorPointsBar;
    @BindView(R.id.activity_points_bar) LabeledPointsBarView activityPointsBar;
    @BindView(R.id.txt_activity_points) TextView txtActivityPointsLabel;
    @BindView(R.id.txt_behavior_points) TextView txtBehaviorPointsLabel;
    @BindView(R.id.lyt_team_info) ViewGroup lytTeamInfo;
    @BindView(R.id.txt_team_name) TextView txtTeamName;
    @BindView(R.id.img_team) ImageView imgTeam;
    @BindView(R.id.btn_edit_photo) Button btnEditPhoto;
    @BindView(R.id.lyt_score_and_rank) ViewGroup lytScoreAndRank;
    @BindView(R.id.txt_team_average_score) TextView txtTeamScore;
    @BindView(R.id.txt_team_rank) TextView txtTeamRank;
    @BindView(R.id.lyt_edit_team) View lytEditTeam;
    @BindView(R.id.img_team_settings) ImageView imgEditSettings;
    @BindView(R.id.lyt_my_team) ViewGroup lytMyTeam;
    @BindView(R.id.lyt_enrollment_closed) ViewGroup lytEnrollmentClosed;
    @BindView(R.id.img_save_settings) ImageView imgSaveSettings;
    @BindView(R.id.txt_edit_team_name) EditText txtEditName;
    @BindView(R.id.txt_edit_team_motto) EditText txtEditMotto;
    @BindView(R.id.btn_clear_motto) ImageView imgClearMotto;
    @BindView(R.id.btn_clear_name) ImageView imgClearName;
    @BindView(R.id.txt_team_motto) TextView txtTeamMotto;
    @BindView(R.id.img_edit_team_image) ImageView imgEditImage;
    @BindView(R.id.selector_bar_view) TeamsSelectorBarView selectorBarView;
    @BindView(R.id.lyt_child_frame) ViewGroup childViewFrame;
    @BindView(R.id.txt_team_status) TextView txtTeamStatus;
    @BindView(R.id.img_question) ImageView imgQuestion;
    @BindView(R.id.lyt_team_status) ViewGroup lytTeamStatus;
    @BindView(R.id.txt_team_open_spots) TextView txtOpenSpots;

    /**
     * Kept in step with selectorItems: presenters.get(i) serves the label at selectorItems.get(i).
     */
    private List<Presenter> presenters;
    /**
     * True while the edit panel is open; showTeam leaves the edit fields alone while it is set,
     * and it is saved across recreation.
     */
    private boolean isEditMode = false;
    private ArrayList<String> selectorItems;
    /**
     * Content key for the help dialog opened by the question icon; set in showTeamStatus, and
     * while it is null the icon click does nothing.
     */
    private String infoKey = null;
    /**
     * Holds the latest loaded team and replays it to new subscribers; it has no value until the
     * first load emits, so take(1) readers wait for that load.
     */
    private BehaviorSubject<Team> teamSubject = BehaviorSubject.create();
    private Competition competition;
    private TeamsManager teamsManager;
    /**
     * Theme for the help dialog, switched by onContrastModeUpdate.
     */
    private int dialogThemeId = R.style.AlertDialogStyle;
    /**
     * Scroll subscription of the child view currently shown, replaced on every tab change.
     */
    private Subscription shouldScrollSubscription;
    /**
     * Set from the launching intent; when true initToolbar uses back-stack navigation.
     */
    private boolean fromTile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_current_team;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_team;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_team;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // fromTile is set before the base class's setup runs; initToolbar reads it.
        fromTile = getIntent().getBooleanExtra("RESOURCE_EXTERNAL", false);
        super.onCreate(savedInstanceState);
        getProgressBar().setSmoothProgressDrawableColor(ContextCompat.getColor(this, R.color.teams));
        imageUploader = new ImageUploader(this, this, true);
        teamsManager = new TeamsManager();
    }

    @Override
    protected void onDataLoaded() {
        // competition is set before super.onDataLoaded and before every step below, since the
        // presenter, selector, points-bar and default-tab logic all read it.
        competition = currentPromotion.getCurrentCompetition();
        super.onDataLoaded();
        // Order matters: presenters and selectorItems must both exist before setChildView maps a
        // label to a presenter by index, and getDefaultSelection runs after initSelector may have
        // renamed SELECTOR_BEHAVIORS.
        initChildViewPresenters();
        initSelector();
        setupPointsBars();
        getChatClicks();
        // loadTeam fills teamSubject, which the teammates presenter and getChatClicks are already
        // waiting on.
        loadTeam(currentUser.getTeamId());
        setChildView(getDefaultSelection());
        listenForTeamUpdates();
        listenForInviteChanges();
    }

    @Override
    protected void onContrastModeUpdate(boolean isHighContrastModeOn) {
        super.onContrastModeUpdate(isHighContrastModeOn);
        // The selector bar line inverts the condition and swaps the branches, so the header and
        // the selector bar always switch between the same two backgrounds together.
        lytTeamHeader.setBackgroundResource(isHighContrastModeOn ? R.color.hc_bg_header : R.drawable.bg_header);
        selectorBarView.setBackgroundResource(!isHighContrastModeOn ? R.drawable.bg_header : R.color.hc_bg_header);
        activityPointsBar.setFillColor(isHighContrastModeOn ? R.color.hc_accent : R.color.accent);
        behaviorPointsBar.setFillColor(isHighContrastModeOn ? R.color.hc_teams : R.color.teams);
        txtTeamStatus.setTextColor(isHighContrastModeOn ? hcTeamStatusColor : teamStatusColor);

        txtTeamScore.setBackground(isHighContrastModeOn ? hcAccentBackground : accentBackground);
        txtTeamRank.setBackground(isHighContrastModeOn ? hcAccentBackground : accentBackground);
        btnEditPhoto.setBackground(isHighContrastModeOn ? hcTeamsBackground : teamsBackground);
        ImageUtils.applyTint(imgSaveSettings, ContextCompat.getColor(this, isHighContrastModeOn ? R.color.hc_tint_thrive_complete : R.color.tint_thrive_complete));
        // Only dialogs built after this call are affected; onQuestionIconClicked reads the theme
        // each time it opens one.
        dialogThemeId = isHighContrastModeOn ? R.style.AlertDialogStyle_HC : R.style.AlertDialogStyle;
    }

    /**
     * Flags of 0 pin the header in place; the three flags let it scroll off with the child content
     * and come back when scrolling reverses.
     */
    private void enableHeaderScrolling(boolean shouldEnable) {
        // The params object is changed and then set again so the AppBarLayout picks up the new
        // scroll flags.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) lytTeamHeader.getLayoutParams();
        params.setScrollFlags(shouldEnable ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED : 0);
        lytTeamHeader.setLayoutParams(params);
    }

    /**
     * Returns SELECTOR_BEHAVIORS if any competition behavior is active and not completed; an empty
     * list, or one where every behavior is inactive or completed, falls through to
     * SELECTOR_TEAMMATES. It runs after initSelector, so it returns the custom behavior label when
     * one was set.
     */
    private String getDefaultSelection() {
        // If there's an active behavior ongoing, show the Behaviors tab
        List<CompetitionBehavior> behaviors = competition.getCompetitionBehaviors();
        for (CompetitionBehavior behavior : behaviors) {
            if (behavior.isActive() && !behavior.isCompleted()) {
                return SELECTOR_BEHAVIORS;
            }
        }

        // Otherwise, show Team Members by default
        return SELECTOR_TEAMMATES;
    }

    /**
     * Presenters are added in the order the selector array must follow: teammates, then behaviors
     * only if the competition has any, then the walkthrough, then all teams only during enrollment
     * before the competition. Each condition mirrors a removal in initSelector, so the indexes
     * line up; for example, with no behaviors and enrollment closed, both lists hold teammates at
     * 0 and the walkthrough at 1.
     */
    private void initChildViewPresenters() {
        presenters = new ArrayList<>();
        // The teammates presenter gets the team stream and the selector bar's search activation
        // events, with this activity as its SearchContainer.
        presenters.add(new TeammatesPresenter(this, teamSubject.asObservable(), selectorBarView.getSearchActivationUpdates(), this));

        if (competition.hasBehaviors()) {
            presenters.add(new BehaviorPresenter(this, currentPromotion.getCurrentCompetition().getCompetitionBehaviors()));
        }

        presenters.add(new TeamsWalkthroughPresenter(this));

        if (competition.isDuringEnrollment() && !competition.isDuringCompetition()) {
            presenters.add(new AllTeamsPresenter(this));
        }
    }

    /**
     * The SearchContainer methods forward to the selector bar's search field.
     */
    @Override
    public Observable<CharSequence> getSearchQueryTextChanges() {
        return selectorBarView.getQueryUpdates();
    }

    @Override
    public CharSequence getCurrentQuery() {
        return selectorBarView.getCurrentQuery();
    }

    @Override
    public void forceCollapseSearch() {
        selectorBarView.cancelSearch();
    }

    /**
     * Copies the resource array into a mutable list, renames or drops the behaviors item, and
     * drops All Teams in exactly the cases where initChildViewPresenters skips its presenter.
     */
    private void initSelector() {
        selectorItems = new ArrayList<>(Arrays.asList(selectorItemsArray));
        setupBehaviorsSelectorItem();
        if (!competition.isDuringEnrollment() || competition.isDuringCompetition()) {
            selectorItems.remove(SELECTOR_ALL_TEAMS);
        }
        // One fragment is built here and reused on every selector-bar click through the lambda
        // below.
        SelectorFragment selectorFragment = initSelectorFragment(selectorItems);

        // Show the selector fragment when user clicks the selector button.
        selectorBarView.getSelectorBar().setOnClickListener(view -> showSelectorFragment(selectorFragment));
    }

    /**
     * With behaviors and a non-empty custom label, the behaviors item is replaced in place and
     * SELECTOR_BEHAVIORS is reassigned, so later label comparisons match the new text; the array
     * must contain the default behaviors string, or indexOf gives -1. Without behaviors the item
     * is removed.
     */
    private void setupBehaviorsSelectorItem() {
        if (competition.hasBehaviors()) {
            String customBehaviorLabel = currentPromotion.getCurrentCompetition().getBehaviorFeatureLabel();
            if (!TextUtils.isEmpty(customBehaviorLabel)) {
                selectorItems.set(selectorItems.indexOf(SELECTOR_BEHAVIORS), customBehaviorLabel);
                SELECTOR_BEHAVIORS = customBehaviorLabel;
            }

        } else {
            selectorItems.remove(SELECTOR_BEHAVIORS);
        }
    }

    /**
     * Hides the whole bar layout during prestart; otherwise fills the labels from format strings
     * using the promotion's plural point label and the behavior label. Without behaviors, only the
     * behavior bar and its label are hidden.
     */
    private void setupPointsBars() {
        lytPointsBars.setVisibility(currentPromotion.isInPrestart() ? View.GONE : View.VISIBLE);
        txtActivityPointsLabel.setText(String.format(teamPointsFormatString, currentPromotion.getPointLabelPlural()));

        if (competition.hasBehaviors()) {
            txtBehaviorPointsLabel.setText(String.format(teamThriveFormatString, competition.getBehaviorLabel()));

        } else {
            txtBehaviorPointsLabel.setVisibility(View.GONE);
            behaviorPointsBar.setVisibility(View.GONE);
        }
    }

    /**
     * Each call makes new subscriptions, and team and invite events call it again. doOnNext sits
     * before observeOn, so teamSubject emits on whatever thread TeamsManager delivers on, while
     * showTeam runs on the main thread. It also loads the competition content category whose
     * entries onQuestionIconClicked reads by infoKey; that result is discarded and failures are
     * only logged.
     */
    private void loadTeam(long teamId) {
        subscriptions.add(teamsManager.loadOne(true, teamId)
                .doOnNext(teamSubject::onNext)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(
                        (team) -> {
                            /* Show the team */
                            showTeam(team);
                        },
                        this::onTeamLoadFailed
                ));

        // Get the custom info blurb content
        subscriptions.add(new CustomContentManager().loadCategory(true, CategoryEnum.COMPETITION)
                .subscribe(new EmptyAction(), LogUtil::logException));
    }

    /**
     * Logs the error, shows a long snackbar on the window's decor view and hides the progress
     * indicator; the header keeps whatever it showed before.
     */
    private void onTeamLoadFailed(Throwable throwable) {
        LogUtil.logException(throwable);
        Utils.showSnackbar(getWindow().getDecorView(), R.string.teams_team_load_failed, Snackbar.LENGTH_LONG);
        hideLoading();
    }

    /**
     * If checkEnrollment shows the enrollment-closed section, nothing else is drawn. Otherwise it
     * fills the header and, only outside edit mode, resets the edit fields to the team's values,
     * so a reload doesn't overwrite an edit in progress.
     */
    private void showTeam(Team team) {
        if (checkEnrollment(team)) return;

        txtTeamName.setText(team.getName());
        showImage(imgTeam, team.getImage().getFullUrl());
        showMotto(team);
        showEditOption(team);
        showPointsBars(team);

        // Show score and rank if the user's team is official and the competition has started.
        showScoreAndRank(team);

        // If the team is not yet full, show pending or open to applicants messages
        showTeamStatus(team);

        if (!isEditMode) {
            setEditFieldDefaults(team);
        }
    }

    private void setEditFieldDefaults(Team team) {
        showEditImage(team.getImage());
        txtEditName.setText(team.getName());
        txtEditMotto.setText(team.getMotto());
    }

    /**
     * Loads the url resized to an IMAGE_SIZE square and cropped to a circle, with the empty-team
     * drawable shown until the image arrives.
     */
    private void showImage(ImageView imageView, String url) {
        Picasso.with(this).load(url)
                .resize(IMAGE_SIZE, IMAGE_SIZE)
                .transform(new CircleTransformation())
                .placeholder(R.drawable.img_prestart_team_empty)
                .into(imageView);
    }

    /**
     * An empty or null motto clears the text instead of going through the format string with
     * nothing to fill it.
     */
    private void showMotto(Team team) {
        if (!TextUtils.isEmpty(team.getMotto())) {
            txtTeamMotto.setText(String.format(mottoFormatString, team.getMotto()));
        } else {
            txtTeamMotto.setText("");
        }
    }

    /**
     * Shown only for an official team once the competition is outside enrollment, running or
     * started. For example, an official team during enrollment before the start fails the second
     * clause and the layout is hidden, and an unofficial team never shows it. Average points get
     * one decimal place and the rank is formatted as a number.
     */
    private void showScoreAndRank(Team team) {
        if (team.isOfficial() && (!competition.isDuringEnrollment() || competition.isDuringCompetition() || competition.hasCompetitionStarted())) {
            lytScoreAndRank.setVisibility(View.VISIBLE);
            txtTeamScore.setText(com.selvovia.kaa.util.TextUtils.formatOneDecimalPlace(team.getAvgPoints()));
            txtTeamRank.setText(com.selvovia.kaa.util.TextUtils.formatNumber(team.getRank()));
        } else {
            lytScoreAndRank.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same rule as showScoreAndRank, but instead of hiding the bars the else branch dims
     * them through activatePointsBars(false). The behavior bar gets values only when the
     * competition has behaviors; otherwise setupPointsBars has already hidden it.
     */
    private void showPointsBars(Team team) {
        if (team.isOfficial() && (!competition.isDuringEnrollment() || competition.isDuringCompetition() || competition.hasCompetitionStarted())) {
            activatePointsBars(true);
            activityPointsBar.setValues(team.getTotalPointsPossible(), team.getTotalExerciseBehaviorPoints());

            if (competition.hasBehaviors()) {
                behaviorPointsBar.setValues(team.getTotalBehaviorPointsPossible(), team.getTotalCompetitionBehaviorPoints());
            }
        } else {
            activatePointsBars(false);
        }
    }

    /**
     * Sets the active state and the label colors of both bars together; the empty color is the
     * same in either state.
     */
    private void activatePointsBars(boolean isActive) {
        activityPointsBar.setActive(isActive);
        behaviorPointsBar.setActive(isActive);
        activityPointsBar.setEmptyColor(R.color.points_bar_empty_team);
        behaviorPointsBar.setEmptyColor(R.color.points_bar_empty_team);
        txtActivityPointsLabel.setTextColor(isActive ? activeTextColor : inactiveTextColor);
        txtBehaviorPointsLabel.setTextColor(isActive ? activeTextColor : inactiveTextColor);
    }

    /**
     * Branches are tested in order and the first match wins: full during enrollment before the
     * competition shows the full message; not full, official and during enrollment shows official
     * status with open spots; a pending team shows pending status with open spots. Anything else
     * hides the status layout and sets the empty string.
     */
    private void showTeamStatus(Team team) {
        boolean showMessage = true;
        int message;

        // Team full.
        if (team.isFull(competition) && competition.isDuringEnrollment() && !competition.isDuringCompetition()) {
            message = R.string.teams_status_full;
        }

        // Team is official, and not full.
        else if (!team.isFull(competition) && team.isOfficial() && competition.isDuringEnrollment()) {
            message = R.string.teams_status_official;

            int openSpots = team.openSpots(competition);
            showOpenSpots(openSpots);

            // Show message relevant to team leader.
            if (team.isUserLeader(currentUser.getId())) {
                imgQuestion.setVisibility(View.VISIBLE);
                infoKey = "team_leader_not_full_message";
            }
        }

        else if (team.isPending()) {
            message = R.string.teams_status_pending;

            int openSpots = team.openSpots(competition);
            showOpenSpots(openSpots);

            // Pending teams show the help icon for every member; the content key depends on
            // whether the user leads the team.
            imgQuestion.setVisibility(View.VISIBLE);

            // Show message relevant to team leader.
            if (team.isUserLeader(currentUser.getId())) {
                infoKey = "team_invites_message";
            } else {
                infoKey = "team_member_pending_message";
            }

        } else {
            showMessage = false;
            message = R.string.empty;
        }

        lytTeamStatus.setVisibility(showMessage ? View.VISIBLE : View.GONE);
        txtTeamStatus.setText(message);
    }

    private void showOpenSpots(int openSpots) {
        // The count picks the plural form and also fills it in, so counts of 1 and 3 can select
        // different strings from the same resource.
        String statusText = getResources().getQuantityString(R.plurals.teams_open_spots, openSpots, openSpots);
        txtOpenSpots.setText(statusText);
        txtOpenSpots.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals the edit icon for the team leader; for anyone else its visibility is left as it is.
     */
    private void showEditOption(Team team) {
        if (team.isUserLeader(currentUser.getId())) {
            imgEditSettings.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the image for the next save and shows it in the edit panel.
     */
    private void showEditImage(Image image) {
        editImage = image;
        showImage(imgEditImage, image.getFullUrl());
    }

    /**
     * Sends the trimmed name and motto with the url of editImage, which is either the team's
     * current image or the last upload. Success updates the header and closes edit mode; failure
     * keeps the panel open and shows a snackbar.
     */
    private void updateTeam() {
        String name = txtEditName.getText().toString().trim();
        String motto = txtEditMotto.getText().toString().trim();

        TeamPayload payload = new TeamPayload(name, motto, editImage.getUrl());

        subscriptions.add(teamsManager.updateTeam(currentUser.getTeamId(), payload)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe((team) -> onTeamUpdated(team), this::onTeamUpdateFailed));
    }

    /**
     * Updates the header from the team the server returns, without reloading it, then animates
     * edit mode away.
     */
    private void onTeamUpdated(Team team) {
        Utils.showSnackbar(lytEditTeam, R.string.teams_update_succes, Snackbar.LENGTH_SHORT);
        txtTeamName.setText(team.getName());
        showMotto(team);
        showImage(imgTeam, team.getImage().getFullUrl());
        hideEditMode();
    }

    private void onTeamUpdateFailed(Throwable throwable) {
        Utils.showSnackbar(lytEditTeam, R.string.teams_update_failure, Snackbar.LENGTH_LONG);
    }

    /**
     * Sets isEditMode first. Outside both the enrollment and the competition periods the fields
     * are disabled and their clear buttons hidden, leaving a read-only panel; otherwise the cursor
     * goes to the end of the name and the keyboard opens.
     */
    private void showEditMode(boolean shouldAnimate) {
        isEditMode = true;

        // Show fewer features when the user is not allowed to make changes.
        if (!competition.isDuringCompetition() && !competition.isDuringEnrollment()) {
            txtEditName.setEnabled(false);
            txtEditMotto.setEnabled(false);
            imgClearName.setVisibility(View.INVISIBLE);
            imgClearMotto.setVisibility(View.INVISIBLE);

            // Otherwise, focus the first edit field.
        } else {
            txtEditName.setSelection(txtEditName.getText().length());
            txtEditName.requestFocus();
            Utils.showKeyboard(this, txtEditName);
        }

        // The edit layout must be visible before the reveal starts; the team info is hidden only
        // after the reveal covers it, or at once when not animating, as on restore.
        lytEditTeam.setVisibility(View.VISIBLE);

        if (shouldAnimate) {
            Animator anim = getEditModeAnimator(true);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    lytTeamInfo.setVisibility(View.INVISIBLE);
                }
            });
            anim.start();

        } else {
            lytTeamInfo.setVisibility(View.INVISIBLE);
        }

        getTitleTextView().setText(R.string.title_team_edit);
    }

    /**
     * Team info is shown first so it sits behind the shrinking reveal, and the edit layout turns
     * invisible only when the animation ends. The fields keep their text until a later showTeam
     * outside edit mode resets them.
     */
    private void hideEditMode() {
        isEditMode = false;
        lytTeamInfo.setVisibility(View.VISIBLE);
        Animator anim = getEditModeAnimator(false);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lytEditTeam.setVisibility(View.INVISIBLE);
            }
        });
        anim.start();
        getTitleTextView().setText(R.string.title_team);
    }

    /**
     * Builds a circular reveal centred near the top-right corner, at width minus margin and
     * margin, whose full radius reaches the far bottom-left corner. For example, a 400 by 300 px
     * panel where 16 dp is 32 px centres at (368, 32) and uses hypot(368, 268), about 455 px.
     * Showing grows from 0 to that radius and hiding shrinks back, so the panel must already be
     * laid out with a real size.
     */
    private Animator getEditModeAnimator(boolean isShowing) {
        int startRadius = 0;
        int margin = (int) Utils.dpToPx(16);
        int cornerX = lytEditTeam.getWidth() - margin;
        int cornerY = lytEditTeam.getHeight() - margin;
        float endRadius = (float) Math.hypot(cornerX, cornerY);

        if (isShowing) {
            return ViewAnimationUtils.createCircularReveal(lytEditTeam, cornerX, margin, startRadius, endRadius);

        } else {
            return ViewAnimationUtils.createCircularReveal(lytEditTeam, cornerX, margin, endRadius, startRadius);
        }
    }

    /**
     * Returns true and fades in the enrollment-closed section only when enrollment has closed and
     * the team isn't official; otherwise it fades in the normal team section and returns false, so
     * showTeam carries on.
     */
    private boolean checkEnrollment(Team team) {
        // If the enrollment period has closed, and the current user's team is inofficial
        if (competition.hasEnrollmentClosed() && !team.isOfficial()) {

            // Show the enrollment complete section
            ViewUtils.fadeViewsIn(lytEnrollmentClosed);
            return true;

        } else {
            // Show the normal my team section
            ViewUtils.fadeViewsIn(lytMyTeam);
            return false;
        }
    }

    private boolean shouldShowSearchOption(Team team) {
        // Search is offered only to the leader, while enrollment is still open and the team has
        // room left.
        return team.isUserLeader(currentUser.getId()) && !competition.hasEnrollmentClosed() && !team.isFull(competition);
    }

    /**
     * The false branch uses hideBothOptions, the same call setChildView makes for tabs other than
     * teammates.
     */
    private void showSearchOption(boolean shouldShow) {
        if (shouldShow) {
            selectorBarView.showSearchOption();
        } else {
            selectorBarView.hideBothOptions();
        }
    }

    /**
     * Waits for the first team before listening for chat clicks, so no click can open a
     * conversation before a team is known. The inner subscription is added when that team arrives,
     * and each click reads the latest value of teamSubject, so later reloads are reflected.
     */
    private void getChatClicks() {
        subscriptions.add(teamSubject.asObservable().take(1).subscribe(
                team -> subscriptions.add(selectorBarView.getChatClicks().subscribe(
                        view -> onChatClicked(teamSubject.getValue()), LogUtil::logException)),
                LogUtil::logException));
    }

    /**
     * Passes every team member id as a long array, with the team_extra flag set.
     */
    private void onChatClicked(Team team) {
        // Start the conversation activity with the teammates.
        Intent intent = new Intent(this, ConversationActivity.class);
        intent.putExtra("recipient_ids", Utils.longCollectionToArray(team.getTeamMemberIds()));
        intent.putExtra("team_extra", true);
        startActivity(intent);
    }

    /**
     * Any team update from TeamsChannel reloads the user's team; the event's value itself is
     * ignored.
     */
    private void listenForTeamUpdates() {
        subscriptions.add(TeamsChannel.instance().getTeamUpdates().subscribe(
                o -> onTeamUpdated(), LogUtil::logException));
    }

    private void onTeamUpdated() {
        loadTeam(currentUser.getTeamId());
    }

    private void listenForInviteChanges() {
        subscriptions.add(TeamsChannel.instance().getInviteUpdates().subscribe(
                invite -> onInviteChanged(invite), LogUtil::logException));
    }

    private void onInviteChanged(TeamInvite invite) {
        // Only accepted invites trigger a reload; invites in any other state are ignored.
        if (invite.isAccepted()) {
            loadTeam(currentUser.getTeamId());
        }
    }

    @Override
    public void onSelectorItemSelected(SelectorFragment selectorFragment, CharSequence label) {
        // The child view is swapped before the fragment is hidden.
        setChildView(label);
        hideSelectorFragment(selectorFragment);
    }

    // Inflate and set the chosen child view
    private void setChildView(CharSequence label) {
        // Set the label on the selector button
        selectorBarView.getSelectorBar().setLabel(label);
        // Only one child view lives in the frame at a time.
        childViewFrame.removeAllViews();

        // Get the relevant view.
        PresentableView presentable = getChildContentView(label);

        // Set the presenter for the view.
        Presenter presenter = presenters.get(selectorItems.indexOf(label));
        presentable.setPresenter(presenter);

        // Add the view to the layout
        childViewFrame.addView(presentable);

        // Unsubscribe from and intercept scroll events, to determine if the header should scroll or not.
        if (shouldScrollSubscription != null && !shouldScrollSubscription.isUnsubscribed()) {
            shouldScrollSubscription.unsubscribe();
        }
        Observable<Boolean> shouldScrollObservable = presenter.viewScrolls();
        // A presenter with no scroll stream leaves the header flags as the previous tab set them.
        if (shouldScrollObservable != null) {
            // distinctUntilChanged skips repeated values, so the layout params are rewritten only
            // when the answer changes.
            shouldScrollSubscription = shouldScrollObservable
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((shouldScroll) ->
                            enableHeaderScrolling(shouldScroll), LogUtil::logException);
        }

        // Tell the presenter to load data from the model(s), etc
        presenter.present();

        // If the teammates fragment is selected, show the search button
        if (label.equals(SELECTOR_TEAMMATES)) {
            // The BehaviorSubject replays the current team, or waits for the first one if none has
            // loaded yet, and the search option is applied on the main thread.
            teamSubject.take(1).observeOn(AndroidSchedulers.mainThread())
                    .filter(team -> team != null)
                    .map(team -> shouldShowSearchOption(team))
                    .doOnNext(shouldShow -> showSearchOption(shouldShow))
                    .subscribe();

        } else {
            // Otherwise, hide the search button
            selectorBarView.hideBothOptions();
        }
    }

    /**
     * Builds a new view on each call; a label that matches none of the constants falls back to the
     * teammates view.
     */
    private PresentableView getChildContentView(CharSequence label) {
        // Teammates
        if (label.equals(SELECTOR_TEAMMATES)) {
            return new TeammatesView(this);
        }

        // Competition Behaviors
        if (label.equals(SELECTOR_BEHAVIORS)) {
            return new BehaviorView(this);
        }

        // Walkthrough
        if (label.equals(SELECTOR_WALKTHROUGH)) {
            return new TeamsWalkthroughView(this);
        }

        // All Teams
        if (label.equals(SELECTOR_ALL_TEAMS)) {
            return new AllTeamsView(this);
        }

        // By default, return the teammates view
        return new TeammatesView(this);
    }

    @OnClick(R.id.btn_clear_name)
    public void onClearNameClicked() {
        // Clearing keeps focus in the field, so the user can type again straight away.
        txtEditName.setText(R.string.empty);
        txtEditName.requestFocus();
    }

    @OnClick(R.id.btn_clear_motto)
    public void onClearMottoClicked() {
        txtEditMotto.setText(R.string.empty);
        txtEditMotto.requestFocus();
    }

    @OnClick(R.id.img_team_settings)
    public void onEditSettingsClicked() {
        showEditMode(true);
    }

    @OnClick(R.id.img_save_settings)
    public void onSaveSettingsClicked() {
        // Hides the keyboard from the name field before the save goes out through updateTeam.
        Utils.hideKeyboard(this, txtEditName);
        updateTeam();
    }

    @OnClick(R.id.btn_discard_changes)
    public void onDiscardButtonClicked() {
        // Discarding only closes edit mode; the typed text stays until a later team load outside
        // edit mode resets it.
        Utils.hideKeyboard(this, txtEditName);
        hideEditMode();
    }

    @OnClick(R.id.btn_edit_photo)
    public void onPhotoButtonClicked() {
        // Opens the image picker; its result arrives in onActivityResult and then reaches
        // onUploadSuccess or onUploadFailure.
        imageUploader.startPickImageActivity();
    }

    @OnClick(R.id.img_question)
    public void onQuestionIconClicked() {
        // Does nothing until showTeamStatus has set a content key. The html comes from the
        // competition category loaded in loadTeam, and the dialog uses the contrast-mode theme.
        if (TextUtils.isEmpty(infoKey)) {
            return;
        }

        // Strip out paragraph tags to avoid the extra padding they add to TextViews
        String html = com.selvovia.kaa.util.TextUtils.stripParagraphs(
                CustomContentManager.getContent(CategoryEnum.COMPETITION, infoKey).getContentHtml());

        new AlertDialog.Builder(new ContextThemeWrapper(this, dialogThemeId))
                .setMessage(MarkupUtil.fromHtml(html))
                .setNeutralButton(R.string.close, null)
                .show();
    }

    // Image Picker Callbacks
    @Override
    public void onUploadStarted() {
        // Upload start and end drive the same progress indicator as team loads.
        showLoading();
    }

    @Override
    public void onUploadEnded() {
        hideLoading();
    }

    @Override
    public void onUploadSuccess(Image image) {
        // A successful upload only replaces the edit image; the team itself changes only when the
        // user saves.
        showEditImage(image);
    }

    @Override
    public void onUploadFailure(Throwable throwable) {
        // Failures are only logged, and the edit image stays as it was.
        LogUtil.logException(throwable);
    }

    // Life cycle
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores edit mode, the raw field text and the edit image url, so unsaved edits come back
        // after recreation.
        super.onSaveInstanceState(outState);
        outState.putBoolean(EDIT_MODE_KEY, isEditMode);
        outState.putString(NAME_KEY, txtEditName.getText().toString());
        outState.putString(MOTTO_KEY, txtEditMotto.getText().toString());
        outState.putString(IMAGE_URL_KEY, editImage.getUrl());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the field text and the edit image, then reopens edit mode without animation if
        // it was open. Because isEditMode is then true, a later showTeam won't overwrite these
        // values.
        super.onRestoreInstanceState(savedInstanceState);
        txtEditName.setText(savedInstanceState.getString(NAME_KEY, ""));
        txtEditMotto.setText(savedInstanceState.getString(MOTTO_KEY, ""));
        showEditImage(new Image(savedInstanceState.getString(IMAGE_URL_KEY, null)));

        if (savedInstanceState.getBoolean(EDIT_MODE_KEY)) {
            showEditMode(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the uploader, which handles the image picker's request.
        imageUploader.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initToolbar() {
        // Switches the navigation mode to back stack after the base toolbar setup when the screen
        // was opened from a tile.
        super.initToolbar();
        // If the activity was launched from a tile, set the navigation mode to back stack
        if (fromTile) {
            setNavigationMode(NavigationModeEnum.BACKSTACK);
        }
    }
}
