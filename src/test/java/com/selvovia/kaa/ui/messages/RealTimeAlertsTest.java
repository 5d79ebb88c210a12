/*
 * Tests how the app reacts live when another user writes through the server's HTTP API. post logs
 * in as that user with OkHttp, takes the returned Authorization value and posts JSON, and the
 * server pushes the event to Alex's running app. Each test first waits for the messages list and
 * for server.joined("user-1"), so the post comes after the app is listening. The checks cover the
 * list's unseen mark, the system notification and its content intent, the unread count, and the
 * seen value the app reports back to the server.
 */
package com.selvovia.kaa.ui.messages;

import static com.selvovia.kaa.ui.messages.Taps.click;
import static com.selvovia.kaa.ui.messages.Taps.row;
import static com.selvovia.kaa.ui.messages.Taps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.channels.MessagesChannel;

import java.io.IOException;
import java.util.List;

import kaaserver.Host;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The socket.io alerts of new messages and conversations, sent while another person writes. */
public class RealTimeAlertsTest extends JobTestBase {

    @Test
    public void aMessageFromAnotherMemberMarksTheConversationAndPostsASystemNotification() throws IOException {
        Activity messages = drawer(logIn("alex@example.com"), R.id.nav_messages);
        // The post below must come after the app has joined its user's channel on the server,
        // which joined("user-1") reports.
        Host.runUntil(() -> Host.screen(messages).contains("Dana Okafor") && server.joined("user-1"));
        assertFalse(row(messages, "Dana Okafor").findViewById(R.id.img_unseen).isShown());

        // Dana writes into conversation 2, the one she shares with Alex.
        post("dana@example.com", "conversations/2/messages", "{\"content\":\"Friday at 8?\"}");

        Host.runUntil(() -> row(messages, "Dana Okafor").findViewById(R.id.img_unseen).isShown());
        List<Notification> posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Dana Okafor", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Friday at 8?", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A content intent can carry a back stack of intents; the last one is the screen the
        // notification opens.
        Intent[] opens = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        assertEquals(ConversationActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
        assertEquals(2, opens[opens.length - 1].getLongExtra("conversation_id", -1));
        assertEquals(2, (int) MessagesChannel.instance().getUnreadCount().toBlocking().first());

        // Opening the notification's intent shows the new message and reports it seen: user 1's
        // seen value becomes 7.
        Activity opened = Host.open(ConversationActivity.class, opens[opens.length - 1]);
        Host.runUntil(() -> Host.screen(opened).contains("Friday at 8?"));
        Host.runUntil(() -> server.api().store.find("conversations", 2).getAsJsonObject("seen").get("1").getAsInt() == 7);
    }

    @Test
    public void anOpenConversationShowsTheMessageAndANewConversationJoinsTheList() throws IOException {
        Activity messages = drawer(logIn("alex@example.com"), R.id.nav_messages);
        Host.runUntil(() -> Host.screen(messages).contains("Dana Okafor") && server.joined("user-1"));
        click(text(messages, "Dana Okafor"));
        Activity conversation = Host.next(messages);
        Host.runUntil(() -> Host.screen(conversation).contains("Thanks Dana, same again Friday?"));

        post("dana@example.com", "conversations/2/messages", "{\"content\":\"Friday at 8?\"}");
        // With the conversation open, the new message appears in place and is marked seen at once,
        // so the list row gets no unseen mark.
        Host.runUntil(() -> Host.screen(conversation).contains("Friday at 8?"));
        Host.runUntil(() -> server.api().store.find("conversations", 2).getAsJsonObject("seen").get("1").getAsInt() == 7);
        assertFalse(row(messages, "Dana Okafor").findViewById(R.id.img_unseen).isShown());

        // Dana starts a new conversation with Alex (1) and user 5, with a first message.
        post("dana@example.com", "conversations", "{\"members\":[1,5],\"message\":{\"content\":\"Hill walk Sunday?\"}}");
        Host.runUntil(() -> Host.screen(messages).contains("Dana, Eli"));
        // The new conversation's message must not appear in the conversation already open.
        assertTrue(Host.screen(conversation).indexOf("Hill walk Sunday?") < 0);
    }

    /** Sends a request as another person does from their app: logs in as them, then posts the JSON. */
    private void post(String email, String path, String json) throws IOException {
        OkHttpClient http = new OkHttpClient();
        MediaType type = MediaType.parse("application/json");
        String credentials = "{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}";
        String authorization;
        try (Response login = http.newCall(new Request.Builder().url(server.url() + "/api/users/authenticate")
                .post(RequestBody.create(type, credentials)).build()).execute()) {
            // The login response's auth_basic_header is sent unchanged as the Authorization header
            // of the next request.
            authorization = JsonParser.parseString(login.body().string()).getAsJsonObject().get("auth_basic_header").getAsString();
        }
        try (Response sent = http.newCall(new Request.Builder().url(server.url() + "/api/" + path)
                .header("Authorization", authorization).post(RequestBody.create(type, json)).build()).execute()) {
            // Anything but 200 fails the test here, before the app is waited on.
            assertEquals(200, sent.code());
        }
    }
}
