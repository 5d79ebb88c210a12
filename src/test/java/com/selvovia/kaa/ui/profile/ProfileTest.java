/*
 * Exercises the logged-in user's profile through its friends, badges, activity and attractions
 * tabs, and another user's screen opened from a friends row. Each test checks both the views and
 * the friendship rows in the server store. Each test opens the profile from the home screen's user
 * info and waits for an existing friend's row before acting. Private helpers search the friends
 * list, send an e-mail invite through its confirm dialog, switch tabs through the selector sheet,
 * find rows by text, and fetch the single friendship between two user ids.
 */
package com.selvovia.kaa.ui.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static kaaserver.Host.text;
import static kaaserver.Host.snackbar;
import static com.selvovia.kaa.ui.resources.Screens.select;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.messages.ConversationActivity;
import com.selvovia.kaa.ui.profile.summary.StatsActivity;
import com.selvovia.kaa.ui.resources.Screens;

import kaaserver.Host;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A tall phone: the profile's header leaves the lists below it room to show their rows. */
@Config(qualifiers = "w360dp-h1600dp")
public class ProfileTest extends JobTestBase {

    @Test
    public void theProfilesTabsShowFriendsBadgesActivityAndAttractionsAndARequestIsAcceptedThenMessaged() {
        Activity profile = tap(logIn("alex@example.com"), R.id.lyt_user_info);
        Host.runUntil(() -> shows(profile, "Blair Nguyen"));

        // The Pending filter lists both a request from another user and an invite held only as an
        // e-mail address, each as its own row.
        row(profile, R.id.list_friends, "Pending").performClick();
        Host.runUntil(() -> shows(profile, "Dana Okafor"));
        assertTrue(shows(profile, "sam@example.org"));
        row(profile, R.id.list_friends, "Dana Okafor").performClick();
        Activity dana = Host.next(profile);
        Host.runUntil(() -> dana.findViewById(R.id.btn_accept_request).isShown());
        dana.findViewById(R.id.btn_accept_request).performClick();
        Host.runUntil(() -> dana.findViewById(R.id.lyt_friends_buttons).isShown());
        // Accepting updates the request whose sender is user 4 and whose friendee is user 1, the
        // logged-in user; "A" is the status it leaves.
        assertEquals("A", friendship(4, 1).get("status").getAsString());
        dana.findViewById(R.id.btn_message).performClick();
        Intent message = shadowOf(dana).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), message.getComponent().getClassName());
        // The conversation is addressed to both parties: the other user first, then the logged-in
        // user.
        assertArrayEquals(new long[]{4, 1}, message.getLongArrayExtra("recipient_ids"));

        choose(profile, "Badges");
        Host.runUntil(() -> shows(profile, "Full Week"));
        // Two badges are earned out of four in all, and the unearned ones show as not earned yet.
        assertEquals("2", text(profile, R.id.txt_current_badge_count));
        assertEquals("4", text(profile, R.id.txt_total_badges));
        assertTrue(shows(profile, "Not earned yet"));

        choose(profile, "Activity");
        Host.runUntil(() -> shows(profile, "10500 steps"));
        Activity stats = tap(profile, R.id.btn_secondary);
        assertTrue(stats instanceof StatsActivity);
        // The stats screen writes the step total with a thousands separator, unlike the activity
        // rows, and its badge count agrees with the badges tab.
        assertEquals("65,100", text(stats, R.id.txt_stats_steps));
        assertEquals("2", text(stats, R.id.txt_stats_badges));

        choose(profile, "Attractions");
        Host.runUntil(() -> shows(profile, "Harbour Gate"));
    }

    @Test
    public void fromTheUserScreenARequestIsSentAndTakenBackAndAFriendRemovedOnlyOnceConfirmed() {
        Activity profile = tap(logIn("alex@example.com"), R.id.lyt_user_info);
        Host.runUntil(() -> shows(profile, "Blair Nguyen"));

        // Searching the friends tab for someone not yet a friend lists them in the same friends
        // list.
        search(profile, "Finley");
        Host.runUntil(() -> shows(profile, "Finley Sato"));
        row(profile, R.id.list_friends, "Finley Sato").performClick();
        Activity finley = Host.next(profile);
        Host.runUntil(() -> finley.findViewById(R.id.btn_send_request).isShown());
        finley.findViewById(R.id.btn_send_request).performClick();
        Host.runUntil(() -> finley.findViewById(R.id.btn_resend_invite).isShown());
        // Sending creates a friendship from user 1 to user 6 with status "P", and the screen swaps
        // to the resend and remove-invite buttons.
        assertEquals("P", friendship(1, 6).get("status").getAsString());
        finley.findViewById(R.id.btn_remove_invite).performClick();
        Host.runUntil(() -> finley.findViewById(R.id.btn_send_request).isShown());
        // Removing the invite deletes the row rather than changing its status. friendee_id is
        // matched through toString, which gives 6 for a JSON number but "\"6\"" for a JSON string.
        assertTrue(server.api().store.where("friendships", f -> f.get("friendee_id").toString().equals("6")).isEmpty());

        profile.findViewById(R.id.btn_cancel_search).performClick();
        Host.runUntil(() -> shows(profile, "Blair Nguyen"));
        row(profile, R.id.list_friends, "Blair Nguyen").performClick();
        Activity blair = Host.next(profile);
        Host.runUntil(() -> blair.findViewById(R.id.lyt_friends_buttons).isShown());
        View remove = blair.findViewById(R.id.btn_remove_friend);
        // Removal takes two taps: the first only turns the button into a confirm, with a Cancel
        // beside it.
        remove.findViewById(R.id.btn_positive).performClick();
        Host.runUntil(() -> text(remove, R.id.btn_positive).equals("Yes, remove Friend"));
        assertEquals("Cancel", text(remove, R.id.btn_negative));
        remove.findViewById(R.id.btn_negative).performClick();
        Host.runUntil(() -> text(remove, R.id.btn_positive).equals("Remove Friend"));
        // After Cancel, the friendship with user 2 is still accepted.
        assertEquals("A", friendship(1, 2).get("status").getAsString());

        remove.findViewById(R.id.btn_positive).performClick();
        Host.runUntil(() -> text(remove, R.id.btn_positive).equals("Yes, remove Friend"));
        // The second tap on the confirm removes the friendship, and the screen falls back to
        // offering a new request.
        remove.findViewById(R.id.btn_positive).performClick();
        Host.runUntil(() -> blair.findViewById(R.id.btn_send_request).isShown());
        assertTrue(server.api().store.where("friendships", f -> f.get("friendee_id").toString().equals("2")).isEmpty());
    }

    @Test
    public void anEmailInviteIsOfferedOnlyForSomeoneNewAndARefusedOneSaysSo() {
        Activity profile = tap(logIn("alex@example.com"), R.id.lyt_user_info);
        Host.runUntil(() -> shows(profile, "Blair Nguyen"));

        // The user's own e-mail matches nobody, yet no e-mail invite is offered for it.
        search(profile, "alex@example.com");
        Host.runUntil(() -> shows(profile, "Nobody matches your search."));
        assertFalse(profile.findViewById(R.id.lyt_email_invite).isShown());

        invite(profile, "jo@example.org");
        Host.runUntil(() -> "Your invitation has been sent.".equals(snackbar(profile)));
        // A JSON string's toString keeps its quotes, so the expected value is written quoted.
        // Exactly one friendship row carries the new address.
        assertEquals(1, server.api().store.where("friendships", f -> f.get("friend_email").toString().equals("\"jo@example.org\"")).size());

        invite(profile, "sam@example.org");
        // The address already listed under Pending in the first test is refused, and the count of
        // one shows that no second row was added.
        Host.runUntil(() -> "The invitation could not be sent.".equals(snackbar(profile)));
        assertEquals(1, server.api().store.where("friendships", f -> f.get("friend_email").toString().equals("\"sam@example.org\"")).size());
    }

    /** Searches the friends tab for an e-mail nobody has, taps invite and confirms. */
    private static void invite(Activity profile, String email) {
        search(profile, email);
        // The invite block appears once the search finds no user for the address.
        Host.runUntil(() -> profile.findViewById(R.id.lyt_email_invite).isShown());
        profile.findViewById(R.id.btn_email_invite).performClick();
        // Only a showing AlertDialog ends the wait, so a closed earlier dialog is never the one
        // confirmed.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void search(Activity profile, String query) {
        // The container is tapped only when the query field is hidden, so a second search in the
        // same test reuses the open field.
        if (!profile.findViewById(R.id.txt_search_query).isShown()) {
            profile.findViewById(R.id.lyt_search_container).performClick();
        }
        ((EditText) profile.findViewById(R.id.txt_search_query)).setText(query);
    }

    private JsonObject friendship(long senderId, long friendeeId) {
        // sender_id is read as a number, while friendee_id is matched by its JSON text, so a
        // friendee stored as a quoted string is not found.
        List<JsonObject> found = server.api().store.where("friendships", f -> f.get("sender_id").getAsLong() == senderId
                && f.get("friendee_id").toString().equals(String.valueOf(friendeeId)));
        // Exactly one match is required, so a missing or duplicated friendship fails here instead
        // of yielding an arbitrary row.
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** Taps the profile's tab selector and picks a tab from the sheet it opens. */
    private static void choose(Activity profile, String tab) {
        Dialog sheet = select(profile, R.id.primary_selector_bar, tab);
        // The wait for the sheet to close means the later waits look at the chosen tab, not at the
        // open sheet.
        Host.runUntil(() -> !sheet.isShowing());
    }

    /** The list's row showing the text. */
    private static View row(Activity on, int listId, String text) {
        View row = Screens.row(on.findViewById(listId), text);
        if (row == null) {
            // Fails with the missing text in the message, rather than with a NullPointerException
            // at the caller's performClick.
            throw new AssertionError("no row shows " + text);
        }
        return row;
    }

    private static boolean shows(Activity activity, String text) {
        // The value must stand after two spaces and before a line break in Host.screen's text, so
        // a name that is only part of a longer line does not count.
        return Host.screen(activity).contains("  " + text + "\n");
    }
}
