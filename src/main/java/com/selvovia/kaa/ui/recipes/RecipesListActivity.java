/*
 * Displays recipes in a scrolling list filtered by a category label chosen from a selector, with a
 * header search bar that narrows the list by text. The category string in categoryFilter drives
 * every load: onCreate takes it from the launching intent or saved state, then loadRecipes and
 * queryRecipes stream recipes on a computation thread, filter and sort them, and render them on
 * the main thread through showRecipes. The full and favorite lists are cached in allRecipes and
 * favoriteRecipes so later loads and searches can reuse them. Tapping a recipe opens its detail
 * screen for a result, and a different category returned from it reloads the list and cancels any
 * active search.
 */
package com.selvovia.kaa.ui.recipes;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.recipes.Recipe;
import com.selvovia.kaa.data.recipes.RecipesManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.resources.ResourcesListAdapter;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.views.ExpandableSearchBarView;
import com.selvovia.kaa.ui.views.SelectorBarView;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows a list of all the company's recipes.
 */
public class RecipesListActivity extends DrawerActivity implements
    ExpandableSearchBarView.SearchBarListener {
    /**
     * Request code matched in onActivityResult to recognise results coming back from the recipe
     * detail screen.
     */
    public static final int RECIPE_REQUEST_CODE = 242;

    /**
     * Key for the category label in the launching intent, the detail-screen intent, its result and
     * the saved instance state.
     */
    public static final String KEY_CATEGORY = "CATEGORY";

    @BindView(R.id.list_recipes)
    RecyclerView recipesList;
    @BindView(R.id.view_empty_list)
    View viewEmptyList;
    @BindView(R.id.view_empty_search)
    View viewEmptySearch;
    @BindView(R.id.txt_empty_search)
    TextView txtEmptySearch;
    @BindView(R.id.btn_search_all)
    Button btnSearchAll;

    @BindDrawable(R.drawable.selector_btn_hc_primary_light_context)
    Drawable hcBgButtonSearch;
    @BindDrawable(R.drawable.selector_btn_primary_light_context)
    Drawable bgBtnSearch;

    @BindString(R.string.recipes_search_empty_course)
    String emptyCourseSearchMessage;
    /**
     * Category identity is the displayed text: categoryFilter is compared against these bound
     * label strings to detect the all and favorites categories.
     */
    @BindString(R.string.recipe_all)
    String FILTER_ALL;
    @BindString(R.string.recipe_favorites)
    String FILTER_FAVORITES;

    /**
     * The selected category label; initFilter falls back to FILTER_ALL when the intent has no
     * extra, so it is set before any load reads it.
     */
    private String categoryFilter;

    private RecipesManager recipesManager;

    /**
     * Cache of the full list; while it is empty, allRecipesObservable asks the manager instead of
     * reusing it.
     */
    private List<Recipe> allRecipes = new ArrayList<>();
    /**
     * Cache of favorites, replaced on each favorites load and searched as-is by queryRecipes when
     * the favorites category is active.
     */
    private List<Recipe> favoriteRecipes = new ArrayList<>();

    private ResourcesListAdapter<Recipe> recipesListAdapter;
    private ExpandableSearchBarView searchBarView;
    private SelectorBarView selectorView;
    private SelectorFragment selectorFragment;

    /**
     * Kept so registerForClicks subscribes to item clicks only while no live subscription exists.
     */
    private Subscription recipeItemClickSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recipe_list;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_recipes;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_recipes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // instantiate the manager to use
        this.recipesManager = new RecipesManager();

        // initialize filter and selector
        initFilter();
        // Saved state overrides the intent's category so a recreated activity restores the last
        // selection; this must run before initList, which labels the selector bar with
        // categoryFilter.
        if (savedInstanceState != null) {
            categoryFilter = savedInstanceState.getString(KEY_CATEGORY, FILTER_ALL);
        }
        // The selector fragment must exist before initList, because the adapter is constructed
        // with it.
        initSelector();

        // init the list and search bar view
        initList();

        // load recipes
        loadRecipes();
    }

    /**
     * Swaps the search-all button between the high-contrast and normal backgrounds whenever the
     * contrast mode changes.
     */
    @Override
    protected void onContrastModeUpdate(boolean high) {
        super.onContrastModeUpdate(high);

        // update elements that were initially colored
        btnSearchAll.setBackground(high ? hcBgButtonSearch : bgBtnSearch);
    }

    private void initFilter() {
        categoryFilter = getIntent().getStringExtra(KEY_CATEGORY);
        if (categoryFilter == null) categoryFilter = FILTER_ALL;
    }

    private void initSelector() {
        ArrayList<String> items = new ArrayList<>(
            Arrays.asList(getResources().getStringArray(R.array.recipes_selector_items)));
        selectorFragment = initSelectorFragment(items);
    }

    private void initList() {
        // init the layout manager for the list
        recipesList.setLayoutManager(new LinearLayoutManager(RecipesListActivity.this));

        // init the header view (search bar view)
        searchBarView = new ExpandableSearchBarView(RecipesListActivity.this);
        // The activity receives search activation, cancellation, query and selector callbacks from
        // this header view.
        searchBarView.setListener(this);

        // The selector bar lives inside the search bar header, so it is looked up from that view
        // rather than the activity layout.
        selectorView = searchBarView.findViewById(R.id.selector_bar);
        selectorView.setLabel(categoryFilter);

        // init the adapter with some details
        recipesListAdapter = new ResourcesListAdapter<>(this, this, selectorFragment, searchBarView);
        // The adapter must be assigned before registerForClicks, which subscribes to the adapter's
        // click stream.
        recipesList.setAdapter(recipesListAdapter);

        // configure subscription to handle clicks on list items
        registerForClicks();
    }

    //==============================================
    // Data Querying Methods
    //==============================================

    private Observable<List<Recipe>> allRecipesObservable() {
        // An empty cache triggers a manager load; a filled cache is re-emitted as a single list so
        // later loads skip the manager. An empty result saved from the manager leaves the cache
        // empty, so the next call loads again.
        if (this.allRecipes.isEmpty()) {
            return recipesManager.loadAll(false);
        } else {
            return Observable.just(this.allRecipes);
        }
    }

    private void loadRecipes() {
        // Captured once so the save step writes to the cache that matches the category at the time
        // of the call.
        final boolean favorites = isFavorites();

        Observable<List<Recipe>> observable;
        // Favorites always come from the manager; only the full list is served from the cache.
        if (favorites) {
            observable = recipesManager.getFavorites();
        } else {
            observable = allRecipesObservable();
        }

        // The unfiltered list is cached before it is flattened, filtered by category and sorted
        // into one list, so the cache keeps every recipe whatever the category. For example, with
        // 10 recipes of which 3 match, the cache holds 10 and the adapter receives the 3 in
        // alphabetical order. Loading shows on subscribe and hides after completion or error, and
        // empty messages are cleared before showRecipes decides whether one is needed.
        subscriptions.add(observable
            .subscribeOn(Schedulers.computation())
            .doOnNext((recipes) -> saveRecipes(recipes, favorites))
            .flatMap(Observable::from)
            .filter(r -> r.matchesCategory(categoryFilter, this))
            .toSortedList(Recipe::sortAlphabetically)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::showLoading)
            .doAfterTerminate(this::hideLoading)
            .doOnNext(recipes -> clearEmptyMessage())
            .subscribe(recipes -> showRecipes(recipes, false), RecipesListActivity.this::onRecipesLoadError));
    }

    private void queryRecipes(final CharSequence query) {
        // A null or empty query does nothing, leaving the current list on screen.
        if (TextUtils.isEmpty(query)) return;

        // In favorites mode the search runs only over the cached favorites with no manager call;
        // otherwise the full list comes from the cache or the manager and is cached before
        // searching.
        Observable<Recipe> observable = isFavorites()
            ? Observable.from(favoriteRecipes)
            : allRecipesObservable().doOnNext(recipes -> saveRecipes(recipes, false)).flatMap(Observable::from);

        // Results must match both the query and the current category; errors here are only logged,
        // with no snackbar as in loadRecipes.
        subscriptions.add(observable
            .subscribeOn(Schedulers.computation())
            .filter(r -> r.matchesQuery(query))
            .filter(r -> r.matchesCategory(categoryFilter, this))
            .toSortedList(Recipe::sortAlphabetically)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::showLoading)
            .doAfterTerminate(this::hideLoading)
            .subscribe(recipes -> showRecipes(recipes, true), LogUtil::logException));
    }

    //==============================================
    // Handling Data and UI Methods
    //==============================================

    private void onRecipesLoadError(Throwable error) {
        hideLoading();
        // The snackbar is anchored to the list, and the list contents are left as they were.
        Utils.showSnackbar(recipesList, R.string.recipes_load_error, Snackbar.LENGTH_SHORT);
    }

    private void saveRecipes(List<Recipe> recipes, boolean favorites) {
        if (favorites) favoriteRecipes = recipes;
        else allRecipes = recipes;
    }

    private void showRecipes(List<Recipe> recipes, boolean isQuery) {
        // config the adapter with the new set of results and display them
        recipesListAdapter.clearData();
        recipesListAdapter.setResources(recipes);

        // show an empty message if required
        showEmptyMessage(recipes, isQuery);
    }

    /**
     * An empty search under a specific category shows the empty-search view with that category
     * formatted into its text; an empty search under All, or any empty non-search load, shows the
     * generic empty-list view.
     */
    private void showEmptyMessage(List<Recipe> recipes, boolean isQuery) {
        if (!recipes.isEmpty()) {  // we have elements to display
            clearEmptyMessage();
        } else {  // empty list, show the corresponding message
            if (isQuery) {
                if (isAll()) {
                    ViewUtils.fadeViewsIn(viewEmptyList);
                } else {
                    txtEmptySearch.setText(String.format(emptyCourseSearchMessage, categoryFilter));
                    ViewUtils.fadeViewsIn(viewEmptySearch);
                }
            } else {
                ViewUtils.fadeViewsIn(viewEmptyList);
            }
        }
    }

    private void clearEmptyMessage() {
        viewEmptyList.setVisibility(View.GONE);
        viewEmptySearch.setVisibility(View.GONE);
    }

    //==============================================
    // Handling Clicks
    //==============================================

    private void registerForClicks() {
        // Subscribing only when there is no live subscription keeps a repeated call from
        // delivering each click twice; the result joins the shared subscriptions collection.
        if (recipeItemClickSubscription == null || recipeItemClickSubscription.isUnsubscribed()) {
            recipeItemClickSubscription = recipesListAdapter.getItemClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RecipesListActivity.this::onRecipeClicked, LogUtil::logException);

            subscriptions.add(recipeItemClickSubscription);
        }
    }

    private void goToRecipe(long id) {
        // The keyboard is hidden before leaving, since an active search may have left it open.
        Utils.hideKeyboard(this, getWindow().getDecorView());
        Intent intent = new Intent(this, RecipeDetailActivity.class);
        intent.putExtra("RESOURCE_ID", id);
        // onActivityResult reads this same key back from the result to learn whether the category
        // changed.
        intent.putExtra(KEY_CATEGORY, categoryFilter);
        startActivityForResult(intent, RECIPE_REQUEST_CODE);
    }

    private void onRecipeClicked(Recipe recipe) {
        goToRecipe(recipe.getId());
    }

    //==============================================
    // UI Handling Methods
    //==============================================

    private boolean isFavorites() { return categoryFilter.equals(FILTER_FAVORITES); }

    /**
     * Both checks compare label text against the bound resource strings, so a category chosen from
     * the selector must match those strings exactly.
     */
    private boolean isAll() { return categoryFilter.equals(FILTER_ALL); }

    @OnClick(R.id.btn_search_all)
    public void onSearchAllButtonClicked() {
        // Switches the category to All and reruns the current query text, widening a search that
        // found nothing in one category to every recipe.
        Utils.hideKeyboard(RecipesListActivity.this, searchBarView.getQueryEditText());

        ViewUtils.fadeViewsOut(viewEmptySearch);
        categoryFilter = FILTER_ALL;
        selectorView.setLabel(R.string.recipe_all);

        queryRecipes(searchBarView.getQueryEditText().getText().toString());
    }

    //==============================================
    // Search Bar View Listener Methods
    //==============================================

    @Override
    public void searchActivated() {
        // Entering search empties the list and hides empty messages so only query results appear.
        clearEmptyMessage();
        recipesListAdapter.clearData();
        Utils.showKeyboard(RecipesListActivity.this);
    }

    @Override
    public void searchCancelled() {
        // Cancelling search reloads the unsearched list for the current category, served from the
        // cache once the full list has been loaded.
        loadRecipes();
        Utils.hideKeyboard(RecipesListActivity.this, searchBarView);
    }

    @Override
    public void onSearchQueryUpdated(CharSequence query) {
        queryRecipes(query);
    }

    @Override
    public void onSelectorItemSelected(SelectorFragment fragment, CharSequence item) {
        // Picking the daily item opens the detail screen with id -1 and leaves the category
        // unchanged; any other item becomes the new category and reloads the list.
        if (item.equals(getString(R.string.recipe_daily))) {
            // the daily recipe has no id of its own
            goToRecipe(-1L);
        } else {
            categoryFilter = item.toString();
            loadRecipes();
            selectorView.setLabel(item);
        }

        // The selector fragment is hidden in either case.
        hideSelectorFragment(fragment);
    }

    //==============================================
    // Miscellaneous Methods
    //==============================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the recipe detail screen is handled, and its category
        // replaces the current one only when it differs.
        if (requestCode == RECIPE_REQUEST_CODE && resultCode == RESULT_OK) {
            String updatedFilter = data.getStringExtra(KEY_CATEGORY);

            if (!updatedFilter.equals(categoryFilter)) {
                categoryFilter = data.getStringExtra(KEY_CATEGORY);
                selectorView.setLabel(categoryFilter);

                // reload list according to filter
                loadRecipes();

                // close the search bar if still active
                searchBarView.cancelSearch();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save category filter so it can be recovered
        outState.putString(KEY_CATEGORY, categoryFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search bar's own subscriptions after the base class teardown.
        searchBarView.unsubscribe();
    }
}
