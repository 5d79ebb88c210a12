/*
 * Part of the stand-in for KAA's servers (see KaaServer): recipes, tips and wellness resources: favourites, ratings and
 * e-mails. Favourites of recipes and tips are the user's likes of them (Wall's {type}/{id}/user_like routes); favourites
 * of custom content (step conversions) are likes of type "custom_content". Comments on a recipe or tip are posts on its
 * own wall (Wall's {type}/{id}/posts). Held: ratings {rateable_type, rateable_id, user_id, score}; a recipe's rating
 * is the average of the scores it has.
 */
package kaaserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

final class Resources {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s,]+@[^@\\s,]+\\.[^@\\s,]+");

    private final Api api;
    private final Store store;

    Resources(Api api) {
        this.api = api;
        this.store = api.store;
        api.route("GET", "recipes", call -> Api.data(recipes(store.where("recipes", recipe -> true))));
        api.route("GET", "recipes/favorites", call -> Api.data(recipes(favorites(call, "recipes"))));
        api.route("GET", "recipes/{}", call -> {
            JsonObject recipe = store.find("recipes", call.id(1));
            return recipe == null ? Api.error(404, "No such recipe.") : Api.data(recipe(recipe));
        });
        api.route("POST", "recipes/{}/user_rating", this::rate);
        api.route("GET", "{*}/{}/user_rating", call -> {
            JsonObject rating = rating(call.param(1), call.id(2), call.userId());
            return rating == null ? Api.error(404, "You have not rated this yet.") : Api.data(shown(rating));
        });
        api.route("DELETE", "{*}/{}/user_rating", call -> {
            JsonObject rating = rating(call.param(1), call.id(2), call.userId());
            if (rating == null) {
                return Api.error(404, "You have not rated this yet.");
            }
            store.remove("ratings", rating);
            return Api.data(shown(rating));
        });
        api.route("GET", "tips/favorites", call -> Api.data(favorites(call, "tips")));
        api.route("GET", "users/{}/custom_content_likes", call -> {
            if (call.id(1) != call.userId()) {
                return Api.error(403, "You can only see your own favourites.");
            }
            List<JsonPrimitive> ids = new ArrayList<>();
            for (JsonObject like : likes(call.userId(), "custom_content")) {
                ids.add(like.getAsJsonPrimitive("likeable_id"));
            }
            return Api.data(ids);
        });
        api.route("POST", "custom_content/{}/likes", call -> {
            if (store.find("custom_content", call.id(1)) == null) {
                return Api.error(404, "No such content.");
            }
            if (like(call.userId(), call.id(1)) == null) {
                JsonObject like = new JsonObject();
                like.addProperty("likeable_type", "custom_content");
                like.addProperty("likeable_id", call.id(1));
                like.addProperty("user_id", call.userId());
                store.add("likes", like);
            }
            return Api.ok();
        });
        api.route("DELETE", "custom_content/{}/likes", call -> {
            JsonObject like = like(call.userId(), call.id(1));
            if (like == null) {
                return Api.error(404, "This is not among your favourites.");
            }
            store.remove("likes", like);
            return Api.ok();
        });
        api.route("POST", "emails/content", this::email);
    }

    private Api.Reply rate(Api.Call call) {
        JsonObject recipe = store.find("recipes", call.id(1));
        if (recipe == null) {
            return Api.error(404, "No such recipe.");
        }
        int score = call.json().has("score") ? call.json().get("score").getAsInt() : 0;
        if (score < 1 || score > 5) {
            return Api.error(422, "A rating is from 1 to 5.");
        }
        JsonObject rating = rating("recipes", call.id(1), call.userId());
        if (rating == null) {
            rating = new JsonObject();
            rating.addProperty("rateable_type", "recipes");
            rating.addProperty("rateable_id", call.id(1));
            rating.addProperty("user_id", call.userId());
            store.add("ratings", rating);
        }
        rating.addProperty("score", score);
        return Api.data(shown(rating));
    }

    /** The user's rating of an item, or null. */
    private JsonObject rating(String type, long id, long userId) {
        for (JsonObject rating : store.where("ratings", r -> r.get("rateable_type").getAsString().equals(type)
                && r.get("rateable_id").getAsLong() == id && r.get("user_id").getAsLong() == userId)) {
            return rating;
        }
        return null;
    }

    /** A rating as the app reads it: with the rated item's average rating, as it is now. */
    private JsonObject shown(JsonObject rating) {
        JsonObject shown = Api.copy(rating);
        JsonObject rateable = new JsonObject();
        rateable.addProperty("rating", average(rating.get("rateable_type").getAsString(), rating.get("rateable_id").getAsLong()));
        shown.add("rateable", rateable);
        return shown;
    }

    private double average(String type, long id) {
        List<JsonObject> ratings = store.where("ratings", r -> r.get("rateable_type").getAsString().equals(type)
                && r.get("rateable_id").getAsLong() == id);
        return ratings.stream().mapToInt(r -> r.get("score").getAsInt()).average().orElse(0);
    }

    private JsonObject recipe(JsonObject held) {
        JsonObject recipe = Api.copy(held);
        recipe.addProperty("rating", average("recipes", held.get("id").getAsLong()));
        return recipe;
    }

    private List<JsonObject> recipes(List<JsonObject> held) {
        List<JsonObject> recipes = new ArrayList<>();
        held.forEach(recipe -> recipes.add(recipe(recipe)));
        return recipes;
    }

    private List<JsonObject> likes(long userId, String type) {
        return store.where("likes", l -> l.get("likeable_type").getAsString().equals(type) && l.get("user_id").getAsLong() == userId);
    }

    private JsonObject like(long userId, long contentId) {
        for (JsonObject like : likes(userId, "custom_content")) {
            if (like.get("likeable_id").getAsLong() == contentId) {
                return like;
            }
        }
        return null;
    }

    /** The recipes or tips that the user liked. */
    private List<JsonObject> favorites(Api.Call call, String type) {
        List<JsonObject> favorites = new ArrayList<>();
        for (JsonObject like : likes(call.userId(), type)) {
            JsonObject item = store.find(type, like.get("likeable_id").getAsLong());
            if (item != null) {
                favorites.add(item);
            }
        }
        return favorites;
    }

    /**
     * Sends (keeps) the e-mail that shares a recipe, tip or article: each address must be one, the item must exist.
     * Held: content_emails {emails, message, model, model_id, user_id}.
     */
    private Api.Reply email(Api.Call call) {
        JsonObject email = call.json();
        String collection;
        switch (email.get("model").getAsString()) {
            case "Recipe":
                collection = "recipes";
                break;
            case "Tip":
                collection = "tips";
                break;
            case "CustomContent":
                collection = "custom_content";
                break;
            default:
                return Api.error(422, "This cannot be shared.");
        }
        if (store.find(collection, email.get("id").getAsLong()) == null) {
            return Api.error(404, "No such " + email.get("model").getAsString() + ".");
        }
        for (String address : email.get("emails").getAsString().split(",")) {
            if (!EMAIL.matcher(address.trim()).matches()) {
                return Api.error(422, "Not an e-mail address: " + address.trim());
            }
        }
        email.add("model_id", email.remove("id"));
        email.addProperty("user_id", call.userId());
        store.add("content_emails", email);
        return Api.ok();
    }
}
