/*
 * Drives the profile friends list: it loads every friendship once, splits the rows into pending
 * and accepted lists, and keeps those two lists and the view's adapter in step as updates and
 * removals arrive on the shared friendships channel. A debounced user search temporarily replaces
 * the list, and an email-shaped query that finds nobody offers an email invite instead. The
 * handlers write through the view field, which is set in bind and nulled in unbind, and unbind
 * also drops every subscription. While searchActivated has set searchActive, live updates change
 * the in-memory lists but leave the sections on screen alone.
 */
package com.selvovia.kaa.ui.profile.friends;

import android.content.Context;
import android.view.View;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.friendships.FriendEmailRequest;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.data.friendships.FriendshipsManager;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.interfaces.LoadableContainer;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.base.interfaces.SearchContainer;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.ui.channels.FriendshipsChannel;
import com.selvovia.kaa.ui.users.UserActivity;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public class FriendsPresenter implements Presenter<FriendsView> {
    private Context context;
    private LoadableContainer loadable;
    private SearchContainer searchable;
    private FriendsView view;
    private boolean searchActive;
    /**
     * Created once so the same header and footer objects can be inserted and later passed back to
     * view.removeItem.
     */
    private FriendInviteHeaderListItem pendingHeader;
    private FriendInviteFooterListItem pendingFooter;
    private FriendshipsManager friendshipsManager;
    private UserManager userManager;
    private String currentQuery;
    private AuthenticatedUser currentUser;
    private CompositeSubscription subscriptions;
    private Subscription searchSubscription;
    /**
     * Pending ("P") and accepted ("A") rows; replaced as a whole after the initial load, then
     * edited in place by updates and removals.
     */
    private List<FriendListItem> pendingFriendships = new ArrayList<>();
    private List<FriendListItem> officialFriendships = new ArrayList<>();

    /**
     * Whether the pending section is expanded; pending rows sit in the adapter only while this is
     * true, starting at index 1 below the header.
     */
    private boolean showPending = false;

    /**
     * The behavior subject replays the latest scroll state to new subscribers, and serializing it
     * delivers onNext calls from different threads one at a time.
     */
    private final Subject<Boolean, Boolean> viewScrollSubject = new SerializedSubject<>(BehaviorSubject.create());

    public FriendsPresenter(Context context, LoadableContainer loadable, SearchContainer searchable, AuthenticatedUser currentUser) {
        this.context = context;
        this.loadable = loadable;
        this.searchable = searchable;
        this.searchActive = false;
        this.pendingHeader = new FriendInviteHeaderListItem();
        this.pendingFooter = new FriendInviteFooterListItem();
        this.friendshipsManager = new FriendshipsManager();
        this.userManager = new UserManager();
        this.currentUser = currentUser;
        this.subscriptions = new CompositeSubscription();

        // Seeds a value so viewScrolls subscribers get false before the view has ever scrolled.
        this.viewScrollSubject.onNext(false);
    }

    @Override
    public void present() {
    }

    @Override
    public void bind(final FriendsView view) {
        this.view = view;
        this.view.setEmptyText(String.format(context.getResources().getString(R.string.profile_empty_friends),
            PromotionManager.getCurrent().getFriendLabelPlural()));
        // Must follow the assignment of view, because it subscribes to the view's own click
        // observables.
        registerForClicks();

        loadAllFriendships();

        // Scroll states go through the presenter-owned subject, so viewScrolls keeps one
        // observable across repeated bind and unbind cycles.
        subscriptions.add(view.getScrollUpdates().subscribe(viewScrollSubject::onNext));

        subscriptions.add(FriendshipsChannel.instance().getFriendshipUpdates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::onFriendshipUpdated,
                LogUtil::logException
            )
        );

        subscriptions.add(FriendshipsChannel.instance().getFriendshipRemovals()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::onFriendshipRemoved,
                LogUtil::logException
            )
        );

        // The query stream is debounced by 350 ms, then queries of two characters or fewer are
        // dropped: "ab" is ignored and "abc" runs a search, which first hides any email invite
        // offer.
        subscriptions.add(searchable.getSearchQueryTextChanges()
            .debounce(350, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter(sequence -> sequence.length() > 2)
            .doOnNext(sequence -> view.showEmailInviteOption(false))
            .subscribe(
                this::doSearch,
                LogUtil::logException
            )
        );

        subscriptions.add(AccessibilityChannel.instance().getContrastModeUpdates()
            .subscribe(
                this::onContrastModeUpdate,
                LogUtil::logException
            )
        );
    }

    @Override
    public void unbind() {
        // clear unsubscribes everything but leaves the composite usable, so a later bind can add
        // new subscriptions to it.
        subscriptions.clear();
        view = null;
    }

    private void onContrastModeUpdate(boolean isActive) {
        view.onContrastModeUpdate(isActive);
    }

    private void registerForClicks() {
        subscriptions.add(view.getUserClicks()
            .subscribe(
                this::onFriendshipClicked,
                LogUtil::logException
            )
        );

        subscriptions.add(view.getExpandPendingClicks()
            .subscribe(
                this::onExpandPendingClicked,
                LogUtil::logException
            )
        );

        subscriptions.add(view.getEmailInviteClicks()
            .subscribe(
                this::onEmailInviteClicked,
                LogUtil::logException
            )
        );

        subscriptions.add(view.getEmailInviteSends()
            .subscribe(
                this::sendEmailInvite,
                LogUtil::logException
            )
        );
    }

    // Initial loading/setup

    private void loadAllFriendships() {
        // The loading indicator shows on subscribe and hides after either success or error.
        subscriptions.add(friendshipsManager.loadWithStatus("all")
            .doOnSubscribe(() -> loadable.showLoading())
            .doAfterTerminate(() -> loadable.hideLoading())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::onFriendshipsLoadSuccess,
                this::onLoadError
            )
        );
    }

    /**
     * The loaded list is not used; both sections are read back from FriendshipsManager by status
     * code and zipped, so both lists are assigned before showItems runs once. Both inputs already
     * observe on the main thread, so the combiner's view calls run there, and its null result only
     * signals that both arrived.
     */
    private void onFriendshipsLoadSuccess(List<Friendship> friendships) {
        subscriptions.add(
            Observable.zip(
                fetchAndSortByStatus("P"),
                fetchAndSortByStatus("A"),
                (pendingFriendships, officialFriendships) -> {
                    this.pendingFriendships = pendingFriendships;
                    this.officialFriendships = officialFriendships;
                    checkForIncomingRequests();
                    return null;
                }
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                list -> showItems(),
                LogUtil::logException
            )
        );
    }

    /**
     * Wraps one status's friendships as list items on the computation scheduler and emits them as
     * a single list sorted by FriendListItem::sort.
     */
    private Observable<List<FriendListItem>> fetchAndSortByStatus(String status) {
        return Observable.from(FriendshipsManager.getWithStatus(status))
            .subscribeOn(Schedulers.computation())
            .map(FriendListItem::new)
            .toSortedList(FriendListItem::sort)
            .observeOn(AndroidSchedulers.mainThread());
    }

    private void doSearch(CharSequence query) {
        if (searchSubscription != null) {
            // Removing it from the composite also unsubscribes it, so results of an older query
            // cannot arrive after a newer search starts.
            subscriptions.remove(searchSubscription);
        }
        // Each found user is paired with an existing friendship or a stub, then flattened into
        // items and collected into one list.
        searchSubscription = userManager.search(query)
            .doOnSubscribe(() -> loadable.showLoading())
            .doAfterTerminate(() -> loadable.hideLoading())
            .observeOn(Schedulers.computation())
            .map(FriendshipsManager::findOrStubForUsers)
            .flatMap(Observable::from)
            .map(FriendListItem::new)
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::onSearchSuccess,
                this::onLoadError
            );
        subscriptions.add(searchSubscription);
    }

    private void onSearchSuccess(List<FriendListItem> friendships) {
        CharSequence query = searchable.getCurrentQuery();
        if (friendships.isEmpty() && TextUtils.isValidEmail(query) &&
            !query.toString().equals(UserManager.getCurrent().getEmail())) {
            currentQuery = query.toString();
            view.showEmailInviteOption(true);
        } else {
            view.showItems(friendships);
            view.setEmptyText(R.string.profile_empty_friend_search);
        }
    }

    private void onLoadError(Throwable e) {
        LogUtil.logException(e);
    }

    /**
     * Rows are the header when invites exist, the footer only when both sections have rows, then
     * accepted friends. With 3 pending and 5 accepted the list is header, footer and 5 friends,
     * and the empty threshold is 2 so those two rows do not count as content.
     */
    private void showItems() {
        List friendships = new ArrayList<>();
        if (!pendingFriendships.isEmpty()) {
            friendships.add(pendingHeader);
            view.updateEmptyViewThreshold(1);
            if (!officialFriendships.isEmpty()) {
                friendships.add(pendingFooter);
                view.updateEmptyViewThreshold(2);
            }
        }
        friendships.addAll(officialFriendships);

        // The rebuilt list holds no invite rows, so the section is marked collapsed to match.
        showPending = false;
        view.resetPendingSection();

        view.showItems(friendships);
    }

    // Updates/inserts

    private void onFriendshipUpdated(Friendship updatedFriendship) {
        // updateItem runs first so any row already showing this friendship is refreshed before the
        // status cases below.
        FriendListItem addedItem = new FriendListItem(updatedFriendship);
        view.updateItem(addedItem);

        if (checkIfNewInvite(addedItem)) {
            pendingFriendships.add(addedItem);
            checkForIncomingRequests();

            if (searchActive) {
                // don't do anything further if user is searching for friends
                return;
            }

            // The first invite creates the section; otherwise an expanded section gets the invite
            // at index size, e.g. header at 0 and two earlier invites at 1 and 2 put the third at
            // 3.
            if (pendingFriendships.size() == 1) {
                // first invite, show full section
                showPendingSection();
            } else if (showPending) {
                // insert invite if section is expanded
                view.addItem(addedItem, pendingFriendships.size());
            }
            return;
        } else if (checkIfNewFriend(addedItem)) {
            // Captured before the append so the footer is added only on the change from no
            // accepted friends to one.
            boolean hadOfficialFriends = !officialFriendships.isEmpty();
            removeItem(addedItem);
            officialFriendships.add(addedItem);

            if (searchActive) {
                // don't do anything further if user is searching for friends
                return;
            }

            // re-add item to the official section
            view.removeItem(addedItem);

            // Footer goes after the header and the pending rows, e.g. 2 pending gives index 3; the
            // friend itself is then appended at the end.
            if (pendingFriendships.isEmpty()) {
                // no pending invites, remove entire section
                removePendingSection();
            } else if (!hadOfficialFriends) {
                // first official friend, show footer
                view.addItem(pendingFooter, pendingFriendships.size() + 1);
            }

            view.addItem(addedItem);
        }

        // Reached after the new-friend case or when neither case matched; a declined row counts
        // only if it is still listed as pending.
        if (checkIfDeclined(addedItem)) {
            removeItem(addedItem);

            if (searchActive) {
                // don't do anything further if user is searching for friends
                return;
            }

            view.removeItem(addedItem);

            if (pendingFriendships.isEmpty()) {
                // no pending invites, remove entire section
                removePendingSection();
            }
        }
    }

    /**
     * Inserts the header, plus the footer when accepted friends exist, at the top of the list; the
     * section starts collapsed with no invite rows.
     */
    private void showPendingSection() {
        List friendships = new ArrayList<>(2);
        friendships.add(pendingHeader);
        view.updateEmptyViewThreshold(1);

        // add footer if there are official friends
        if (!officialFriendships.isEmpty()) {
            friendships.add(pendingFooter);
            view.updateEmptyViewThreshold(2);
        }

        view.addPendingSection(friendships);
    }

    private boolean checkIfNewInvite(FriendListItem item) {
        if (!item.getItem().isPending()) {
            return false;
        }

        // Matching relies on FriendListItem equality through indexOf; a pending row already
        // tracked is not new.
        return pendingFriendships.indexOf(item) == -1;
    }

    private boolean checkIfNewFriend(FriendListItem item) {
        if (!item.getItem().isActive()) {
            return false;
        }

        return officialFriendships.indexOf(item) == -1;
    }

    private boolean checkIfDeclined(FriendListItem item) {
        if (!item.getItem().isDeclined()) {
            return false;
        }

        return pendingFriendships.indexOf(item) > -1;
    }

    private void onFriendshipRemoved(Friendship removedFriendship) {
        if (searchActive) {
            // In search mode only the row is reset to a stub for that user, so the person stays
            // listed without a friendship.
            FriendListItem updatedItem = new FriendListItem(Friendship.stubForUser(removedFriendship.getFriendee()));
            view.updateItem(updatedItem);
        } else {
            // Emptiness is captured before removal to detect the change to empty; losing the last
            // invite removes the whole section, header and footer alike, otherwise losing the last
            // accepted friend removes only the footer.
            boolean hadPending = !pendingFriendships.isEmpty();
            boolean hadOfficial = !officialFriendships.isEmpty();

            FriendListItem itemToRemove = new FriendListItem(removedFriendship);
            view.removeItem(itemToRemove);
            removeItem(itemToRemove);

            if (hadPending && pendingFriendships.isEmpty()) {
                // no pending invites, remove entire section
                removePendingSection();
                showPending = false;
            } else if (hadOfficial && officialFriendships.isEmpty()) {
                // remove footer, we no longer have any official friendships
                view.removeItem(pendingFooter);
            }
        }
    }

    /**
     * Checks accepted rows first, then pending, removing at most one match; only a pending removal
     * refreshes the incoming-request status.
     */
    private void removeItem(FriendListItem item) {
        int friendshipIndex = officialFriendships.indexOf(item);
        if (friendshipIndex > -1) {
            officialFriendships.remove(friendshipIndex);
        } else {
            friendshipIndex = pendingFriendships.indexOf(item);
            if (friendshipIndex > -1) {
                pendingFriendships.remove(friendshipIndex);

                checkForIncomingRequests();
            }
        }
    }

    private void removePendingSection() {
        // Threshold 0 because no header or footer rows remain to discount.
        view.updateEmptyViewThreshold(0);

        view.removeItem(pendingHeader);
        view.removeItem(pendingFooter);
    }

    private void checkForIncomingRequests() {
        // The header row exists only while there are invites, so it is refreshed only then.
        view.updatePendingFriendshipsStatus(hasIncomingRequests());
        if (!pendingFriendships.isEmpty()) {
            view.updatePendingHeader();
        }
    }

    /**
     * True as soon as one pending invite was sent by someone else; two invites both sent by the
     * current user give false.
     */
    private Boolean hasIncomingRequests() {
        if (pendingFriendships.isEmpty()) {
            return false;
        }

        for (FriendListItem pending : pendingFriendships) {
            if (pending.getItem().getSenderId() != currentUser.getId()) {
                return true;
            }
        }

        return false;
    }

    // Email invite logic

    private void sendEmailInvite(String emailAddress) {
        subscriptions.add(friendshipsManager.createFriendRequest(new FriendEmailRequest(emailAddress))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(loadable::showLoading)
            .doAfterTerminate(loadable::hideLoading)
            .subscribe(
                friendship -> {
                    // Publishing on the channel makes this presenter's own update subscription add
                    // the new invite to the pending section.
                    FriendshipsChannel.instance().publishFriendshipUpdate(friendship);
                    onEmailInviteSent();
                },
                this::onEmailInviteFailed
            )
        );
    }

    private void onEmailInviteSent() {
        view.showMessage(R.string.friend_email_invite_sent_confirmation);
        searchable.forceCollapseSearch();
    }

    private void onEmailInviteFailed(Throwable e) {
        LogUtil.logException(e);
        view.showMessage(R.string.friend_email_invite_error);
    }

    // View action handlers

    private void onFriendshipClicked(Friendship friendship) {
        // An invite made by email has no friendee, so the profile opens by email address.
        if (friendship.getFriendee() == null) {
            UserActivity.launchForEmail(context, friendship.getFriendEmail());
        } else {
            UserActivity.launchForUser(context, friendship.getFriendee());
        }
        Utils.hideKeyboard(context, view);
    }

    private void onExpandPendingClicked(View view) {
        int start = 1;
        // The assignment flips showPending and branches on the new value: expanding inserts every
        // invite from index 1 below the header, collapsing removes the same count from index 1.
        // The view parameter shadows the field, hence this.view.
        if (showPending = !showPending) {
            this.view.expandPending();
            this.view.showInvites(pendingFriendships, start);
        } else {
            this.view.collapsePending();
            this.view.hideInvites(pendingFriendships.size(), start);
        }
    }

    private void onEmailInviteClicked(View view) {
        // Uses the query saved by onSearchSuccess when the invite option was offered.
        this.view.showEmailConfirmation(currentQuery);
    }

    /**
     * Clears the list, drops the empty-view threshold and hides the empty text until search
     * results arrive.
     */
    public void searchActivated() {
        searchActive = true;
        showPending = false;
        this.view.showItems(null);
        this.view.updateEmptyViewThreshold(0);
        this.view.setEmptyText(R.string.empty);
        this.view.showEmptyView(false);
    }

    public void searchCancelled() {
        searchActive = false;
        view.setEmptyText(
            String.format(context.getResources().getString(R.string.profile_empty_friends),
                PromotionManager.getCurrent().getFriendLabelPlural()));
        view.showEmailInviteOption(false);
        Utils.hideKeyboard(context, view);
        // Rebuilds from the in-memory lists, which live updates kept current during the search,
        // rather than reloading.
        showItems();
    }

    @Override
    public Observable<Boolean> viewScrolls() {
        return viewScrollSubject.asObservable();
    }
}
