/*
 * Part of the stand-in for KAA's servers (see KaaServer): the users' daily entries, and the points and levels
 * that the server works out from what an entry holds and the promotion's thresholds.
 */
package kaaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Entries {

    private final Store store;

    Entries(Api api) {
        this.store = api.store;
        for (JsonElement entry : store.all("entries")) {
            score(entry.getAsJsonObject());
        }
        api.route("GET", "users/{}/entries", call -> Api.data(store.where("entries", "user_id", call.id(1))));
    }

    /**
     * Works out an entry's derived fields: its steps (the steps walked and each activity's minutes at the activity's
     * steps per minute), its exercise points (the best steps or minutes threshold reached), its behaviour points (each
     * behaviour's threshold reached), its total, and its level: the promotion's first level when no steps threshold is
     * reached, else the level after it for each threshold, in order.
     */
    void score(JsonObject entry) {
        JsonObject user = store.find("users", entry.get("user_id").getAsLong());
        JsonObject promotion = store.find("promotions", user.get("promotion_id").getAsLong());
        int steps = number(entry, "exercise_steps");
        int minutes = number(entry, "exercise_minutes");
        for (JsonElement element : array(entry, "entry_exercise_activities")) {
            JsonObject activity = element.getAsJsonObject();
            for (JsonElement known : promotion.getAsJsonArray("exercise_activities")) {
                if (known.getAsJsonObject().get("id").equals(activity.get("exercise_activity_id"))) {
                    steps += number(activity, "value") * known.getAsJsonObject().get("steps_per_minute").getAsInt();
                }
            }
        }
        int exercisePoints = 0;
        JsonArray levels = promotion.getAsJsonArray("levels");
        String level = levels.size() == 0 ? null : levels.get(0).getAsJsonObject().get("name").getAsString();
        JsonArray stepThresholds = promotion.getAsJsonArray("steps_point_thresholds");
        for (int i = 0; i < stepThresholds.size(); i++) {
            JsonObject threshold = stepThresholds.get(i).getAsJsonObject();
            if (steps >= threshold.get("min").getAsInt() && threshold.get("value").getAsInt() > exercisePoints) {
                exercisePoints = threshold.get("value").getAsInt();
                level = i + 1 < levels.size() ? levels.get(i + 1).getAsJsonObject().get("name").getAsString() : level;
            }
        }
        for (JsonElement element : promotion.getAsJsonArray("minutes_point_thresholds")) {
            JsonObject threshold = element.getAsJsonObject();
            if (minutes >= threshold.get("min").getAsInt()) {
                exercisePoints = Math.max(exercisePoints, threshold.get("value").getAsInt());
            }
        }
        int behaviorPoints = 0;
        for (JsonElement element : array(entry, "entry_behaviors")) {
            JsonObject behavior = element.getAsJsonObject();
            for (JsonElement known : promotion.getAsJsonArray("behaviors_point_thresholds")) {
                JsonObject threshold = known.getAsJsonObject();
                if (threshold.get("pointable_id").equals(behavior.get("behavior_id"))
                        && number(behavior, "value") >= threshold.get("min").getAsInt()) {
                    behaviorPoints += threshold.get("value").getAsInt();
                }
            }
        }
        JsonObject profile = user.getAsJsonObject("profile");
        entry.addProperty("total_steps", steps);
        entry.addProperty("exercise_points", exercisePoints);
        entry.addProperty("behavior_points", behaviorPoints);
        entry.addProperty("total_points", exercisePoints + behaviorPoints);
        entry.addProperty("level_earned", level);
        entry.addProperty("is_recorded", true);
        entry.add("goal_steps", profile.get("goal_steps"));
        entry.add("goal_minutes", profile.get("goal_minutes"));
    }

    private static int number(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsInt() : 0;
    }

    private static JsonArray array(JsonObject object, String field) {
        return object.has(field) && object.get(field).isJsonArray() ? object.getAsJsonArray(field) : new JsonArray();
    }
}
