/*
 * Robolectric tests for the settings area and the login screen's password reset. Each test logs in
 * with a seeded e-mail, opens a screen with tap, changes its controls, then waits with
 * Host.runUntil until the UI or the JSON records in server.api().store show the change. One test
 * reopens every edited screen from the same settings activity to check that saved values load
 * back. The helpers settle and positionOf find the preferences prompt row and a spinner item for
 * the tests above them.
 */
package com.selvovia.kaa.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.selvovia.kaa.ui.settings.ContactTest.fill;
import static kaaserver.Host.text;
import static com.selvovia.kaa.ui.resources.Screens.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.PromotionLocation;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.startup.LoginActivity;
import com.selvovia.kaa.ui.tutorial.TutorialActivity;
import com.selvovia.kaa.util.Utils;

import kaaserver.Host;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends JobTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewPhotoAndOfficeAreSavedAndHighContrastTurnsOn() throws IOException {
        // The photo, office and contrast changes below are all made in turn on this one settings
        // screen.
        Activity settings = tap(logIn("alex@example.com"), R.id.view_settings_item);

        settings.findViewById(R.id.btn_change_photo).performClick();
        Host.pickPhoto(settings);
        // The image object is looked up once and its url is read again on each check, so the wait
        // ends once the stored url starts with the upload path.
        JsonObject image = server.api().store.find("users", 1).getAsJsonObject("profile").getAsJsonObject("image");
        Host.runUntil(() -> image.get("url").getAsString().startsWith("/simple_uploads/"));

        Spinner offices = settings.findViewById(R.id.spinner_child_location);
        // The seeded user starts at Harbour Office. Position 1 is the office the later asserts
        // expect: location id 4, named Hill Office.
        assertEquals("Harbour Office", ((PromotionLocation) offices.getSelectedItem()).getName());
        offices.setSelection(1);
        // The save button is enabled only once the selection has changed, so the test waits for it
        // rather than clicking at once.
        Host.runUntil(() -> settings.findViewById(R.id.btn_action).isEnabled());
        settings.findViewById(R.id.btn_action).performClick();
        // The button turning disabled again marks the save as finished; the store and UserManager
        // are read only after that.
        Host.runUntil(() -> !settings.findViewById(R.id.btn_action).isEnabled());
        assertEquals(4, server.api().store.find("users", 1).get("location_id").getAsLong());
        assertEquals("Hill Office", UserManager.getCurrent().getLocation().getName());

        TextView contrast = settings.findViewById(R.id.text_high_contrast);
        // The first click turns high contrast on, shown by both the label and the stored
        // preference. The second click brings the label back to the disabled text.
        contrast.performClick();
        Host.runUntil(() -> contrast.getText().toString().equals(settings.getString(R.string.high_contrast_enabled)));
        assertTrue(Utils.getContrastModePreference(settings));
        contrast.performClick();
        Host.runUntil(() -> contrast.getText().toString().equals(settings.getString(R.string.high_contrast_disabled)));
    }

    @Test
    public void goalAddressAndEmailPreferencesAreSavedAndReadBack() {
        Activity settings = tap(logIn("alex@example.com"), R.id.view_settings_item);

        Activity goal = tap(settings, R.id.lyt_edit_goal);
        // The seeded goal shows 240. Choosing spinner position 6 moves it to 320, and the saved
        // profile then holds goal 320 with activity_per_day 7.
        Host.runUntil(() -> text(goal, R.id.txt_goal_value).equals("240"));
        ((Spinner) goal.findViewById(R.id.spinner_activity_points)).setSelection(6);
        Host.runUntil(() -> text(goal, R.id.txt_goal_value).equals("320"));
        goal.findViewById(R.id.btn_set_goal).performClick();
        // profile is fetched once here and reused by the address checks further down.
        JsonObject profile = server.api().store.find("users", 1).getAsJsonObject("profile");
        Host.runUntil(() -> profile.get("goal").getAsString().equals("320"));
        assertEquals(7, profile.get("activity_per_day").getAsInt());

        Activity address = tap(settings, R.id.lyt_address);
        fill(address, R.id.txt_address_line_1, "12 Quay Street");
        Spinner states = address.findViewById(R.id.spinner_address_state);
        // positionOf looks up Maine by its label, so the test does not depend on the order of the
        // state list. The server stores the abbreviation ME.
        states.setSelection(positionOf(states, "Maine"));
        Host.runUntil(() -> address.findViewById(R.id.btn_action).isEnabled());
        address.findViewById(R.id.btn_action).performClick();
        Host.runUntil(() -> profile.get("state_province").getAsString().equals("ME"));
        assertEquals("12 Quay Street", profile.get("line1").getAsString());

        // settle waits for the loaded Department prompt and returns its row, whose text field is
        // filled below.
        Activity preferences = tap(settings, R.id.lyt_edit_preferences);
        ((EditText) settle(preferences).findViewById(R.id.txt_input)).setText("Quay Team");
        ((CheckBox) preferences.findViewById(R.id.chkEmailUnsubscribe)).setChecked(true);
        Host.runUntil(() -> preferences.findViewById(R.id.btn_action).isEnabled());
        preferences.findViewById(R.id.btn_action).performClick();
        // Checking unsubscribe-all is saved as email_unsubscribe_all true, and the team e-mail
        // flag is stored as false alongside it.
        JsonObject subscription = server.api().store.find("users", 1).getAsJsonObject("subscription");
        Host.runUntil(() -> subscription.get("email_unsubscribe_all").getAsBoolean());
        assertFalse(subscription.get("email_team").getAsBoolean());
        assertEquals("Quay Team", server.api().store.find("users", 1).getAsJsonObject("evaluation_custom_prompts").get("department").getAsString());

        // Each screen is opened again from the same settings activity, to check that what was
        // saved is what the screen loads.
        Activity goalAgain = tap(settings, R.id.lyt_edit_goal);
        Host.runUntil(() -> text(goalAgain, R.id.txt_goal_value).equals("320"));
        Activity addressAgain = tap(settings, R.id.lyt_address);
        assertEquals("12 Quay Street", text(addressAgain, R.id.txt_address_line_1));
        assertEquals("Maine", ((Spinner) addressAgain.findViewById(R.id.spinner_address_state)).getSelectedItem());
        Activity preferencesAgain = tap(settings, R.id.lyt_edit_preferences);
        assertEquals("Quay Team", ((EditText) settle(preferencesAgain).findViewById(R.id.txt_input)).getText().toString());
        assertTrue(((CheckBox) preferencesAgain.findViewById(R.id.chkEmailUnsubscribe)).isChecked());
        assertFalse(((CheckBox) preferencesAgain.findViewById(R.id.chkEmailTeam)).isChecked());
        ((CheckBox) preferencesAgain.findViewById(R.id.chkEmailUnsubscribe)).setChecked(false);
        Host.runUntil(() -> preferencesAgain.findViewById(R.id.btn_action).isEnabled());
        preferencesAgain.findViewById(R.id.btn_action).performClick();
        Host.runUntil(() -> !subscription.get("email_unsubscribe_all").getAsBoolean());
    }

    @Test
    public void faqPrivacyTermsAndTheTutorialPagesAreShownToAUserWithNoOffice() {
        // jules is the user without an office. The first name, the three web pages and the
        // tutorial are checked in turn.
        Activity settings = tap(logIn("jules@example.com"), R.id.view_settings_item);
        assertEquals("Jules", text(settings, R.id.txt_first_name));
        // Each web page's text is trimmed before comparing, so whitespace around the loaded
        // content does not matter.
        assertEquals("How do I log?\n\nTap Log and enter your steps.\n\nCan I change my goal?\n\nYes: open Settings, then Goal, and pick new points and days.",
                text(tap(settings, R.id.lyt_faq), R.id.txt_web_content).trim());
        assertEquals("We keep your data private and use it only to run the programme.", text(tap(settings, R.id.lyt_privacy), R.id.txt_web_content).trim());
        assertEquals("Log only the steps you walked.", text(tap(settings, R.id.lyt_terms), R.id.txt_web_content).trim());

        Activity tutorial = tap(settings, R.id.btn_tutorial);
        assertTrue(tutorial instanceof TutorialActivity);
        ViewPager pager = tutorial.findViewById(R.id.tutorial_view_pager);
        // The pager's adapter may still be null when the activity opens, so the check tests for
        // null before reading the page count of 3.
        Host.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("How it works", ((TextView) tutorial.findViewById(R.id.txt_label)).getText().toString());
        // Next moves the pager from page 0 to page 1, and the shared label changes with it. The
        // third page's title is read from the adapter without scrolling.
        tutorial.findViewById(R.id.btn_next).performClick();
        Host.runUntil(() -> pager.getCurrentItem() == 1);
        assertEquals("Earn points", ((TextView) tutorial.findViewById(R.id.txt_label)).getText().toString());
        assertEquals("Reach attractions", pager.getAdapter().getPageTitle(2).toString());
    }

    @Test
    public void aUserWithNoOfficeLeavesSettingsWithoutSavingAtTheFirstQuestion() {
        Activity settings = tap(logIn("jules@example.com"), R.id.view_settings_item);
        // The latest dialog, possibly null, is noted first, so the wait below can tell a newly
        // shown dialog from an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        settings.onBackPressed();
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog asked = ShadowDialog.getLatestDialog(); // a missing office always counts as unsaved
        ((AlertDialog) asked).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.runUntil(() -> !asked.isShowing());
        // assertSame proves that no second dialog followed the answer.
        assertSame(asked, ShadowDialog.getLatestDialog());
    }

    @Test
    public void forgotPasswordFromTheLoginScreenAsksForAReset() {
        LoginActivity login = launch();
        // The dialog helper is given the forgot-password link's id, and its result is used as the
        // reset dialog.
        AlertDialog forgot = dialog(login, R.id.txt_login_forgot_password);
        ((EditText) forgot.findViewById(R.id.txt_email_address)).setText("alex@example.com");
        forgot.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The dialog closes first. The test then waits for exactly one reset record, whose email
        // must match what was typed.
        Host.runUntil(() -> !forgot.isShowing());
        Host.runUntil(() -> server.api().store.all("password_resets").size() == 1);
        assertEquals("alex@example.com", server.api().store.all("password_resets").get(0).getAsJsonObject().get("email").getAsString());
    }

    /** Lets the preferences screen show the user it loads from the server and its custom prompt, once: gives the prompt. */
    private static View settle(Activity preferences) {
        ViewGroup prompts = preferences.findViewById(R.id.lyt_custom_prompts);
        int[] rounds = {0};
        // Because && stops early, ++rounds only runs once a row exists. The wait therefore ends on
        // the 11th check after the first row appears, which leaves room for a later reload to
        // change the rows before they are counted.
        Host.runUntil(() -> prompts.getChildCount() > 0 && ++rounds[0] > 10);
        // Exactly one prompt row must remain after those checks, labelled Department.
        assertEquals(1, prompts.getChildCount());
        assertEquals("Department", ((TextView) prompts.getChildAt(0).findViewById(R.id.txt_prompt)).getText().toString());
        return prompts.getChildAt(0);
    }

    private static int positionOf(Spinner spinner, String item) {
        // Returns the first position whose item equals the text. If no item matches, an
        // AssertionError naming the item fails the test.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                return i;
            }
        }
        throw new AssertionError(item);
    }
}
