/*
 * Part of the stand-in for KAA's servers (see KaaServer): the competition's teams, their members and scores, worked
 * out from the members' entries and competition behaviours; creating and editing teams; the invites a team's leader
 * sends (to a user or an e-mail address) and the requests a user sends to join, with their answers; the competition
 * behaviours the users log; and searching users to invite.
 * A team is official (status 1, Team.STATUS_OFFICIAL) once it has its competition's team_size_min members, pending
 * (status 3, Team.STATUS_PENDING) before; it is full at team_size_max.
 */
package kaaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Teams {

    private static final int OFFICIAL = 1;
    private static final int PENDING = 3;

    private final Api api;
    private final Store store;

    Teams(Api api) {
        this.api = api;
        this.store = api.store;
        behaviorTimes();
        api.route("GET", "competitions/current/teams", call -> {
            long competitionId = currentCompetition(call.user).get("id").getAsLong();
            return Api.data(teams(competitionId, call.query.get("status"), call.query.get("query"), call.query.get("page_size")));
        });
        api.route("GET", "competitions/current/teams/{}", call -> {
            JsonObject team = store.find("teams", call.id(1));
            return team == null ? Api.error(404, "No such team.") : Api.data(team(team));
        });
        api.route("GET", "competitions/{}/teams", call -> Api.data(teams(call.id(1), call.query.get("status"),
                call.query.get("query"), call.query.get("page_size"))));
        api.route("POST", "competitions/{}/teams", this::createTeam);
        api.route("PUT", "competitions/{}/teams/{}", this::updateTeam);
        api.route("POST", "teams/{}/invites", this::createInvite);
        api.route("GET", "teams/{}/invites", call -> {
            JsonObject team = store.find("teams", call.id(1));
            if (team == null) {
                return Api.error(404, "No such team.");
            }
            if (!isMember(team, call.userId())) {
                return Api.error(403, "Only the team's members can see its invites.");
            }
            List<JsonObject> invites = new ArrayList<>();
            store.where("team_invites", "team_id", call.id(1)).forEach(invite -> invites.add(invite(invite)));
            return Api.data(invites);
        });
        api.route("PUT", "team_invites/{}", this::updateInvite);
        api.route("DELETE", "team_invites/{}", this::deleteInvite);
        api.route("GET", "users/{}/team_invites", call -> {
            if (call.id(1) != call.userId()) {
                return Api.error(403, "You can only see your own invites.");
            }
            List<JsonObject> invites = new ArrayList<>();
            store.where("team_invites", invite -> isFor(invite, call.user)).forEach(invite -> invites.add(invite(invite)));
            return Api.data(invites);
        });
        api.route("GET", "users/search", call -> {
            String query = call.query.getOrDefault("query", "").toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject user : store.where("users", u -> u.get("promotion_id").equals(call.user.get("promotion_id"))
                    && (!u.has("activated") || Api.is(u, "activated")) && u.get("id").getAsLong() != call.userId())) {
                JsonObject profile = user.getAsJsonObject("profile");
                String name = profile.get("first_name").getAsString() + " " + profile.get("last_name").getAsString();
                if (name.toLowerCase().contains(query) || user.get("email").getAsString().toLowerCase().contains(query)) {
                    found.add(api.accounts.publicUser(user));
                }
            }
            return Api.data(found);
        });
        api.route("GET", "users/me/behaviors", call -> Api.data(store.where("user_behaviors", "user_id", call.userId())));
        api.route("POST", "users/me/behaviors", this::createUserBehavior);
    }

    /** A team as the app reads it: what is held, with its status, members, leader, points and rank worked out. */
    JsonObject team(JsonObject held) {
        JsonObject team = Api.copy(held);
        team.remove("member_ids");
        JsonObject competition = competition(held.get("competition_id").getAsLong());
        JsonArray members = new JsonArray();
        int exercise = 0;
        int behavior = 0;
        int competitionBehavior = 0;
        int possible = 0;
        for (JsonElement memberId : held.getAsJsonArray("member_ids")) {
            JsonObject heldUser = store.find("users", memberId.getAsLong());
            JsonObject member = new JsonObject();
            member.add("id", memberId);
            member.add("team_id", held.get("id"));
            int memberExercise = 0;
            int memberBehavior = 0;
            for (JsonObject entry : store.where("entries", "user_id", memberId.getAsLong())) {
                memberExercise += entry.get("exercise_points").getAsInt();
                memberBehavior += entry.get("behavior_points").getAsInt();
            }
            int memberCompetition = competitionPoints(competition, memberId.getAsLong());
            member.addProperty("total_exercise_points", memberExercise);
            member.addProperty("total_promotion_behavior_points", memberBehavior);
            member.addProperty("total_exercise_behavior_points", memberExercise + memberBehavior);
            member.addProperty("total_competition_behavior_points", memberCompetition);
            member.addProperty("total_points", memberExercise + memberBehavior + memberCompetition);
            member.add("user", api.accounts.publicUser(heldUser));
            members.add(member);
            exercise += memberExercise;
            behavior += memberBehavior;
            competitionBehavior += memberCompetition;
            possible += api.accounts.me(heldUser).getAsJsonObject("extended_stats").get("total_points_possible").getAsInt();
        }
        team.addProperty("status", status(held));
        team.add("team_members", members);
        team.addProperty("member_count", members.size());
        team.addProperty("total_exercise_points", exercise);
        team.addProperty("total_behavior_points", behavior);
        team.addProperty("total_exercise_behavior_points", exercise + behavior);
        team.addProperty("total_competition_behavior_points", competitionBehavior);
        team.addProperty("total_points", exercise + behavior + competitionBehavior);
        team.addProperty("avg_points", average(held));
        team.addProperty("total_points_possible", possible);
        team.addProperty("total_behavior_points_possible", behaviorPointsPossible(competition) * members.size());
        team.add("leader", api.accounts.publicUser(store.find("users", held.get("leader_id").getAsLong())));
        team.remove("leader_id");
        team.addProperty("rank", rank(held));
        return team;
    }

    /** A competition's teams, fewest members first; of one status ("all" or none for every one), named like a query. */
    private List<JsonObject> teams(long competitionId, String status, String query, String pageSize) {
        List<JsonObject> held = store.where("teams", team -> team.get("competition_id").getAsLong() == competitionId
                && (status == null || status.equals("all") || status.equals(String.valueOf(status(team))))
                && (query == null || team.get("name").getAsString().toLowerCase().contains(query.toLowerCase())));
        held.sort(Comparator.comparingInt(team -> team.getAsJsonArray("member_ids").size()));
        int size = pageSize == null || pageSize.equals("0") ? held.size() : Math.min(held.size(), Integer.parseInt(pageSize));
        List<JsonObject> teams = new ArrayList<>();
        for (JsonObject team : held.subList(0, size)) {
            teams.add(team(team));
        }
        return teams;
    }

    private Api.Reply createTeam(Api.Call call) {
        JsonObject competition = competition(call.id(1));
        if (competition == null) {
            return Api.error(404, "No such competition.");
        }
        if (!competition.get("during_enrollment").getAsBoolean()) {
            return Api.error(409, "Teams can't be formed after the enrollment.");
        }
        if (api.accounts.teamOf(call.userId()) != null) {
            return Api.error(409, "You are already on a team.");
        }
        JsonObject payload = call.json();
        String name = text(payload, "name");
        if (name.isEmpty()) {
            return Api.error(422, "A team needs a name.");
        }
        if (!store.where("teams", t -> t.get("competition_id").getAsLong() == call.id(1)
                && t.get("name").getAsString().equalsIgnoreCase(name)).isEmpty()) {
            return Api.error(422, "There is already a team of that name.");
        }
        JsonObject team = new JsonObject();
        team.addProperty("competition_id", call.id(1));
        team.addProperty("name", name);
        team.addProperty("motto", text(payload, "motto"));
        team.addProperty("leader_id", call.userId());
        team.add("image", image(text(payload, "image")));
        JsonArray members = new JsonArray();
        members.add(call.userId());
        team.add("member_ids", members);
        return Api.data(team(store.add("teams", team)));
    }

    private Api.Reply updateTeam(Api.Call call) {
        JsonObject team = store.find("teams", call.id(2));
        if (team == null || team.get("competition_id").getAsLong() != call.id(1)) {
            return Api.error(404, "No such team.");
        }
        if (team.get("leader_id").getAsLong() != call.userId()) {
            return Api.error(403, "Only the team's leader can change it.");
        }
        JsonObject payload = call.json();
        String name = text(payload, "name");
        if (name.isEmpty()) {
            return Api.error(422, "A team needs a name.");
        }
        team.addProperty("name", name);
        team.addProperty("motto", text(payload, "motto"));
        String image = text(payload, "image");
        if (!image.isEmpty() && !image.equals(team.getAsJsonObject("image").get("url").getAsString())) {
            team.add("image", image(image));
        }
        return Api.data(team(team));
    }

    /** A request to join (invite_type R, from the user) or an invite (I, from the leader, to a user or an e-mail). */
    private Api.Reply createInvite(Api.Call call) {
        JsonObject team = store.find("teams", call.id(1));
        if (team == null) {
            return Api.error(404, "No such team.");
        }
        if (!competition(team.get("competition_id").getAsLong()).get("during_enrollment").getAsBoolean()) {
            return Api.error(409, "Teams can't be joined after the enrollment.");
        }
        if (isFull(team)) {
            return Api.error(409, "This team is full.");
        }
        JsonObject payload = call.json();
        JsonObject invite = new JsonObject();
        invite.add("competition_id", team.get("competition_id"));
        invite.add("team_id", team.get("id"));
        invite.addProperty("status", "U");
        invite.addProperty("message", text(payload, "message"));
        invite.addProperty("from_user_id", call.userId());
        invite.addProperty("sent_count", 1);
        String type = text(payload, "invite_type");
        if (type.equals("R")) {
            if (api.accounts.teamOf(call.userId()) != null) {
                return Api.error(409, "You are already on a team.");
            }
            invite.addProperty("user_id", call.userId());
            invite.add("email", call.user.get("email"));
        } else if (type.equals("I")) {
            if (team.get("leader_id").getAsLong() != call.userId()) {
                return Api.error(403, "Only the team's leader can invite.");
            }
            if (payload.has("user_id") && !payload.get("user_id").isJsonNull()) {
                JsonObject user = store.find("users", payload.get("user_id").getAsLong());
                if (user == null) {
                    return Api.error(404, "No such user.");
                }
                if (api.accounts.teamOf(user.get("id").getAsLong()) != null) {
                    return Api.error(409, "That person is already on a team.");
                }
                invite.add("user_id", user.get("id"));
                invite.add("email", user.get("email"));
            } else {
                String email = text(payload, "email");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return Api.error(422, "An invite needs an e-mail address.");
                }
                invite.add("user_id", JsonNull.INSTANCE);
                invite.addProperty("email", email);
            }
        } else {
            return Api.error(422, "An invite is an invite (I) or a request (R).");
        }
        invite.addProperty("invite_type", type);
        if (!store.where("team_invites", i -> i.get("team_id").equals(invite.get("team_id")) && i.get("status").getAsString().equals("U")
                && i.get("email").getAsString().equalsIgnoreCase(invite.get("email").getAsString())).isEmpty()) {
            return Api.error(409, "There is already an open invite or request for that person.");
        }
        return Api.data(invite(store.add("team_invites", invite)));
    }

    /** Sends an invite or request again (resend), or answers it: A accepts (the user joins the team), D declines. */
    private Api.Reply updateInvite(Api.Call call) {
        JsonObject invite = store.find("team_invites", call.id(1));
        if (invite == null) {
            return Api.error(404, "No such invite.");
        }
        JsonObject team = store.find("teams", invite.get("team_id").getAsLong());
        boolean request = invite.get("invite_type").getAsString().equals("R");
        JsonObject payload = call.json();
        if (Api.is(payload, "resend") || "true".equals(call.query.get("resend"))) {
            if (invite.get("from_user_id").getAsLong() != call.userId()) {
                return Api.error(403, "Only its sender can send it again.");
            }
            invite.addProperty("sent_count", invite.get("sent_count").getAsInt() + 1);
            return Api.data(invite(invite));
        }
        String status = text(payload, "status");
        if (!status.equals("A") && !status.equals("D")) {
            return Api.error(422, "An answer accepts (A) or declines (D).");
        }
        if (request ? team.get("leader_id").getAsLong() != call.userId() : !isFor(invite, call.user)) {
            return Api.error(403, request ? "Only the team's leader can answer a request." : "This invite is not for you.");
        }
        if (!invite.get("status").getAsString().equals("U")) {
            return Api.error(409, "This has already been answered.");
        }
        if (status.equals("A")) {
            long joining = request ? invite.get("user_id").getAsLong() : call.userId();
            if (api.accounts.teamOf(joining) != null) {
                return Api.error(409, "Already on a team.");
            }
            if (isFull(team)) {
                return Api.error(409, "This team is full.");
            }
            team.getAsJsonArray("member_ids").add(joining);
            invite.addProperty("user_id", joining);
        }
        invite.addProperty("status", status);
        return Api.data(invite(invite));
    }

    /** Takes back a request (its user) or an invite (the team's leader). */
    private Api.Reply deleteInvite(Api.Call call) {
        JsonObject invite = store.find("team_invites", call.id(1));
        if (invite == null) {
            return Api.error(404, "No such invite.");
        }
        if (invite.get("from_user_id").getAsLong() != call.userId()) {
            return Api.error(403, "Only its sender can take it back.");
        }
        JsonObject shown = invite(invite);
        store.remove("team_invites", invite);
        return Api.data(shown);
    }

    /** An invite as the app reads it, with its user (none for an e-mail of no user yet) and team. */
    private JsonObject invite(JsonObject held) {
        JsonObject invite = Api.copy(held);
        invite.remove("from_user_id");
        invite.remove("sent_count");
        JsonElement userId = held.get("user_id");
        invite.add("user", userId.isJsonNull() ? JsonNull.INSTANCE : api.accounts.publicUser(store.find("users", userId.getAsLong())));
        invite.add("team", team(store.find("teams", held.get("team_id").getAsLong())));
        return invite;
    }

    /** Whether the invite or request is the user's: made for the user, or sent to the user's e-mail. */
    private static boolean isFor(JsonObject invite, JsonObject user) {
        return invite.get("user_id").isJsonNull()
                ? invite.get("email").getAsString().equalsIgnoreCase(user.get("email").getAsString())
                : invite.get("user_id").getAsLong() == user.get("id").getAsLong();
    }

    /** Logs a competition behaviour of the user's competition while it runs, once. */
    private Api.Reply createUserBehavior(Api.Call call) {
        JsonObject payload = call.json();
        JsonObject behavior = null;
        for (JsonElement candidate : currentCompetition(call.user).getAsJsonArray("behaviors")) {
            if (candidate.getAsJsonObject().get("id").equals(payload.get("behavior_id"))) {
                behavior = candidate.getAsJsonObject();
            }
        }
        if (behavior == null) {
            return Api.error(404, "No such behaviour.");
        }
        long now = System.currentTimeMillis() / 1000;
        if (now < behavior.get("start_utc").getAsLong() || now >= behavior.get("end_utc").getAsLong()) {
            return Api.error(422, "This behaviour can't be logged now.");
        }
        if (!store.where("user_behaviors", b -> b.get("user_id").getAsLong() == call.userId()
                && b.get("behavior_id").equals(payload.get("behavior_id"))).isEmpty()) {
            return Api.error(409, "This behaviour has already been logged.");
        }
        JsonObject logged = new JsonObject();
        logged.addProperty("user_id", call.userId());
        logged.add("behavior_id", behavior.get("id"));
        logged.addProperty("value", text(payload, "value"));
        logged.add("points", behavior.get("points"));
        logged.addProperty("is_recorded", true);
        logged.addProperty("recorded_on", LocalDate.now().toString());
        return Api.data(store.add("user_behaviors", logged));
    }

    /** A team's image: the file uploaded (files/upload, see Wall) at the address, or the default team image without one. */
    private JsonObject image(String url) {
        JsonObject image = new JsonObject();
        List<JsonObject> uploads = store.where("uploads", u -> u.get("url").getAsString().equals(url));
        image.addProperty("id", uploads.isEmpty() ? 0 : uploads.get(0).get("id").getAsLong());
        image.addProperty("url", uploads.isEmpty() ? "/images/teams/default.png" : url);
        return image;
    }

    private int status(JsonObject held) {
        JsonObject competition = competition(held.get("competition_id").getAsLong());
        return held.getAsJsonArray("member_ids").size() >= competition.get("team_size_min").getAsInt() ? OFFICIAL : PENDING;
    }

    private boolean isFull(JsonObject held) {
        JsonObject competition = competition(held.get("competition_id").getAsLong());
        return held.getAsJsonArray("member_ids").size() >= competition.get("team_size_max").getAsInt();
    }

    private static boolean isMember(JsonObject held, long userId) {
        for (JsonElement member : held.getAsJsonArray("member_ids")) {
            if (member.getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    private JsonObject currentCompetition(JsonObject user) {
        return api.accounts.promotion(user).getAsJsonObject("current_competition");
    }

    /** The competition of that id, held in its promotion. */
    private JsonObject competition(long id) {
        for (JsonElement promotion : store.all("promotions")) {
            JsonElement competition = promotion.getAsJsonObject().get("current_competition");
            if (competition != null && competition.isJsonObject() && competition.getAsJsonObject().get("id").getAsLong() == id) {
                return competition.getAsJsonObject();
            }
        }
        return null;
    }

    /** The points the user's logged behaviours of the competition gave. */
    private int competitionPoints(JsonObject competition, long userId) {
        int points = 0;
        for (JsonElement behavior : competition.getAsJsonArray("behaviors")) {
            for (JsonObject logged : store.where("user_behaviors", b -> b.get("user_id").getAsLong() == userId
                    && b.get("behavior_id").equals(behavior.getAsJsonObject().get("id")))) {
                points += logged.get("points").getAsInt();
            }
        }
        return points;
    }

    /** What one member can have earned from the competition's behaviours that have started. */
    private static int behaviorPointsPossible(JsonObject competition) {
        int points = 0;
        for (JsonElement behavior : competition.getAsJsonArray("behaviors")) {
            if (behavior.getAsJsonObject().get("start_utc").getAsLong() <= System.currentTimeMillis() / 1000) {
                points += behavior.getAsJsonObject().get("points").getAsInt();
            }
        }
        return points;
    }

    /**
     * The competition behaviours run from the start of their start day to the start of their end day (UTC): the
     * app reads those times as start_utc and end_utc, in seconds.
     */
    private void behaviorTimes() {
        for (JsonElement promotion : store.all("promotions")) {
            JsonElement competition = promotion.getAsJsonObject().get("current_competition");
            if (competition == null || !competition.isJsonObject()) {
                continue;
            }
            for (JsonElement element : competition.getAsJsonObject().getAsJsonArray("behaviors")) {
                JsonObject behavior = element.getAsJsonObject();
                behavior.addProperty("start_utc", LocalDate.parse(behavior.get("start").getAsString()).atStartOfDay(ZoneOffset.UTC).toEpochSecond());
                behavior.addProperty("end_utc", LocalDate.parse(behavior.get("end").getAsString()).atStartOfDay(ZoneOffset.UTC).toEpochSecond());
            }
        }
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

    /** The team's points (entries and competition behaviours) per member. */
    private float average(JsonObject held) {
        JsonObject competition = competition(held.get("competition_id").getAsLong());
        int points = 0;
        for (JsonElement memberId : held.getAsJsonArray("member_ids")) {
            for (JsonObject entry : store.where("entries", "user_id", memberId.getAsLong())) {
                points += entry.get("total_points").getAsInt();
            }
            points += competitionPoints(competition, memberId.getAsLong());
        }
        return held.getAsJsonArray("member_ids").size() == 0 ? 0 : (float) points / held.getAsJsonArray("member_ids").size();
    }

    private static String text(JsonObject payload, String field) {
        return payload.has(field) && !payload.get(field).isJsonNull() ? payload.get(field).getAsString().trim() : "";
    }
}
