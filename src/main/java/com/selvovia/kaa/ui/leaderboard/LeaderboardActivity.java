/*
 * Shows the current promotion's leaderboards as a list. The promotion's flags decide which
 * leaderboard types are offered, and the first type loads on create; picking another type from the
 * selector reloads the list. Loaded rows are kept as they arrive and copied into a sorted list,
 * ordered by rank or by steps depending on the tapped column header. The user's own row is pinned
 * as a spotlight. Search filters the sorted list locally, except that a non-empty query on the
 * individual leaderboard goes to the server.
 */
package com.selvovia.kaa.ui.leaderboard;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.leaderboard.LeaderboardService;
import com.selvovia.kaa.data.leaderboard.Leaderboardable;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.ui.views.ExpandableSearchBarView;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LeaderboardActivity extends DrawerActivity implements ExpandableSearchBarView.SearchBarListener {

    @BindView(R.id.lyt_toolbar_extension) ViewGroup lytToolbarExtension;
    @BindView(R.id.txt_leaderboard_points_label) TextView txtPointsLabel;
    @BindView(R.id.txt_leaderboard_rank_label) TextView txtRankLabel;
    @BindView(R.id.txt_leaderboard_steps_label) TextView txtStepsLabel;
    @BindView(R.id.img_sort_score) ImageView imgSortScore;
    @BindView(R.id.img_sort_steps) ImageView imgSortSteps;
    @BindView(R.id.lyt_score_header) ViewGroup lytScoreHeader;
    @BindView(R.id.lyt_steps_header) ViewGroup lytStepsHeader;
    @BindView(R.id.list_leaderboard) EmptyViewRecyclerView leaderboardList;
    @BindView(R.id.view_empty_list) TextView emptyView;
    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;

    @BindString(R.string.points_title) String pointsContentDescription;
    @BindString(R.string.leaderboard_team_score_label) String scoreLabel;
    /**
     * Types are identified by their localized label text, and typeFriends and typeLocation are
     * matched the same way. If two labels were equal, getLeaderboard would take the first matching
     * branch, checked in the order team, friends, location, individual.
     */
    @BindString(R.string.leaderboard_individual) String TYPE_INDIVIDUAL;
    @BindString(R.string.leaderboard_team) String TYPE_TEAM;

    private LeaderboardListAdapter adapter;
    private SelectorFragment selectorFragment;
    private String currentType;
    private String typeFriends;
    private String typeLocation;
    private boolean sortBySteps = false;
    /**
     * leaderboardItems keeps the rows in the order the service returned them. sortedItems is the
     * re-sorted copy that the adapter and local search use.
     */
    private List<Leaderboardable> leaderboardItems = new ArrayList<>();
    private List<Leaderboardable> sortedItems = new ArrayList<>();
    private Subscription loadSubscription;
    private Subscription searchSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leaderboard;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_leaderboard;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_leaderboard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<String> types = getTypes();
        // The list always has at least one type. With no active competition, individual is added;
        // with one, team is added.
        currentType = types.get(0);

        // initList must run first, because it creates the adapter that initColumns updates through
        // showColumnLabels.
        initList(types);
        initColumns();
        loadLeaderboard();
    }

    /**
     * The individual leaderboard unless the promotion hides it, the friends one with the buddy feature, the team one
     * while a competition is on, and the location one when the promotion shows it (named by its innermost location label).
     */
    private ArrayList<String> getTypes() {
        // Sets typeFriends and typeLocation as a side effect. Every later type comparison depends
        // on them, so this must run before anything else.
        typeFriends = TextUtils.isEmpty(currentPromotion.getFriendLabelPlural())
                ? getString(R.string.default_friend_label_plural) : currentPromotion.getFriendLabelPlural();
        List<String> locationLabels = currentPromotion.getLocationLabelsList();
        // Takes the last label in the list. For example, ["Region", "Site"] gives "Site"; a null
        // or empty list falls back to the default label.
        typeLocation = locationLabels == null || locationLabels.isEmpty()
                ? getString(R.string.user_modal_default_location_label) : locationLabels.get(locationLabels.size() - 1);

        ArrayList<String> types = new ArrayList<>();
        // Individual is offered when the flag allows it or when no competition is running. With a
        // competition and the flag off, the list starts at friends or team.
        if (currentPromotion.getFlags().isShowIndividualLeaderboard() || !currentPromotion.hasActiveCompetition()) {
            types.add(TYPE_INDIVIDUAL);
        }
        if (currentPromotion.getFlags().isBuddyFeatureDisplayed()) {
            types.add(typeFriends);
        }
        if (currentPromotion.hasActiveCompetition()) {
            types.add(TYPE_TEAM);
        }
        if (currentPromotion.getFlags().isShowLocationLeaderboard()) {
            types.add(typeLocation);
        }
        return types;
    }

    private void initList(ArrayList<String> types) {
        adapter = new LeaderboardListAdapter(this);
        adapter.setTypesArray(types);
        adapter.setCurrentType(currentType);
        adapter.setSearchListener(this);

        leaderboardList.setLayoutManager(new LinearLayoutManager(this));
        leaderboardList.setAdapter(adapter);
        leaderboardList.setEmptyView(emptyView);

        // The selector is built from the same type list as the adapter, so its labels match
        // currentType exactly.
        selectorFragment = initSelectorFragment(types);

        subscriptions.add(adapter.getSelectorClicks()
                .subscribe(o -> showSelectorFragment(selectorFragment), LogUtil::logException));
        subscriptions.add(adapter.getItemClicks()
                .subscribe(item -> startActivity(item.getIntent(this)), LogUtil::logException));
    }

    private void initColumns() {
        txtPointsLabel.setContentDescription(pointsContentDescription);
        showColumnLabels();
        showSortIndicators();
    }

    private void showColumnLabels() {
        // Team shows the score label with average steps. Location shows the score label and hides
        // steps. Individual and friends show the promotion's plural point label.
        boolean isTeam = currentType.equals(TYPE_TEAM);
        boolean isLocation = currentType.equals(typeLocation);
        boolean showSteps = currentPromotion.getFlags().isShowStepsOnLeaderboards() && !isLocation; // locations have no steps
        txtPointsLabel.setText(isTeam || isLocation ? scoreLabel : currentPromotion.getPointLabelPlural());
        txtStepsLabel.setText(isTeam ? R.string.leaderboard_average_steps_label : R.string.leaderboard_steps_label);
        // GONE frees the header's space. The adapter gets the same flag so that the rows line up
        // with the headers.
        lytStepsHeader.setVisibility(showSteps ? View.VISIBLE : View.GONE);
        adapter.setShowSteps(showSteps);
    }

    private void showSortIndicators() {
        // INVISIBLE keeps each indicator's space, so the headers do not shift when the sort
        // changes.
        imgSortScore.setVisibility(sortBySteps ? View.INVISIBLE : View.VISIBLE);
        imgSortSteps.setVisibility(sortBySteps ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Each service list is copied into a new ArrayList typed as Leaderboardable, so that all four
     * branches return the same type.
     */
    private Observable<List<Leaderboardable>> getLeaderboard() {
        if (currentType.equals(TYPE_TEAM)) {
            // the team leaderboard belongs to the competition
            return LeaderboardService.loadTeamsLeaderboard(currentPromotion.getCurrentCompetition().getId())
                    .<List<Leaderboardable>>map(ArrayList::new);
        }
        if (currentType.equals(typeFriends)) {
            return LeaderboardService.loadFriendsLeaderboard(currentPromotion.getId(), currentUser.getId())
                    .<List<Leaderboardable>>map(ArrayList::new);
        }
        if (currentType.equals(typeLocation)) {
            return LeaderboardService.loadLocationLeaderboard(currentPromotion.getId())
                    .<List<Leaderboardable>>map(ArrayList::new);
        }

        return LeaderboardService.loadIndividualLeaderboard(currentPromotion.getId())
                .<List<Leaderboardable>>map(ArrayList::new);
    }

    private void loadLeaderboard() {
        // Drops the previous load from subscriptions before starting a new one, so only the latest
        // load is held there.
        if (loadSubscription != null) {
            subscriptions.remove(loadSubscription);
        }

        // Results are observed on the main thread because the handlers update views.
        // doAfterTerminate hides the loading state after both success and error.
        loadSubscription = getLeaderboard()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onLeaderboardLoaded, this::onLeaderboardLoadFailed);
        subscriptions.add(loadSubscription);
    }

    private void onLeaderboardLoaded(List<Leaderboardable> items) {
        // Replaces the stored rows. They are not sorted until showItems runs.
        leaderboardItems = items;

        // The user's own row (or team) is pinned above the selector
        Leaderboardable spotlightItem = null;
        // The first row associated with the user wins. If none matches, for example when the user
        // is absent from a friends list, null is passed to showSpotlight.
        for (Leaderboardable item : items) {
            if (item.isAssociatedWithUser(currentUser)) {
                spotlightItem = item;
                break;
            }
        }
        adapter.showSpotlight(spotlightItem);
        leaderboardList.setEmptyThreshold(adapter.getEmptyThreshold());

        showItems();
        // Expands the app bar again after every successful load.
        appBarLayout.setExpanded(true);
    }

    private void onLeaderboardLoadFailed(Throwable throwable) {
        LogUtil.logException(throwable);
        // On failure, the rows from the last successful load stay on screen.
        Utils.showSnackbar(getWindow().getDecorView(), R.string.leaderboard_load_failed, Snackbar.LENGTH_SHORT);
    }

    private void showItems() {
        // Sorts a fresh copy each time, so leaderboardItems always keeps the service order to sort
        // from.
        sortedItems = new ArrayList<>(leaderboardItems);
        if (sortBySteps) {
            // Steps are compared right against left, giving descending order: steps 500 and 1200
            // list 1200 first. Ranks sort ascending: 3, 1, 2 become 1, 2, 3. Collections.sort is
            // stable, so ties keep the service order.
            Collections.sort(sortedItems, (left, right) -> Float.compare(right.getSteps(), left.getSteps()));
        } else {
            Collections.sort(sortedItems, (left, right) -> Integer.compare(left.getRank(), right.getRank()));
        }

        adapter.setItems(sortedItems);
    }

    @Override
    public void onSelectorItemSelected(SelectorFragment selectorFragment, CharSequence label) {
        // The selector is hidden before the type switch.
        hideSelectorFragment(selectorFragment);

        currentType = label.toString();
        // sortBySteps carries over to the new type, so the sort indicators need no update here.
        adapter.setCurrentType(currentType);
        showColumnLabels();
        loadLeaderboard();
    }

    @OnClick(R.id.lyt_score_header)
    public void onPointsHeaderClicked() {
        // Re-sorts the rows already loaded; nothing is fetched again.
        sortBySteps = false;
        showSortIndicators();
        showItems();
    }

    @OnClick(R.id.lyt_steps_header)
    public void onStepsHeaderClicked() {
        sortBySteps = true;
        showSortIndicators();
        showItems();
    }

    // Search bar of the list's header

    @Override
    public void searchActivated() {
        adapter.searchStarted();
    }

    @Override
    public void searchCancelled() {
        adapter.searchEnded();
        // Cancelling restores the full sorted list as the search results.
        adapter.setSearchItems(sortedItems);
    }

    @Override
    public void onSearchQueryUpdated(CharSequence query) {
        // Drops the previous search from subscriptions so that only the latest query's
        // subscription is held there.
        if (searchSubscription != null) {
            subscriptions.remove(searchSubscription);
        }
        // Only a non-empty query on the individual type goes to the server. An empty query, or any
        // query on another type, is filtered locally with matchesQuery.
        if (currentType.equals(TYPE_INDIVIDUAL) && query.length() > 0) {
            // the individual leaderboard is searched on the server
            searchSubscription = LeaderboardService.searchIndividualLeaderboard(currentPromotion.getId(), query.toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(adapter::setSearchItems, this::onLeaderboardLoadFailed);
            subscriptions.add(searchSubscription);
            return;
        }
        // Local results keep the order of sortedItems.
        List<Leaderboardable> results = new ArrayList<>();
        for (Leaderboardable item : sortedItems) {
            if (item.matchesQuery(query)) {
                results.add(item);
            }
        }
        adapter.setSearchItems(results);
    }
}
