/*
 * Lets the user pick people from their friends list and returns the chosen IDs to the caller.
 * Preselected IDs arrive as a long array extra and seed both the selectable list adapter and a
 * horizontal tag strip. Taps in the list and removals from the strip are kept in step through Rx
 * streams, and the toolbar action button is enabled only while the strip holds a tag. Friends load
 * once and are cached, and search text filters that cache on a background thread. Tapping the
 * action button writes the current selection back into the launching intent as the result.
 */
package com.selvovia.kaa.ui.users;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.data.friendships.FriendshipsManager;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.Utils;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectUsersActivity extends ToolbarActivity {
    /**
     * The ID array is read on launch and written back under the same key on completion; the other
     * two keys hold string resource IDs that replace the default title and action button label.
     */
    public static final String SELECTED_USERS_ID_EXTRA = "selected_ids";
    public static final String ACTION_BUTTON_TEXT = "action_button_text";
    public static final String TITLE_TEXT = "title_text";

    @BindView(R.id.txt_search) EditText txtSearch;
    @BindView(R.id.btn_clear_search) ImageView btnClearSearch;
    @BindView(R.id.list_users) EmptyViewRecyclerView listUsers;
    @BindView(R.id.txt_empty_search) TextView txtEmptySearch;
    @BindView(R.id.list_tags) EmptyViewRecyclerView listTags;
    @BindView(R.id.tags_empty_view) View tagsEmptyView;
    @BindView(R.id.txt_friends_label) TextView txtFriendsLabel;
    @BindString(R.string.profile_empty_friends) String emptyFriendsString;

    private SelectableUsersListAdapter usersAdapter;
    private UserTagsListAdapter tagsAdapter;

    /**
     * Cached friend list, null until the first load completes; doSearch relies on this to skip
     * filtering, and showUsers uses it to tell "not loaded yet" apart from "no friends".
     */
    private List<User> friends;
    /**
     * True while the search box holds text; it flips only when emptiness changes, so
     * activateSearch runs once per transition.
     */
    private boolean searchActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        txtFriendsLabel.setText(currentPromotion.getFriendLabelPlural());
        // Order matters: initUsersList creates both adapters, which initTagsList and
        // getSelectionUpdates then use.
        initUsersList();
        initTagsList();
        getSelectionUpdates();
        getSearchQueryUpdates();

        loadFriends();
    }

    @Override
    protected void onContrastModeUpdate(boolean contrastMode) {
        super.onContrastModeUpdate(contrastMode);
        // Swaps the action button background to the high-contrast variant when contrast mode is
        // on.
        actionButton.setBackgroundResource(
                contrastMode ? R.drawable.selector_btn_hc_primary_light_context
                             : R.drawable.selector_btn_primary_light_context);
    }

    private void initUsersList() {
        // The list adapter mutates this same set in place and returns it from getSelectedUserIds
        // on completion; the tags adapter gets the matching User objects, so preselected users
        // appear in the strip at once.
        Set<Long> selecteds = getUserIdsExtra();
        usersAdapter = new SelectableUsersListAdapter(this, selecteds);
        tagsAdapter = new UserTagsListAdapter(this, UserManager.getByIds(selecteds));

        listUsers.setNestedScrollingEnabled(false);
        listUsers.setLayoutManager(new LinearLayoutManager(this));
        listUsers.setEmptyView(txtEmptySearch);
        listUsers.setAdapter(usersAdapter);
    }

    private void initTagsList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listTags.setLayoutManager(layoutManager);
        listTags.setNestedScrollingEnabled(false);
        listTags.setEmptyView(tagsEmptyView);
        listTags.setAdapter(tagsAdapter);
    }

    private Set<Long> getUserIdsExtra() {
        long[] selectedUsersArr = getIntent().getLongArrayExtra(SELECTED_USERS_ID_EXTRA);
        return Utils.longArrayToSet(selectedUsersArr);
    }

    /**
     * Loads friendships with status "A" and hands them to showFriends; errors are only logged.
     */
    private void loadFriends() {
        FriendshipsManager friendshipsManager = new FriendshipsManager();
        subscriptions.add(
                friendshipsManager.loadWithStatus("A")
                                  .subscribe(this::showFriends, LogUtil::logException)
        );
    }

    /**
     * Maps each friendship to its friendee and caches the resulting list in friends before showing
     * it on the main thread.
     */
    private void showFriends(List<Friendship> friendships) {
        subscriptions.add(
                Observable.from(friendships)
                          .map(Friendship::getFriendee)
                          .toList()
                          .doOnNext(users -> SelectUsersActivity.this.friends = users) // cache friends
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(this::showUsers, LogUtil::logException)
        );
    }

    /**
     * Replaces the list contents; the adapter turns null into an empty list. The empty-state text
     * appears only when friends has loaded and is empty, formatted with the promotion's plural
     * friend label. Otherwise the text is blank, so a search with no matches shows nothing.
     */
    private void showUsers(List<User> users) {
        usersAdapter.setUsers(users);
        txtEmptySearch.setText(
                friends != null && friends.isEmpty() ? String.format(emptyFriendsString, currentPromotion.getFriendLabelPlural())
                                  : ""
        );
    }

    /**
     * List taps add or remove tags. Removing a tag deselects the user through deselectUser, which
     * publishes nothing, so the change does not loop back into the tag strip.
     */
    private void getSelectionUpdates() {
        subscriptions.add(
                usersAdapter.getSelectionUpdates()
                            .subscribe(this::userSelected, LogUtil::logException)
        );

        subscriptions.add(
                usersAdapter.getDeselectionUpdates()
                            .subscribe(this::userDeselected, LogUtil::logException)
        );

        subscriptions.add(
                tagsAdapter.getRemovalUpdates()
                           .subscribe(this::tagRemoved, LogUtil::logException)
        );
    }

    private void userSelected(User user) {
        tagsAdapter.add(user);
        updateNextButtonAvailability();
    }

    private void userDeselected(User user) {
        tagsAdapter.remove(user);
        updateNextButtonAvailability();
    }

    private void tagRemoved(User removedUser) {
        usersAdapter.deselectUser(removedUser);
        updateNextButtonAvailability();
    }

    /**
     * For example, removing the last tag drops the count to 0 and disables the button.
     */
    private void updateNextButtonAvailability() {
        actionButton.setEnabled(tagsAdapter.getItemCount() > 0);
    }

    private void getSearchQueryUpdates() {
        // textChanges emits the current text on subscribe and then on each change; every value
        // filters the friends list.
        subscriptions.add(
                RxTextView.textChanges(txtSearch)
                          .observeOn(AndroidSchedulers.mainThread())
                          .doOnNext(this::doSearch)
                          .doOnError(LogUtil::logException)
                          .subscribe()
        );

        // This stream only tracks whether the box is empty, and skips the current-value emission
        // so opening the screen does not count as a change.
        subscriptions.add(
                RxTextView.textChanges(txtSearch)
                          .skip(1) // skip the initial emission
                          .doOnNext(this::onSearchTextChanged)
                          .subscribe()
        );
    }

    /**
     * Filters the cached friends with matchesQuery on the computation scheduler and shows the
     * matches on the main thread. Queries typed before friends load are ignored. Earlier queries
     * are not cancelled, since each adds its own subscription.
     */
    private void doSearch(CharSequence query) {
        if (friends == null) {
            return;
        }

        subscriptions.add(
                Observable.from(friends)
                          .subscribeOn(Schedulers.computation())
                          .filter(user -> user.matchesQuery(query))
                          .toList()
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(this::showUsers, LogUtil::logException)
        );
    }

    /**
     * Example: typing a first character turns searchActive from false to true and calls
     * activateSearch(true); further characters change nothing until the box is emptied again.
     */
    private void onSearchTextChanged(CharSequence text) {
        boolean newSearchActive = !text.toString().isEmpty();
        if (searchActive != newSearchActive) {
            searchActive = !searchActive;
            activateSearch(searchActive);
        }
    }

    /**
     * While searching, the clear button shows, the friends label hides, and the list is cleared
     * until doSearch delivers matches; leaving search restores the full cached list.
     */
    private void activateSearch(boolean active) {
        btnClearSearch.setVisibility(active ? View.VISIBLE : View.GONE);
        txtFriendsLabel.setVisibility(active ? View.GONE : View.VISIBLE);
        showUsers(active ? null : friends);
    }

    @OnClick(R.id.btn_clear_search)
    public void onClearButtonClicked() {
        // Clearing the text fires both text streams, which ends search mode.
        txtSearch.setText("");
        Utils.hideKeyboard(this, txtSearch);
    }

    @Override
    protected int getTitleId() {
        return getIntent().getIntExtra(TITLE_TEXT, R.string.title_select_users);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_users;
    }

    @OnEditorAction(R.id.txt_search)
    protected boolean onEditorAction(int actionId) {
        // Only the Done action is consumed; returning false leaves other actions to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Utils.hideKeyboard(this, txtSearch);
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar action button is created here, so actionButton exists only after the options
        // menu is built.
        int toolbarActionButtonTextId = getIntent().getIntExtra(ACTION_BUTTON_TEXT, R.string.action_button_done);
        addActionButton(menu, toolbarActionButtonTextId);

        actionButton.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_text_button_primary));
        actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
        actionButton.setEnabled(false); // will be enabled after user selects an item
        actionButton.setOnClickListener(view -> onDone());

        return true;
    }

    private void onDone() {
        // The launching intent is reused as the result, so its other extras go back to the caller
        // along with the selected IDs.
        Intent data = getIntent();
        data.putExtra(SELECTED_USERS_ID_EXTRA, Utils.longCollectionToArray(usersAdapter.getSelectedUserIds()));
        setResult(RESULT_OK, data);
        finish();
    }
}
