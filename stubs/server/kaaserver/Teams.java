/*
 * Part of the stand-in for KAA's servers (see KaaServer): the competition's teams, their members and scores, worked
 * out from the members' entries, and the competition behaviours the users log.
 */
package kaaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class Teams {

    private final Api api;
    private final Store store;

    Teams(Api api) {
        this.api = api;
        this.store = api.store;
        api.route("GET", "competitions/current/teams/{}", call -> {
            JsonObject team = store.find("teams", call.id(1));
            return team == null ? Api.error(404, "No such team.") : Api.data(team(team));
        });
        api.route("GET", "users/me/behaviors", call -> Api.data(store.where("user_behaviors", "user_id", call.userId())));
    }

    /** A team as the app reads it: what is held, with its members, leader, points and rank worked out. */
    JsonObject team(JsonObject held) {
        JsonObject team = Api.copy(held);
        team.remove("member_ids");
        JsonArray members = new JsonArray();
        int exercise = 0;
        int behavior = 0;
        for (JsonElement memberId : held.getAsJsonArray("member_ids")) {
            JsonObject user = api.accounts.publicUser(store.find("users", memberId.getAsLong()));
            JsonObject member = new JsonObject();
            member.add("id", memberId);
            member.add("team_id", held.get("id"));
            int memberExercise = 0;
            int memberBehavior = 0;
            for (JsonObject entry : store.where("entries", "user_id", memberId.getAsLong())) {
                memberExercise += entry.get("exercise_points").getAsInt();
                memberBehavior += entry.get("behavior_points").getAsInt();
            }
            member.addProperty("total_exercise_points", memberExercise);
            member.addProperty("total_promotion_behavior_points", memberBehavior);
            member.addProperty("total_points", memberExercise + memberBehavior);
            member.add("user", user);
            members.add(member);
            exercise += memberExercise;
            behavior += memberBehavior;
        }
        team.add("team_members", members);
        team.addProperty("member_count", members.size());
        team.addProperty("total_exercise_points", exercise);
        team.addProperty("total_behavior_points", behavior);
        team.addProperty("total_points", exercise + behavior);
        team.addProperty("avg_points", members.size() == 0 ? 0 : (float) (exercise + behavior) / members.size());
        team.add("leader", api.accounts.publicUser(store.find("users", held.get("leader_id").getAsLong())));
        team.remove("leader_id");
        team.addProperty("rank", rank(held));
        return team;
    }

    /** The team's place among its competition's teams by average points per member. */
    private int rank(JsonObject held) {
        float average = average(held);
        int rank = 1;
        List<JsonObject> rivals = store.where("teams", "competition_id", held.get("competition_id").getAsLong());
        for (JsonObject rival : rivals) {
            rank += average(rival) > average ? 1 : 0;
        }
        return rank;
    }

    private float average(JsonObject held) {
        int points = 0;
        for (JsonElement memberId : held.getAsJsonArray("member_ids")) {
            for (JsonObject entry : store.where("entries", "user_id", memberId.getAsLong())) {
                points += entry.get("total_points").getAsInt();
            }
        }
        return held.getAsJsonArray("member_ids").size() == 0 ? 0 : (float) points / held.getAsJsonArray("member_ids").size();
    }
}
