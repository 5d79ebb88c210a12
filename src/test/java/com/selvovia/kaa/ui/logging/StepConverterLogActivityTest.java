/*
 * Checks the step-converter logging screen against the test server for seeded users. openLog logs
 * in, taps Home's action button and waits for the date and steps to show. enterSteps types steps
 * and waits for the save/cancel bar, and tapSave saves and waits until the bar hides and the
 * expected points show. chooseDay pages the week strip to the wanted day, and heldEntry reads the
 * single stored entry for a user and date, so the assertions check what the server holds. The
 * tests cover saving with an activity and habits, days outside the logging window, and a device
 * sync.
 */
package com.selvovia.kaa.ui.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static kaaserver.Host.text;
import static kaaserver.Host.snackbar;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.session.SessionManager;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.logging.converter.DayButtonView;
import com.selvovia.kaa.ui.logging.converter.StepConverterLogActivity;
import com.selvovia.kaa.ui.startup.LoginActivity;

import java.util.List;

import kaaserver.Host;

import org.junit.Test;
import org.threeten.bp.LocalDate;

public class StepConverterLogActivityTest extends JobTestBase {

    @Test
    public void stepsLoggedForChosenDaysAreScoredByTheServerAndUnlockTheNextAttraction() {
        Activity log = openLog("casey@example.com");
        // The total is taken before anything is saved, so the final check can measure how far it
        // rose.
        int points = UserManager.getCurrent().getTotalPoints();
        assertTrue(Host.screen(tap(log, R.id.txt_behavior_details)).contains("5 servings = Fruit and vegetables"));
        assertTrue(Host.screen(tap(log, R.id.img_info_physical_activity)).contains("10,000 earn 3"));

        enterSteps(log, "4000");
        // Adding an activity creates one editable row, which gets 30 minutes once it appears.
        log.findViewById(R.id.btn_new_activity).performClick();
        ViewGroup activities = log.findViewById(R.id.lyt_activity_rows);
        Host.runUntil(() -> activities.getChildCount() == 1);
        ((EditText) activities.getChildAt(0).findViewById(R.id.txt_value)).setText("30");
        ((ViewGroup) log.findViewById(R.id.lyt_logging_behavior_rows)).getChildAt(0).findViewById(R.id.checkbox).performClick();
        dailyHabit(log).performClick();
        // Saving ticks the daily habit and turns the activity row read-only.
        tapSave(log, "3");
        assertTrue(dailyHabit(log).isChecked());
        assertEquals("Cycling: 30 minutes", text(activities.getChildAt(0), R.id.txt_uneditable_name));
        assertEquals("4500", text(activities.getChildAt(0), R.id.txt_uneditable_value));
        // The 4000 typed steps plus 4500 converted from 30 minutes of cycling make the 8500 stored
        // as total_steps.
        assertEquals("8500", text(log, R.id.txt_total_steps));
        JsonObject today = heldEntry(3, LocalDate.now());
        assertEquals(8500, today.get("total_steps").getAsInt());
        assertEquals(1, today.getAsJsonArray("entry_behaviors").get(0).getAsJsonObject().get("value").getAsInt());
        assertEquals("Take the stairs", today.getAsJsonObject("current_daily_behavior").get("name").getAsString());
        assertEquals(1, today.getAsJsonObject("current_daily_behavior").get("value").getAsInt());
        assertTrue(log.findViewById(R.id.lyt_log_quiz_button).isShown());
        assertEquals("Trivia", text(log, R.id.txt_quiz_button));

        // Yesterday already holds 6100 steps worth 1 point.
        chooseDay(log, LocalDate.now().minusDays(1));
        assertEquals("6100", text(log, R.id.txt_steps));
        assertEquals("1", text(log, R.id.txt_points));
        enterSteps(log, "10200");
        tapSave(log, "3");
        JsonObject yesterday = heldEntry(3, LocalDate.now().minusDays(1));
        // Id 29 is the existing entry, so saving updated it rather than adding a second one.
        assertEquals(29, yesterday.get("id").getAsLong());
        assertEquals(10200, yesterday.get("exercise_steps").getAsInt());
        // Today's new entry adds 3, and yesterday goes from 1 point to 3, adding 2.
        assertEquals(points + 3 + 2, (int) UserManager.getCurrent().getTotalPoints());

        // logged in again, today is read back from the server with its habit ticked
        SessionManager.logout(log, log);
        LoginActivity login = (LoginActivity) Host.next(log);
        Host.settle(login); // its form shown, as launch() waits for, so that loading the config can't reset the log-in
        Host.logIn(login, "casey@example.com", PASSWORD);
        // After logging in, settling the login screen gives the Home activity it started.
        Activity home = Host.settle(login);
        Host.runUntil(() -> home.findViewById(R.id.btn_action) != null);
        Activity again = tap(home, R.id.btn_action);
        // The habit rows are rebuilt from the server's data, so the test waits until the checkbox
        // exists before it reads isChecked.
        Host.runUntil(() -> dailyHabit(again) != null && dailyHabit(again).isChecked());
    }

    @Test
    public void daysOutsideTheLoggingWindowAreRefused() {
        Activity log = openLog("casey@example.com");

        // Eight days back shows the no-logging message, while one day back allows logging.
        chooseDay(log, LocalDate.now().minusDays(8));
        assertTrue(log.findViewById(R.id.txt_no_logging_message).isShown());
        chooseDay(log, LocalDate.now().minusDays(1));
        assertFalse(log.findViewById(R.id.txt_no_logging_message).isShown());

        // The logging window is closed in the store after the screen has loaded, so only the
        // server refuses the save, and the stored entry keeps its 6100 steps.
        server.api().store.find("promotions", 1).addProperty("logging_ends_on", LocalDate.now().minusDays(1).toString());
        enterSteps(log, "9000");
        log.findViewById(R.id.txt_log_save_button).performClick();
        Host.runUntil(() -> log.getString(R.string.entry_save_error).equals(snackbar(log)));
        assertEquals(6100, heldEntry(3, LocalDate.now().minusDays(1)).get("exercise_steps").getAsInt());
    }

    @Test
    public void aDeviceSyncTakesTheStepsTheServerHoldsFromTheDevice() {
        // Setting active_device on user 5 before logging in makes the steps label show the
        // override text until a sync.
        server.api().store.find("users", 5).addProperty("active_device", "FITBIT");
        Activity log = openLog("eli@example.com");

        chooseDay(log, LocalDate.now().minusDays(1));
        assertEquals(log.getString(R.string.converter_log_steps_label_override), text(log, R.id.txt_steps_label));
        log.findViewById(R.id.txt_steps_sync_button).performClick();
        // The sync takes the 11200 steps the server holds for that day, switches the label to the
        // device text and marks the entry as not manually recorded.
        Host.runUntil(() -> text(log, R.id.txt_steps).equals("11200"));
        assertEquals(log.getString(R.string.converter_log_steps_label_device), text(log, R.id.txt_steps_label));
        assertEquals("3", text(log, R.id.txt_points));
        assertFalse(heldEntry(5, LocalDate.now().minusDays(1)).get("manually_recorded").getAsBoolean());

        chooseDay(log, LocalDate.now().minusDays(2));
        log.findViewById(R.id.txt_steps_sync_button).performClick();
        // Two days back has no device data, so the sync reports not found and the stored 7800
        // steps stay as they were.
        Host.runUntil(() -> log.getString(R.string.log_sync_not_found).equals(snackbar(log)));
        assertEquals(7800, heldEntry(5, LocalDate.now().minusDays(2)).get("exercise_steps").getAsInt());
    }

    /** Logs in, taps Home's Log button and waits for the day's entry to show. */
    private Activity openLog(String email) {
        Activity home = logIn(email);
        Host.runUntil(() -> home.findViewById(R.id.btn_action) != null);
        Activity log = tap(home, R.id.btn_action);
        assertTrue(log instanceof StepConverterLogActivity);
        Host.runUntil(() -> !text(log, R.id.txt_log_date).isEmpty() && !text(log, R.id.txt_steps).isEmpty());
        return log;
    }

    private static CheckBox dailyHabit(Activity log) {
        // Returns the first checkbox among the daily habit rows, or null before those rows exist,
        // which is why the wait after logging in again checks for null first.
        return ((ViewGroup) log.findViewById(R.id.lyt_daily_behavior_rows)).findViewById(R.id.checkbox);
    }

    public static void enterSteps(Activity log, String steps) {
        ((EditText) log.findViewById(R.id.txt_steps)).setText(steps);
        // The save/cancel bar appears only once the steps differ from what is held, so waiting for
        // it confirms the input took effect.
        Host.runUntil(() -> log.findViewById(R.id.lyt_log_save_or_cancel).isShown());
    }

    private static void tapSave(Activity log, String points) {
        log.findViewById(R.id.txt_log_save_button).performClick();
        // Waiting for both the bar to hide and the points text ensures the server's scored result
        // has reached the screen.
        Host.runUntil(() -> !log.findViewById(R.id.lyt_log_save_or_cancel).isShown() && text(log, R.id.txt_points).equals(points));
    }

    /** Goes to the day's week (with the buttons for the week before or after) and taps the day's button. */
    public static void chooseDay(Activity log, LocalDate day) {
        ViewGroup days = log.findViewById(R.id.lyt_day_buttons);
        LocalDate monday;
        // The first button's date starts the shown seven-day week. The loop pages back while that
        // date is after the target, pages forward while its sixth following day is before the
        // target, and waits after each click until the week changes.
        while ((monday = ((DayButtonView) days.getChildAt(0)).getDate()).isAfter(day) || monday.plusDays(6).isBefore(day)) {
            LocalDate shown = monday;
            log.findViewById(monday.isAfter(day) ? R.id.btn_week_prev : R.id.btn_week_next).performClick();
            Host.runUntil(() -> !((DayButtonView) days.getChildAt(0)).getDate().equals(shown));
        }
        // The day's offset from the first shown date picks the button: for a strip starting on the
        // 10th, the 13th is child 3.
        days.getChildAt((int) (day.toEpochDay() - monday.toEpochDay())).performClick();
        // The date label ends with the day of the month, so the wait for " 13" confirms that the
        // 13th is now shown.
        Host.runUntil(() -> text(log, R.id.txt_log_date).endsWith(" " + day.getDayOfMonth()));
    }

    private JsonObject heldEntry(long userId, LocalDate day) {
        List<JsonObject> found = server.api().store.where("entries", e -> e.get("user_id").getAsLong() == userId
                && e.get("recorded_on").getAsString().equals(day.toString()));
        // Exactly one entry must match, so a duplicate entry for the same date also fails the
        // test.
        assertEquals(1, found.size());
        return found.get(0);
    }
}
