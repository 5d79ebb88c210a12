/*
 * Part of the stand-in for KAA's servers (see KaaServer): the walls of the promotion, its teams and its resources,
 * their posts, replies and likes (likes of any likeable type), the users each user follows, and uploaded files.
 * Held: posts {wallable_type, wallable_id, user_id, parent_post_id, depth, content, photo {id, url}, tagged_users
 * (user ids), postable_type/id, is_flagged, flagged_by, created_at}; likes {likeable_type, likeable_id, user_id};
 * follows {user_id, followed_id}; uploads {url, name, content_type, data (base64)}.
 */
package kaaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.http.DefaultFullHttpRequest;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.multipart.DefaultHttpDataFactory;
import io.netty.handler.codec.http.multipart.FileUpload;
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder;

import java.io.IOException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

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
        api.route("GET", "{*}/{}/posts", this::posts);
        api.route("POST", "{*}/{}/posts", this::createPost);
        api.route("PUT", "posts/{}", this::updatePost);
        api.route("DELETE", "posts/{}", this::deletePost);
        api.route("GET", "{*}/{}/user_like", call -> like(call) == null
                ? Api.error(404, "Not liked.") : Api.data(shownLike(like(call))));
        api.route("POST", "{*}/{}/user_like", call -> {
            if (store.find(call.param(1), call.id(2)) == null) {
                return Api.error(404, "No such " + call.param(1) + ".");
            }
            if (like(call) != null) {
                return Api.error(409, "You already like this.");
            }
            JsonObject like = new JsonObject();
            like.addProperty("likeable_type", call.param(1));
            like.addProperty("likeable_id", call.id(2));
            like.addProperty("user_id", call.userId());
            return Api.data(shownLike(store.add("likes", like)));
        });
        api.route("DELETE", "{*}/{}/user_like", call -> {
            JsonObject like = like(call);
            if (like == null) {
                return Api.error(404, "Not liked.");
            }
            store.remove("likes", like);
            return Api.data(shownLike(like));
        });
        api.route("POST", "files/upload", this::upload);
        api.route("GET", "simple_uploads/{}/{*}", true, call -> {
            JsonObject upload = store.find("uploads", call.id(1));
            return upload == null || !upload.has("data") ? Api.error(404, "No such file.")
                    : new Api.Reply(200, Base64.getDecoder().decode(upload.get("data").getAsString()), upload.get("content_type").getAsString());
        });
        // the app's follow paths start with "api/" below its API's /api/
        api.route("POST", "api/follows/{}", call -> {
            if (store.find("users", call.id(1)) == null) {
                return Api.error(404, "No such user.");
            }
            if (follow(call.userId(), call.id(1)) == null) {
                JsonObject follow = new JsonObject();
                follow.addProperty("user_id", call.userId());
                follow.addProperty("followed_id", call.id(1));
                store.add("follows", follow);
            }
            return Api.ok();
        });
        api.route("DELETE", "api/follows/{}", call -> {
            JsonObject follow = follow(call.userId(), call.id(1));
            if (follow == null) {
                return Api.error(404, "You don't follow this user.");
            }
            store.remove("follows", follow);
            return Api.ok();
        });
        api.route("GET", "api/users/me/follows", call -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject follow : store.where("follows", "user_id", call.userId())) {
                users.add(api.accounts.publicUser(store.find("users", follow.get("followed_id").getAsLong())));
            }
            return Api.data(users);
        });
    }

    /** The top-level posts of a wall, newest first. */
    List<JsonObject> wall(String type, long id) {
        List<JsonObject> posts = store.where("posts", post -> post.get("wallable_type").getAsString().equals(type)
                && post.get("wallable_id").getAsLong() == id && post.get("parent_post_id").isJsonNull());
        posts.sort(Comparator.comparing((JsonObject post) -> post.get("created_at").getAsString())
                .thenComparing(post -> post.get("id").getAsLong()).reversed());
        return posts;
    }

    /** A post as the app reads it: what is held, with its author, tagged users, likes and replies. */
    JsonObject post(JsonObject held) {
        JsonObject post = Api.copy(held);
        post.remove("user_id");
        post.add("user", api.accounts.publicUser(store.find("users", held.get("user_id").getAsLong())));
        JsonArray tagged = new JsonArray();
        for (JsonElement userId : held.getAsJsonArray("tagged_users")) {
            tagged.add(briefUser(userId.getAsLong()));
        }
        post.add("tagged_users", tagged);
        JsonArray likes = new JsonArray();
        for (JsonObject like : store.where("likes", l -> l.get("likeable_type").getAsString().equals("posts")
                && l.get("likeable_id").equals(held.get("id")))) {
            likes.add(shownLike(like));
        }
        post.add("likes", likes);
        JsonArray replies = new JsonArray();
        for (JsonObject reply : replies(held.get("id").getAsLong())) {
            replies.add(post(reply));
        }
        post.add("posts", replies);
        return post;
    }

    /** The replies of a post, oldest first. */
    private List<JsonObject> replies(long postId) {
        List<JsonObject> replies = store.where("posts", "parent_post_id", postId);
        replies.sort(Comparator.comparing(reply -> reply.get("id").getAsLong()));
        return replies;
    }

    /**
     * posts/{id}/posts: a post's replies; any other {type}/{id}/posts: the wall's posts, newest first, narrowed by
     * ?filter= (a user id, friends, teammates, following, tagged) and paged by ?offset= and ?page_size=.
     */
    private Api.Reply posts(Api.Call call) {
        if (call.param(1).equals("posts")) {
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject reply : replies(call.id(2))) {
                replies.add(post(reply));
            }
            return Api.data(replies);
        }
        Predicate<JsonObject> shown = shownBy(call.query.getOrDefault("filter", ""), call.userId());
        int offset = Integer.parseInt(call.query.getOrDefault("offset", "0"));
        int pageSize = Integer.parseInt(call.query.getOrDefault("page_size", "0"));
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject held : wall(call.param(1), call.id(2))) {
            if (shown.test(held)) {
                posts.add(post(held));
            }
        }
        posts = posts.subList(Math.min(offset, posts.size()), pageSize == 0 ? posts.size() : Math.min(offset + pageSize, posts.size()));
        return Api.data(posts);
    }

    private Predicate<JsonObject> shownBy(String filter, long userId) {
        switch (filter) {
            case "":
                return post -> true;
            case "friends":
                return post -> api.leaderboards.isFriend(userId, author(post));
            case "teammates":
                JsonObject team = api.accounts.teamOf(userId);
                return post -> team != null && team.getAsJsonArray("member_ids").contains(post.get("user_id"));
            case "following":
                return post -> follow(userId, author(post)) != null;
            case "tagged":
                return post -> post.getAsJsonArray("tagged_users").contains(Api.GSON.toJsonTree(userId));
            default:
                return post -> author(post) == Long.parseLong(filter);
        }
    }

    /**
     * A new post by the caller: on posts/{id} a reply to that post, on its wall; elsewhere a top-level post on that
     * wall (the promotion's, a team's, a resource's). Text, a photo or a shared resource it needs.
     */
    private Api.Reply createPost(Api.Call call) {
        JsonObject payload = call.json();
        String content = string(payload, "content") == null ? "" : string(payload, "content").trim();
        String photo = string(payload, "photo");
        if (content.isEmpty() && photo == null && string(payload, "postable_type") == null) {
            return Api.error(422, "A post needs some text.");
        }
        JsonObject held = new JsonObject();
        if (call.param(1).equals("posts")) {
            JsonObject parent = store.find("posts", call.id(2));
            if (parent == null) {
                return Api.error(404, "No such post.");
            }
            held.add("wallable_type", parent.get("wallable_type"));
            held.add("wallable_id", parent.get("wallable_id"));
            held.add("parent_post_id", parent.get("id"));
            held.addProperty("depth", parent.get("depth").getAsInt() + 1);
        } else {
            held.addProperty("wallable_type", call.param(1));
            held.addProperty("wallable_id", call.id(2));
            held.add("parent_post_id", JsonNull.INSTANCE);
            held.addProperty("depth", 0);
        }
        held.addProperty("user_id", call.userId());
        held.addProperty("content", content);
        held.addProperty("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        held.add("postable_id", payload.has("postable_id") ? payload.get("postable_id") : JsonNull.INSTANCE);
        held.add("postable_type", payload.has("postable_type") ? payload.get("postable_type") : JsonNull.INSTANCE);
        held.addProperty("is_flagged", false);
        held.add("flagged_by", JsonNull.INSTANCE);
        held.add("tagged_users", payload.has("tagged_users") ? payload.get("tagged_users") : new JsonArray());
        held.add("photo", JsonNull.INSTANCE);
        if (photo != null) {
            List<JsonObject> uploads = store.where("uploads", u -> u.get("url").getAsString().equals(photo));
            if (uploads.isEmpty()) {
                return Api.error(422, "No such upload: " + photo);
            }
            JsonObject image = new JsonObject();
            image.add("id", uploads.get(0).get("id"));
            image.addProperty("url", photo);
            held.add("photo", image);
        }
        return Api.data(post(store.add("posts", held)));
    }

    /** Its author changes a post's text; anyone reports it (is_flagged), and the one who reported it takes that back. */
    private Api.Reply updatePost(Api.Call call) {
        JsonObject held = store.find("posts", call.id(1));
        if (held == null) {
            return Api.error(404, "No such post.");
        }
        JsonObject payload = call.json();
        if (string(payload, "content") != null) {
            if (author(held) != call.userId()) {
                return Api.error(403, "You can only change your own posts.");
            }
            held.add("content", payload.get("content"));
        }
        if (payload.has("is_flagged") && Api.is(payload, "is_flagged") != Api.is(held, "is_flagged")) {
            if (Api.is(payload, "is_flagged")) {
                held.addProperty("is_flagged", true);
                held.addProperty("flagged_by", call.userId());
            } else if (!held.get("flagged_by").isJsonNull() && held.get("flagged_by").getAsLong() == call.userId()) {
                held.addProperty("is_flagged", false);
                held.add("flagged_by", JsonNull.INSTANCE);
            } else {
                return Api.error(403, "Only the one who reported a post can take that back.");
            }
        }
        return Api.data(post(held));
    }

    /** Its author deletes a post, with its replies and their likes. */
    private Api.Reply deletePost(Api.Call call) {
        JsonObject held = store.find("posts", call.id(1));
        if (held == null) {
            return Api.error(404, "No such post.");
        }
        if (author(held) != call.userId()) {
            return Api.error(403, "You can only delete your own posts.");
        }
        JsonObject deleted = post(held);
        remove(held);
        return Api.data(deleted);
    }

    private void remove(JsonObject held) {
        for (JsonObject reply : replies(held.get("id").getAsLong())) {
            remove(reply);
        }
        for (JsonObject like : store.where("likes", l -> l.get("likeable_type").getAsString().equals("posts")
                && l.get("likeable_id").equals(held.get("id")))) {
            store.remove("likes", like);
        }
        store.remove("posts", held);
    }

    /** The caller's like of {type}/{id}, or null. */
    private JsonObject like(Api.Call call) {
        List<JsonObject> likes = store.where("likes", l -> l.get("likeable_type").getAsString().equals(call.param(1))
                && l.get("likeable_id").getAsLong() == call.id(2) && l.get("user_id").getAsLong() == call.userId());
        return likes.isEmpty() ? null : likes.get(0);
    }

    private JsonObject shownLike(JsonObject like) {
        JsonObject shown = Api.copy(like);
        shown.add("user", briefUser(like.get("user_id").getAsLong()));
        return shown;
    }

    /**
     * A user inside a post's likes or tagged users. The app reads those with a Gson of their own that has no adapter
     * for a user's levels (SerializedData), so they come without them.
     */
    private JsonObject briefUser(long userId) {
        JsonObject user = api.accounts.publicUser(store.find("users", userId));
        user.remove("levels");
        return user;
    }

    private JsonObject follow(long userId, long followedId) {
        List<JsonObject> follows = store.where("follows", f -> f.get("user_id").getAsLong() == userId
                && f.get("followed_id").getAsLong() == followedId);
        return follows.isEmpty() ? null : follows.get(0);
    }

    /** Keeps the multipart request's "file" and answers with its URL, as {"files":[{id, url}]}. */
    private Api.Reply upload(Api.Call call) {
        FullHttpRequest request = new DefaultFullHttpRequest(HttpVersion.HTTP_1_1, HttpMethod.POST, "/",
                Unpooled.wrappedBuffer(call.body));
        request.headers().set(HttpHeaderNames.CONTENT_TYPE, call.contentType);
        HttpPostRequestDecoder decoder = new HttpPostRequestDecoder(new DefaultHttpDataFactory(false), request);
        try {
            if (!(decoder.getBodyHttpData("file") instanceof FileUpload)) {
                return Api.error(422, "No file was sent.");
            }
            FileUpload file = (FileUpload) decoder.getBodyHttpData("file");
            JsonObject upload = new JsonObject();
            upload.addProperty("name", file.getFilename());
            upload.addProperty("content_type", file.getContentType());
            upload.addProperty("data", Base64.getEncoder().encodeToString(file.get()));
            store.add("uploads", upload);
            upload.addProperty("url", "/simple_uploads/" + upload.get("id").getAsLong() + "/" + file.getFilename());
            JsonObject image = new JsonObject();
            image.add("id", upload.get("id"));
            image.add("url", upload.get("url"));
            JsonArray files = new JsonArray();
            files.add(image);
            JsonObject body = new JsonObject();
            body.add("files", files);
            return Api.json(body);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            decoder.destroy();
            request.release();
        }
    }

    private static long author(JsonObject post) {
        return post.get("user_id").getAsLong();
    }

    private static String string(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : null;
    }
}
