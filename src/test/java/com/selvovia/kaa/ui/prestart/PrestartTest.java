/*
 * Drives the pre-start screen that a logged-in user sees before a promotion begins, against the
 * server held by JobTestBase. The first test reads the start-date line and the five task titles,
 * then follows the team task to the team chooser and on to team formation. The second test changes
 * the promotion's flags and adds a team in the server store before logging in. With those changes,
 * the screen hides the goal and device tasks, and the chooser opens the current team instead of
 * formation.
 */
package com.selvovia.kaa.ui.prestart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static kaaserver.Host.text;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.team.CurrentTeamActivity;
import com.selvovia.kaa.ui.team.TeamFormationActivity;
import com.selvovia.kaa.util.DateUtil;

import kaaserver.Host;

import org.junit.Test;
import org.threeten.bp.LocalDate;

public class PrestartTest extends JobTestBase {

    @Test
    public void prestartListsTheTasksAndTheTeamTaskLeadsToTeamFormation() {
        Activity prestart = logIn("gray@example.com");
        assertTrue(prestart instanceof PrestartActivity);
        // The checks start only once the team task is on screen.
        Host.runUntil(() -> prestart.findViewById(R.id.view_task_team).isShown());

        // The expected date is ten days after today in the long friendly format, so the fixture's
        // start date must stay ten days ahead of whatever day the test runs.
        assertEquals(prestart.getString(R.string.prestart_starts_on, DateUtil.formatDate(LocalDate.now().plusDays(10), DateUtil.FRIENDLY_FORMAT_LONG)),
                text(prestart, R.id.txt_prestart_starts_on));
        assertEquals("See how it works", title(prestart, R.id.view_task_walkthrough));
        assertEquals("Set your goal", title(prestart, R.id.view_task_goal));
        assertEquals("Connect a device", title(prestart, R.id.view_task_device));
        assertEquals("Add a photo", title(prestart, R.id.view_task_photo));
        assertEquals("Join a team", title(prestart, R.id.view_task_team));

        Activity team = tap(prestart, R.id.view_task_team);
        assertTrue(team instanceof PrestartTeamActivity);
        Host.runUntil(() -> "Teams".equals(text(team, R.id.txt_title)));
        assertTrue(tap(team, R.id.btn_open_team) instanceof TeamFormationActivity);
        // Opening team formation also finishes the team chooser.
        assertTrue(team.isFinishing());
    }

    @Test
    public void tasksFollowThePromotionsFeaturesAndTheUsersTeam() {
        // The flags are changed in the store before logIn, so the app reads them already switched
        // off when it builds the task list.
        JsonObject flags = server.api().store.find("promotions", 2).getAsJsonObject("flags");
        flags.addProperty("is_goal_page_enabled", false);
        flags.addProperty("is_fitbit_enabled", false);
        JsonObject team = new JsonObject();
        team.addProperty("competition_id", 2);
        team.addProperty("name", "Spring Sprinters");
        team.addProperty("status", 1);
        // This adds a team in competition 2 led by user 7, with user 7 as its only member. With it
        // on the server, the chooser's open-team button leads to the current team rather than to
        // formation.
        team.addProperty("leader_id", 7);
        JsonArray members = new JsonArray();
        members.add(7);
        team.add("member_ids", members);
        server.api().store.add("teams", team);

        Activity prestart = logIn("gray@example.com");
        Host.runUntil(() -> prestart.findViewById(R.id.view_task_team).isShown());
        assertFalse(prestart.findViewById(R.id.view_task_goal).isShown());
        assertFalse(prestart.findViewById(R.id.view_task_device).isShown());

        Activity teamScreen = tap(prestart, R.id.view_task_team);
        Host.runUntil(() -> "Teams".equals(text(teamScreen, R.id.txt_title)));
        // The button is clicked directly and the started intent is inspected, rather than going
        // through tap, so the check is on which screen the chooser asks for.
        teamScreen.findViewById(R.id.btn_open_team).performClick();
        Host.runUntil(() -> shadowOf(teamScreen).peekNextStartedActivity() != null);
        assertEquals(CurrentTeamActivity.class.getName(), shadowOf(teamScreen).getNextStartedActivity().getComponent().getClassName());
    }

    private static String title(Activity activity, int task) {
        // Each task view holds its own txt_title, so the lookup is scoped to the task's view.
        // Searching the whole activity would keep finding the same first title.
        return text(activity.findViewById(task), R.id.txt_title);
    }
}
