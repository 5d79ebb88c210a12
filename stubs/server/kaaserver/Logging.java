/*
 * Part of the stand-in for KAA's servers (see KaaServer): logging: entries created and updated, device syncs, and the answers to the destinations' quizzes.
 */
package kaaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

final class Logging {

    /** What an entry's owner may set (the app's @Serialize fields of Entry but its date). */
    private static final String[] LOGGED = {"exercise_steps", "exercise_minutes", "manually_recorded", "notes",
            "entry_exercise_activities", "entry_behaviors", "current_daily_behavior"};

    private final Api api;
    private final Store store;

    Logging(Api api) {
        this.api = api;
        this.store = api.store;
        api.route("POST", "entries", this::createEntry);
        api.route("PUT", "entries/{}", this::updateEntry);
        api.route("POST", "use_fitbit_data", call -> sync(call, "FITBIT"));
        api.route("POST", "use_validic_data", call -> sync(call, "VALIDIC"));
        api.route("POST", "destinations/{}/answer", this::answer);
    }

    private Api.Reply createEntry(Api.Call call) {
        JsonObject sent = call.json();
        String day = sent.has("recorded_on") ? sent.get("recorded_on").getAsString() : "";
        String refusal = outsideWindow(call.user, day);
        if (refusal != null) {
            return Api.error(422, refusal);
        }
        if (!store.where("entries", e -> e.get("user_id").getAsLong() == call.userId()
                && e.get("recorded_on").getAsString().equals(day)).isEmpty()) {
            return Api.error(422, "This day is logged already.");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", call.userId());
        entry.addProperty("recorded_on", day);
        log(entry, sent);
        store.add("entries", entry);
        api.entries.score(entry);
        return Api.data(Api.copy(entry));
    }

    private Api.Reply updateEntry(Api.Call call) {
        JsonObject entry = store.find("entries", call.id(1));
        if (entry == null) {
            return Api.error(404, "No such entry.");
        }
        if (entry.get("user_id").getAsLong() != call.userId()) {
            return Api.error(403, "You can only change your own entries.");
        }
        String refusal = outsideWindow(call.user, entry.get("recorded_on").getAsString());
        if (refusal != null) {
            return Api.error(422, refusal);
        }
        log(entry, call.json());
        api.entries.score(entry);
        return Api.data(Api.copy(entry));
    }

    /**
     * Why a day can't be logged by the user, or null when it can: after the promotion's logging has ended, and for
     * days before the programme, after today or its end, or before the user's backlog date.
     */
    private String outsideWindow(JsonObject user, String day) {
        JsonObject promotion = store.find("promotions", user.get("promotion_id").getAsLong());
        LocalDate today = LocalDate.now();
        if (promotion.has("logging_ends_on") && !promotion.get("logging_ends_on").isJsonNull()
                && today.isAfter(LocalDate.parse(promotion.get("logging_ends_on").getAsString()))) {
            return "Logging for this programme has ended.";
        }
        LocalDate date = day.isEmpty() ? null : LocalDate.parse(day.substring(0, 10));
        JsonElement backlog = user.getAsJsonObject("profile").get("backlog_date");
        if (date == null || date.isAfter(today) || date.isBefore(LocalDate.parse(promotion.get("starts_on").getAsString()))
                || date.isAfter(LocalDate.parse(promotion.get("ends_on").getAsString()))
                || (backlog != null && !backlog.isJsonNull() && date.isBefore(LocalDate.parse(backlog.getAsString())))) {
            return "Logging for this date is closed.";
        }
        return null;
    }

    /**
     * Sets what the app sent on the held entry: the "no exercise" activity it sends when there is none is dropped,
     * each new activity and behaviour is given an id, and the daily behaviour is kept as the promotion defines it, with
     * the user's value.
     */
    private void log(JsonObject entry, JsonObject sent) {
        for (String field : LOGGED) {
            if (sent.has(field)) {
                entry.add(field, sent.get(field));
            }
        }
        if (sent.has("current_daily_behavior") && sent.get("current_daily_behavior").isJsonObject()) {
            entry.add("current_daily_behavior", dailyBehavior(entry, sent.getAsJsonObject("current_daily_behavior")));
        }
        JsonArray activities = new JsonArray();
        if (sent.has("entry_exercise_activities")) {
            for (JsonElement element : sent.getAsJsonArray("entry_exercise_activities")) {
                if (element.getAsJsonObject().has("exercise_activity_id")) {
                    activities.add(element);
                }
            }
        }
        entry.add("entry_exercise_activities", activities);
        if (!entry.has("entry_behaviors")) {
            entry.add("entry_behaviors", new JsonArray());
        }
        giveIds(activities, "entry_exercise_activities");
        giveIds(entry.getAsJsonArray("entry_behaviors"), "entry_behaviors");
    }

    /** The daily behaviour of the entry's promotion that the app logged (its id), with the value logged. */
    private JsonObject dailyBehavior(JsonObject entry, JsonObject logged) {
        JsonObject user = store.find("users", entry.get("user_id").getAsLong());
        for (JsonElement defined : store.find("promotions", user.get("promotion_id").getAsLong()).getAsJsonArray("daily_behaviors")) {
            if (defined.getAsJsonObject().get("id").equals(logged.get("id"))) {
                JsonObject behavior = Api.copy(defined.getAsJsonObject());
                behavior.add("value", logged.get("value"));
                return behavior;
            }
        }
        return logged;
    }

    private void giveIds(JsonArray items, String field) {
        long last = 0;
        for (JsonElement entry : store.all("entries")) {
            JsonElement held = entry.getAsJsonObject().get(field);
            for (JsonElement item : held != null && held.isJsonArray() ? held.getAsJsonArray() : new JsonArray()) {
                JsonElement id = item.getAsJsonObject().get("id");
                last = id == null || id.isJsonNull() ? last : Math.max(last, id.getAsLong());
            }
        }
        for (JsonElement item : items) {
            if (!item.getAsJsonObject().has("id") || item.getAsJsonObject().get("id").isJsonNull()) {
                item.getAsJsonObject().addProperty("id", ++last);
            }
        }
    }

    /**
     * A device sync of an entry: its steps become the ones that the user's connected device recorded that day (held in
     * device_readings), no longer entered by hand; the answer is the entry, or null when the device has none that day.
     */
    private Api.Reply sync(Api.Call call, String source) {
        JsonObject entry = store.find("entries", call.json().get("entry_id").getAsLong());
        if (entry == null || entry.get("user_id").getAsLong() != call.userId()) {
            return Api.error(404, "No such entry.");
        }
        if (!source.equalsIgnoreCase(call.user.get("active_device").getAsString())) {
            return Api.error(409, "No " + source.toLowerCase() + " device is connected.");
        }
        List<JsonObject> readings = store.where("device_readings", r -> r.get("user_id").getAsLong() == call.userId()
                && r.get("source").getAsString().equals(source) && r.get("recorded_on").equals(entry.get("recorded_on")));
        if (readings.isEmpty()) {
            return Api.json(JsonNull.INSTANCE);
        }
        entry.add("exercise_steps", readings.get(0).get("steps"));
        entry.addProperty("manually_recorded", false);
        api.entries.score(entry);
        return Api.json(Api.copy(entry));
    }

    /**
     * Keeps the user's answer to the quiz of a destination that the user has reached (its day is logged: it carries the
     * user's entry), once, and answers the destination as the user now sees it.
     */
    private Api.Reply answer(Api.Call call) {
        long destinationId = call.id(1);
        JsonObject destination = null;
        for (JsonObject reached : api.home.destinations(call.userId())) {
            destination = reached.get("id").getAsLong() == destinationId ? reached : destination;
        }
        if (destination == null) {
            return Api.error(404, "No such destination.");
        }
        if (!destination.has("entry_id")) {
            return Api.error(403, "You have not reached this destination yet.");
        }
        if (destination.has("user_quiz_answer")) {
            return Api.error(422, "You have answered this quiz already.");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("user_id", call.userId());
        answer.addProperty("destination_id", destinationId);
        answer.add("answer", call.json().get("answer"));
        answer.addProperty("correct", destination.get("correct_answer").equals(call.json().get("answer")));
        store.add("quiz_answers", answer);
        for (JsonObject reached : api.home.destinations(call.userId())) {
            if (reached.get("id").getAsLong() == destinationId) {
                return Api.data(reached);
            }
        }
        return Api.error(404, "No such destination.");
    }
}
