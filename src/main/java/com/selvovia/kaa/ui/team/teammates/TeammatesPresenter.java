/*
 * Drives the teammates screen by merging a team stream, the team-invite channel, search toggles
 * and query text into calls on a bound view. Outside search, the list holds a pending header, an
 * optional footer and then the teammate rows. Invite rows are inserted just below the header only
 * while the pending section is expanded. The fields teammates, teamInvites, showPending and
 * searchActive mirror what the view shows, so each handler updates the view and these fields
 * together. bind must come before any event, and unbind drops every subscription and the view.
 */
package com.selvovia.kaa.ui.team.teammates;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamEmailInvite;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.teams.TeamInvitesService;
import com.selvovia.kaa.data.teams.TeamMember;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.base.interfaces.SearchContainer;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.ui.channels.TeamsChannel;
import com.selvovia.kaa.ui.team.TeamInviteActivity;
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

public class TeammatesPresenter implements Presenter<TeammatesView> {

    /**
     * BehaviorSubject replays its latest value to new subscribers, and the constructor seeds it
     * with false, so viewScrolls always yields a value at once. SerializedSubject keeps onNext
     * calls from different threads from overlapping.
     */
    private final Subject<Boolean, Boolean> viewScrollSubject = new SerializedSubject<>(BehaviorSubject.<Boolean>create());

    private Context context;
    private TeammatesView view;
    private SearchContainer searchable;
    private Observable<CharSequence> queryUpdates;
    private Observable<Boolean> searchUpdates;
    private Observable<Team> teamObservable;
    private Team team;

    /**
     * Teammate rows as last shown; the section methods use its size and emptiness to decide
     * whether the footer exists.
     */
    private List<TeammateListItem> teammates = new ArrayList<>();
    /**
     * Unresponded invites for the team. Their rows are in the view only while showPending is true,
     * and they sit at positions 1 to size.
     */
    private List<TeamInviteListItem> teamInvites = new ArrayList<>();
    private TeamLeaderInviteHeaderListItem pendingHeader;
    private TeamLeaderInviteFooterListItem pendingFooter;

    private AuthenticatedUser currentUser;
    private Competition competition;
    /**
     * True while the invite rows are expanded below the header. Every section change that resets
     * it also tells the view to collapse.
     */
    private boolean showPending = false;
    private boolean searchActive = false;

    private UserManager userManager;
    private CompositeSubscription subscriptions;

    private String currentQuery;
    private Subscription searchSubscription;

    public TeammatesPresenter(Context context, Observable<Team> teamObservable, Observable<Boolean> searchUpdates, SearchContainer searchable) {
        this.context = context;
        this.teamObservable = teamObservable;
        this.searchUpdates = searchUpdates;
        userManager = new UserManager();
        this.searchable = searchable;
        this.queryUpdates = searchable.getSearchQueryTextChanges();
        this.currentUser = UserManager.getCurrent();
        this.competition = PromotionManager.getCurrent().getCurrentCompetition();
        this.subscriptions = new CompositeSubscription();
        this.viewScrollSubject.onNext(false);
        this.pendingHeader = new TeamLeaderInviteHeaderListItem();
        this.pendingFooter = new TeamLeaderInviteFooterListItem();
    }

    @Override
    public void present() {}

    @Override
    public Observable<Boolean> viewScrolls() {
        return viewScrollSubject.asObservable();
    }

    @Override
    public void bind(TeammatesView view) {
        this.view = view;
        subscriptions.add(view.getScrollUpdates().subscribe(viewScrollSubject::onNext));
        subscriptions.add(view.getTeammateClicks().subscribe(this::onTeammateClicked, LogUtil::logException));
        subscriptions.add(view.getInviteClicks().subscribe(this::onInviteClicked, LogUtil::logException));
        subscriptions.add(view.getExpandClicks().subscribe(this::onExpandPendingClicked, LogUtil::logException));
        subscriptions.add(view.getEmailInviteClicks().subscribe(this::onEmailInviteClicked, LogUtil::logException));
        subscriptions.add(view.getEmailInviteSends().subscribe(this::sendEmailInvite, LogUtil::logException));
        subscriptions.add(searchUpdates.subscribe(this::onSearchActivated, LogUtil::logException));
        // The query is used only after typing pauses for 350 ms and only if it is longer than two
        // characters. For example, "ab" is dropped and "abc" starts a search. Each query that
        // passes hides the email-invite option until results decide whether to show it again.
        subscriptions.add(queryUpdates.debounce(350L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .filter(q -> q.length() > 2).doOnNext(q -> view.showEmailInviteOption(false))
                .subscribe(this::onQueryTextUpdated, LogUtil::logException));
        subscriptions.add(TeamsChannel.instance().getInviteAdditions().subscribe(this::onInviteAdded, LogUtil::logException));
        subscriptions.add(TeamsChannel.instance().getInviteRemovals().subscribe(this::onInviteRemoved, LogUtil::logException));
        subscriptions.add(TeamsChannel.instance().getInviteUpdates().subscribe(this::onInviteUpdated, LogUtil::logException));
        // The team is handled on the main thread because onTeamLoaded rebuilds view rows.
        subscriptions.add(teamObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(this::onTeamLoaded, this::onLoadingError));
        subscriptions.add(AccessibilityChannel.instance().getContrastModeUpdates().subscribe(this::onContrastModeUpdate, LogUtil::logException));
    }

    @Override
    public void unbind() {
        // clear unsubscribes everything but keeps the composite usable, so a later bind can add
        // subscriptions again.
        subscriptions.clear();
        view = null;
    }

    public void onContrastModeUpdate(boolean contrastEnabled) {
        view.onContrastModeUpdate(contrastEnabled);
    }

    private void showItems() {
        // For a leader with 2 invites and 3 teammates this builds [header, footer, t1, t2, t3];
        // the invites stay hidden until the header is expanded. The footer is left out when there
        // are no teammates.
        List listItems = new ArrayList<>();
        if (shouldShowInvites(team) && !teamInvites.isEmpty()) {
            listItems.add(pendingHeader);
            if (!teammates.isEmpty())
                listItems.add(pendingFooter);
        }
        listItems.addAll(teammates);
        view.showItems(listItems);
    }

    private boolean shouldShowInvites(Team team) {
        // Invites are shown only to the team leader, while enrollment is open and while the team
        // still has room.
        return team.isUserLeader(currentUser.getId()) && !competition.hasEnrollmentClosed() && !team.isFull(competition);
    }

    private void onTeamLoaded(Team t) {
        team = t;
        List<TeammateListItem> teamItems = new ArrayList<>();
        for (TeamMember member : team.getTeamMembers()) {
            teamItems.add(new TeammateListItem(member));
        }
        // Individual scores appear only for official teams whose competition has started.
        view.setShowIndividualScores(team.isOfficial() && competition.hasCompetitionStarted());
        view.showItems(teamItems);
        teammates = teamItems;
        // Clears old invite state so that the next showInvites sees an empty list and adds the
        // header and footer again at position 0, on top of the teammate-only list just shown.
        if (!teamInvites.isEmpty()) {
            resetPendingSection();
            teamInvites.clear();
        }
        if (shouldShowInvites(team))
            loadInvites();
    }

    private void loadInvites() {
        // Takes the team id from the current user rather than from the loaded team. It keeps only
        // unresponded invites, wraps each one in a row, and collects them into a single list
        // emission.
        subscriptions.add(TeamInvitesService.getTeamInvites(UserManager.getCurrent().getTeamId())
                .flatMap(Observable::from)
                .filter(TeamInvite::isUnresponded).map(TeamInviteListItem::new).toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showInvites, this::onLoadingError));
    }

    private void showInvites(List<TeamInviteListItem> invites) {
        List<TeamInviteListItem> newVisibleInvites = new ArrayList<>();
        // A null result is treated as empty for choosing a case, but teamInvites still takes the
        // raw value, which is why hasIncomingRequests checks for null.
        if (invites != null)
            newVisibleInvites = invites;

        // Three transitions: invites all gone removes the section, first invites add the section,
        // and otherwise the rows are updated in place.
        if (newVisibleInvites.isEmpty()) {
            if (!teamInvites.isEmpty()) {
                removeInvitesSection();
            }
        } else {
            if (teamInvites.isEmpty()) {
                addInvitesSection();
            } else {
                updateInvitesSection(newVisibleInvites);
            }
        }
        teamInvites = invites;
        checkForIncomingRequests();
    }

    private void removeInvitesSection() {
        // Passes the old counts so the view can work out how many rows to remove above the
        // teammates.
        view.removeInviteSection(teamInvites.size(), teammates.size());
        resetPendingSection();
    }

    private void addInvitesSection() {
        List inviteItems = new ArrayList<>();
        inviteItems.add(pendingHeader);
        if (!teammates.isEmpty())
            inviteItems.add(pendingFooter);
        // The header goes at position 0 and the footer at 1, above the teammates.
        view.addItems(inviteItems, 0);
        resetPendingSection();
    }

    private void updateInvitesSection(List<TeamInviteListItem> newVisibleInvites) {
        // Collapsed invite rows are not in the list, so there is nothing to update; the new list
        // is stored by the caller either way.
        if (!showPending) return;

        view.updateInvites(teamInvites.size(), newVisibleInvites);
    }

    private void resetPendingSection() {
        showPending = false;
        view.resetPendingSection();
    }

    private void onLoadingError(Throwable t) {
        LogUtil.logException(t);
    }

    private void onInviteAdded(TeamInvite invite) {
        TeamInviteListItem eventInvite = new TeamInviteListItem(invite);

        // During search the list holds search rows, so only the matching row is refreshed. The
        // invite is still recorded, and the section reappears when searchCancelled rebuilds the
        // list.
        if (searchActive) {
            view.updateItem(new TeamSearchListItem(invite));
            teamInvites.add(eventInvite);
        } else {
            if (teamInvites.isEmpty()) {
                addInvitesSection();
            }
            teamInvites.add(eventInvite);
            checkForIncomingRequests();
            if (showPending) {
                // After the append, the new invite's position equals the list size. With 2 invites
                // already expanded at 1 and 2, the third goes to 3.
                view.addItem(eventInvite, teamInvites.size());
            }
        }
    }

    private void onInviteRemoved(TeamInvite invite) {
        removeInvite(invite);
    }

    private void onInviteAccepted(TeamInvite invite) {
        removeInvite(invite);
    }

    private void onInvitedDeclined(TeamInvite invite) {
        removeInvite(invite);
    }

    private void removeInvite(TeamInvite invite) {
        // contains and remove match a freshly wrapped invite, so this relies on TeamInviteListItem
        // equality matching the stored row.
        TeamInviteListItem eventInvite = new TeamInviteListItem(invite);

        if (searchActive) {
            // The user's search row is replaced by a row built from a stub invite for the same
            // user.
            view.updateItem(new TeamSearchListItem(TeamInvite.stubForUser(invite.getUser())));
            teamInvites.remove(eventInvite);
        } else {
            if (!teamInvites.contains(eventInvite)) return;

            // When the last invite goes, the whole section is removed. This runs before the list
            // removal, so removeInviteSection gets a count of 1.
            if (teamInvites.size() == 1) {
                removeInvitesSection();
            } else {
                if (showPending) {
                    view.removeItem(eventInvite);
                }
            }
            teamInvites.remove(eventInvite);
            checkForIncomingRequests();
        }
    }

    private void onInviteUpdated(TeamInvite invite) {
        // Only accepted or declined updates remove an invite; any other update is ignored.
        if (invite.isAccepted())
            onInviteAccepted(invite);
        else if (invite.isDeclined())
            onInvitedDeclined(invite);
    }

    private void checkForIncomingRequests() {
        view.updateIncomingRequestsStatus(hasIncomingRequests());
        // The header is refreshed only while it exists, which is whenever there are invites.
        if (!teamInvites.isEmpty())
            view.updatePendingHeader();
    }

    private boolean hasIncomingRequests() {
        if (teamInvites == null)
            return false;

        for (TeamInviteListItem invite : teamInvites)
            if (invite.getItem().isRequest())
                return true;

        return false;
    }

    private void onSearchActivated(boolean active) {
        if (active)
            searchActivated();
        else
            searchCancelled();
    }

    private void searchActivated() {
        searchActive = true;
        // Search replaces the whole list, so the pending section is marked collapsed and returns
        // folded when search ends.
        showPending = false;

        // Passing null clears the list until results arrive; the empty view stays hidden
        // meanwhile.
        view.showItems(null);
        view.setEmptyText(R.string.team_teammates_search_empty);
        view.showEmptyView(false);
    }

    private void searchCancelled() {
        searchActive = false;
        view.setEmptyText(R.string.teams_teammates_empty);
        view.showEmailInviteOption(false);

        Utils.hideKeyboard(context, view);
        // Rebuilds the header, footer and teammates from the stored fields, dropping the search
        // rows.
        showItems();
    }

    private void onEmailInviteClicked(View view) {
        // currentQuery is set only in onSearchSuccess, when the typed text was a valid email other
        // than the user's own.
        this.view.showEmailConfirmation(currentQuery);
    }

    private void sendEmailInvite(String email) {
        Utils.hideKeyboard(context, view);

        // The invite is tied to the loaded team's id, so a team must have arrived through
        // onTeamLoaded before sending.
        subscriptions.add(TeamInvitesService.createTeamInvite(new TeamEmailInvite(team.getId(), email))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEmailInviteSent, this::onEmailInviteFailed));
    }

    private void onEmailInviteSent(TeamInvite invite) {
        view.showMessage(R.string.friend_email_invite_sent_confirmation);
        // Publishing on the channel lets every subscriber, including this presenter's
        // onInviteAdded, add the new invite.
        TeamsChannel.instance().publishInviteAdded(invite);
        searchable.forceCollapseSearch();
    }

    private void onEmailInviteFailed(Throwable t) {
        LogUtil.logException(t);
        view.showMessage(R.string.friend_email_invite_error);
    }

    private void onQueryTextUpdated(CharSequence query) {
        // Removing the previous search from the composite unsubscribes it, so a slower earlier
        // query cannot overwrite newer results.
        if (searchSubscription != null)
            subscriptions.remove(searchSubscription);
        searchSubscription = userManager.search(query).observeOn(Schedulers.computation())
                .flatMap(Observable::from).map(TeamInvitesService::findOrStubForUser)
                .map(TeamSearchListItem::new).toList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchSuccess, this::onLoadingError);
        subscriptions.add(searchSubscription);
    }

    private void onSearchSuccess(List<TeamSearchListItem> searchResults) {
        // Reads the container's current text rather than the searched query, because typing may
        // have moved on.
        CharSequence q = searchable.getCurrentQuery();

        // An email invite is offered only when nothing matched, the text is a valid email, and it
        // is not the current user's own address; otherwise the results are shown.
        if (searchResults.isEmpty() && TextUtils.isValidEmail(q) && !q.toString().equals(UserManager.getCurrent().getEmail())) {
            this.currentQuery = q.toString();
            view.showEmailInviteOption(true);
        } else if (view != null) {
            view.showItems(searchResults);
            view.setEmptyText(R.string.profile_empty_friend_search);
        }
    }

    private void onTeammateClicked(long userId) {
        UserActivity.launchForUser(context, userId);
    }

    private void onInviteClicked(TeamInvite invite) {
        Intent intent = new Intent(context, TeamInviteActivity.class);
        // Invites sent by email have no user, so the email identifies the invitee; otherwise the
        // user id is passed. The invite id is always included.
        if (invite.getUser() == null) {
            intent.putExtra("USER_EMAIL", invite.getEmail());
        } else {
            intent.putExtra("USER_ID", invite.getUserId());
        }
        intent.putExtra("INVITE_ID", invite.getId());
        context.startActivity(intent);
    }

    private void onExpandPendingClicked(View expander) {
        // ^= true flips showPending and tests the new value. Expanding inserts the invites at
        // position 1, just below the header. Collapsing removes the same number of rows starting
        // at 1.
        if (showPending ^= true) {
            view.expandPending();
            view.showInvites(teamInvites, 1);
        } else {
            view.collapsePending();
            view.hideInvites(teamInvites.size(), 1);
        }
    }
}
