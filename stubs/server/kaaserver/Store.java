/*
 * Part of the stand-in for KAA's servers (see KaaServer): the data it holds, in memory, as the JSON that the
 * app reads. Loaded from the seed files in stubs/server/seed/ (each a JSON object of collections); a string
 * "{today}", "{today-3}" or "{today+10}" in them stands for that day, so the programme's dates follow the calendar;
 * a string "{weekday}" or "{weekday-1}" alone becomes the number of weekdays of the year up to today (minus one).
 */
package kaaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {

    private static final Pattern DAY = Pattern.compile("\\{today([+-]\\d+)?}");
    private static final Pattern WEEKDAY = Pattern.compile("\\{weekday([+-]\\d+)?}");

    private final JsonObject data = new JsonObject();

    static Store seed() {
        Store store = new Store();
        File[] files = new File("stubs/server/seed").listFiles((dir, name) -> name.endsWith(".json"));
        Arrays.sort(files);
        for (File file : files) {
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    JsonElement value = resolveDays(entry.getValue());
                    if (value.isJsonArray() && store.data.has(entry.getKey())) {
                        store.all(entry.getKey()).addAll(value.getAsJsonArray());
                    } else {
                        store.data.add(entry.getKey(), value);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return store;
    }

    private static JsonElement resolveDays(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(resolveDays(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveDays(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            Matcher weekday = WEEKDAY.matcher(element.getAsString());
            if (weekday.matches()) {
                long count = 0;
                for (LocalDate day = LocalDate.now().withDayOfYear(1); !day.isAfter(LocalDate.now()); day = day.plusDays(1)) {
                    count += day.getDayOfWeek().getValue() < 6 ? 1 : 0;
                }
                return new JsonPrimitive(count + (weekday.group(1) == null ? 0 : Long.parseLong(weekday.group(1))));
            }
            Matcher matcher = DAY.matcher(element.getAsString());
            if (matcher.find()) {
                long offset = matcher.group(1) == null ? 0 : Long.parseLong(matcher.group(1));
                return new JsonPrimitive(matcher.replaceAll(LocalDate.now().plusDays(offset).toString()));
            }
        }
        return element;
    }

    /** A collection (created empty when the seed has none). */
    public JsonArray all(String collection) {
        if (!data.has(collection)) {
            data.add(collection, new JsonArray());
        }
        return data.getAsJsonArray(collection);
    }

    /** A single document, such as the promotion. */
    public JsonObject one(String name) {
        return data.getAsJsonObject(name);
    }

    public List<JsonObject> where(String collection, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : all(collection)) {
            if (test.test(element.getAsJsonObject())) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    public List<JsonObject> where(String collection, String field, long value) {
        return where(collection, o -> o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsLong() == value);
    }

    public JsonObject find(String collection, long id) {
        List<JsonObject> found = where(collection, "id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a document, giving it the next free id of its collection. */
    public JsonObject add(String collection, JsonObject document) {
        long id = 0;
        for (JsonElement element : all(collection)) {
            id = Math.max(id, element.getAsJsonObject().get("id").getAsLong());
        }
        document.addProperty("id", id + 1);
        all(collection).add(document);
        return document;
    }

    public boolean remove(String collection, JsonObject document) {
        return all(collection).remove(document);
    }
}
