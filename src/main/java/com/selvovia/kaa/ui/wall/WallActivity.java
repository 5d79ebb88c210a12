/*
 * Shows the promotion's wall as a paged, pull-to-refresh list of posts, filtered through a
 * selector opened from the toolbar title. onCreate builds the managers and the refresh layout.
 * onDataLoaded builds the list, subscribes to clicks and PostsChannel events, loads friendships to
 * decide which filters to offer, and loads the first page. The filter key is shared state:
 * choosing a filter replaces it and resetPosts reloads from page 0 with the followed ids, while
 * WallScrollListener fetches later pages with the same key. Posts created or changed elsewhere,
 * for example by ComposeWallPostActivity, arrive through PostsChannel and go straight into the
 * adapter without a reload.
 */
package com.selvovia.kaa.ui.wall;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindArray;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.friendships.FriendshipsManager;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.PostsManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.channels.PostsChannel;
import com.selvovia.kaa.ui.posts.PostsListAdapter;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.ui.views.PagingRecyclerViewScrollListener;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;
import com.jakewharton.rxbinding.support.v4.widget.RxSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Screen for viewing wall posts, filterable through the title selector.
 * Current user can also compose a new post.
 */
public class WallActivity extends DrawerActivity {

    @BindView(R.id.lyt_refresh_wall)
    SwipeRefreshLayout lytRefresh;
    @BindView(R.id.list_posts)
    EmptyViewRecyclerView postsList;
    @BindView(R.id.view_empty_list)
    View emptyView;

    @BindArray(R.array.progress_circle_colors)
    int[] refreshColors;

    @BindDimen(R.dimen.toolbar_height)
    int toolbarHeight;

    /**
     * Filter key meaning no filter; it is also the starting value of filterKey.
     */
    @BindString(R.string.wall_filter_all)
    String FILTER_ALL;

    private PostsListAdapter postsAdapter;
    private LinearLayoutManager postsLayoutManager;
    private WallScrollListener scrollListener;

    private FriendshipsManager friendshipsManager;
    private PostsManager postsManager;

    private SelectorFragment filterSelectorFragment;
    private ArrayList<String> filterSelectorItems;

    /**
     * Filter text last picked in the selector; each page request sends it unchanged.
     */
    private String filterKey;
    private boolean fromTile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the flag is set before the base setup runs; initToolbar
        // uses it to switch to back-stack navigation.
        fromTile = getIntent().getBooleanExtra("RESOURCE_EXTERNAL", false);
        super.onCreate(savedInstanceState);
        // Binding happens before the next lines, because FILTER_ALL, refreshColors, toolbarHeight
        // and lytRefresh are only filled in here.
        ButterKnife.bind(this);

        friendshipsManager = new FriendshipsManager();
        postsManager = new PostsManager(this);
        filterKey = FILTER_ALL;

        setupRefreshLayout();
        LogUtil.logEvent("view_wall", this);
    }

    @Override
    protected void onDataLoaded() {

        // The list and scroll listener must exist before resetPosts, whose success handler calls
        // clearPostList and so touches both.
        initList();
        listenForListClicks();
        listenForUpdates();

        loadFriendships();
        resetPosts();

        super.onDataLoaded();
    }

    @Override
    protected void onContrastModeUpdate(boolean contrastMode) {
        super.onContrastModeUpdate(contrastMode);
        postsAdapter.onContrastModeUpdate(contrastMode);
        actionButton.setBackgroundResource(contrastMode ? R.drawable.selector_btn_hc_primary_light_context : R.drawable.selector_btn_primary_light_context);
    }

    private void setupRefreshLayout() {
        lytRefresh.setColorSchemeColors(refreshColors);
        // The spinner starts one toolbar height above the top and settles one toolbar height down,
        // below the toolbar. For example, a 56 px toolbar gives offsets -56 and 56.
        lytRefresh.setProgressViewOffset(false, -toolbarHeight, toolbarHeight);
        subscriptions.add(RxSwipeRefreshLayout.refreshes(lytRefresh)
                .subscribe((unused) -> onSwipeRefresh()));
    }

    private void initList() {
        postsLayoutManager = new LinearLayoutManager(this);
        postsList.setLayoutManager(postsLayoutManager);

        postsAdapter = new PostsListAdapter(this, currentUser);
        postsAdapter.setShowImage(true);
        postsAdapter.setShowReply(true);
        postsAdapter.setShowLike(true);
        postsAdapter.setShowTags(true);
        postsList.setAdapter(postsAdapter);

        scrollListener = new WallScrollListener(postsLayoutManager);
        postsList.setOnScrollListener(scrollListener);
    }

    private void listenForListClicks() {
        subscriptions.add(postsAdapter.getPostClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((post) -> onPostClicked(post)));

        subscriptions.add(postsAdapter.getReplyClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((post) -> onReplyClicked(post)));
    }

    private void loadFriendships() {
        // The filters offered depend only on whether this list of friendships with status "A" is
        // empty.
        subscriptions.add(friendshipsManager.loadWithStatus("A")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((friends) -> initFilterSelector(!friends.isEmpty()), LogUtil::logException));
    }

    private void initFilterSelector(boolean hasFriends) {
        filterSelectorItems = new ArrayList<>(Arrays.asList(PostsManager.getSelectorItems()));

        // Without friends, the friends and tagged filters are removed.
        if (!hasFriends) {
            filterSelectorItems.remove(PostsManager.FILTER_FRIENDS);
            filterSelectorItems.remove(getString(R.string.wall_filter_tagged));
        }

        // The team filter stays only when the promotion has teams enabled and the user is on a
        // team.
        if (!currentPromotion.getFlags().isTeamsEnabled() || !currentUser.isOnTeam()) {
            filterSelectorItems.remove(getString(R.string.wall_filter_team));
        }

        filterSelectorFragment = initSelectorFragment(filterSelectorItems);
        // The title was disabled in initToolbar, so taps cannot open the selector until this
        // fragment exists.
        getTitleTextView().setEnabled(true);
    }

    /**
     * Uses filterKey as it is at call time, so a later filter change does not alter requests
     * already made.
     */
    private Observable<List<Post>> getPostsObservable(int page) {
        return postsManager.load("promotions", currentPromotion.getId(), filterKey, page)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void clearPostList() {
        scrollListener.reset();
        postsAdapter.setPosts(null);
    }

    private void resetPosts() {
        // zip waits for both the first page and the followed-user ids, and stores the follows on
        // currentUser before any post reaches the adapter. clearAll and the loading state run when
        // subscription begins, before the requests go out.
        subscriptions.add(Observable.zip(
                getPostsObservable(0),
                postsManager.getFollowedUserIds().observeOn(AndroidSchedulers.mainThread()),
                (posts, follows) -> {
                    currentUser.setFollowedUserIds(follows);
                    return posts;
                })
                .doOnSubscribe(() -> postsManager.clearAll())
                .doOnSubscribe(() -> showLoading(true))
                .doAfterTerminate(() -> hideLoading(true))
                .subscribe((posts) -> {
                    // The old list is cleared only when new data arrives, so it stays on screen
                    // during the reload and also after a failed reload.
                    clearPostList();
                    onPostsLoaded(posts);
                }, this::onPostsLoadFailed));
    }

    private void loadMorePosts(int page) {
        // Later pages are appended with no loading indicator and without touching the followed
        // ids.
        subscriptions.add(getPostsObservable(page)
                .subscribe((posts) -> onPostsLoaded(posts), this::onPostsLoadFailed));
    }

    private void onPostsLoaded(List<Post> posts) {
        // The empty view is attached only once a load returns, so it is not shown while the first
        // page is still loading.
        postsList.setEmptyView(emptyView);
        showPosts(posts);
    }

    private void onPostsLoadFailed(Throwable error) {
        LogUtil.logException(error);
        Utils.showSnackbar(getWindow().getDecorView().getRootView(), R.string.posts_load_failed, Snackbar.LENGTH_SHORT);
    }

    private void showPosts(List<Post> posts) {
        postsAdapter.addPosts(posts);
    }

    private void listenForUpdates() {
        subscriptions.add(PostsChannel.instance().getPostUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((post) -> onPostUpdated(post), LogUtil::logException)
        );

        subscriptions.add(PostsChannel.instance().getPostAdditions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((post) -> WallActivity.this.onPostAdded(post), LogUtil::logException)
        );

        subscriptions.add(PostsChannel.instance().getUserFollowedUpdates()
                .subscribe((id) -> onUserFollowed(id), LogUtil::logException)
        );

        subscriptions.add(PostsChannel.instance().getUserUnfollowedUpdates()
                .subscribe((id) -> onUserUnfollowed(id), LogUtil::logException)
        );
    }

    private void onPostUpdated(Post post) {
        postsAdapter.updatePost(post);
    }

    private void onPostAdded(Post post) {
        postsAdapter.addPost(post);
    }

    private void onUserFollowed(Long userId) {
        currentUser.addFollow(userId);
    }

    private void onUserUnfollowed(Long userId) {
        currentUser.removeFollow(userId);
    }

    private void onPostClicked(Post post) {
        goToComments(post, false);
    }

    private void onReplyClicked(Post post) {
        goToComments(post, true);
    }

    private void onNewPostButtonClicked() {
        startActivity(new Intent(this, ComposeWallPostActivity.class));
    }

    private void onNextPage(int page) {
        loadMorePosts(page);
    }

    private void goToComments(Post post, boolean openKeyboard) {
        Intent intent = new Intent(this, WallCommentsActivity.class);
        intent.putExtra("extra_post_id", post.getId());
        // Followed ids are passed as a long array, since an Intent cannot carry the collection
        // directly.
        intent.putExtra("extra_follow_ids", Utils.longCollectionToArray(currentUser.getFollowedUserIds()));
        intent.putExtra("extra_show_keyboard", openKeyboard);
        startActivity(intent);
    }

    private void showFilterMenu(View v) {
        showSelectorFragment(filterSelectorFragment);
    }

    private void onSwipeRefresh() {
        resetPosts();
    }

    /**
     * Calls onLoadMore with the next page number while the user scrolls. clearPostList resets it
     * so paging starts again after a reload.
     */
    private class WallScrollListener extends PagingRecyclerViewScrollListener {
        public WallScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore(int page) {
            onNextPage(page);
        }
    }

    private void showLoading(boolean animate) {
        showLoading();
        if (animate) {
            // Only resetPosts passes true, so the list fades for 250 ms on full reloads, not on
            // paging.
            ViewUtils.fadeViewsOut(postsList, 250L);
        }
    }

    private void hideLoading(boolean animate) {
        hideLoading();
        if (animate) {
            ViewUtils.fadeViewsIn(postsList, 250L);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also stops the pull-to-refresh spinner, so a swipe refresh ends whenever a reload
        // finishes, whether it succeeded or failed.
        lytRefresh.setRefreshing(false);
    }

    @Override
    public void onSelectorItemSelected(SelectorFragment fragment, CharSequence item) {
        // Only the filter selector changes the key and triggers a reload, but any selector
        // fragment is hidden after a pick.
        if (fragment == filterSelectorFragment) {
            filterKey = item.toString();
            resetPosts();
        }

        hideSelectorFragment(fragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addActionButton(menu, R.string.action_button_post);
        actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
        actionButton.setTextColor(ContextCompat.getColorStateList(WallActivity.this, R.color.selector_text_button_primary));
        actionButton.setOnClickListener((v) -> onNewPostButtonClicked());
        return true;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_dark);
        // The drop-down arrow is sized to 20 dp square and placed 4 dp to the right of the title
        // text.
        icon.setBounds(0, 0, (int) Utils.dpToPx(20), (int) Utils.dpToPx(20));
        getTitleTextView().setCompoundDrawables(null, null, icon, null);
        getTitleTextView().setCompoundDrawablePadding((int) Utils.dpToPx(4));

        getTitleTextView().setOnClickListener(this::showFilterMenu);
        // Kept disabled until initFilterSelector creates the filter fragment and enables it again.
        getTitleTextView().setEnabled(false);

        if (fromTile) {
            setNavigationMode(NavigationModeEnum.BACKSTACK);
        }

        txtTitle.setText(currentPromotion.getWallLabel());

        ViewCompat.setAccessibilityDelegate(txtTitle, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Reports the title as a Spinner, so accessibility services announce it as a
                // drop-down.
                info.setClassName(Spinner.class.getName());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the adapter on destroy lets the RecyclerView release it and the views it
        // holds.
        postsList.setAdapter(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wall;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_wall;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_wall;
    }
}
