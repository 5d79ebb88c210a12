/*
 * Supplies UserBehavior lists to the DataManager base class from two sources. allFromNetwork
 * fetches them through RestClient and passes each list to store. allFromDatabase returns the local
 * rows only when there are some and checkCache passes. The constructor sets the cache key
 * "entries" and a cache time of one minute.
 */
package com.selvovia.kaa.data.behaviors;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class UserBehaviorManager extends DataManager<UserBehavior> {

    public UserBehaviorManager() {
        super(UserBehavior.class);

        CACHE_KEY = "entries";
        // One minute is 60000 milliseconds.
        CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(1);
    }

    @Override
    protected Observable<List<UserBehavior>> allFromNetwork() {
        return RestClient.getInstance().getUserBehaviors()
                .map(DataResponse::getData)
                .doOnNext(this::store);
    }

    @Override
    protected Observable<List<UserBehavior>> allFromDatabase() {
        // defer runs getAll when the Observable is subscribed, not when this method is called. An
        // empty list or a failed checkCache gives an Observable that completes with no items.
        return Observable.defer(() -> {
            List<UserBehavior> results = getAll();
            return (results.size() > 0 && checkCache()) ? Observable.just(results) : Observable.empty();
        });
    }

    public Observable<UserBehavior> createBehavior(UserBehavior entry) {
        return RestClient.getInstance().createUserBehavior(entry)
                .map(DataResponse::getFirst)
                .doOnNext(behavior -> store(behavior, null));
    }

    /**
     * The table declares behaviorId UNIQUE, so at most one row can match.
     */
    public static UserBehavior getByBehaviorId(long behaviorId) {
        return query(SQLite.select()
                .from(UserBehavior.class)
                .where(UserBehavior_Table.behaviorId.eq(behaviorId)));
    }
}
