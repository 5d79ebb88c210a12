/*
 * Checks forms that must fail. The forgot-password dialog and the feedback and contact forms are
 * refused by the app while incomplete, and the first test ends by confirming that the password
 * reset, feedback and contact request collections are still empty. A settings save is refused by
 * the server, and the second test checks the shown error and that the stored user is unchanged.
 */
package com.selvovia.kaa.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.selvovia.kaa.ui.settings.ContactTest.fill;
import static kaaserver.Host.text;
import static com.selvovia.kaa.ui.resources.Screens.dialog;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.startup.LoginActivity;

import kaaserver.Host;

import org.junit.Test;

/** Forms that the app refuses to send, and changes the server refuses. */
public class RefusedFormsTest extends JobTestBase {

    @Test
    public void emptyFieldsAreRefusedWithoutAskingTheServer() {
        LoginActivity login = launch();
        AlertDialog forgot = dialog(login, R.id.txt_login_forgot_password);
        forgot.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The condition holds at once, so nothing is awaited before the dialog's error is read.
        Host.runUntil(() -> true);
        assertEquals(login.getString(R.string.email_required), ((EditText) forgot.findViewById(R.id.txt_email_address)).getError());
        // The refused dialog stays open for the user to correct.
        assertTrue(forgot.isShowing());

        Activity home = logIn("alex@example.com");
        Activity feedback = drawer(home, R.id.nav_feedback);
        // With the feedback text empty the button is disabled, yet the forced click below still
        // sets the required error on the field.
        assertFalse(feedback.findViewById(R.id.btn_action).isEnabled());
        feedback.findViewById(R.id.btn_action).performClick();
        assertEquals(feedback.getString(R.string.required), ((EditText) feedback.findViewById(R.id.txt_feedback_content)).getError());

        Activity contact = tap(tap(home, R.id.view_settings_item), R.id.lyt_contact);
        fill(contact, R.id.txt_contact_phone, "555 0101");
        // A phone number alone leaves the contact form incomplete, so its button stays disabled.
        assertFalse(contact.findViewById(R.id.btn_action).isEnabled());
        contact.findViewById(R.id.btn_action).performClick();

        Host.runUntil(() -> true);
        assertEquals(0, server.api().store.all("password_resets").size());
        assertEquals(0, server.api().store.all("feedbacks").size());
        assertEquals(0, server.api().store.all("contact_requests").size());
    }

    @Test
    public void mismatchedPasswordsAreRefusedAndATakenEmailIsRefusedByTheServer() {
        Activity settings = tap(logIn("alex@example.com"), R.id.view_settings_item);
        fill(settings, R.id.txt_password_one, "longenough1");
        // The app catches two different passwords and puts the error on the second field.
        fill(settings, R.id.txt_password_two, "longenough2");
        settings.findViewById(R.id.btn_action).performClick();
        assertEquals(settings.getString(R.string.settings_passwords_dont_match), ((EditText) settings.findViewById(R.id.txt_password_two)).getError());

        fill(settings, R.id.txt_password_one, "");
        fill(settings, R.id.txt_password_two, "");
        // The passwords are cleared so that only the e-mail change is sent, to an address another
        // user already has.
        fill(settings, R.id.txt_email, "blair@example.com");
        settings.findViewById(R.id.btn_action).performClick();
        Host.runUntil(() -> settings.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(settings.getString(R.string.user_update_failed), text(settings, com.google.android.material.R.id.snackbar_text));
        // After the refusal the field shows the old e-mail again, and the stored e-mail and
        // password are unchanged.
        assertEquals("alex@example.com", text(settings, R.id.txt_email));
        assertEquals("alex@example.com", server.api().store.find("users", 1).get("email").getAsString());
        assertEquals("walk1234", server.api().store.find("users", 1).get("password").getAsString());
    }
}
