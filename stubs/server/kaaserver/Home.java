/*
 * Part of the stand-in for KAA's servers (see KaaServer): the route's destinations as each user reaches them, and
 * the views that record what a user has already seen.
 */
package kaaserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Home {

    private final Store store;

    Home(Api api) {
        this.store = api.store;
        api.route("GET", "users/{}/destinations", call -> Api.data(destinations(call.id(1))));
        api.route("GET", "views", call -> Api.data(store.where("views", view -> view.get("user_id").getAsLong() == call.userId()
                && (!call.query.containsKey("viewable_type") || view.get("viewable_type").getAsString().equals(call.query.get("viewable_type"))))));
        api.route("POST", "views", call -> {
            JsonObject view = call.json();
            view.addProperty("user_id", call.userId());
            return Api.data(store.add("views", view));
        });
    }

    /**
     * The destinations of the user's route, in order: one is earned on the day the user has logged as many days as
     * its `day`, and carries that day's date and entry, and the user's answer to its quiz.
     */
    List<JsonObject> destinations(long userId) {
        JsonObject user = store.find("users", userId);
        long routeId = store.find("promotions", user.get("promotion_id").getAsLong()).getAsJsonObject("route").get("id").getAsLong();
        List<JsonObject> logged = store.where("entries", entry -> entry.get("user_id").getAsLong() == userId
                && entry.get("total_points").getAsInt() > 0);
        logged.sort((a, b) -> a.get("recorded_on").getAsString().compareTo(b.get("recorded_on").getAsString()));
        List<JsonObject> destinations = new ArrayList<>();
        for (JsonObject held : store.where("destinations", "route_id", routeId)) {
            JsonObject destination = Api.copy(held);
            int day = held.get("day").getAsInt();
            boolean earned = logged.size() >= day;
            destination.addProperty("is_earned", earned);
            if (earned) {
                destination.add("entry_id", logged.get(day - 1).get("id"));
                destination.add("date", logged.get(day - 1).get("recorded_on"));
            }
            for (JsonObject answer : store.where("quiz_answers", a -> a.get("user_id").getAsLong() == userId
                    && a.get("destination_id").equals(held.get("id")))) {
                destination.add("user_quiz_answer", answer.get("answer"));
                destination.add("user_quiz_correct", answer.get("correct"));
            }
            destinations.add(destination);
        }
        destinations.sort((a, b) -> a.get("sequence").getAsInt() - b.get("sequence").getAsInt());
        return destinations;
    }
}
