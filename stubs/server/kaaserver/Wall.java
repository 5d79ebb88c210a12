/*
 * Part of the stand-in for KAA's servers (see KaaServer): the walls of the promotion and its teams, their posts,
 * replies and likes.
 */
package kaaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Wall {

    private final Api api;
    private final Store store;

    Wall(Api api) {
        this.api = api;
        this.store = api.store;
        api.route("GET", "{*}/{}/recent_posts", call -> {
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject held : wall(call.param(1), call.id(2))) {
                if (posts.size() < Integer.parseInt(call.query.getOrDefault("page_size", "10"))) {
                    posts.add(post(held));
                }
            }
            return Api.data(posts);
        });
    }

    /** The top-level posts of a wall, newest first. */
    List<JsonObject> wall(String type, long id) {
        List<JsonObject> posts = store.where("posts", post -> post.get("wallable_type").getAsString().equals(type)
                && post.get("wallable_id").getAsLong() == id && post.get("parent_post_id").isJsonNull());
        posts.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        return posts;
    }

    /** A post as the app reads it: what is held, with its author, likes and replies. */
    JsonObject post(JsonObject held) {
        JsonObject post = Api.copy(held);
        post.remove("user_id");
        post.add("user", api.accounts.publicUser(store.find("users", held.get("user_id").getAsLong())));
        JsonArray likes = new JsonArray();
        for (JsonObject like : store.where("likes", l -> l.get("likeable_type").getAsString().equals("posts")
                && l.get("likeable_id").equals(held.get("id")))) {
            JsonObject shown = Api.copy(like);
            shown.add("user", api.accounts.publicUser(store.find("users", like.get("user_id").getAsLong())));
            likes.add(shown);
        }
        post.add("likes", likes);
        JsonArray replies = new JsonArray();
        for (JsonObject reply : store.where("posts", "parent_post_id", held.get("id").getAsLong())) {
            replies.add(post(reply));
        }
        post.add("posts", replies);
        return post;
    }
}
