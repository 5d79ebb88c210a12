/*
 * Converts dates to and from JSON strings for Gson. Output is always a day-only string. Input
 * accepts either an offset date-time or a plain date. Both methods are synchronized, so an
 * instance runs one call at a time.
 */
package com.selvovia.kaa.data.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class DateAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {

    private static final String SHORT_DATE_PATTERN = "yyyy-MM-dd";

    public synchronized JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
        // SimpleDateFormat uses the default time zone, so the time of day is lost and the written
        // day is the local one.
        SimpleDateFormat dateFormat = new SimpleDateFormat(SHORT_DATE_PATTERN, Locale.US);
        return new JsonPrimitive(dateFormat.format(date));
    }

    public synchronized Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
        // Full offset date-time first, plain date at local start of day otherwise
        try {
            // A string with a time and a zone offset maps to its exact instant, whatever the
            // device zone.
            return DateTimeUtils.toDate(ZonedDateTime.parse(jsonElement.getAsString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant());
        } catch (Exception e) {
            // A plain date becomes local midnight in the system default zone. If this parse also
            // fails, its exception leaves the method.
            return DateTimeUtils.toDate(LocalDate.parse(jsonElement.getAsString(), DateTimeFormatter.ISO_DATE).atStartOfDay(ZoneId.systemDefault()).toInstant());
        }
    }

}
