/*
 * Supplies tips to the DataManager base either from the REST client or from the local database.
 * Network results are stored as they arrive. Stored tips are served only while the base class's
 * cache check passes, under a 90-day limit. The class also fetches favorites directly from the
 * network and looks up single tips by date or by id.
 */
package com.selvovia.kaa.data.tips;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

public class TipsManager extends DataManager<Tip> {

    public TipsManager() {
        super(Tip.class);

        // Set after super() runs, so these values override the base class's defaults for this
        // manager.
        CACHE_KEY = "tips";
        CACHE_TIME_MILLIS = TimeUnit.DAYS.toMillis(90);
    }

    @Override
    protected Observable<List<Tip>> allFromNetwork() {
        return RestClient.getInstance().getAllTips()
                .map(DataResponse::getData)
                .doOnNext(this::store);
    }

    @Override
    protected Observable<List<Tip>> allFromDatabase() {
        // Deferred so that the database read runs at subscription time rather than when the
        // Observable is built. If there are no rows or the cache check fails, nothing is emitted.
        return Observable.defer(() -> {
            List<Tip> tips = getAll();
            if (tips.size() > 0 && checkCache()) {
                return Observable.just(tips);
            } else {
                return Observable.empty();
            }
        });
    }

    public Observable<List<Tip>> getFavorites() {
        // Favorites go on the io scheduler and are not stored locally.
        return RestClient.getInstance().getFavoritedTips()
                .subscribeOn(Schedulers.io())
                .map(DataResponse::getData);
    }

    public Tip getTipForDate(Date date) {
        // Keeps tips dated on or before the given date and orders them by day descending, since
        // false means not ascending, so the highest day comes first.
        return query(SQLite.select()
                .from(Tip.class)
                .where(Tip_Table.date.lessThanOrEq(date))
                .orderBy(Tip_Table.day, false));
    }

    @Override
    public Tip getOne(long id) {
        return query(SQLite.select().from(Tip.class).where(Tip_Table.id.eq(id)));
    }

}
