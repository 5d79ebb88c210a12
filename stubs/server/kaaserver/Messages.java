/*
 * Part of the stand-in for KAA's servers (see KaaServer): the users' conversations and messages, their
 * notifications, and the socket.io alerts that tell a conversation's members of a new message.
 * Held: conversations {type ("t" a team's, "p" two people's, "g" a group's), creator_id, team_id (t) or member_ids,
 * "seen": {"<userId>": the last message id that member has seen}, created_at}; messages {conversation_id, user_id,
 * content, image (a url), action, created_at}.
 */
package kaaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Messages {

    private static final String ALERT = "conversationAlert";

    private final Api api;
    private final Store store;

    Messages(Api api) {
        this.api = api;
        this.store = api.store;
        api.route("GET", "notifications", call -> {
            List<JsonObject> notifications = new ArrayList<>();
            for (JsonObject held : store.where("notifications", "user_id", call.userId())) {
                JsonObject notification = Api.copy(held);
                notification.remove("user_id");
                notification.remove("from_user_id");
                notification.add("user", held.has("from_user_id")
                        ? api.accounts.publicUser(store.find("users", held.get("from_user_id").getAsLong())) : null);
                notifications.add(notification);
            }
            notifications.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
            return Api.data(notifications);
        });
        api.route("POST", "notifications/mark_as_seen", this::markNotificationsSeen);
        api.route("GET", "users/me/conversations", call -> {
            List<JsonObject> conversations = new ArrayList<>();
            for (JsonObject held : store.where("conversations", c -> members(c).contains(call.userId()))) {
                conversations.add(conversation(held, call.userId()));
            }
            // the latest talk first
            conversations.sort((a, b) -> Long.compare(b.get("last_message_id").getAsLong(), a.get("last_message_id").getAsLong()));
            return Api.data(conversations);
        });
        api.route("GET", "conversations/{}", call -> {
            JsonObject held = memberOf(call.id(1), call.userId());
            return held == null ? Api.error(404, "No such conversation.") : Api.data(conversation(held, call.userId()));
        });
        api.route("POST", "conversations", this::createConversation);
        api.route("POST", "conversations/{}/seen", call -> {
            JsonObject held = memberOf(call.id(1), call.userId());
            if (held == null) {
                return Api.error(404, "No such conversation.");
            }
            held.getAsJsonObject("seen").addProperty(String.valueOf(call.userId()), lastMessageId(held));
            return Api.ok();
        });
        api.route("GET", "conversations/{}/messages", call -> {
            JsonObject held = memberOf(call.id(1), call.userId());
            if (held == null) {
                return Api.error(404, "No such conversation.");
            }
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject message : store.where("messages", "conversation_id", call.id(1))) {
                messages.add(message(message));
            }
            return Api.data(messages);
        });
        api.route("POST", "conversations/{}/messages", call -> {
            JsonObject held = memberOf(call.id(1), call.userId());
            if (held == null) {
                return Api.error(404, "No such conversation.");
            }
            JsonObject message = addMessage(held, call.userId(), call.json());
            return message == null ? Api.error(422, "A message needs some text or a picture.") : Api.data(message(message));
        });
    }

    private Api.Reply markNotificationsSeen(Api.Call call) {
        JsonElement ids = call.json().get("ids");
        for (JsonObject notification : store.where("notifications", "user_id", call.userId())) {
            if ((ids.isJsonPrimitive() && ids.getAsString().equals("all")) || (ids.isJsonArray() && ids.getAsJsonArray().contains(notification.get("id")))) {
                notification.addProperty("seen", true);
            }
        }
        return Api.ok();
    }

    private Api.Reply createConversation(Api.Call call) {
        JsonObject payload = call.json();
        Set<Long> members = new LinkedHashSet<>();
        members.add(call.userId());
        for (JsonElement member : payload.getAsJsonArray("members")) {
            if (store.find("users", member.getAsLong()) == null) {
                return Api.error(422, "No such user: " + member);
            }
            members.add(member.getAsLong());
        }
        if (members.size() < 2) {
            return Api.error(422, "Choose someone to write to.");
        }
        JsonObject first = payload.getAsJsonObject("message");
        if (text(first, "content") == null && text(first, "image") == null) {
            return Api.error(422, "A message needs some text or a picture.");
        }
        JsonObject held = new JsonObject();
        held.addProperty("type", members.size() == 2 ? "p" : "g");
        held.addProperty("creator_id", call.userId());
        JsonArray memberIds = new JsonArray();
        JsonObject seen = new JsonObject();
        for (long member : members) {
            memberIds.add(member);
            seen.addProperty(String.valueOf(member), 0);
        }
        held.add("member_ids", memberIds);
        held.add("seen", seen);
        held.addProperty("created_at", Instant.now().toString());
        store.add("conversations", held);
        for (long member : members) {
            if (member != call.userId()) {
                alert(member, "conversation", conversation(held, member));
            }
        }
        addMessage(held, call.userId(), first);
        return Api.data(conversation(held, call.userId()));
    }

    /**
     * Adds a message from the user (who has then seen the conversation up to it) and alerts the other members on their
     * channels; null if it has neither text nor a picture.
     */
    private JsonObject addMessage(JsonObject conversation, long userId, JsonObject payload) {
        if (text(payload, "content") == null && text(payload, "image") == null) {
            return null;
        }
        JsonObject message = new JsonObject();
        message.add("conversation_id", conversation.get("id"));
        message.addProperty("user_id", userId);
        message.addProperty("content", text(payload, "content"));
        message.addProperty("image", text(payload, "image"));
        message.addProperty("action", "message");
        message.addProperty("created_at", Instant.now().toString());
        store.add("messages", message);
        conversation.getAsJsonObject("seen").add(String.valueOf(userId), message.get("id"));
        for (long member : members(conversation)) {
            if (member != userId) {
                alert(member, "message", message(message));
            }
        }
        return message;
    }

    /** Sends a conversationAlert {"type", "data"} to the user's websocket channel. */
    private void alert(long userId, String type, JsonObject data) {
        JsonObject alert = new JsonObject();
        alert.addProperty("type", type);
        alert.add("data", data);
        api.server.emit(store.find("users", userId).get("websocket_channel").getAsString(), ALERT, alert);
    }

    /** A conversation as one of its members sees it: named after the others (or the team), with its members. */
    private JsonObject conversation(JsonObject held, long userId) {
        JsonObject conversation = new JsonObject();
        conversation.add("id", held.get("id"));
        conversation.add("creator_id", held.get("creator_id"));
        conversation.add("type", held.get("type"));
        JsonArray members = new JsonArray();
        List<String> others = new ArrayList<>();
        JsonObject other = null;
        for (long memberId : members(held)) {
            JsonObject user = store.find("users", memberId);
            JsonObject profile = user.getAsJsonObject("profile");
            JsonObject member = new JsonObject();
            // one row per conversation and user
            member.addProperty("id", held.get("id").getAsLong() * 1000 + memberId);
            member.add("conversation_id", held.get("id"));
            member.addProperty("user_id", memberId);
            member.addProperty("full_name", fullName(user));
            member.add("image", profile.getAsJsonObject("image").get("url"));
            member.add("joined", held.get("created_at"));
            members.add(member);
            if (memberId != userId) {
                others.add(held.get("type").getAsString().equals("g") ? profile.get("first_name").getAsString() : fullName(user));
                other = user;
            }
        }
        JsonObject team = held.has("team_id") ? store.find("teams", held.get("team_id").getAsLong()) : null;
        if (team != null) {
            conversation.add("name", team.get("name"));
            conversation.add("image", team.getAsJsonObject("image").get("url"));
        } else {
            conversation.addProperty("name", String.join(", ", others));
            conversation.add("image", held.get("type").getAsString().equals("p") && other != null
                    ? other.getAsJsonObject("profile").getAsJsonObject("image").get("url") : JsonNull.INSTANCE);
        }
        conversation.addProperty("muted", false);
        JsonElement seen = held.getAsJsonObject("seen").get(String.valueOf(userId));
        long lastSeen = seen == null ? 0 : seen.getAsLong();
        conversation.addProperty("unseen", !store.where("messages", m -> m.get("conversation_id").equals(held.get("id"))
                && m.get("id").getAsLong() > lastSeen && m.get("user_id").getAsLong() != userId).isEmpty());
        conversation.addProperty("last_message_id", lastMessageId(held));
        conversation.add("members", members);
        return conversation;
    }

    /** A message as the app reads it: with its writer's name and picture, and its image as an image. */
    private JsonObject message(JsonObject held) {
        JsonObject message = Api.copy(held);
        JsonObject user = store.find("users", held.get("user_id").getAsLong());
        message.addProperty("user_name", fullName(user));
        message.add("user_image", user.getAsJsonObject("profile").getAsJsonObject("image").get("url"));
        JsonObject image = null;
        if (text(held, "image") != null) {
            image = new JsonObject();
            image.add("url", held.get("image"));
        }
        message.add("image", image);
        return message;
    }

    /** The user ids of a conversation's members: a team's conversation follows the team. */
    private List<Long> members(JsonObject held) {
        JsonArray ids = held.has("team_id") ? store.find("teams", held.get("team_id").getAsLong()).getAsJsonArray("member_ids")
                : held.getAsJsonArray("member_ids");
        List<Long> members = new ArrayList<>();
        ids.forEach(id -> members.add(id.getAsLong()));
        return members;
    }

    private JsonObject memberOf(long conversationId, long userId) {
        JsonObject held = store.find("conversations", conversationId);
        return held != null && members(held).contains(userId) ? held : null;
    }

    private long lastMessageId(JsonObject held) {
        long last = 0;
        for (JsonObject message : store.where("messages", "conversation_id", held.get("id").getAsLong())) {
            last = Math.max(last, message.get("id").getAsLong());
        }
        return last;
    }

    private static String fullName(JsonObject user) {
        JsonObject profile = user.getAsJsonObject("profile");
        return profile.get("first_name").getAsString() + " " + profile.get("last_name").getAsString();
    }

    /** A field's text, or null when it is missing, null or blank. */
    private static String text(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() || o.get(field).getAsString().trim().isEmpty()
                ? null : o.get(field).getAsString();
    }
}
