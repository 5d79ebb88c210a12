/*
 * Checks that a competition behavior parsed from JSON reports exactly one of future, active and
 * expired, judged against the current time.
 */
package com.selvovia.kaa.data.competitions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvovia.kaa.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompetitionBehaviorTest {

    @Test
    public void competitionBehaviorIsActiveBetweenItsStartAndEnd() {
        // start_utc and end_utc are in seconds, so the clock's milliseconds are divided by 1000;
        // the one-hour margins keep each case well clear of its boundaries while the test runs.
        long now = System.currentTimeMillis() / 1000L;
        CompetitionBehavior future = behavior(now + 3600, now + 7200);
        CompetitionBehavior active = behavior(now - 3600, now + 3600);
        CompetitionBehavior expired = behavior(now - 7200, now - 3600);

        assertTrue(future.isFuture());
        assertFalse(future.isActive());
        assertFalse(future.isExpired());

        assertTrue(active.isActive());
        assertFalse(active.isFuture());
        assertFalse(active.isExpired());

        assertTrue(expired.isExpired());
        assertFalse(expired.isActive());
        assertFalse(expired.isFuture());
    }

    /**
     * Goes through the shared Gson, so the test also covers how start_utc and end_utc are read.
     */
    private CompetitionBehavior behavior(long startUtc, long endUtc) {
        return JsonUtils.getGson().fromJson("{\"id\":3,\"start_utc\":" + startUtc + ",\"end_utc\":" + endUtc + "}", CompetitionBehavior.class);
    }
}
