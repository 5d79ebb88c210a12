/*
 * Part of the stand-in for KAA's servers (see KaaServer): the leaderboards and the users' profiles: badges, friendships and friend requests.
 */
package kaaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class Leaderboards {

    private final Api api;
    private final Store store;

    Leaderboards(Api api) {
        this.api = api;
        this.store = api.store;
        api.route("GET", "promotions/{}/leaderboard", this::individual);
        api.route("GET", "competitions/{}/leaderboard", this::teams);
        api.route("GET", "promotions/{}/location_leaderboard", this::locations);
        api.route("GET", "promotions/{}/badges", this::badges);
        api.route("GET", "friendships", call -> {
            String status = call.query.getOrDefault("status", "all");
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject held : store.where("friendships", f -> involves(f, call.userId()))) {
                if (status.equals("all") || held.get("status").getAsString().equals(status)) {
                    shown.add(shown(held, call.userId()));
                }
            }
            return Api.data(shown);
        });
        api.route("GET", "friendship_status/{}", call -> {
            JsonObject held = between(call.userId(), call.id(1));
            return held == null ? Api.data(new ArrayList<JsonObject>()) : Api.data(shown(held, call.userId()));
        });
        api.route("POST", "friendships", this::request);
        api.route("PUT", "friendships/{}", this::answer);
        api.route("DELETE", "friendships/{}", call -> {
            JsonObject held = store.find("friendships", call.id(1));
            if (held == null || !involves(held, call.userId())) {
                return Api.error(404, "No such friend request.");
            }
            store.remove("friendships", held);
            return Api.data(shown(held, call.userId()));
        });
    }

    // Leaderboards

    /** The promotion's users who show on its leaderboard; ?friends_of= narrows it to a user and their friends, ?query= to matching names. */
    private Api.Reply individual(Api.Call call) {
        long promotionId = call.id(1);
        if (call.query.containsKey("friends_of")) {
            long userId = Long.parseLong(call.query.get("friends_of"));
            return Api.data(ranked(u -> member(u, promotionId) && Api.is(u, "opted_in_friends_leaderboard")
                    && (u.get("id").getAsLong() == userId || isFriend(userId, u.get("id").getAsLong()))));
        }
        List<JsonObject> rows = ranked(u -> member(u, promotionId) && Api.is(u, "opted_in_individual_leaderboard"));
        if (call.query.containsKey("query")) {
            String query = call.query.get("query").toLowerCase();
            rows.removeIf(row -> !name(row).toLowerCase().contains(query));
        }
        return Api.data(rows);
    }

    /** Users as leaderboard rows: each with their points and steps, ranked by points (equal points share a rank). */
    private List<JsonObject> ranked(Predicate<JsonObject> shown) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : store.where("users", shown)) {
            JsonObject row = api.accounts.publicUser(user);
            row.addProperty("total_steps", steps(user.get("id").getAsLong()));
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt((JsonObject row) -> -row.get("total_points").getAsInt()).thenComparing(Leaderboards::name));
        for (JsonObject row : rows) {
            row.addProperty("rank", 1 + rows.stream().filter(other -> other.get("total_points").getAsInt() > row.get("total_points").getAsInt()).count());
        }
        return rows;
    }

    /** The competition's teams by average points per member, as the team screens rank them. */
    private Api.Reply teams(Api.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject held : store.where("teams", "competition_id", call.id(1))) {
            JsonObject team = api.teams.team(held);
            JsonObject row = new JsonObject();
            row.add("id", held.get("id"));
            row.add("name", held.get("name"));
            row.add("rank", team.get("rank"));
            row.add("total_points", team.get("total_points"));
            row.add("avg_points", team.get("avg_points"));
            int steps = 0;
            for (JsonElement memberId : held.getAsJsonArray("member_ids")) {
                steps += steps(memberId.getAsLong());
            }
            row.addProperty("avg_steps", held.getAsJsonArray("member_ids").size() == 0 ? 0 : (float) steps / held.getAsJsonArray("member_ids").size());
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt(row -> row.get("rank").getAsInt()));
        return Api.data(rows);
    }

    /** The promotion's innermost locations by the average points of the users there, each with the location it lies in. */
    private Api.Reply locations(Api.Call call) {
        long promotionId = call.id(1);
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> parents = new ArrayList<>();
        store.find("promotions", promotionId).getAsJsonArray("locations").forEach(l -> parents.add(l.getAsJsonObject()));
        for (int i = 0; i < parents.size(); i++) {
            JsonObject parent = parents.get(i);
            for (JsonElement element : parent.getAsJsonArray("locations")) {
                JsonObject location = element.getAsJsonObject();
                if (location.getAsJsonArray("locations").size() > 0) {
                    parents.add(location);
                    continue;
                }
                List<JsonObject> users = store.where("users", u -> member(u, promotionId) && location.get("id").equals(u.get("location_id")));
                int points = 0;
                for (JsonObject user : users) {
                    points += api.accounts.publicUser(user).get("total_points").getAsInt();
                }
                JsonObject row = new JsonObject();
                row.add("id", location.get("id"));
                row.add("name", location.get("name"));
                row.addProperty("avg_points", users.isEmpty() ? 0 : (float) points / users.size());
                JsonObject parentLocation = new JsonObject();
                parentLocation.add("id", parent.get("id"));
                parentLocation.add("name", parent.get("name"));
                row.add("parent_location", parentLocation);
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble(row -> -row.get("avg_points").getAsFloat()));
        for (JsonObject row : rows) {
            row.addProperty("rank", 1 + rows.stream().filter(other -> other.get("avg_points").getAsFloat() > row.get("avg_points").getAsFloat()).count());
        }
        return Api.data(rows);
    }

    private boolean member(JsonObject user, long promotionId) {
        return user.get("promotion_id").getAsLong() == promotionId && (!user.has("activated") || Api.is(user, "activated"));
    }

    private int steps(long userId) {
        int steps = 0;
        for (JsonObject entry : store.where("entries", "user_id", userId)) {
            steps += entry.get("total_steps").getAsInt();
        }
        return steps;
    }

    private static String name(JsonObject user) {
        JsonObject profile = user.getAsJsonObject("profile");
        return profile.get("first_name").getAsString() + " " + profile.get("last_name").getAsString();
    }

    // Badges

    /** All of the promotion's badges, those the user earned with the day they earned them (user_badges). */
    private Api.Reply badges(Api.Call call) {
        List<JsonObject> badges = new ArrayList<>();
        for (JsonObject held : store.where("badges", "promotion_id", call.id(1))) {
            JsonObject badge = Api.copy(held);
            for (JsonObject earned : store.where("user_badges", "user_id", call.userId())) {
                if (earned.get("badge_id").equals(held.get("id"))) {
                    badge.add("earned_on", earned.get("earned_on"));
                }
            }
            badges.add(badge);
        }
        return Api.data(badges);
    }

    // Friends

    /** Other users of the caller's promotion whose name or e-mail holds the query. */
    /** A friend request to a user (friendee_id) or, by e-mail (friend_email), to someone not yet in the programme. */
    private Api.Reply request(Api.Call call) {
        JsonObject payload = call.json();
        JsonObject held = new JsonObject();
        held.addProperty("sender_id", call.userId());
        held.addProperty("status", "P");
        if (payload.has("friend_email") && !payload.get("friend_email").isJsonNull()) {
            String email = payload.get("friend_email").getAsString().trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Api.error(422, "That is not an e-mail address.");
            }
            List<JsonObject> users = store.where("users", u -> u.get("email").getAsString().equalsIgnoreCase(email));
            if (users.isEmpty()) {
                if (!store.where("friendships", f -> f.get("sender_id").getAsLong() == call.userId()
                        && email.equalsIgnoreCase(string(f, "friend_email"))).isEmpty()) {
                    return Api.error(409, "You have already invited " + email + ".");
                }
                held.addProperty("friend_email", email);
                held.add("friendee_id", JsonNull.INSTANCE);
                return Api.data(shown(store.add("friendships", held), call.userId()));
            }
            payload.add("friendee_id", users.get(0).get("id"));
        }
        long friendeeId = payload.get("friendee_id").getAsLong();
        if (friendeeId == call.userId()) {
            return Api.error(422, "You can't send a friend request to yourself.");
        }
        if (store.find("users", friendeeId) == null) {
            return Api.error(404, "No such user.");
        }
        if (between(call.userId(), friendeeId) != null) {
            return Api.error(409, "There is already a friend request between you.");
        }
        held.addProperty("friendee_id", friendeeId);
        return Api.data(shown(store.add("friendships", held), call.userId()));
    }

    /** The one asked accepts ("A") or declines ("D") a request; the sender may send it again (resend). */
    private Api.Reply answer(Api.Call call) {
        JsonObject held = store.find("friendships", call.id(1));
        if (held == null || !involves(held, call.userId())) {
            return Api.error(404, "No such friend request.");
        }
        JsonObject payload = call.json();
        boolean sender = held.get("sender_id").getAsLong() == call.userId();
        if (Api.is(payload, "resend")) {
            if (!sender) {
                return Api.error(403, "Only its sender can send a request again.");
            }
            held.addProperty("resent", held.has("resent") ? held.get("resent").getAsInt() + 1 : 1);
        } else if (!payload.get("status").getAsString().equals(held.get("status").getAsString())) {
            if (sender || !held.get("status").getAsString().equals("P")) {
                return Api.error(403, "Only the one asked can answer a friend request.");
            }
            held.add("status", payload.get("status"));
        }
        return Api.data(shown(held, call.userId()));
    }

    /** A held friendship as the given user sees it: friendee is the other user, freinder_id the viewer. */
    private JsonObject shown(JsonObject held, long viewer) {
        JsonObject shown = new JsonObject();
        shown.add("id", held.get("id"));
        shown.add("status", held.get("status"));
        shown.add("sender_id", held.get("sender_id"));
        shown.addProperty("freinder_id", viewer);
        shown.add("friend_email", held.get("friend_email"));
        JsonElement other = held.get("sender_id").getAsLong() == viewer ? held.get("friendee_id") : held.get("sender_id");
        if (other != null && !other.isJsonNull()) {
            shown.add("friendee_id", other);
            shown.add("friendee", api.accounts.publicUser(store.find("users", other.getAsLong())));
        }
        return shown;
    }

    private boolean involves(JsonObject held, long userId) {
        return held.get("sender_id").getAsLong() == userId
                || (!held.get("friendee_id").isJsonNull() && held.get("friendee_id").getAsLong() == userId);
    }

    private JsonObject between(long userId, long otherId) {
        List<JsonObject> found = store.where("friendships", f -> involves(f, userId) && involves(f, otherId));
        return found.isEmpty() ? null : found.get(0);
    }

    boolean isFriend(long userId, long otherId) {
        JsonObject held = between(userId, otherId);
        return held != null && held.get("status").getAsString().equals("A");
    }

    private static String string(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : null;
    }
}
