/*
 * Generic base for loading and storing one DBFlow model type through RxJava observables. Each
 * public load call either goes straight to the network or tries the database first and falls back
 * to the network. Subclasses supply the six source methods they actually use; the defaults throw
 * UnsupportedOperationException. Stores run inside one transaction and can stamp a CacheData row
 * under a key, which checkCache later compares against CACHE_TIME_MILLIS. Every query helper and
 * transaction holds DBHelper.dbLock for its duration.
 */
package com.selvovia.kaa.data.base;

import com.selvovia.kaa.data.KAADatabase;
import com.selvovia.kaa.data.cache.CacheData;
import com.selvovia.kaa.data.cache.CacheData_Table;
import com.selvovia.kaa.data.database.DBHelper;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.List;

import rx.Observable;

@SuppressWarnings("unchecked")
public abstract class DataManager<T extends BaseModel> {
    /**
     * Table class used by clearAll, getFirst and getAll.
     */
    protected Class<T> dataClass;
    /**
     * Key that store stamps and checkCache and dropCache look up; subclasses must set it or pass
     * their own key.
     */
    protected String CACHE_KEY;
    /**
     * Maximum age a cache stamp may have for checkCache to return true.
     */
    protected long CACHE_TIME_MILLIS;

    public DataManager(Class<T> dataClass) {
        this.dataClass = dataClass;
    }

    public Observable<T> loadCurrent(boolean forceRefresh) {
        return forceRefresh ? currentFromNetwork() : currentFromFirstAvailable();
    }

    public Observable<T> loadCurrent() {
        return loadCurrent(false);
    }

    public Observable<T> loadOne(boolean forceRefresh, long id) {
        return forceRefresh ? oneFromNetwork(id) : oneFromFirstAvailable(id);
    }

    public Observable<T> loadOne(long id) {
        return loadOne(false, id);
    }

    public Observable<List<T>> loadAll(boolean forceRefresh) {
        return forceRefresh ? allFromNetwork() : allFromFirstAvailable();
    }

    public Observable<List<T>> loadAll() {
        return loadAll(false);
    }

    private Observable<T> currentFromFirstAvailable() {
        // concat subscribes to the network observable only after the database one completes, and
        // first() takes the first item. So a database hit skips the network, while an empty
        // database result falls through to the network.
        return Observable.concat(currentFromDatabase(), currentFromNetwork()).first();
    }

    private Observable<T> oneFromFirstAvailable(long id) {
        return Observable.concat(oneFromDatabase(id), oneFromNetwork(id)).first();
    }

    private Observable<List<T>> allFromFirstAvailable() {
        return Observable.concat(allFromDatabase(), allFromNetwork()).first();
    }

    protected Observable<T> currentFromNetwork() {
        throw new UnsupportedOperationException();
    }

    protected Observable<T> currentFromDatabase() {
        throw new UnsupportedOperationException();
    }

    protected Observable<T> oneFromNetwork(long id) {
        throw new UnsupportedOperationException();
    }

    protected Observable<T> oneFromDatabase(long id) {
        throw new UnsupportedOperationException();
    }

    protected Observable<List<T>> allFromNetwork() {
        throw new UnsupportedOperationException();
    }

    protected Observable<List<T>> allFromDatabase() {
        throw new UnsupportedOperationException();
    }


    /**
     * Only meaningful after a subclass has set CACHE_KEY.
     */
    protected boolean checkCache() {
        return checkCache(CACHE_KEY);
    }

    protected boolean checkCache(String key) {
        CacheData cacheData = getCacheData(key);
        // True only if a stamp exists and is younger than the limit. With a 60000 ms limit, a
        // stamp 30000 ms old passes but one exactly 60000 ms old fails.
        return cacheData != null && System.currentTimeMillis() - cacheData.getTime() < CACHE_TIME_MILLIS;
    }

    private CacheData getCacheData(String key) {
        return query(SQLite.select().from(CacheData.class).where(CacheData_Table.key.eq(key)));
    }

    public void store(final T model) {
        store(model, CACHE_KEY);
    }

    /**
     * The model save and the cache stamp share one transaction, so they are committed together; a
     * null key saves the model without stamping.
     */
    public void store(T model, final String key) {
        if (model == null) {
            return;
        }
        doTransaction(regulatedDatabase -> {
            model.save(regulatedDatabase);
            if (key != null)
                new CacheData(key).save(regulatedDatabase);
        });

    }

    public void store(List<T> list) {
        store(list, CACHE_KEY);
    }

    /**
     * This overload always wipes the table before saving.
     */
    public void store(List<T> list, String key) {
        store(list, key, true);
    }

    public void store(final List<T> list, boolean clearPrevious) {
        store(list, CACHE_KEY, clearPrevious);
    }

    /**
     * Clearing, saving every item and stamping the key all happen in one transaction, so the table
     * is not left half replaced.
     */
    public void store(final List<T> list, final String key, final boolean clearTable) {
        doTransaction(regulatedDatabase -> {
            if (clearTable)
                clearAll(regulatedDatabase);
            for (BaseModel baseModel : list) {
                baseModel.save(regulatedDatabase);
            }
            if (key != null)
                new CacheData(key).save(regulatedDatabase);
        });
    }

    /**
     * Deletes using the caller's wrapper, so it joins a transaction already in progress, as store
     * does.
     */
    public void clearAll(DatabaseWrapper wrapper) {
        SQLite.delete(dataClass).execute(wrapper);
    }

    /**
     * Unlike the wrapper overload, this runs on its own, outside any transaction or the lock.
     */
    public void clearAll() {
        Delete.table(dataClass);
    }

    /**
     * Removes only the stamp for CACHE_KEY, so the next checkCache returns false and loaders treat
     * the data as stale.
     */
    public void dropCache(DatabaseWrapper wrapper) {
        SQLite.delete(CacheData.class).where(CacheData_Table.key.eq(CACHE_KEY)).execute(wrapper);
    }

    public T getOne(long id) {
        throw new UnsupportedOperationException();
    }

    public T getFirst() {
        return query(SQLite.select().from(dataClass));
    }

    public List<T> getAll() {
        return queryAll(SQLite.select().from(dataClass));
    }

    /**
     * The lock is released in finally, so a query that throws does not leave it held.
     */
    public static <T> T query(final ModelQueriable<T> query) {
        try {
            DBHelper.dbLock.lock();
            return query.querySingle();
        } finally {
            DBHelper.dbLock.unlock();
        }
    }

    public static <T> List<T> queryAll(final ModelQueriable<T> queriable) {
        try {
            DBHelper.dbLock.lock();
            return queriable.queryList();
        } finally {
            DBHelper.dbLock.unlock();
        }
    }

    public static <T> boolean queryHasData(final ModelQueriable<T> queriable) {
        try {
            DBHelper.dbLock.lock();
            return queriable.hasData();
        } finally {
            DBHelper.dbLock.unlock();
        }
    }

    public static <T> long queryCount(final ModelQueriable<T> queriable) {
        try {
            DBHelper.dbLock.lock();
            return queriable.count();
        } finally {
            DBHelper.dbLock.unlock();
        }
    }

    /**
     * The whole transaction body runs while the lock is held, which keeps the store methods from
     * interleaving with the locked query helpers.
     */
    public static void doTransaction(ITransaction iTransaction) {
        DatabaseDefinition db = FlowManager.getDatabase(KAADatabase.class);
        try {
            DBHelper.dbLock.lock();
            db.executeTransaction(iTransaction);
        } finally {
            DBHelper.dbLock.unlock();
        }

    }
}
