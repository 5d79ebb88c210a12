/*
 * Part of the stand-in for KAA's servers (see KaaServer): the users' conversations and messages, their
 * notifications, and the socket.io alerts that tell a conversation's members of a new message.
 */
package kaaserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Messages {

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
    }
}
