/*
 * Loads and changes friendships through the REST client and mirrors each result into the local
 * DBFlow table through the DataManager base. Lists by status come either from the network or from
 * the database when the cached rows are still fresh, with freshness tracked per status key for
 * five minutes. Static helpers read the local table directly and return unsaved stubs for users
 * with no stored friendship.
 */
package com.selvovia.kaa.data.friendships;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.users.User;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class FriendshipsManager extends DataManager<Friendship> {

	public FriendshipsManager() {
		super(Friendship.class);
		// Per-status lists extend this key; for example, status "A" is cached under
		// "friendships_A".
		CACHE_KEY = "friendships";
		CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);
	}

	public Observable<List<Friendship>> loadWithStatus(String status) {
		return loadWithStatus(false, status);
	}

	public Observable<List<Friendship>> loadWithStatus(boolean skipCache, String status) {
		return (skipCache)
			? withStatusFromNetwork(status)
			: withStatusFromFirstAvailable(status);
	}

	/**
	 * The database source emits only when its rows are usable, so first() takes cached rows when
	 * present and otherwise the network result. If neither source emits, first() signals
	 * NoSuchElementException.
	 */
	private Observable<List<Friendship>> withStatusFromFirstAvailable(String status) {
		return Observable
			.concat(withStatusFromDatabase(status), withStatusFromNetwork(status))
			.first();
	}

	private Observable<List<Friendship>> withStatusFromDatabase(String status) {
		// Deferring runs the query at subscription time rather than when the observable is built.
		return Observable.defer(() ->
		{
			final List<Friendship> data = queryAll(SQLite
				.select()
				.from(dataClass)
				.where(Friendship_Table.status.eq(status)));
			// An empty result or a failed checkCache for this status key completes without items,
			// which hands control to the network source.
			return (data.size() > 0 && checkCache(CACHE_KEY + "_" + status))
				? Observable.just(data)
				: Observable.empty();
		});
	}

	/**
	 * Stores the list under the same status key that withStatusFromDatabase checks.
	 */
	private Observable<List<Friendship>> withStatusFromNetwork(String status) {
		return RestClient.getInstance()
			.getFriendships(status)
			.map(DataResponse::getData)
			.doOnNext(data -> store(data, CACHE_KEY + "_" + status)
		);
	}

	public Observable<Friendship> createFriendRequest(Friendship payload) {
		return RestClient.getInstance()
			.createFriendRequest(payload)
			.map(DataResponse::getFirst)
			.doOnNext(this::store);
	}

	public Observable<Friendship> createFriendRequest(FriendEmailRequest payload) {
		return RestClient.getInstance()
			.createFriendRequest(payload)
			.map(DataResponse::getFirst)
			.doOnNext(this::store);
	}

	public Observable<Friendship> updateFriendRequest(long friendshipId, Friendship payload) {
		return RestClient.getInstance()
			.updateFriendRequest(friendshipId, payload)
			.map(DataResponse::getFirst)
			.doOnNext(this::store);
	}

	/**
	 * Deletes on the server, then removes the local row whose id matches the returned friendship.
	 */
	public Observable<Friendship> deleteFriendRequest(long friendshipId) {
		return RestClient.getInstance()
			.deleteFriendRequest(friendshipId)
			.map(DataResponse::getFirst)
			.doOnNext(friendship -> SQLite
				.delete(dataClass)
				.where(Friendship_Table.id.eq(friendship.getId()))
				.execute());
	}

	public Observable<Friendship> getFriendshipStatus(long friendeeId) {
		return RestClient.getInstance()
			.getFriendshipStatus(friendeeId)
			.map(DataResponse::getFirst)
			.doOnNext(this::store);
	}

	public static List<Friendship> findOrStubForUsers(List<User> users) {
		List<Friendship> friendships = new ArrayList<>();
		for (User user : users) {
			Friendship friendship = findByUser(user);
			if (friendship == null) {
				// Stubs are not stored; they only stand in for users with no local friendship.
				friendship = Friendship.stubForUser(user);
			}
			friendships.add(friendship);
		}
		return friendships;
	}

	public static Friendship findOrStubForUser(User user) {
		Friendship friendship = findByUser(user);
		if (friendship == null) {
			friendship = Friendship.stubForUser(user);
		}
		return friendship;
	}

	/**
	 * Matches a row where the user is either the freinder or the attached friendee.
	 */
	private static Friendship findByUser(User user) {
		return query(SQLite
			.select()
			.from(Friendship.class)
			.where(Friendship_Table.freinderId.eq(user.getId()))
			.or(Friendship_Table.friendee_id.eq(user.getId()))
		);
	}

	public static Friendship findByEmail(String email) {
		return query(SQLite
			.select()
			.from(Friendship.class)
			.where(Friendship_Table.friendEmail.eq(email))
		);
	}

	public static List<Friendship> getWithStatus(String status) {
		return queryAll(SQLite
			.select()
			.from(Friendship.class)
			.where(Friendship_Table.status.eq(status))
		);
	}

}
