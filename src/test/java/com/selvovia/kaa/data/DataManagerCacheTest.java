/*
 * Tests when BadgesManager's loadAll goes to the network and when it answers from stored rows,
 * against a Robolectric-hosted database. A subclass replaces only the network call with a counted,
 * scripted answer, so each pair of assertions checks both the list returned and how many fetches
 * happened. Backdating the cache entry by hand moves the test from the fresh case to the stale
 * one.
 */
package com.selvovia.kaa.data;

import com.selvovia.kaa.data.badges.Badge;
import com.selvovia.kaa.data.badges.BadgesManager;
import com.selvovia.kaa.data.cache.CacheData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import static org.junit.Assert.assertEquals;

/**
 * DataManager.loadAll answers from the database while its cache entry is younger than the
 * manager's cache time, and from the network (storing what it answers) otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerCacheTest {

    /** BadgesManager whose server answers with {@link #served}; the rest is the app's own. */
    private static class ServedBadgesManager extends BadgesManager {
        /**
         * What the next network call returns; the tests swap it between loads to tell a network
         * answer from a database answer.
         */
        List<Badge> served;
        /**
         * Counted inside defer, so it rises once per subscription, not when loadAll builds the
         * observable.
         */
        int networkCalls;

        @Override
        protected Observable<List<Badge>> allFromNetwork() {
            // doOnNext(this::store) writes each served list to the database, which is what later
            // getAll calls and cached loads read.
            return Observable.defer(() -> {
                networkCalls++;
                return Observable.just(served);
            }).doOnNext(this::store);
        }
    }

    @Test
    public void loadAllUsesTheDatabaseWithinTheCacheTimeAndTheNetworkAfter() {
        ServedBadgesManager manager = new ServedBadgesManager();
        manager.served = Arrays.asList(badge(1, "Walker"), badge(2, "Climber"));

        assertEquals(Arrays.asList("Walker", "Climber"), names(manager.loadAll().toBlocking().single()));
        assertEquals(1, manager.networkCalls);

        manager.served = Arrays.asList(badge(3, "Runner"));
        // The served list changed, yet the answer is still the first one and the count stays at 1,
        // so the database answered.
        assertEquals(Arrays.asList("Walker", "Climber"), names(manager.loadAll().toBlocking().single()));
        assertEquals(1, manager.networkCalls);

        CacheData cacheData = new CacheData("badges");
        // Saving a CacheData under the same key with a time six minutes back makes the entry
        // stale; the test relies on the manager's cache time being shorter than that.
        cacheData.setTime(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(6));
        cacheData.save();

        assertEquals(Arrays.asList("Runner"), names(manager.loadAll().toBlocking().single()));
        assertEquals(2, manager.networkCalls);
        // getAll reads the database, so this shows the network answer was stored.
        assertEquals(Arrays.asList("Runner"), names(manager.getAll()));
        assertEquals(Arrays.asList("Runner"), names(manager.loadAll().toBlocking().single()));
        assertEquals(2, manager.networkCalls);
    }

    @Test
    public void forcedRefreshGoesToTheNetworkEvenWithAFreshCache() {
        ServedBadgesManager manager = new ServedBadgesManager();
        manager.served = Arrays.asList(badge(1, "Walker"));
        manager.loadAll().toBlocking().single();

        manager.served = Arrays.asList(badge(1, "Strider"));
        // Same id 1 with a new name: the forced load returns the new name although the entry
        // written by the first load is still fresh.
        assertEquals(Arrays.asList("Strider"), names(manager.loadAll(true).toBlocking().single()));
        assertEquals(2, manager.networkCalls);
        assertEquals(Arrays.asList("Strider"), names(manager.getAll()));
    }

    private static Badge badge(long id, String name) {
        Badge badge = new Badge();
        badge.setId(id);
        badge.setName(name);
        return badge;
    }

    private static List<String> names(List<Badge> badges) {
        List<String> names = new ArrayList<>();
        for (Badge badge : badges) {
            names.add(badge.getName());
        }
        return names;
    }
}
