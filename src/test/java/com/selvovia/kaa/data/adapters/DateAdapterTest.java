/*
 * Checks that DateAdapter reads an ISO date-time with an offset as an exact instant, reads a plain
 * date as local midnight in the default time zone, and writes a date back as a plain date string.
 */
package com.selvovia.kaa.data.adapters;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateAdapterTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter()).create();

    @Test
    public void readsOffsetDateTimesAndPlainDatesAndWritesShortDates() {
        Date instant = gson.fromJson("\"2026-03-02T10:15:00-05:00\"", Date.class);
        // The -05:00 offset moves 10:15 local time to 15:15 UTC, and the expected millis are that
        // UTC instant.
        assertEquals(1772464500000L, instant.getTime());

        // A date with no time or offset is expected at midnight in the default zone, so its fields
        // are read through a Calendar in that zone instead of comparing millis.
        Date day = gson.fromJson("\"2026-03-02\"", Date.class);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(day);
        assertEquals(2026, calendar.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, calendar.get(Calendar.MONTH));
        assertEquals(2, calendar.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, calendar.get(Calendar.HOUR_OF_DAY));

        assertEquals("\"2026-03-02\"", gson.toJson(day));
    }
}
