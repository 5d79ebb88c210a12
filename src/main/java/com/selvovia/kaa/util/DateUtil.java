/*
 * Provides date helpers for US-locale formatting, weekday arithmetic, Date to LocalDate conversion
 * in the system zone, and relative-time labels. getCurrentLoggableDateRange combines utilToLocal
 * and min to list each loggable day of a promotion. The conversions map null to fixed sentinel
 * values instead of throwing.
 */
package com.selvovia.kaa.util;

import android.content.Context;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.Promotion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.Duration;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

public class DateUtil {
    public static String FRIENDLY_FORMAT = "EEE, MMM d";
    public static String FRIENDLY_FORMAT_MID = "EEEE, MMMM d";
    public static String FRIENDLY_FORMAT_LONG = "EEEE, MMMM d, yyyy";

    /**
     * Locale.US keeps day and month names in English whatever the device locale is.
     */
    public static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    public static String formatDate(LocalDate date, String format) {
        return DateTimeFormatter.ofPattern(format, Locale.US).format(date);
    }

    /**
     * Counts Monday-to-Friday days from start to end, with both ends included. Monday through the
     * following Sunday gives 5. If end is before start the result is 0; equal dates give 1 on a
     * weekday and 0 on a weekend.
     */
    public static int weekdaysInRange(LocalDate start, LocalDate end) {
        if (end.isBefore(start))
            return 0;

        int count = 0;
        do {
            if (start.getDayOfWeek() != DayOfWeek.SATURDAY && start.getDayOfWeek() != DayOfWeek.SUNDAY) {
                count += 1;
            }
            start = start.plusDays(1);
        } while (!start.isAfter(end));

        return count;
    }

    /**
     * Steps forward one day at a time and counts only weekdays, so Friday plus 1 and Saturday plus
     * 1 both land on Monday. Zero or negative days return the date unchanged.
     */
    public static LocalDate addWeekdays(LocalDate date, int days) {
        if (days < 1) {
            return date;
        } else {
            int addedDays = 0;
            while (addedDays < days) {
                date = date.plusDays(1);
                if (!(date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY)) {
                    ++addedDays;
                }
            }
            return date;
        }
    }

    public static int weekdayInYear() {
        LocalDate now = LocalDate.now();
        LocalDate start = now.withDayOfYear(1);

        return weekdaysInRange(start, now);
    }

    public static LocalDate max(LocalDate date1, LocalDate date2) {
        if (date1.isAfter(date2)) {
            return date1;
        } else {
            return date2;
        }
    }

    public static LocalDate min(LocalDate date1, LocalDate date2) {
        if (date1.isBefore(date2)) {
            return date1;
        } else {
            return date2;
        }
    }

    /**
     * A null Date becomes LocalDate.MIN. Otherwise the instant is read in the system default zone,
     * so the day can differ from the UTC day.
     */
    public static LocalDate utilToLocal(Date date) {
        return date == null ? LocalDate.MIN :
                DateTimeUtils.toInstant(date).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * Null maps to the epoch instant; any other date maps to its midnight in the system default
     * zone.
     */
    public static Date localToUtil(LocalDate date) {
        return date == null ? new Date(0) :
                new Date(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    public static Date stripHours(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        Calendar updated = Calendar.getInstance();
        updated.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // Setting the six fields leaves the milliseconds of the current time in place, so they are
        // zeroed separately to land exactly on local midnight.
        updated.set(Calendar.MILLISECOND, 0);

        return updated.getTime();
    }

    /**
     * Gets a list of dates over which the current customer can/should log habits. Logging can be
     * deferred, so the range starts at promotion.startsOn (inclusive), and ends at the
     * min(promotion.currentDate, promotion.endsOn) (inclusive).
     */
    public static List<LocalDate> getCurrentLoggableDateRange(Promotion promotion) {
        LocalDate startsOn = DateUtil.utilToLocal(promotion.getStartsOn());
        LocalDate endsOn = DateUtil.utilToLocal(promotion.getEndsOn());
        // Capping at endsOn keeps the range inside the promotion once it has ended. If startsOn
        // falls after this date, the loop never runs and the list is empty.
        LocalDate currentDate = DateUtil.min(DateUtil.utilToLocal(promotion.getCurrentDate()), endsOn);

        List<LocalDate> dates = new ArrayList<>();
        for (LocalDate date = startsOn; !date.isAfter(currentDate); date = date.plusDays(1)) {
            dates.add(date);
        }

        return dates;
    }

    /**
     * Picks the largest unit whose whole count is above zero, truncating the rest. For example,
     * 5,400,000 ms (90 minutes) gives 1h. abs drops the sign, and any span under a minute reads
     * 1m.
     */
    public static String getTimeSpanDescription(long millis) {
        String spanDescription;
        Duration span = Duration.ofMillis(millis).abs();

        if (span.toDays() > 0) {
            spanDescription = span.toDays() + "d";
        } else if (span.toHours() > 0) {
            spanDescription = span.toHours() + "h";
        } else if (span.toMinutes() > 0) {
            spanDescription = span.toMinutes() + "m";
        } else {
            spanDescription = "1m";
        }

        return spanDescription;
    }

    /**
     * Uses the same unit choice as getTimeSpanDescription, but with plural words from resources
     * and an ago suffix. The count is cast to int to select the plural form.
     */
    public static String getTimeContentDescription(long millis, Context context) {
        String spanDescription;
        Duration span = Duration.ofMillis(millis).abs();

        if (span.toDays() > 0) {
            spanDescription = span.toDays()
                    + " " + context.getResources().getQuantityString(R.plurals.days, (int) span.toDays())
                    + " ago";
        } else if (span.toHours() > 0) {
            spanDescription = span.toHours()
                    + " " + context.getResources().getQuantityString(R.plurals.hours, (int) span.toHours())
                    + " ago";
        } else if (span.toMinutes() > 0) {
            spanDescription = span.toMinutes()
                    + " " + context.getResources().getQuantityString(R.plurals.minutes, (int) span.toMinutes())
                    + " ago";
        } else {
            spanDescription = "1 minute ago";
        }

        return spanDescription;
    }

    public static String getLongTimeSpanDescription(long millis) {
        return DateUtil.getTimeSpanDescription(millis) + " ago";
    }

    /**
     * Compares year and day of year in the default time zone, so two times on the same local
     * calendar day match whatever their hours.
     */
    public static boolean isSameDay(Date dateOne, Date other) {
        Calendar calendarOne = Calendar.getInstance();
        Calendar calendarTwo = Calendar.getInstance();
        calendarOne.setTime(dateOne);
        calendarTwo.setTime(other);
        return calendarOne.get(Calendar.YEAR) == calendarTwo.get(Calendar.YEAR) &&
                calendarOne.get(Calendar.DAY_OF_YEAR) == calendarTwo.get(Calendar.DAY_OF_YEAR);
    }
}
