/*
 * Fetches the current user's destinations from the server, stores them locally, and serves the
 * stored copy while the five-minute cache holds. Quiz answers are posted to the server, and the
 * returned destination is stored and then announced on DestinationsChannel from an io thread.
 * Static lookups read the local table directly, and refreshAll() reloads everything and then
 * publishes an invalidation signal.
 */
package com.selvovia.kaa.data.destinations;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.ui.channels.DestinationsChannel;
import com.selvovia.kaa.util.LogUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class DestinationsManager extends DataManager<Destination> {

    private static final String TAG = "Destination Manager";

    public DestinationsManager() {
        super(Destination.class);
        // CACHE_KEY and CACHE_TIME_MILLIS are base-class settings; five minutes gives 300000 ms.
        CACHE_KEY = "destinations";
        CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);
    }

    @Override
    protected Observable<List<Destination>> allFromNetwork() {
        // The user id is read when this method is called, not when the returned Observable is
        // subscribed.
        long userId = UserManager.getCurrent().getId();

        return RestClient.getInstance()
                .getAllUserDestinations(userId)
                .map(DataResponse::getData)
                .doOnNext(this::store);
    }

    @Override
    protected Observable<List<Destination>> allFromDatabase() {
        // defer() delays the query until subscription, so each subscriber sees the table as it is
        // at that moment.
        return Observable.defer(() -> {
            List<Destination> destinations = getAll();

            if (destinations.size() > 0 && checkCache()) {
                return Observable.just(destinations);
            }

            // An empty table or a failed cache check completes with no items, rather than emitting
            // an empty list.
            return Observable.empty();
        });
    }

    public Observable<Destination> answerQuiz(long destinationId, QuizAnswer answer) {
        // The first destination in the response is stored on the thread the response arrives on,
        // and only the DestinationsChannel publish is moved to an io thread.
        return RestClient.getInstance()
                .answerDestinationQuiz(destinationId, answer)
                .map(DataResponse::getFirst)
                .doOnNext(destination -> store(destination, null))
                .observeOn(Schedulers.io())
                .doOnNext(destination -> DestinationsChannel.instance().publishDestinationUpdate(destination));
    }

    @Override
    public Destination getOne(long id) {
        return query(SQLite.select()
                .from(dataClass)
                .where(Destination_Table.id.eq(id)));
    }

    public static Destination getById(long id) {
        return query(SQLite.select()
                .from(Destination.class)
                .where(Destination_Table.id.eq(id)));
    }

    public static Destination getByDay(int day) {
        return query(SQLite.select()
                .from(Destination.class)
                .where(Destination_Table.day.eq(day)));
    }

    public static Destination getByEntry(long entryId) {
        return query(SQLite.select()
                .from(Destination.class)
                .where(Destination_Table.entryId.eq(entryId)));
    }

    /**
     * Ordering by day with false sorts descending, so the destination with the highest day is
     * returned.
     */
    public static Destination getLatest() {
        return query(SQLite.select()
                .from(Destination.class)
                .orderBy(Destination_Table.day, false));
    }

    /**
     * Among earned destinations only, this picks the one with the highest day.
     */
    public static Destination getLastVisited() {
        return query(SQLite.select()
                .from(Destination.class)
                .where(Destination_Table.isEarned.eq(true))
                .orderBy(Destination_Table.day, false));
    }

    /**
     * Returns the route's destinations sorted by day in ascending order.
     */
    public static List<Destination> getByRouteId(long routeId) {
        return queryAll(SQLite.select()
                .from(Destination.class)
                .where(Destination_Table.routeId.eq(routeId))
                .orderBy(Destination_Table.day, true));
    }

    /**
     * Builds a fresh manager and calls loadAll(true); on success it publishes an invalidation on
     * an io thread, and errors go to LogUtil. The returned Subscription lets the caller cancel the
     * load.
     */
    public static Subscription refreshAll() {
        return (new DestinationsManager())
                .loadAll(true)
                .observeOn(Schedulers.io())
                .subscribe(DestinationsManager::notifyInvalidated, LogUtil::logException);
    }

    /**
     * The loaded list is ignored, so listeners receive only a signal to reload.
     */
    private static void notifyInvalidated(List<Destination> destinations) {
        DataInvalidationChannel.instance().publishDestinationUpdate();
    }

}
