/*
 * Supplies the signed-in user and other user records from the REST API and the local DBFlow
 * tables, along with user search and email validation. The inherited DataManager flow is fed by
 * two hooks: a stored user while checkCache() passes, or a network fetch that publishes the
 * unread-message count and then stores the result. Static helpers read rows directly, and
 * fetchFullUserInfo merges a user with friendship data before saving it. refresh reloads the
 * current user and announces the change on the message and data-invalidation channels.
 */
package com.selvovia.kaa.data.users;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.database.DBHelper;
import com.selvovia.kaa.data.friendships.FriendshipsManager;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.ui.channels.FriendshipsChannel;
import com.selvovia.kaa.ui.channels.MessagesChannel;
import com.selvovia.kaa.util.LogUtil;
import com.raizlabs.android.dbflow.rx.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

public class UserManager extends DataManager<AuthenticatedUser> {
    private static final String TAG = "UserManager";

    public UserManager() {
        super(AuthenticatedUser.class);

        CACHE_KEY = "user";
        // Both are inherited DataManager fields; one hour converts to 3,600,000 ms.
        CACHE_TIME_MILLIS = TimeUnit.HOURS.toMillis(1);
    }

    @Override
    protected Observable<AuthenticatedUser> currentFromDatabase() {
        //If cache is still valid
        AuthenticatedUser user = getCurrent();
        // A stored user is returned only while checkCache() passes; if the row is missing or the
        // check fails, the stream completes empty and emits nothing.
        if (user != null && checkCache()) {
            return Observable.just(user);
        }

        return Observable.empty();
    }

    @Override
    protected Observable<AuthenticatedUser> currentFromNetwork() {
        // The unread count is published before store runs, so a save that throws does not hold
        // back the count already sent.
        return RestClient.getInstance().getCurrentUser()
                .map(DataResponse::getFirst)
                .doOnNext(user -> MessagesChannel.instance().publishUnreadCount(user.getConversationSummary().getUnreadMessages()))
                .doOnNext(this::store);
    }

    public Observable<AuthenticatedUser> updateUser(AuthenticatedUser user) {
        // The object saved locally is the user passed in, while the stream emits the server's
        // first returned item.
        return RestClient.getInstance().updateUser(user.getId(), user)
                .map(DataResponse::getFirst)
                .doOnNext(u -> doTransaction(user::save));
    }

    public Observable<Profile> updateProfileImage(ProfileImagePayload payload) {
        // Here it is the server's returned profile that gets saved.
        return RestClient.getInstance().updateProfileImage(payload.getUserId(), payload.getId(), payload)
                .map(DataResponse::getFirst)
                .doOnNext(profile -> doTransaction(profile::save));
    }

    public Observable<List<User>> search(CharSequence query) {
        // Results go straight to the caller; nothing is written to the database.
        return RestClient.getInstance().userSearch(query)
                .map(DataResponse::getData);
    }

    public static Observable<Response<Void>> validateEmail(String email) {
        // Goes through the unauthorized API service rather than getInstance(), and hands back the
        // raw Retrofit response so the caller reads the status itself.
        return RestClient.getUnauthorizedApiService()
                .userValidate(new ValidationPayload(email));
    }

    public static AuthenticationData getAuthData() {
        return query(SQLite.select()
                .from(AuthenticationData.class));
    }

    public static Single<AuthenticationData> getAuthDataSingle() {
        // dbLock is taken when the query is subscribed and released once it succeeds or fails, so
        // the read runs under DBHelper's lock.
        return RXSQLite.rx(SQLite.select().from(AuthenticationData.class)).querySingle()
                .doOnSubscribe(() -> DBHelper.dbLock.lock())
                .doAfterTerminate(() -> DBHelper.dbLock.unlock());
    }

    /**
     * Returns whatever AuthenticatedUser row the query finds, regardless of cache age; only
     * currentFromDatabase adds the freshness check.
     */
    public static AuthenticatedUser getCurrent() {
        return query(SQLite.select()
                .from(AuthenticatedUser.class));
    }

    public static User getById(long userId) {
        return query(SQLite.select()
                .from(User.class)
                .where(User_Table.id.eq(userId)));
    }

    public static List<User> getByIds(Collection<Long> userIds) {
        // Ids with no stored row are simply absent, so the list can be shorter than the input
        // collection.
        return queryAll(SQLite.select()
                .from(User.class)
                .where(User_Table.id.in(userIds)));
    }

    /**
     * Params: user id of desired user
     * Returns: observable of user, with total points, levels and goal taken from the friendship status when it is available
     * Internally fetching: user and friendship info
     */
    public static Observable<User> fetchFullUserInfo(long userId) {
        // zip pairs the user response with the friendship result, and the combiner runs only once
        // both have emitted.
        return Observable.zip(RestClient.getInstance().getUser(userId).map(DataResponse::getFirst),
                // a failed friendship status lookup only leaves the user data as it is
                new FriendshipsManager().getFriendshipStatus(userId).onErrorReturn(error -> null),
                (user, f) -> {
                    // With a friendship whose friendee has, say, 1200 total points, the user's
                    // totalPoints becomes 1200, levels and the profile goal are copied too, and
                    // the friendship is broadcast; without one the user passes through unchanged.
                    if (f != null) {
                        user.setTotalPoints(f.getFriendee().getTotalPoints());
                        user.setLevels(f.getFriendee().getLevels());
                        user.getProfile().setGoal(f.getFriendee().getProfile().getGoal());

                        FriendshipsChannel.instance().publishFriendshipUpdate(f);
                    }
                    return user;
                })
                .doOnNext(user -> doTransaction(user::save));
    }

    public static void refresh() {
        // Errors go to LogUtil instead of reaching the caller, and the subscription is not kept.
        new UserManager().loadCurrent(true)
                .observeOn(Schedulers.io())
                .subscribe(user -> notifyInvalidated(user), LogUtil::logException);
    }

    private static void notifyInvalidated(AuthenticatedUser user) {
        // Republishes the unread count alongside a general user-update signal for listeners of the
        // invalidation channel.
        MessagesChannel.instance().publishUnreadCount(user.getConversationSummary().getUnreadMessages());
        DataInvalidationChannel.instance().publishUserUpdate();
    }
}
