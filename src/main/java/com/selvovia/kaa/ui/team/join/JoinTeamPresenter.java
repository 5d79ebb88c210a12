/*
 * Drives the join-team screen: it loads the user's unanswered invites and the team list together,
 * caches them, and builds one list with section headers for the view. bind() must run after the
 * view exists, since loading, click handling and search all call into it; every subscription it
 * makes goes into one composite that unbind() clears. Search mode swaps the list for query
 * results, and turning search off restores the cached list. Invite additions and removals from
 * TeamsChannel change the cached invites and the adapter in place, so the list is not reloaded.
 */
package com.selvovia.kaa.ui.team.join;

import android.content.Context;
import android.content.Intent;

import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.teams.TeamInvitesService;
import com.selvovia.kaa.data.teams.TeamsManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;
import com.selvovia.kaa.ui.channels.TeamsChannel;
import com.selvovia.kaa.ui.team.AllTeamsHeaderListItem;
import com.selvovia.kaa.ui.team.TeamActivity;
import com.selvovia.kaa.ui.team.TeamInviteHeaderListItem;
import com.selvovia.kaa.ui.team.TeamInviteListItem;
import com.selvovia.kaa.ui.team.TeamListItem;
import com.selvovia.kaa.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public class JoinTeamPresenter implements Presenter<JoinTeamView> {

	private Context context;
	
	private JoinTeamView view;
	
	private CompositeSubscription subscriptions;
	
	private Observable<Boolean> searchUpdates;
	private Observable<CharSequence> queryUpdates;
	private Subscription searchSubscription;
	
	private AuthenticatedUser currentUser;
	
	private TeamsManager teamsManager;
	
	private List<TeamInviteListItem> invites = new ArrayList<>();
	private List<TeamListItem> teams = new ArrayList<>();
	
	/**
	 * Holds the latest scroll state for viewScrolls() subscribers, so a late subscriber gets the
	 * current value at once. SerializedSubject serializes onNext calls that may come from
	 * different threads.
	 */
	private final Subject<Boolean, Boolean> viewScrollSubject = new SerializedSubject<>(BehaviorSubject.create());

	private TeamInviteHeaderListItem pendingHeader;
	private AllTeamsHeaderListItem allTeamsHeader;
	
	public JoinTeamPresenter(Context context, Observable<Boolean> searchUpdates, Observable<CharSequence> queryUpdates) {
		this.context = context;
		this.currentUser = UserManager.getCurrent();
		teamsManager = new TeamsManager();
		
		this.searchUpdates = searchUpdates;
		this.queryUpdates = queryUpdates;
		subscriptions = new CompositeSubscription();
		
		pendingHeader = new TeamInviteHeaderListItem();
		allTeamsHeader = new AllTeamsHeaderListItem();
		
		// Seeds the subject so the first viewScrolls() subscriber gets "not scrolled" before any
		// scroll event arrives.
		viewScrollSubject.onNext(false);
	}
	
	@Override
	public void present() {
	}

	@Override
	public void bind(JoinTeamView view) {
		this.view = view;
		
		// load() and getTeamClicks() both call the view, so they must run after the view field is
		// assigned.
		load();
		getTeamClicks();
		
		subscriptions.add(view.getScrollUpdates().subscribe(viewScrollSubject::onNext));

		subscriptions.add(searchUpdates.subscribe(this::onSearchActivated, LogUtil::logException));
		subscriptions.add(queryUpdates.subscribe(this::onQueryTextUpdated, LogUtil::logException));

		subscriptions.add(TeamsChannel.instance().getInviteAdditions().observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onInviteAdded, LogUtil::logException));
		subscriptions.add(TeamsChannel.instance().getInviteRemovals().observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onInviteRemoved, LogUtil::logException));
	}

	@Override
	public void unbind() {
		// clear() unsubscribes everything but leaves the composite usable, so a later bind() can
		// add new subscriptions to it.
		subscriptions.clear();
		this.view = null;
	}

	/**
	 * Keeps only invites with status "U", and distinct by team id keeps the first such invite per
	 * team, so one team never shows up twice.
	 */
	private Observable<List<TeamInviteListItem>> getInvites() {
		// only unanswered invites, one per team
		return TeamInvitesService.getUserTeamInvites(currentUser.getId())
				.flatMap(Observable::from)
				.filter(invite -> invite.getStatus().equals("U"))
				.distinct(TeamInvite::getTeamId)
				.map(TeamInviteListItem::new)
				.toList();
	}
	
	private Observable<List<TeamListItem>> getTeams() {
		return teamsManager.loadWithStatus(3)
				.flatMap(Observable::from)
				.map(TeamListItem::new)
				.toList();
	}
	
	private void load() {
		// zip waits for both requests and emits once, so both caches and the team count change
		// together. An error from either source goes to onLoadFailed and nothing is shown.
		subscriptions.add(
				Observable.zip(
						getInvites(), 
						getTeams(), 
						(invites, teams) -> {
							this.invites = invites;
							this.teams = teams;
				
							view.updateTeamsListCount(teams.size(), allTeamsHeader);
				
							return null;
						})
					.observeOn(AndroidSchedulers.mainThread())
					.doOnNext(o -> checkForIncomingRequests())
					.subscribe(o -> showItems(), this::onLoadFailed));
	}
	
	/**
	 * Order is the pending header (only when invites exist), then the invites, then the
	 * always-present all-teams header, then the teams. With 2 invites and 3 teams that is 7 items
	 * with the pending header at index 0, which updatePendingHeader and the insert positions in
	 * onInviteAdded rely on.
	 */
	private void showItems() {
		List<ListItemViewModel<?>> items = new ArrayList<>();
		if (!invites.isEmpty()) {
			items.add(pendingHeader);
		}
		items.addAll(invites);
		items.add(allTeamsHeader);
		items.addAll(teams);
		
		view.showItems(items);
	}
	
	private void onLoadFailed(Throwable throwable) {
		LogUtil.logException(throwable);
		view.showError();
	}
	
	private void getTeamClicks() {
		// Team and invite clicks both lead to the same team screen, keyed by the team id.
		subscriptions.add(Observable.merge(view.getTeamClicks(), view.getInviteClicks())
				.observeOn(AndroidSchedulers.mainThread())
				.map(Team::getId)
				.subscribe(this::goToTeam, LogUtil::logException));
	}
	
	private void goToTeam(long teamId) {
		Intent intent = new Intent(context, TeamActivity.class);
		intent.putExtra("team_id", teamId);
		context.startActivity(intent);
	}
	
	/**
	 * Activating search empties the list until results come in. Deactivating rebuilds the list
	 * from the cached invites and teams, without a new request.
	 */
	private void onSearchActivated(boolean activated) {
		if (activated) {
			view.showItems(null);
			view.showSearch();
		} else {
			showItems();
			view.hideSearch();
		}
	}
	
	private void onQueryTextUpdated(CharSequence query) {
		// CompositeSubscription.remove also unsubscribes the previous search, so results from an
		// older query cannot replace newer ones.
		if (searchSubscription != null) {
			subscriptions.remove(searchSubscription);
		}
		searchSubscription = teamsManager.searchTeams(query)
				.flatMap(Observable::from)
				.<ListItemViewModel<?>>map(TeamListItem::new)
				.toList()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onSearchSuccess, e -> view.showError());
		subscriptions.add(searchSubscription);
	}

	private void onSearchSuccess(List<ListItemViewModel<?>> items) {
		// The view may already be cleared by unbind() when results arrive.
		if (view != null) {
			view.showItems(items);
		}
	}
	
	/*
	 * Presenter responds to channel events and updates as necessary
	 */
	private void onInviteAdded(TeamInvite invite) {
		// Checked before the add, because the header is needed only when this is the first invite.
		boolean shouldAddHeader = invites.isEmpty();
		
		TeamInviteListItem listItem = new TeamInviteListItem(invite);
		invites.add(listItem);
		
		checkForIncomingRequests();
		
		if (view != null) {
			if (shouldAddHeader) {
				view.addItem(pendingHeader, 0);
			}

			// Index 1 places the new invite right under the pending header at index 0, ahead of
			// older invites.
			view.addItem(listItem, 1);
		}
	}
	
	private void onInviteRemoved(TeamInvite invite) {
		TeamInviteListItem listItem = new TeamInviteListItem(invite);
		// List.remove uses equals, so this new wrapper removes a cached item only if
		// TeamInviteListItem equality matches it to that item.
		invites.remove(listItem);

		checkForIncomingRequests();
		
		if (view != null) {
			// Drops the pending header once the last invite is gone, matching showItems, which
			// leaves it out for an empty list.
			if (invites.isEmpty()) {
				view.removeItem(pendingHeader);
			}
			view.removeItem(listItem);
		}
	}
	
	private void checkForIncomingRequests() {
		view.updatePendingRequestsStatus(hasIncomingRequests());
		
		if (!invites.isEmpty()) {
			view.updatePendingHeader();
		}
	}
	
	/**
	 * Returns true as soon as one cached invite's item reports isRequest() false. An empty or null
	 * list gives false.
	 */
	private boolean hasIncomingRequests() {
		if (invites == null) {
			return false;
		}
		
		for (TeamInviteListItem invite : invites) {
			if (!invite.getItem().isRequest()) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public Observable<Boolean> viewScrolls() {
		return viewScrollSubject.asObservable();
	}
	
}
