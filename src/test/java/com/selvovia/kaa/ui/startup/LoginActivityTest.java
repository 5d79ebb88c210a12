/*
 * Tests of the login screen: a successful login that preloads the programme, a stored login, the
 * pre-start case, form validation, each kind of refusal, the upgrade prompt, and a programme
 * disabled after login. Most tests go through logIn with a seeded e-mail and read the results from
 * the managers and the server store. refusal turns the snackbar shown on failure into either a
 * string id or the raw message, so one test can compare all four refusals.
 */
package com.selvovia.kaa.ui.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.recipes.RecipesManager;
import com.selvovia.kaa.data.tips.TipsManager;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.ui.prestart.PrestartActivity;

import kaaserver.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends JobTestBase {

    @Test
    public void goodCredentialsPreloadTheProgrammeAndOpenHome() {
        // The counts of 5 tips and 3 recipes come from the seeded data, loaded during login.
        Activity home = logIn("alex@example.com");

        assertTrue(home instanceof HomeActivity);
        assertEquals("Walk the Route", PromotionManager.getCurrent().getProgramName());
        assertEquals("alex@example.com", UserManager.getCurrent().getEmail());
        assertEquals(5, new TipsManager().getAll().size());
        assertEquals(3, new RecipesManager().getAll().size());
    }

    @Test
    public void aStoredLoginSkipsTheForm() {
        logIn("alex@example.com");

        // The first logIn leaves login data stored, so opening LoginActivity again settles
        // straight on HomeActivity.
        assertTrue(Host.settle(Host.open(LoginActivity.class, null)) instanceof HomeActivity);
    }

    @Test
    public void aProgrammeNotStartedYetOpensPrestart() {
        // gray's programme has not started yet, so login ends on PrestartActivity.
        assertTrue(logIn("gray@example.com") instanceof PrestartActivity);
    }

    @Test
    public void anEmptyFieldShowsTheFormsErrorWithoutAskingTheServer() {
        LoginActivity login = launch();
        // Each empty field is caught by the form, which sets the error on that field. After both
        // attempts, no request has been tracked by the server.
        Host.logIn(login, "", PASSWORD);
        Host.settle(login);
        assertEquals(login.getString(R.string.email_required), ((EditText) login.findViewById(R.id.txt_login_email)).getError());

        login = launch();
        Host.logIn(login, "alex@example.com", "");
        Host.settle(login);
        assertEquals(login.getString(R.string.password_required), ((EditText) login.findViewById(R.id.txt_login_password)).getError());
        assertTrue(server.api().store.all("tracked_requests").size() == 0);
    }

    @Test
    public void refusedLoginsShowWhyAndKeepTheForm() {
        // For known messages refusal returns a boxed Integer id, which assertEquals compares with
        // the R.string constant. indy's case has no local string, so it is compared as the
        // server's own text.
        assertEquals(R.string.login_failed_unauthorized, refusal("alex@example.com", "wrong"));
        assertEquals(R.string.login_failed_mobile_disabled, refusal("harper@example.com", PASSWORD));
        assertEquals("Your account is not active yet: follow the link in the e-mail we sent you.", refusal("indy@example.com", PASSWORD));
        // Deactivating promotion 1 in the store makes alex's otherwise good credentials fail with
        // the inactive-promotion message.
        server.api().store.find("promotions", 1).addProperty("active", false);
        assertEquals(R.string.login_failed_promotion_inactive, refusal("alex@example.com", PASSWORD));
        // None of the refused logins leaves auth data behind.
        assertNull(UserManager.getAuthData());
    }

    /** What the login screen says when the server refuses: a string's id, or the server's own message. */
    private Object refusal(String email, String password) {
        LoginActivity login = launch();
        Host.logIn(login, email, password);
        // The wait ends once a snackbar text view exists. The inputs must still be shown, because
        // a refused login keeps the form.
        Host.runUntil(() -> login.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertTrue(login.findViewById(R.id.lyt_login_inputs).isShown());
        String message = ((TextView) login.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
        // Only these three strings map to ids; any other message is returned as text.
        for (int id : new int[]{R.string.login_failed_unauthorized, R.string.login_failed_mobile_disabled, R.string.login_failed_promotion_inactive}) {
            if (message.equals(login.getString(id))) {
                return id;
            }
        }
        return message;
    }

    @Test
    public void aRemoteConfigAboveTheVersionShowsTheUpgrade() {
        // Setting the remote config's minimum Android version to 16 before the screen opens makes
        // it show the upgrade layout in place of the inputs.
        server.api().store.one("remote_config").addProperty("minimum_android_version", 16);

        LoginActivity login = launch();

        assertTrue(login.findViewById(R.id.lyt_login_upgrade).isShown());
        assertFalse(login.findViewById(R.id.lyt_login_inputs).isShown());
    }

    @Test
    public void aDisabledProgrammeLogsOut() {
        // disabled_on is set to yesterday as an ISO date string, so the programme counts as
        // disabled when alex logs in.
        server.api().store.find("promotions", 1).addProperty("disabled_on", java.time.LocalDate.now().minusDays(1).toString());
        Activity home = logIn("alex@example.com");

        // The dialog shown after login carries the disabled message. Confirming it returns to
        // LoginActivity and clears both the auth data and the current promotion.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.disabled), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(Host.next(home) instanceof LoginActivity);
        assertNull(UserManager.getAuthData());
        assertNull(PromotionManager.getCurrent());
    }
}
