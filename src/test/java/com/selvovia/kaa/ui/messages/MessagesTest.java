/*
 * Tests of the messages screens against the server that JobTestBase starts, after logging in as
 * Alex and opening messages from the drawer. One test creates a conversation through
 * SelectUsersActivity, sends text and a photo and checks the stored records; one reads an unseen
 * conversation and follows the unread count; one checks that blank input can't be sent and a
 * rejected send is reported. Taps' click, row and text find views by their shown text, and results
 * from the selection screen are handed back by hand with receiveResult. The server's store is read
 * directly to check what the app actually wrote.
 */
package com.selvovia.kaa.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.selvovia.kaa.ui.messages.Taps.click;
import static com.selvovia.kaa.ui.messages.Taps.row;
import static com.selvovia.kaa.ui.messages.Taps.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.channels.MessagesChannel;
import com.selvovia.kaa.ui.users.SelectUsersActivity;

import java.io.IOException;
import java.util.List;

import kaaserver.Host;

import org.junit.Test;

public class MessagesTest extends JobTestBase {

    @Test
    public void aNewConversationWithAFriendIsCreatedAndItsMessagesSent() throws IOException {
        Activity messages = drawer(logIn("alex@example.com"), R.id.nav_messages);
        Host.runUntil(() -> Host.screen(messages).contains("Dana Okafor"));
        assertTrue(Host.screen(messages).contains("Harbour Hikers"));

        // The action button on the messages list opens the person picker.
        click(messages.findViewById(R.id.btn_action));
        Activity select = Host.next(messages);
        assertTrue(select instanceof SelectUsersActivity);
        Host.runUntil(() -> Host.screen(select).contains("Blair Nguyen"));
        click(text(select, "Blair Nguyen"));
        click(select.findViewById(R.id.btn_action));
        // The picker's result code and intent are delivered to the messages screen, which then
        // opens the conversation.
        shadowOf(messages).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        Activity conversation = Host.next(messages);
        Host.runUntil(() -> Host.screen(conversation).contains("Blair Nguyen"));
        send(conversation, "Walk at lunch?");
        click(conversation.findViewById(R.id.img_add_photo));
        Host.pickPhoto(conversation);
        Host.runUntil(() -> conversation.findViewById(R.id.img_added_image).isShown());
        // An empty text with a photo attached still sends: the photo alone makes the message.
        send(conversation, "");
        assertTrue(text(conversation, "Walk at lunch?").isShown());
        // The photo message, sent last, is bound at adapter position 0.
        assertTrue(((RecyclerView) conversation.findViewById(R.id.list_messages)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.img_content_image).isShown());
        assertTrue(text(messages, "Blair Nguyen").isShown());

        List<JsonObject> created = started();
        assertEquals(1, created.size());
        // The stored member array is exactly Alex (id 1) and the chosen friend, in that order.
        assertEquals("[1,2]", created.get(0).get("member_ids").toString());
        List<JsonObject> sent = server.api().store.where("messages", "conversation_id", created.get(0).get("id").getAsLong());
        assertEquals("Walk at lunch?", sent.get(0).get("content").getAsString());
        // Messages come back in stored order: the text first, then the photo, whose image field is
        // filled.
        assertNotNull(sent.get(1).get("image").getAsString());

        // The same person again: the conversation is there already
        click(messages.findViewById(R.id.btn_action));
        Activity again = Host.next(messages);
        Host.runUntil(() -> Host.screen(again).contains("Blair Nguyen"));
        click(text(again, "Blair Nguyen"));
        click(again.findViewById(R.id.btn_action));
        shadowOf(messages).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        Activity existing = Host.next(messages);
        Host.runUntil(() -> Host.screen(existing).contains("Walk at lunch?"));
        // Choosing Blair again opens the existing conversation, and the store still holds only one
        // that Alex started.
        assertEquals(1, started().size());
    }

    @Test
    public void readingAConversationMarksItSeenAndTheUnreadCountFollows() {
        Activity messages = drawer(logIn("alex@example.com"), R.id.nav_messages);
        Host.runUntil(() -> Host.screen(messages).contains("Harbour Hikers"));
        // Only Harbour Hikers carries the unseen mark, which matches the summary's count of 1.
        assertTrue(row(messages, "Harbour Hikers").findViewById(R.id.img_unseen).isShown());
        assertFalse(row(messages, "Dana Okafor").findViewById(R.id.img_unseen).isShown());
        assertEquals(1, UserManager.getCurrent().getConversationSummary().getUnreadMessages());

        click(text(messages, "Harbour Hikers"));
        Activity team = Host.next(messages);
        Host.runUntil(() -> Host.screen(team).contains("Great, see you at the harbour."));
        assertTrue(Host.screen(team).contains("Morning walk at 7 tomorrow?"));
        // Opening the conversation marks it seen on the server; the local summary catches up
        // asynchronously, so poll it.
        Host.runUntil(() -> UserManager.getCurrent().getConversationSummary().getUnreadMessages() == 0);
        // toBlocking().first() reads the channel's current count synchronously.
        assertEquals(0, (int) MessagesChannel.instance().getUnreadCount().toBlocking().first());
        // The conversation's seen map is keyed by user id as a string; Alex's entry now holds 3.
        assertEquals(3, server.api().store.find("conversations", 1).getAsJsonObject("seen").get("1").getAsInt());
        assertFalse(row(messages, "Harbour Hikers").findViewById(R.id.img_unseen).isShown());
    }

    @Test
    public void anEmptyMessageIsNotSentAndAFailedOneIsShown() {
        Activity messages = drawer(logIn("alex@example.com"), R.id.nav_messages);
        Host.runUntil(() -> Host.screen(messages).contains("Dana Okafor"));
        click(text(messages, "Dana Okafor"));
        Activity conversation = Host.next(messages);
        Host.runUntil(() -> Host.screen(conversation).contains("Thanks Dana, same again Friday?"));
        // The message count before anything is tried, so the end can prove nothing new was stored.
        int held = server.api().store.all("messages").size();

        EditText input = conversation.findViewById(R.id.txt_input);
        // Whitespace-only input leaves the post button disabled.
        input.setText("   ");
        assertFalse(conversation.findViewById(R.id.btn_post).isEnabled());

        // The conversation is gone from the server: the message isn't sent and the person is told
        server.api().store.remove("conversations", server.api().store.find("conversations", 2));
        input.setText("Still on for Friday?");
        click(conversation.findViewById(R.id.btn_post));
        // The snackbar's text view uses the material library's id, not the app's.
        Host.runUntil(() -> conversation.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(conversation.getString(R.string.message_send_failed),
                ((TextView) conversation.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // The rejected text stays in the input.
        assertEquals("Still on for Friday?", input.getText().toString());
        assertEquals(held, server.api().store.all("messages").size());
    }

    /** The conversations that Alex started. */
    private List<JsonObject> started() {
        // Only conversations with a member_ids field count, as the one created through the picker
        // has.
        return server.api().store.where("conversations", c -> c.get("creator_id").getAsInt() == 1 && c.has("member_ids"));
    }

    /** Writes the text, taps send and waits for the input to clear, as it does once the server has the message. */
    private static void send(Activity conversation, String text) {
        EditText input = conversation.findViewById(R.id.txt_input);
        input.setText(text);
        click(conversation.findViewById(R.id.btn_post));
        // For a photo-only send the input is already empty, so the hidden image preview is what
        // shows the send finished.
        Host.runUntil(() -> input.length() == 0 && !conversation.findViewById(R.id.img_added_image).isShown());
    }
}
