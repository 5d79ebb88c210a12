/*
 * Shows a searchable list of tips, either all tips or only favorites, depending on an intent flag
 * that the selector can later switch. onCreate builds the selector and the RecyclerView adapter.
 * onDataLoaded then computes the promotion's current weekday number and loads the chosen list.
 * Loaded lists are cached in allTips or favoriteTips, and search queries reuse these caches
 * instead of reloading. Every result goes through showTips, which also decides which empty-state
 * view to fade in, and item clicks and the daily selector entry open TipDetailActivity.
 */
package com.selvovia.kaa.ui.tips;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.tips.Tip;
import com.selvovia.kaa.data.tips.TipsManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.resources.ResourcesListAdapter;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.views.ExpandableSearchBarView;
import com.selvovia.kaa.ui.views.SelectorBarView;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TipsListActivity extends DrawerActivity implements ExpandableSearchBarView.SearchBarListener {

    /**
     * Intent extra and saved-state key for whether favorites are shown; when it is absent, all
     * tips are shown.
     */
    public static final String KEY_IS_FAVORITES = "IS_FAVORITES";

    @BindView(R.id.list_tips)
    RecyclerView tipsList;
    @BindView(R.id.view_empty_list)
    View emptyListView;
    @BindView(R.id.view_empty_search)
    View emptySearchView;
    @BindView(R.id.btn_search_all)
    Button btnSearchAll;

    @BindDrawable(R.drawable.selector_btn_hc_primary_light_context)
    Drawable hcBgButtonSearch;
    @BindDrawable(R.drawable.selector_btn_primary_light_context)
    Drawable bgBtnSearch;

    /**
     * Decides which list is loaded and searched and which error text appears;
     * onRestoreInstanceState overwrites the value that onCreate read from the intent.
     */
    private boolean isFavorites;
    private TipsManager tipsManager;
    /**
     * Caches filled only by saveTips; an empty allTips makes allTipsObservable fetch from
     * TipsManager again.
     */
    private List<Tip> allTips = new ArrayList<>();
    private List<Tip> favoriteTips = new ArrayList<>();
    /**
     * Weekdays from the promotion start to today, set in onDataLoaded; queryTips keeps only tips
     * whose day is below it.
     */
    private int currentDayNumber;

    private ResourcesListAdapter<Tip> tipsListAdapter;
    private SelectorFragment selectorFragment;

    private Subscription tipItemClickSubscription;

    private ExpandableSearchBarView searchBarView;
    private SelectorBarView selectorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tipsManager = new TipsManager();
        isFavorites = getIntent().getBooleanExtra(KEY_IS_FAVORITES, false);

        // initSelector must run first because initList passes selectorFragment to the adapter.
        initSelector();
        initList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tips_list;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_tips;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_tips;
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();

        // Computes the day limit that later searches use, then loads whichever list isFavorites
        // selects.
        initCurrentDayNumber();
        loadTips(isFavorites);
    }

    @Override
    protected void onContrastModeUpdate(boolean isHcModeActive) {
        super.onContrastModeUpdate(isHcModeActive);

        btnSearchAll.setBackground(isHcModeActive ? hcBgButtonSearch : bgBtnSearch);
    }

    private void initSelector() {
        String[] items = getResources().getStringArray(R.array.tips_selector_items);
        ArrayList<String> selectorContent = new ArrayList<>(Arrays.asList(items));

        selectorFragment = initSelectorFragment(selectorContent);
    }

    private void initList() {
        searchBarView = new ExpandableSearchBarView(this);
        searchBarView.setListener(this);

        // The selector bar lives inside the search bar view; its label names the visible list and
        // is also sent to the detail screen as RESOURCE_SOURCE.
        selectorView = searchBarView.getSelectorBar();
        selectorView.setLabel(isFavorites ? R.string.tips_favorites : R.string.tips_all);

        tipsList.setLayoutManager(new LinearLayoutManager(this));
        tipsListAdapter = new ResourcesListAdapter<>(this, this, selectorFragment, searchBarView);
        tipsList.setAdapter(tipsListAdapter);

        registerForClicks();
    }

    private void initCurrentDayNumber() {
        LocalDate startDate = DateUtil.utilToLocal(currentPromotion.getStartsOn());
        // The count depends entirely on DateUtil.weekdaysInRange, so weekends between the start
        // date and today are not counted.
        currentDayNumber = DateUtil.weekdaysInRange(startDate, LocalDate.now());
    }

    /**
     * Returns the cached list when there is one, otherwise loads it through
     * tipsManager.loadAll(false); an empty cached result causes a new load on every call.
     */
    private Observable<List<Tip>> allTipsObservable() {
        if (allTips.isEmpty()) {
            return tipsManager.loadAll(false);
        }
        return Observable.just(allTips);
    }

    /**
     * If {@code showFavorites} is true, will show only tips that are in favorites.
     * Otherwise will show all tips, including those that are favorites.
     */
    private void loadTips(boolean showFavorites) {
        // The raw list is cached before filtering, so the cache also holds future tips. Tips dated
        // after the promotion's current date are then dropped and the rest sorted by day, newest
        // first. Loading is shown on subscribe and hidden after termination, and the subscription
        // joins subscriptions so it is released with the others.
        Observable<List<Tip>> tipsObservable = showFavorites
                ? tipsManager.getFavorites()
                : allTipsObservable();

        subscriptions.add(tipsObservable
                .subscribeOn(Schedulers.computation())
                .doOnNext(tips -> saveTips(tips, showFavorites))
                .flatMap(Observable::from)
                .filter(tip -> !tip.getDate().after(currentPromotion.getCurrentDate()))
                .toSortedList(Tip::sortByDayDescending)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .doOnNext(tipList -> clearEmptyMessage())
                .subscribe(tips -> showTips(tips, false),
                        this::onTipsLoadError));
    }

    private void queryTips(CharSequence query) {
        // A null or empty query does nothing, so the list currently shown stays on screen.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Favorites search reads the favoriteTips cache as it is, with no reload; if favorites
        // were never loaded, the cache is empty and the search shows no results.
        Observable<List<Tip>> baseList = isFavorites
                ? Observable.just(favoriteTips)
                : allTipsObservable().doOnNext(tips -> saveTips(tips, false));

        // Keeps tips whose day is before currentDayNumber that match the query, sorted newest day
        // first; failures are only logged, with no snackbar.
        subscriptions.add(baseList
                .subscribeOn(Schedulers.computation())
                .flatMap(Observable::from)
                .filter(tip -> tip.getDay() < currentDayNumber)
                .filter(tip -> tip.matchesQuery(query))
                .toSortedList(TipsListActivity::sortFilteredTips)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tips -> showTips(tips, true),
                        LogUtil::logException));
    }

    /**
     * The parameter shadows the field, so only the caller's flag chooses which cache is replaced.
     */
    private void saveTips(List<Tip> tips, boolean isFavorites) {
        if (isFavorites) {
            favoriteTips = tips;
        } else {
            allTips = tips;
        }
    }

    /**
     * The adapter is cleared before new resources are set; isSearch only affects which empty view
     * may appear.
     */
    private void showTips(List<Tip> tips, boolean isSearch) {
        tipsListAdapter.clearData();
        tipsListAdapter.setResources(tips);
        showEmptyMessage(tips, isSearch);
    }

    private void showEmptyMessage(List<Tip> tips, boolean isSearch) {
        // A non-empty result hides both empty views. An empty search shows emptySearchView in
        // favorites mode and emptyListView otherwise, and an empty normal load always shows
        // emptyListView.
        if (!tips.isEmpty()) {
            clearEmptyMessage();
            return;
        }
        if (isSearch) {
            ViewUtils.fadeViewsIn(isFavorites ? emptySearchView : emptyListView);
        } else {
            ViewUtils.fadeViewsIn(emptyListView);
        }
    }

    private void clearEmptyMessage() {
        emptyListView.setVisibility(View.GONE);
        emptySearchView.setVisibility(View.GONE);
    }

    private void onTipsLoadError(Throwable error) {
        LogUtil.logException(error);
        // hideLoading is called here as well as in doAfterTerminate; the snackbar text follows the
        // current mode.
        hideLoading();
        Utils.showSnackbar(tipsList, isFavorites
                ? R.string.favorited_tips_loading_failed
                : R.string.tips_loading_failed,
                -1);
    }

    private void goToTip(long tipId) {
        Intent intent = new Intent(this, TipDetailActivity.class);
        // An id of -1 is what the daily selector entry passes, instead of a real tip id.
        intent.putExtra("RESOURCE_ID", tipId);
        intent.putExtra("RESOURCE_SOURCE", selectorView.getText());
        startActivity(intent);
    }

    private void registerForClicks() {
        // The guard stops a second subscription to item clicks; adding it to subscriptions
        // releases it along with the rest.
        if (tipItemClickSubscription == null || tipItemClickSubscription.isUnsubscribed()) {
            tipItemClickSubscription = tipsListAdapter.getItemClicks()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTipClicked, LogUtil::logException);
            subscriptions.add(tipItemClickSubscription);
        }
    }

    private void onTipClicked(Tip tip) {
        goToTip(tip.getId());
    }

    @OnClick(R.id.btn_search_all)
    public void onSearchAllButtonClicked() {
        Utils.hideKeyboard(this, searchBarView.getQueryEditText());
        ViewUtils.fadeViewsOut(emptySearchView);
        isFavorites = false;
        selectorView.setLabel(R.string.tips_all);

        queryTips(searchBarView.getQueryEditText().getText().toString());
    }

    @Override
    public void searchActivated() {
        clearEmptyMessage();
        // Empties the list so that only query results appear once typing starts.
        tipsListAdapter.clearData();
        Utils.showKeyboard(this);
    }

    @Override
    public void searchCancelled() {
        clearEmptyMessage();
        // Restores the full list for the current mode after a search ends.
        loadTips(isFavorites);
        Utils.hideKeyboard(this, searchBarView);
    }

    @Override
    public void onSearchQueryUpdated(CharSequence query) {
        queryTips(query);
    }

    @Override
    public void onSelectorItemSelected(SelectorFragment selector, CharSequence itemLabel) {
        // Labels are matched against string resources. Daily opens the detail screen without
        // changing the mode, and any other label only updates the selector label.
        if (itemLabel.equals(getString(R.string.tips_daily))) {
            goToTip(-1L);
        } else if (itemLabel.equals(getString(R.string.tips_favorites))) {
            isFavorites = true;
            loadTips(true);
        } else if (itemLabel.equals(getString(R.string.tips_all))) {
            isFavorites = false;
            loadTips(false);
        }

        selectorView.setLabel(itemLabel);
        hideSelectorFragment(selector);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_FAVORITES, isFavorites);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            isFavorites = savedInstanceState.getBoolean(KEY_IS_FAVORITES, false);
        }
    }

    /**
     * Orders by day descending: for days 5 and 3, Integer.compare(3, 5) is negative, so the day-5
     * tip comes first.
     */
    private static int sortFilteredTips(Tip first, Tip second) {
        return Integer.compare(second.getDay(), first.getDay());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // searchBarView is created in code rather than bound, so it is released here explicitly.
        searchBarView.unsubscribe();
    }
}
