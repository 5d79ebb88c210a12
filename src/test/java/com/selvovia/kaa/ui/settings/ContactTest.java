/*
 * Sends the contact form twice, first while logged out from the login screen and then from
 * settings after login. It then checks the two contact requests in the server store, in the order
 * they were sent. The send helper fills the phone and comments, requires the send button to be
 * enabled, taps it and waits for the success snackbar. fill is package-visible so that other
 * settings tests reuse it.
 */
package com.selvovia.kaa.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static kaaserver.Host.text;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;

import kaaserver.Host;

import org.junit.Test;

public class ContactTest extends JobTestBase {

    @Test
    public void aContactRequestIsSentFromTheLoginScreenAndFromSettings() {
        Activity loggedOut = tap(launch(), R.id.txt_login_contact);
        assertTrue(loggedOut instanceof ContactActivity);
        // Logged out, the form starts empty.
        assertEquals("", text(loggedOut, R.id.txt_contact_first_name));
        fill(loggedOut, R.id.txt_contact_first_name, "Sam");
        fill(loggedOut, R.id.txt_contact_last_name, "Rivers");
        fill(loggedOut, R.id.txt_contact_email, "sam.rivers@example.com");
        fill(loggedOut, R.id.txt_contact_organization, "Selvovia");
        send(loggedOut, "555 0100", "I can't log in.");

        Activity contact = tap(tap(logIn("alex@example.com"), R.id.view_settings_item), R.id.lyt_contact);
        // Logged in, the form starts with the user's first name and organization filled in.
        assertEquals("Alex", text(contact, R.id.txt_contact_first_name));
        assertEquals("Selvovia", text(contact, R.id.txt_contact_organization));
        send(contact, "555 0101", "How do I change teams?");

        JsonObject first = server.api().store.all("contact_requests").get(0).getAsJsonObject();
        // The logged-out request carries user id 0, while the logged-in one carries user 1, the
        // account's e-mail and the tag checked below.
        assertEquals(0, first.get("user_id").getAsLong());
        assertEquals("sam.rivers@example.com", first.get("email").getAsString());
        assertEquals("I can't log in.", first.get("comments").getAsString());
        JsonObject second = server.api().store.all("contact_requests").get(1).getAsJsonObject();
        assertEquals(1, second.get("user_id").getAsLong());
        assertEquals("alex@example.com", second.get("email").getAsString());
        assertEquals("walk", second.get("tag").getAsString());
    }

    private static void send(Activity contact, String phone, String comments) {
        fill(contact, R.id.txt_contact_phone, phone);
        fill(contact, R.id.txt_contact_content, comments);
        // The button is checked before the tap, so a form the app still counts as incomplete fails
        // here rather than at the snackbar.
        assertTrue(contact.findViewById(R.id.btn_action).isEnabled());
        contact.findViewById(R.id.btn_action).performClick();
        // The wait ends once the Material snackbar's text view exists in the activity.
        Host.runUntil(() -> contact.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(contact.getString(R.string.contact_send_success), text(contact, com.google.android.material.R.id.snackbar_text));
    }

    static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
