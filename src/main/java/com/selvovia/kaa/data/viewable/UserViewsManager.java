/*
 * Manages UserView records on top of DataManager, with a cache that counts as fresh for five
 * minutes under the key user_views. Lists fetched from the network and records created through the
 * REST client are stored locally as they pass through. The database read emits only a non-empty,
 * still-fresh list. Lookups by type and id query the local table directly.
 */
package com.selvovia.kaa.data.viewable;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class UserViewsManager extends DataManager<UserView> {

    public UserViewsManager() {
        super(UserView.class);
        // These inherited fields name the cache entry and set how long it stays valid; here that
        // is 300000 ms.
        CACHE_KEY = "user_views";
        CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);
    }

    @Override
    protected Observable<List<UserView>> allFromNetwork() {
        return RestClient.getInstance().getAllUserViews()
                .map(DataResponse::getData)
                .doOnNext(this::store);
    }

    @Override
    protected Observable<List<UserView>> allFromDatabase() {
        // defer delays the table read and the cache check until subscription.
        return Observable.defer(() -> {
            List<UserView> userViews = getAll();
            // An empty table or a stale cache completes without emitting, which leaves the caller
            // to fall back on allFromNetwork.
            if (userViews.size() > 0 && checkCache()) {
                return Observable.just(userViews);
            } else {
                return Observable.empty();
            }
        });
    }

    public UserView getByViewable(String viewableType, long viewableId) {
        // querySingle returns null when no row matches, so callers must handle null.
        return SQLite.select()
                .from(UserView.class)
                .where(UserView_Table.viewableType.eq(viewableType))
                .and(UserView_Table.viewableId.eq(viewableId))
                .querySingle();
    }

    public Observable<UserView> createUserView(UserView userView) {
        // The first item of the response is stored locally before it reaches the subscriber.
        return RestClient.getInstance().createUserView(userView)
                .map(DataResponse::getFirst)
                .doOnNext(this::store);
    }

}
