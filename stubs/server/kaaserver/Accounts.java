/*
 * Part of the stand-in for KAA's servers (see KaaServer): logging in, the remote config, the current user and
 * promotion, and the content the app preloads (custom content, tips, recipes).
 */
package kaaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Accounts {

    /** What PUT users/{id} may change: the fields the app sends (its @Serialize fields). */
    private static final String[] EDITABLE = {"email", "location_id", "opted_in_friends_leaderboard",
            "opted_in_individual_leaderboard", "password", "subscription", "active_device", "evaluation_custom_prompts",
            "flags", "profile"};

    private final Api api;
    private final Store store;

    Accounts(Api api) {
        this.api = api;
        this.store = api.store;
        api.route("POST", "users/authenticate", true, this::authenticate);
        api.route("POST", "users/validate", true, this::validate);
        api.route("POST", "contact_requests", true, call -> {
            JsonObject request = call.json();
            for (String field : new String[]{"first_name", "last_name", "email", "comments"}) {
                if (!request.has(field) || request.get(field).isJsonNull() || request.get(field).getAsString().trim().isEmpty()) {
                    return Api.error(422, field.replace('_', ' ') + " can't be empty.");
                }
            }
            store.add("contact_requests", request);
            return Api.ok();
        });
        api.route("GET", "/android/remote_config.json", true, call -> Api.json(store.one("remote_config")));
        api.route("POST", "track", call -> {
            JsonObject request = call.json();
            request.addProperty("user_id", call.userId());
            store.add("tracked_requests", request);
            return Api.ok();
        });
        api.route("GET", "users/me", call -> Api.data(me(call.user)));
        api.route("PUT", "users/{}", this::updateUser);
        api.route("GET", "users/{}", call -> {
            JsonObject user = store.find("users", call.id(1));
            return user == null ? Api.error(404, "No such user.") : Api.data(publicUser(user));
        });
        api.route("PUT", "users/{}/profiles/{}", call -> {
            if (call.id(1) != call.userId()) {
                return Api.error(403, "You can only change your own profile.");
            }
            JsonObject image = call.user.getAsJsonObject("profile").getAsJsonObject("image");
            image.addProperty("url", call.json().get("image").getAsString());
            return Api.data(call.user.getAsJsonObject("profile"));
        });
        api.route("GET", "promotions/current", call -> Api.data(promotion(call.user)));
        api.route("GET", "promotions/{}/custom_content", call -> Api.data(store.where("custom_content",
                content -> !call.query.containsKey("category") || content.get("category").getAsString().equals(call.query.get("category")))));
        api.route("GET", "tips/all", call -> Api.data(store.where("tips", tip -> true)));
    }

    private Api.Reply authenticate(Api.Call call) {
        JsonObject credentials = call.json();
        String email = credentials.has("email") ? credentials.get("email").getAsString() : "";
        for (JsonObject user : store.where("users", u -> u.get("email").getAsString().equalsIgnoreCase(email))) {
            if (!user.get("password").getAsString().equals(credentials.get("password").getAsString())) {
                break;
            }
            if (user.has("activated") && !user.get("activated").getAsBoolean()) {
                return Api.error(409, "Your account is not active yet: follow the link in the e-mail we sent you.");
            }
            if (user.has("mobile_access") && !user.get("mobile_access").getAsBoolean()) {
                return Api.error(403, "The mobile app is not enabled for your account.");
            }
            if (promotion(user).has("active") && !promotion(user).get("active").getAsBoolean()) {
                return Api.error(423, "This programme is not active.");
            }
            JsonObject body = new JsonObject();
            body.addProperty("auth_basic_header", api.openSession(user));
            return Api.json(body);
        }
        return Api.error(401, "The e-mail or password is not right.");
    }

    private Api.Reply validate(Api.Call call) {
        JsonObject payload = call.json();
        String value = payload.get("value").getAsString();
        if (store.where("users", u -> u.get(payload.get("field").getAsString()) != null
                && u.get(payload.get("field").getAsString()).getAsString().equalsIgnoreCase(value)).isEmpty()) {
            return Api.error(404, "No account has that e-mail.");
        }
        JsonObject reset = new JsonObject();
        reset.addProperty("email", value);
        store.add("password_resets", reset);
        return Api.ok();
    }

    private Api.Reply updateUser(Api.Call call) {
        if (call.id(1) != call.userId()) {
            return Api.error(403, "You can only change your own account.");
        }
        JsonObject changes = call.json();
        if (changes.has("email") && !store.where("users", u -> u != call.user
                && u.get("email").getAsString().equalsIgnoreCase(changes.get("email").getAsString())).isEmpty()) {
            return Api.error(422, "That e-mail belongs to another account.");
        }
        for (String field : EDITABLE) {
            if (changes.has(field) && !changes.get(field).isJsonNull()) {
                merge(call.user, field, changes.get(field));
            }
        }
        return Api.data(me(call.user));
    }

    private static void merge(JsonObject target, String field, JsonElement value) {
        if (value.isJsonObject() && target.has(field) && target.get(field).isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                merge(target.getAsJsonObject(field), entry.getKey(), entry.getValue());
            }
        } else {
            target.add(field, value);
        }
    }

    JsonObject promotion(JsonObject user) {
        JsonObject promotion = store.find("promotions", user.get("promotion_id").getAsLong());
        promotion.addProperty("current_date", LocalDate.now().toString());
        return promotion;
    }

    /** The current user as users/me answers it: what is held, with what follows from the rest of the data. */
    JsonObject me(JsonObject user) {
        JsonObject me = publicUser(user);
        me.remove("password");
        List<JsonObject> entries = store.where("entries", "user_id", user.get("id").getAsLong());
        JsonObject stats = new JsonObject();
        int exercisePoints = 0;
        int behaviorPoints = 0;
        int steps = 0;
        int minutes = 0;
        int days = 0;
        for (JsonObject entry : entries) {
            exercisePoints += entry.get("exercise_points").getAsInt();
            behaviorPoints += entry.get("behavior_points").getAsInt();
            steps += entry.get("exercise_steps").getAsInt();
            minutes += entry.get("exercise_minutes").getAsInt();
            days += entry.get("total_points").getAsInt() > 0 ? 1 : 0;
        }
        stats.addProperty("user_id", user.get("id").getAsLong());
        stats.addProperty("total_exercise_points", exercisePoints);
        stats.addProperty("total_behavior_points", behaviorPoints);
        stats.addProperty("total_points", exercisePoints + behaviorPoints);
        stats.addProperty("total_exercise_steps", steps);
        stats.addProperty("total_exercise_minutes", minutes);
        stats.addProperty("average_exercise_steps", entries.isEmpty() ? 0 : (float) steps / entries.size());
        stats.addProperty("average_exercise_minutes", entries.isEmpty() ? 0 : (float) minutes / entries.size());
        stats.addProperty("total_points_possible", pointsPossible(promotion(user)));
        stats.addProperty("total_days_logged", days);
        stats.addProperty("total_badges", store.where("user_badges", "user_id", user.get("id").getAsLong()).size());
        List<JsonObject> answers = store.where("quiz_answers", "user_id", user.get("id").getAsLong());
        stats.addProperty("total_quizzes_taken", answers.size());
        stats.addProperty("total_quizzes_correct", (int) answers.stream().filter(a -> Api.is(a, "correct")).count());
        stats.add("behaviors", new JsonObject());
        me.add("extended_stats", stats);
        JsonObject summary = new JsonObject();
        summary.addProperty("id", user.get("id").getAsLong());
        summary.addProperty("unread_messages", unreadMessages(user.get("id").getAsLong()));
        me.add("conversation_summary", summary);
        // the end-of-programme summary is shown once the user's programme has ended
        me.addProperty("show_eop", Api.is(user, "show_eop")
                || LocalDate.now().isAfter(LocalDate.parse(promotion(user).get("ends_on").getAsString())));
        return me;
    }

    /** A user as others see it, with its team, points and levels worked out. */
    JsonObject publicUser(JsonObject user) {
        JsonObject shown = Api.copy(user);
        shown.remove("password");
        long id = user.get("id").getAsLong();
        JsonObject team = teamOf(id);
        shown.add("team_id", team == null ? null : team.get("id"));
        shown.add("team_name", team == null ? null : team.get("name"));
        int points = 0;
        JsonObject promotion = store.find("promotions", user.get("promotion_id").getAsLong());
        List<JsonObject> levels = new ArrayList<>();
        for (JsonElement level : promotion.getAsJsonArray("levels")) {
            JsonObject earned = new JsonObject();
            earned.add("name", level.getAsJsonObject().get("name"));
            earned.addProperty("total_earned", 0);
            levels.add(earned);
        }
        for (JsonObject entry : store.where("entries", "user_id", id)) {
            points += entry.get("total_points").getAsInt();
            for (JsonObject level : levels) {
                if (level.get("name").equals(entry.get("level_earned"))) {
                    level.addProperty("total_earned", level.get("total_earned").getAsInt() + 1);
                }
            }
        }
        shown.addProperty("total_points", points);
        JsonArray levelArray = new JsonArray();
        levels.forEach(levelArray::add);
        shown.add("levels", levelArray);
        shown.add("location", location(promotion, user.get("location_id")));
        return shown;
    }

    JsonObject teamOf(long userId) {
        for (JsonObject team : store.where("teams", t -> true)) {
            for (JsonElement member : team.getAsJsonArray("member_ids")) {
                if (member.getAsLong() == userId) {
                    return team;
                }
            }
        }
        return null;
    }

    private int unreadMessages(long userId) {
        int unread = 0;
        for (JsonObject conversation : store.where("conversations", c -> true)) {
            JsonObject seen = conversation.getAsJsonObject("seen");
            if (seen == null || !seen.has(String.valueOf(userId))) {
                continue;
            }
            long lastSeen = seen.get(String.valueOf(userId)).getAsLong();
            unread += store.where("messages", m -> m.get("conversation_id").getAsLong() == conversation.get("id").getAsLong()
                    && m.get("id").getAsLong() > lastSeen && m.get("user_id").getAsLong() != userId).size();
        }
        return unread;
    }

    /** The most points a day can give (the top steps threshold and every behaviour's), times the days so far. */
    private static int pointsPossible(JsonObject promotion) {
        int perDay = 0;
        for (JsonElement threshold : promotion.getAsJsonArray("steps_point_thresholds")) {
            perDay = Math.max(perDay, threshold.getAsJsonObject().get("value").getAsInt());
        }
        for (JsonElement threshold : promotion.getAsJsonArray("behaviors_point_thresholds")) {
            perDay += threshold.getAsJsonObject().get("value").getAsInt();
        }
        LocalDate start = LocalDate.parse(promotion.get("starts_on").getAsString());
        long days = LocalDate.now().isBefore(start) ? 0 : LocalDate.now().toEpochDay() - start.toEpochDay() + 1;
        return (int) (perDay * days);
    }

    private static JsonElement location(JsonObject promotion, JsonElement locationId) {
        if (locationId == null || locationId.isJsonNull()) {
            return null;
        }
        List<JsonElement> locations = new ArrayList<>();
        promotion.getAsJsonArray("locations").forEach(locations::add);
        for (int i = 0; i < locations.size(); i++) {
            JsonObject location = locations.get(i).getAsJsonObject();
            if (location.get("id").equals(locationId)) {
                JsonObject found = new JsonObject();
                found.add("id", location.get("id"));
                found.add("name", location.get("name"));
                found.add("parent_location_id", location.get("parent_location_id"));
                return found;
            }
            location.getAsJsonArray("locations").forEach(locations::add);
        }
        return null;
    }
}
