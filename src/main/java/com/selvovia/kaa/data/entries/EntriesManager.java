/*
 * Keeps the current user's entries in sync between the REST API and the local DBFlow database.
 * Network results are written through the store overloads. Each write deletes the old child
 * activity and behavior rows, stamps the children with their entry id, saves the entry and records
 * a CacheData row in a single transaction. Reads come from the database only while the cached list
 * is non-empty and checkCache() passes. The static lookups by id or date give direct access, and
 * the date lookups return a StubEntry instead of null.
 */
package com.selvovia.kaa.data.entries;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.cache.CacheData;
import com.selvovia.kaa.data.database.DBHelper;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.util.DateUtil;
import com.raizlabs.android.dbflow.rx.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.Single;

public class EntriesManager extends DataManager<Entry>
{
    public EntriesManager()
    {
        super(Entry.class);
        CACHE_KEY = "entries";
        // Five minutes, so the cache window is 300000 ms.
        CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);
    }

    @Override
    protected Observable<List<Entry>> allFromNetwork()
    {
        // The user id comes from UserManager.getCurrent(), so a current user must be set before
        // this runs.
        long userId = UserManager.getCurrent().getId();
        return RestClient.getInstance().getUserEntries(userId)
                .map(DataResponse::getData)
                .doOnNext(this::store);
    }

    @Override
    protected Observable<List<Entry>> allFromDatabase()
    {
        // defer runs the query at subscription time instead of when the Observable is built.
        return Observable.defer(() -> {
            List<Entry> entries = getAll();
            // Emits only when rows exist and checkCache() passes; otherwise it completes without
            // emitting anything.
            if (entries.size() > 0 && checkCache()) return Observable.just(entries);

            return Observable.empty();
        });
    }

    @Override
    public void store(Entry entry, String key)
    {
        // Everything below runs in one transaction, so the deletes and the saves are applied
        // together.
        doTransaction((db) -> {
            // Remove old activities and behaviors
            SQLite.delete(EntryActivity.class)
                    .where(EntryActivity_Table.entryId.eq(entry.getId()))
                    .execute(db);

            SQLite.delete(EntryBehavior.class)
                    .where(EntryBehavior_Table.entryId.eq(entry.getId()))
                    .execute(db);

            // Save activities and behavior models
            for (EntryBehavior entryBehavior : entry.getEntryBehaviors())
            {
                entryBehavior.setEntryId(entry.getId());
            }

            for (EntryActivity entryActivity : entry.getEntryExerciseActivities())
            {
                entryActivity.setEntryId(entry.getId());
            }

            // Only this single-entry path strips the hours from recordedOn before saving, which
            // helps getByDate's exact-equality date lookup find the row.
            entry.recordedOn = DateUtil.stripHours(entry.recordedOn);

            entry.save(db);

            new CacheData(CACHE_KEY).save(db);
        });
    }

    @Override
    public void store(List<Entry> entries, String cacheKey)
    {
        // Replaces the whole local data set: all three tables are emptied before the new list is
        // saved.
        doTransaction((db) -> {
            // Remove everything
            SQLite.delete(Entry.class).execute(db);
            SQLite.delete(EntryActivity.class).execute(db);
            SQLite.delete(EntryBehavior.class).execute(db);

            // Save all new models
            for (Entry entry : entries)
            {
                // Save activities and behavior models
                for (EntryBehavior entryBehavior : entry.getEntryBehaviors())
                {
                    entryBehavior.setEntryId(entry.getId());
                }

                for (EntryActivity entryActivity : entry.getEntryExerciseActivities())
                {
                    entryActivity.setEntryId(entry.getId());
                }

                entry.save(db);
            }

            // With a null key, no CacheData row is written.
            if (cacheKey != null)
            {
                new CacheData(cacheKey).save(db);
            }
        });
    }

    @Override
    public Entry getOne(long id)
    {
        return query(SQLite.select().from(dataClass).where(Entry_Table.id.eq(id)));
    }

    public Observable<Entry> createOrUpdateEntry(Entry entry)
    {
        // An entry with no activities gets its minutes reset to 0 and a NullEntryActivity added,
        // so it is never sent to the server with an empty activity list.
        if (entry.getEntryExerciseActivities().isEmpty()) {
            // Push a "no exercise" activity
            // First, make sure that exercise minutes are cleared
            entry.setExerciseMinutes(0);
            entry.getEntryExerciseActivities().add(new NullEntryActivity());
        }

        // Stub entries are created on the server; entries that are not stubs are updated by their
        // id.
        Observable<DataResponse<Entry>> entryObservable = entry.isStub()
                ? RestClient.getInstance().createEntry(entry)
                : RestClient.getInstance().updateEntry(entry.getId(), entry);

        // The first entry in the response is stored locally before it is passed downstream.
        return entryObservable
                .map(DataResponse::getFirst)
                .doOnNext(e -> store(e, null));
    }

    public static Entry getById(long id)
    {
        return query(SQLite.select().from(Entry.class).where(Entry_Table.id.eq(id)));
    }

    public static Entry getByDate(LocalDate date)
    {
        // The lookup is an exact equality on recordedOn, so it matches only rows whose stored Date
        // equals what localToUtil returns.
        Date dateDate = DateUtil.localToUtil(date);
        Entry entry = query(SQLite.select().from(Entry.class).where(Entry_Table.recordedOn.eq(dateDate)));

        if (entry != null) return entry;

        // Never returns null: a missing row yields a StubEntry for that date.
        return new StubEntry(date);
    }

    public static Single<Entry> getSingleByDate(LocalDate date)
    {
        Date dateDate = DateUtil.localToUtil(date);

        Where<Entry> query = SQLite.select().from(Entry.class).where(Entry_Table.recordedOn.eq(dateDate));

        // DBHelper.dbLock is taken on subscribe and released after the Single succeeds or fails. A
        // missing row is mapped to a StubEntry.
        return RXSQLite.rx(query)
                .querySingle()
                .map(entry -> entry != null ? entry : new StubEntry(date))
                .doOnSubscribe(() -> DBHelper.dbLock.lock())
                .doAfterTerminate(() -> DBHelper.dbLock.unlock());
    }
}
