/*
 * Runs the home screen. Once the base drawer activity reports its data loaded, it loads
 * destinations, entries and user views together to show the map. It then fills either the progress
 * summary or the EOP view, the team, wall, tip and recipe tiles, and a banner. It subscribes to
 * user, EOP, entry, destination and map-resize channels and keeps each subscription in the
 * inherited subscriptions collection. The isMapExpanded and showEvalBanner flags are shared by the
 * resize, banner and resume code to decide banner visibility, scroll lock and fullscreen.
 */
package com.selvovia.kaa.ui.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.behaviors.UserBehavior;
import com.selvovia.kaa.data.behaviors.UserBehaviorManager;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.data.eop.EOPService;
import com.selvovia.kaa.data.eop.EOPSummary;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.viewable.UserViewsManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.ui.channels.MapChannel;
import com.selvovia.kaa.ui.channels.UserChannel;
import com.selvovia.kaa.ui.evaluations.EvaluationActivity;
import com.selvovia.kaa.ui.home.summary.HomeSummaryView;
import com.selvovia.kaa.ui.map.MapPresenter;
import com.selvovia.kaa.ui.map.MapViewInterface;
import com.selvovia.kaa.ui.recipes.RecipeDetailActivity;
import com.selvovia.kaa.ui.team.CurrentTeamActivity;
import com.selvovia.kaa.ui.team.TeamFormationActivity;
import com.selvovia.kaa.ui.tips.TipDetailActivity;
import com.selvovia.kaa.ui.views.LockableScrollView;
import com.selvovia.kaa.ui.wall.WallActivity;
import com.selvovia.kaa.util.ActivityUtils;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.ImageUtils;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.MarkupUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HomeActivity extends DrawerActivity {

    private static String TAG = HomeActivity.class.getSimpleName();
    /**
     * Request code for the evaluation screen; onActivityResult matches it to decide whether to
     * open the goal modal.
     */
    private static int EVALUATION_SUBMITTED_REQUEST = 1234;
    /**
     * Banner kinds: they select the banner's text and icon, whether contrast changes retint the
     * icon, and which screen a banner tap opens.
     */
    private static final int BANNER_TYPE_EVALUATION = 0;
    private static final int BANNER_TYPE_COMPETITION = 1;

    /**
     * Created in onCreate. The first three are loaded together by loadDataForMap;
     * userBehaviorManager is loaded each time the banner is rechecked.
     */
    private DestinationsManager destinationsManager;
    private EntriesManager entriesManager;
    private UserViewsManager viewsManager;
    private UserBehaviorManager userBehaviorManager;

    @BindView(R.id.lyt_home_map)
    MapViewInterface homeMapView;
    @BindView(R.id.lyt_below_map)
    ViewGroup lytBelowMap;
    @BindView(R.id.lyt_home_content)
    ViewGroup lytHomeContent;

    @BindView(R.id.team_tile)
    TeamTile teamTile;
    @BindView(R.id.wall_tile)
    WallTile wallTile;
    @BindView(R.id.recipe_tile)
    FeaturedRecipeTile recipeTile;
    @BindView(R.id.tip_tile)
    FeaturedTipTile tipTile;

    /**
     * One banner layout serves both banner kinds; bannerType decides what it shows and where a tap
     * goes.
     */
    @BindView(R.id.lyt_eval_banner)
    ViewGroup lytBanner;
    @BindView(R.id.txt_eval_prompt)
    TextView txtBannerPrompt;
    @BindView(R.id.img_eval_icon)
    ImageView imgBannerIcon;
    @BindString(R.string.home_competition_banner)
    String competitionBannerMessage;
    @BindString(R.string.home_title_img)
    String homeTitleImg;

    @BindView(R.id.scroll_view_home)
    LockableScrollView scrollView;
    @BindDimen(R.dimen.toolbar_height)
    int toolbarHeight;
    @BindView(R.id.home_summary_view)
    HomeSummaryView homeSummaryView;
    @BindView(R.id.scroll_view_eop)
    HorizontalScrollView eopScrollView;
    @BindView(R.id.eop_view)
    EOPView eopView;

    @BindDimen(R.dimen.logo_padding)
    int logoPadding;

    /**
     * Spoken through the scroll view by resizeMap each time the map changes size.
     */
    @BindString(R.string.map_collapsed)
    String mapCollapsed;
    @BindString(R.string.map_expanded)
    String mapExpanded;
    /**
     * High-contrast and standard pairs, chosen by onContrastModeUpdate and setupEvaluationBanner
     * from the current contrast mode.
     */
    @BindColor(R.color.hc_accent)
    int colorAccentHC;
    @BindColor(R.color.accent)
    int colorAccentStandard;
    @BindColor(R.color.hc_text_home_tile_team_label)
    int colorTeamsHC;
    @BindColor(R.color.text_home_tile_team_label)
    int colorTeamsStandard;
    @BindColor(R.color.text_home_tile_team_score_value)
    int colorScoreHC;
    @BindColor(R.color.text_home_tile_team_score_value)
    int colorScoreStandard;

    /**
     * Labels for the custom click actions that the accessibility delegates add to the tiles and
     * the summary view; openWallAction is a format string filled with the promotion's wall label.
     */
    @BindString(R.string.open_tip_action)
    String openTipAction;
    @BindString(R.string.open_recipe_action)
    String openRecipeAction;
    @BindString(R.string.open_team_action)
    String openTeamAction;
    @BindString(R.string.open_profile_action)
    String openProfileAction;
    @BindString(R.string.open_wall_action)
    String openWallAction;

    /**
     * Null until showMap runs. onEntryUpdate, onConfigurationChanged and onDestroy check for null
     * before using it.
     */
    private MapPresenter mapPresenter;

    /**
     * Written only at the end of resizeMap. onResume reads it to re-enter fullscreen, expandMap
     * reads it to skip a repeat expand, and the banner code keeps the banner hidden while it is
     * true.
     */
    private boolean isMapExpanded = false;
    /**
     * True while either banner kind is active, not only the evaluation banner. It is read again
     * after the map resizes so that the banner can reappear.
     */
    private boolean showEvalBanner = false;
    private int bannerType = BANNER_TYPE_EVALUATION;

    /**
     * Built by initAnimators. If the map view cannot expand, they are never built, and resizeMap
     * returns early under the same check.
     */
    private AnimatorSet expandAnimatorSet;
    private AnimatorSet collapseAnimatorSet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_home;
    }

    @Override
    protected int getTitleId() {
        // The toolbar title is an image (see initToolbar), so the text title is empty.
        return R.string.empty;
    }

    @Override
    protected void setImgTitleDescription() {
        imgTitle.setContentDescription(homeTitleImg);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Hides the text title and shows the image title whose description is set in
        // setImgTitleDescription.
        getTitleTextView().setVisibility(View.GONE);
        getTitleImageView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onContrastModeUpdate(boolean isHighContrast) {
        // Recolors the contrast-aware views. The banner icon is retinted only for the evaluation
        // banner, because setupCompetitionBanner removes the tint from its own icon and retinting
        // would undo that.
        super.onContrastModeUpdate(isHighContrast);
        eopView.onContrastModeUpdate(isHighContrast);
        teamTile.setTeamsColor(isHighContrast ? colorTeamsHC : colorTeamsStandard);
        teamTile.setScoreColor(isHighContrast ? colorScoreHC : colorScoreStandard);
        homeSummaryView.setScoreBackground(isHighContrast ? R.drawable.bg_shape_rect_hc_score : R.drawable.bg_shape_rect_score);
        homeSummaryView.setPointsFillColor(isHighContrast ? R.color.hc_points_bar_fill : R.color.points_bar_fill);
        homeSummaryView.setBackgroundResource(isHighContrast ? R.color.hc_bg_home_summary : R.drawable.bg_header);
        if (bannerType == BANNER_TYPE_EVALUATION) {
            ImageUtils.applyTint(imgBannerIcon, isHighContrast ? colorAccentHC : colorAccentStandard);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it reads homeMapView and the toolbar. The managers are
        // created afterwards because initAnimators does not use them.
        initAnimators();
        destinationsManager = new DestinationsManager();
        entriesManager = new EntriesManager();
        viewsManager = new UserViewsManager();
        userBehaviorManager = new UserBehaviorManager();
    }

    @Override
    protected void onDataLoaded() {
        // Loading, channel registration and the first show wait for this callback because every
        // handler reads currentUser or currentPromotion.
        super.onDataLoaded();
        loadDataForMap();
        registerForUserUpdates();
        registerForEntryUpdates();
        registerForMapEvents();
        show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If logoutIfNeeded returns true, the rest of the resume is skipped.
        if (logoutIfNeeded()) return;
        // Re-enters fullscreen when the map was left expanded, so that it matches the state
        // resizeMap set up.
        if (isMapExpanded) {
            ActivityUtils.enterFullscreen(this);
        }
        // Before the first data load nothing is shown here, because onDataLoaded calls show
        // itself.
        if (dataLoaded) {
            show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a submitted evaluation (RESULT_OK) opens the goal modal; a cancelled evaluation
        // returns with nothing shown.
        if (requestCode == EVALUATION_SUBMITTED_REQUEST && resultCode == RESULT_OK) {
            showEOPModal();
        }
    }

    /**
     * Refreshes every section of the screen, on the first data load and on each later resume. The
     * banner check finishes asynchronously, and the goal check may open a modal on top of the
     * screen.
     */
    private void show() {
        showSummary();
        showTeamTile();
        showWallTile();
        tipTile.showTip(currentPromotion);
        recipeTile.showRecipe();
        setupAccessibilityForFeaturedTiles();
        homeSummaryView.onResume();
        checkForBannerStatus();
        checkForReachedGoal();
    }

    /**
     * Uses zip to wait until all three loads have finished. The combiner discards their results
     * and emits Observable.empty(), which onMapDataLoadSuccess receives and ignores. An error from
     * destinations or entries skips the success handler and is only logged. The loading indicator
     * shows on subscribe and hides after completion or error.
     */
    private void loadDataForMap() {
        Subscription sub = Observable.zip(
            destinationsManager.loadAll(),
            entriesManager.loadAll(),
            viewsManager.loadAll().onErrorReturn(e -> {
                // A failed user-views load is logged and replaced by an empty list, so the map
                // still shows without view data.
                LogUtil.logException(e);
                return Collections.emptyList();
            }),
            (destinations, entries, views) -> Observable.empty())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::showLoading)
            .doAfterTerminate(this::hideLoading)
            .subscribe(this::onMapDataLoadSuccess, LogUtil::logException);
        // Added to the inherited subscriptions collection, like every other subscription in this
        // class.
        subscriptions.add(sub);
    }

    /**
     * The emitted value is unused; the map reads its data through the managers. In EOP mode the
     * summary view is hidden, so the last-visited destination and today's entry are not set.
     */
    private void onMapDataLoadSuccess(Observable observable) {
        showMap();
        applyLevelColor();
        if (!currentUser.isShowEop()) {
            showLastVisited();
            // Looks up the entry for the promotion's current date after converting it to a local
            // date.
            homeSummaryView.setEntry(EntriesManager.getByDate(DateUtil.utilToLocal(currentPromotion.getCurrentDate())));
        }
    }

    private void showMap() {
        homeMapView.show(this, currentPromotion, viewsManager);
        // Rebuilds the animator sets once the map has been shown, so they pick up the map view's
        // current expand and collapse animators. After this, mapPresenter is available to the
        // resize and update handlers.
        initAnimators();
        mapPresenter = homeMapView.getMapPresenter();
    }

    private void showLastVisited() {
        Destination lastVisited = DestinationsManager.getLastVisited();
        homeSummaryView.setDestination(lastVisited);
    }

    /**
     * In EOP mode the EOP view replaces the progress summary; the two methods toggle the same
     * views in opposite directions.
     */
    private void showSummary() {
        if (currentUser.isShowEop()) {
            showEop();
        } else {
            showProgressSummary();
        }
    }

    /**
     * Opens the goal modal in its evaluation variant; showGoalReachedModal opens it without a type
     * extra.
     */
    private void showEOPModal() {
        Intent intent = new Intent(this, GoalReachedActivity.class);
        intent.putExtra(GoalReachedActivity.TYPE_EXTRA, GoalReachedActivity.TYPE_EVALUATION);
        startActivity(intent);
    }

    private void showGoalReachedModal() {
        startActivity(new Intent(this, GoalReachedActivity.class));
    }

    /**
     * The goal is a string in the profile. If parsing it fails, or any step throws, the error is
     * logged and no modal is shown. For example, with goal "500" and 520 total points, the method
     * records 500 and shows the modal once; later calls skip it while hasReachedGoal reports 500.
     */
    private void checkForReachedGoal() {
        try {
            int goal = Integer.parseInt(currentUser.getProfile().getGoal());
            if (currentUser.getTotalPoints() >= goal && !Utils.hasReachedGoal(getBaseContext(), goal)) {
                Utils.setLatestReachedGoal(getBaseContext(), goal);
                showGoalReachedModal();
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Each call installs new delegates that add a labelled click action, replacing the delegates
     * from the previous show.
     */
    private void setupAccessibilityForFeaturedTiles() {
        ViewCompat.setAccessibilityDelegate(tipTile, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                    AccessibilityNodeInfo.ACTION_CLICK,
                    openTipAction));
            }
        });
        ViewCompat.setAccessibilityDelegate(recipeTile, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                    AccessibilityNodeInfo.ACTION_CLICK,
                    openRecipeAction));
            }
        });
    }

    /**
     * The tile shows only when a competition is active and the user is already on a team or
     * enrollment is open. A user with no team after enrollment has closed gets no tile.
     */
    private void showTeamTile() {
        if (currentPromotion.hasActiveCompetition() && (currentUser.isOnTeam() || currentPromotion
            .getCurrentCompetition().isDuringEnrollment())) {
            teamTile.setVisibility(View.VISIBLE);
            teamTile.loadTeam(currentUser.getTeamId());
            ViewCompat.setAccessibilityDelegate(teamTile, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host,
                                                              AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK,
                        openTeamAction));
                }
            });
        } else {
            teamTile.setVisibility(View.GONE);
        }
    }

    /**
     * The wall flag alone decides visibility. The spoken action label is formatted when the node
     * is built, so it uses the wall label current at that time.
     */
    private void showWallTile() {
        if (currentPromotion.getFlags().isWallEnabled()) {
            wallTile.setVisibility(View.VISIBLE);
            wallTile.loadPosts(currentPromotion.getId());
            ViewCompat.setAccessibilityDelegate(wallTile, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host,
                                                              AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK,
                        String.format(openWallAction, currentPromotion.getWallLabel())));
                }
            });
        } else {
            wallTile.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the summary and shows the EOP scroller. The result of getEopSummary is not used here;
     * the EOP view is filled by onEopUpdate when UserChannel emits a summary.
     */
    private void showEop() {
        homeSummaryView.setUser(currentUser);
        setGoalData();
        homeSummaryView.hide();
        eopScrollView.setVisibility(View.VISIBLE);
        EOPService.getEopSummary(currentUser.getId());
    }

    /**
     * Hides the EOP scroller and fills the summary with the user, level stats, today's entry and
     * goal data before showing it. The summary also gets a labelled profile action for
     * accessibility.
     */
    private void showProgressSummary() {
        eopScrollView.setVisibility(View.GONE);
        homeSummaryView.setUser(currentUser);
        homeSummaryView.setLevelStats(currentUser.getLevelsList());
        homeSummaryView.setEntry(EntriesManager.getByDate(DateUtil.utilToLocal(currentPromotion.getCurrentDate())));
        homeSummaryView.show();
        setLevelStats();
        setGoalData();
        ViewCompat.setAccessibilityDelegate((View) homeSummaryView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host,
                                                          AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK,
                    openProfileAction));
            }
        });
    }

    private void setLevelStats() {
        homeSummaryView.setLevelStats(currentUser.getLevelsList());
    }

    /**
     * Does nothing when the user has no stats yet. If the goal does not parse, 0 is passed. For
     * example, 120 points, 300 possible and goal "200" pass (120, 200, 300).
     */
    private void setGoalData() {
        if (currentUser.getStats() == null) {
            return;
        }
        int currentPoints = currentUser.getStats().getTotalPoints();
        int pointStreakMax = currentUser.getStats().getTotalPointsPossible();
        int goal = 0;

        try {
            goal = Integer.parseInt(currentUser.getProfile().getGoal());
        } catch (Exception e) {
            // leave goal at 0 on parse error.
        }

        homeSummaryView.setGoalData(currentPoints, goal, pointStreakMax);
    }

    private void checkForBannerStatus() {
        updateUserBehaviorsForBanner();
    }

    /**
     * The loaded behaviors are passed on, but the banner choice itself reads currentUser and
     * currentPromotion.
     */
    private void updateUserBehaviorsForBanner() {
        Subscription sub = userBehaviorManager.loadAll().observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onCurrentBehaviorsLoaded, LogUtil::logException);
        subscriptions.add(sub);
    }

    /**
     * An outstanding evaluation takes priority over the competition banner. While the map is
     * expanded, the banner stays hidden even when active; resizeMap shows it again on collapse
     * because showEvalBanner is set.
     */
    private void onCurrentBehaviorsLoaded(List<UserBehavior> currentUserBehaviors) {
        if (currentUser.hasOutstandingEvaluation()) {
            showEvalBanner = true;
            bannerType = BANNER_TYPE_EVALUATION;
                    setupEvaluationBanner();
        } else if (shouldShowCompetitionBehaviorBanner()) {
            showEvalBanner = true;
            bannerType = BANNER_TYPE_COMPETITION;
            setupCompetitionBanner(currentPromotion.getActiveBehavior());
        } else {
            showEvalBanner = false;
            lytBanner.setVisibility(View.GONE);
        }
        if (showEvalBanner) {
            lytBanner.setVisibility(isMapExpanded ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Returns false when there is no promotion, no user, or the user is not on a team. Otherwise
     * it is true only while the active behavior exists and is not completed.
     */
    private boolean shouldShowCompetitionBehaviorBanner() {
        if (currentPromotion == null || currentUser == null || !currentUser.isOnTeam()) {
            return false;
        }

        CompetitionBehavior behavior = currentPromotion.getActiveBehavior();

        return behavior != null && !behavior.isCompleted();
    }

    /**
     * Text comes from custom HTML content in the evaluation category. The icon is tinted with the
     * accent for the current contrast mode.
     */
    private void setupEvaluationBanner() {
        CustomContent bannerContent = CustomContentManager
            .getContent(CategoryEnum.EVALUATION, "message");
        txtBannerPrompt.setText(TextUtils.formatHtml(bannerContent.getContentHtml()));
        imgBannerIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_eval));
        ImageUtils.applyTint(imgBannerIcon, isHighContrastMode ? colorAccentHC : colorAccentStandard);
    }

    /**
     * Fills the banner format string with the behavior name and the competition's feature label.
     * The label is read through PromotionManager.getCurrent(), not currentPromotion. The tint is
     * removed so the icon keeps its own colors.
     */
    private void setupCompetitionBanner(CompetitionBehavior behavior) {
        String userBehaviorName = behavior.getName();
        String phaseName = PromotionManager.getCurrent().getCurrentCompetition().getBehaviorFeatureLabel();
        Spanned messageText = MarkupUtil.fromHtml(String.format(competitionBannerMessage, userBehaviorName, phaseName));
        txtBannerPrompt.setText(messageText);
        imgBannerIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_thrive_alert));
        ImageUtils.removeTint(imgBannerIcon);
    }

    /**
     * The status value is ignored. The user is reloaded first so that the banner, summary and goal
     * checks read fresh data.
     */
    private void onUserUpdate(int status) {
        loadUser();
        checkForBannerStatus();
        showSummary();
        checkForReachedGoal();
    }

    /**
     * Summaries that arrive outside EOP mode are dropped.
     */
    private void onEopUpdate(EOPSummary summary) {
        if (currentUser.isShowEop()) {
            eopView.showEopSummary(summary);
        }
    }

    /**
     * Handles both entry and destination invalidations. The map reloads only after it has been
     * shown, and last-visited is refreshed only in progress mode.
     */
    private void onEntryUpdate(int status) {
        if (mapPresenter != null) {
            mapPresenter.reload();
        }
        if (!currentUser.isShowEop()) {
            showLastVisited();
        }
    }

    /**
     * Results are delivered on the main thread because the handlers touch views.
     */
    private void registerForUserUpdates() {
        Subscription sub1 = DataInvalidationChannel.instance().registerForUserUpdates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onUserUpdate, LogUtil::logException);

        Subscription sub2 = UserChannel.instance().getEopUpdates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onEopUpdate, LogUtil::logException);

        subscriptions.add(sub1);
        subscriptions.add(sub2);
    }

    /**
     * Merges entry and destination invalidations so that both reach onEntryUpdate.
     */
    private void registerForEntryUpdates() {
        Subscription sub = Observable.merge(DataInvalidationChannel.instance().registerForEntryUpdates(),
            DataInvalidationChannel.instance().registerForDestinationUpdates())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onEntryUpdate, LogUtil::logException);

        subscriptions.add(sub);
    }

    /**
     * Each resize event carries true to expand the map or false to collapse it.
     */
    private void registerForMapEvents() {
        Subscription sub = MapChannel.instance().getResizeEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onResizeMapEvent, LogUtil::logException);

        subscriptions.add(sub);
    }

    private void onResizeMapEvent(boolean isExpand) {
        if (isExpand) {
            expandMap();
        } else {
            collapseMap();
        }
    }

    /**
     * Does nothing when the map cannot expand, so any earlier sets are kept. From Android M
     * onward, getRealMetrics gives the full display height including system bars, which suits the
     * fullscreen expanded map. Expanding hides the toolbar first and then grows the map;
     * collapsing runs the same steps in reverse.
     */
    private void initAnimators() {
        if (!homeMapView.shouldExpand()) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        homeMapView.updateMaxHeight(metrics.heightPixels);
        ToolbarAnimator collapseToolbarAnim = new ToolbarAnimator(getToolbar(), toolbarHeight, true);
        ToolbarAnimator expandToolbarAnim = new ToolbarAnimator(getToolbar(),toolbarHeight, false);
        expandAnimatorSet = new AnimatorSet();
        collapseAnimatorSet = new AnimatorSet();
        expandAnimatorSet.playSequentially(expandToolbarAnim, homeMapView.getExpandAnimator());
        collapseAnimatorSet.playSequentially(homeMapView.getCollapseAnimator(), collapseToolbarAnim);
        expandAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When an expand ends, the content below the map is removed. The banner stays
                // visible only if the toolbar still has height and a banner is active.
                if (lytBelowMap != null) {
                    lytBelowMap.setFocusable(true);
                    lytBelowMap.setVisibility(View.GONE);
                    lytBanner.setVisibility(getToolbar().getHeight() == 0 || !showEvalBanner ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Repeat expand events are ignored while the map is expanded; collapse runs every time.
     */
    private void expandMap() {
        if (!isMapExpanded) {
            resizeMap(true, true, false, mapPresenter.shouldExpandLandscape());
        }
    }

    private void collapseMap() {
        resizeMap(false, true, false, false);
    }

    /**
     * The parameter isMapExpanded shadows the field, which is updated only after all view changes.
     * Without animation, heights are set directly: a toolbar height of 0 when expanded,
     * toolbarHeight when collapsed. hideDestinationView is passed on to setupViews.
     */
    private void resizeMap(boolean isMapExpanded, boolean animate, boolean hideDestinationView, boolean isLandscapeExpand) {
        if (!homeMapView.shouldExpand()) {
            return;
        }
        this.scrollView.announceForAccessibility((isMapExpanded ? mapExpanded : mapCollapsed));
        //change the visibility of the toolbar and map size
        if (isMapExpanded) {
            homeMapView.onMapExpanded();
        } else {
            homeMapView.onMapCollapsed();
            // On collapse, the content below the map is shown at once. On an animated expand, the
            // expand set's end listener hides it instead.
            if (lytBelowMap != null) {
                lytBelowMap.setVisibility(View.VISIBLE);
                lytBelowMap.setFocusable(false);
            }
        }
        if (animate) {
            animateResize(isMapExpanded);
        } else {
            homeMapView.updateMapHeight(isMapExpanded);
            getToolbar().getLayoutParams().height = isMapExpanded ? 0 : toolbarHeight;
            homeMapView.layout();
            getToolbar().requestLayout();
        }
        // Scrolls to the top so the map stays in view; setLocked then stops scrolling while
        // expanded.
        scrollView.scrollTo(0, 0);
        lytBanner.setVisibility(isMapExpanded || !showEvalBanner ? View.GONE : View.VISIBLE);
        // map adjustments
        homeMapView.setupViews(isMapExpanded, hideDestinationView);
        scrollView.setLocked(isMapExpanded);//lock the scroll if expanded

        // Records the new state before toggling fullscreen; onResume and expandMap read it later.
        this.isMapExpanded = isMapExpanded;
        if (isMapExpanded) {
            ActivityUtils.enterFullscreen(this);
        } else {
            ActivityUtils.exitFullscreen(this);
        }
    }

    /**
     * Starts the prebuilt set. It relies on initAnimators having built it, which resizeMap ensures
     * through its shouldExpand check.
     */
    public void animateResize(boolean isExpand) {
        AnimatorSet animator = isExpand ? expandAnimatorSet : collapseAnimatorSet;
        animator.start();
    }

    /**
     * When the presenter wants landscape expansion, passes the current configuration orientation
     * to setRequestedOrientation; otherwise leaves orientation unspecified.
     */
    private void updateActivityOrientation() {
        int orientation = mapPresenter.shouldExpandLandscape()
                ? getResources().getConfiguration().orientation
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        setRequestedOrientation(orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the animators for the new display height before resizing. Landscape expands the
        // map without animation and hides the destination view unless the presenter allows
        // landscape expansion; with no presenter it is always hidden. Portrait collapses the map,
        // and any other orientation leaves it unchanged.
        super.onConfigurationChanged(newConfig);
        initAnimators();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            boolean hideDestinationView = true;
            if (mapPresenter != null) {
                hideDestinationView = !mapPresenter.shouldExpandLandscape();
                mapPresenter.hideDestinationView();
            }
            resizeMap(true, false, hideDestinationView, false);
            ActivityUtils.enterFullscreen(this);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resizeMap(false, false, false, false);
        }
    }

    @Override
    protected void setBackgroundColorForLevel(PromotionLevel level) {
        super.setBackgroundColorForLevel(level);
        // A null level keeps the current home background.
        if (level != null) {
            lytHomeContent.setBackgroundResource(level.getHomeBackgroundRes());
        }
    }

    @OnClick(R.id.lyt_eval_banner)
    public void onEvalClicked() {
        // The evaluation banner waits for a result so that a submission can open the goal modal.
        // The competition banner opens the current team screen.
        if (bannerType == BANNER_TYPE_EVALUATION) {
            startActivityForResult(new Intent(this, EvaluationActivity.class), EVALUATION_SUBMITTED_REQUEST);
        } else {
            Intent intent = new Intent(this, CurrentTeamActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.team_tile)
    public void onTeamTileClicked() {
        // Users on a team go to their team; others go to team formation.
        Intent intent = new Intent(this, (currentUser.isOnTeam() ? CurrentTeamActivity.class : TeamFormationActivity.class));
        intent.putExtra("RESOURCE_EXTERNAL", true);
        startActivity(intent);
    }

    @OnClick(R.id.tip_tile)
    public void onTipTileClicked() {
        Intent intent = new Intent(this, TipDetailActivity.class);
        intent.putExtra("RESOURCE_EXTERNAL", true);
        startActivity(intent);
    }

    @OnClick(R.id.recipe_tile)
    public void onRecipeTileClicked() {
        Intent intent = new Intent(this, RecipeDetailActivity.class);
        intent.putExtra("RESOURCE_EXTERNAL", true);
        startActivity(intent);
    }

    @OnClick(R.id.wall_tile)
    public void onWallTileClicked() {
        Intent intent = new Intent(this, WallActivity.class);
        intent.putExtra("RESOURCE_EXTERNAL", true);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the subscriptions held by the map, presenter and tiles before the base class
        // tears down.
        if (mapPresenter != null) {
            mapPresenter.unsubscribe();
        }
        homeMapView.unsubscribe();
        teamTile.unsubscribe();
        wallTile.unsubscribe();
        super.onDestroy();
    }
}
