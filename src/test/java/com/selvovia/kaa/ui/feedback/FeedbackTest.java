/*
 * Opens the feedback screen from Home's drawer for a seeded user, sends a message, and checks both
 * the screen and the record the server stored. The name field is prefilled from the logged-in
 * user, and the stored record carries that name, the user's email and the typed text.
 */
package com.selvovia.kaa.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;

import kaaserver.Host;

import org.junit.Test;

public class FeedbackTest extends JobTestBase {

    @Test
    public void feedbackFromTheDrawerIsSent() {
        Activity feedback = drawer(logIn("alex@example.com"), R.id.nav_feedback);
        assertTrue(feedback instanceof FeedbackActivity);
        // The name is filled in before the user types anything, so the test only has to supply the
        // message.
        assertEquals("Alex Morgan", ((EditText) feedback.findViewById(R.id.txt_feedback_name)).getText().toString());
        ((EditText) feedback.findViewById(R.id.txt_feedback_content)).setText("The map is lovely.");
        feedback.findViewById(R.id.btn_action).performClick();

        // The success snackbar marks that sending has finished; after that the content field is
        // cleared, so the next message starts empty.
        Host.runUntil(() -> feedback.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(feedback.getString(R.string.feedback_send_success),
                ((TextView) feedback.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals("", ((EditText) feedback.findViewById(R.id.txt_feedback_content)).getText().toString());
        JsonObject sent = server.api().store.all("feedbacks").get(0).getAsJsonObject();
        assertEquals("Alex Morgan", sent.get("name").getAsString());
        assertEquals("alex@example.com", sent.get("email").getAsString());
        assertEquals("The map is lovely.", sent.get("feedback").getAsString());
    }
}
