/*
 * Checks what Home shows at or after the end of the programme: the summary cards, the goal-reached
 * screen, and the same screen reused for a submitted evaluation. Expected card texts are built
 * from the test server's store through sum, titles and content, so they follow the seeded data
 * rather than fixed numbers. Each test uses a different seeded user: one gets show_eop set in the
 * store before logging in, one has no team, one has passed the goal and one has an evaluation to
 * answer.
 */
package com.selvovia.kaa.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static kaaserver.Host.text;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.util.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kaaserver.Host;

import org.junit.Test;

public class EndOfProgrammeTest extends JobTestBase {

    @Test
    public void homeShowsTheEndOfProgrammeSummaryFromTheServer() {
        // Setting show_eop on user 1 before logging in makes Home show the summary in place of its
        // usual summary view, as the next assertions check.
        server.api().store.find("users", 1).addProperty("show_eop", true);
        Activity home = logIn("alex@example.com");
        ViewGroup eop = home.findViewById(R.id.eop_view);
        // The team card's text ends with a rank that is read from a separate view, so the test
        // also waits for that rank to be filled in.
        Host.runUntil(() -> eop.getChildCount() == 5 && text(home, R.id.txt_team_rank).length() > 0);

        assertTrue(eop.isShown());
        assertFalse(home.findViewById(R.id.home_summary_view).isShown());
        assertEquals(Arrays.asList("Attractions", "Points", "Badges", "Activity", "Team"), titles(eop));
        // 3 of 7 is 42.86 percent, which is shown as 43%. In the next test, 4 of 7 gives 57.14,
        // shown as 57%.
        assertEquals("You visited 3 of 7 (43%)", content(eop, 0));
        assertEquals("You earned " + sum(1, "total_points") + " in total", content(eop, 1));
        assertEquals("You earned " + server.api().store.where("user_badges", "user_id", 1).size() + " of "
                + server.api().store.where("badges", "promotion_id", 1).size(), content(eop, 2));
        // The expected steps text uses the app's own formatting helper on the summed
        // exercise_steps, so its grouping matches the card's.
        assertEquals("You walked\n" + TextUtils.formatTotalStepsWithoutLineBreak(sum(1, "exercise_steps")) + "\nsteps", content(eop, 3));
        assertTrue(content(eop, 4).endsWith("and finished #" + text(home, R.id.txt_team_rank)));
    }

    @Test
    public void anEndedProgrammeShowsTheSummaryAndAUserWithoutATeamHasNoTeamCard() {
        Activity home = logIn("jules@example.com");
        ViewGroup eop = home.findViewById(R.id.eop_view);
        Host.runUntil(() -> eop.getChildCount() == 4);

        assertTrue(eop.isShown());
        assertEquals(Arrays.asList("Attractions", "Points", "Badges", "Activity"), titles(eop));
        assertEquals("You visited 4 of 7 (57%)", content(eop, 0));
        assertEquals("You earned " + sum(10, "total_points") + " in total", content(eop, 1));
    }

    @Test
    public void passingTheGoalOpensTheGoalReachedScreenOverHomeOnce() {
        Activity home = logIn("eli@example.com");
        // The goal-reached screen is started from Home straight after logging in, with no tap
        // needed.
        Activity reached = Host.next(home);
        assertTrue(reached instanceof GoalReachedActivity);
        assertEquals("Goal reached!", text(reached, R.id.txt_title));
        assertTrue(text(reached, R.id.txt_goal_reached_content).contains("goal of 24 points!"));
        reached.findViewById(R.id.img_close).performClick();
        Host.runUntil(reached::isDestroyed);

        // Home is opened again after the screen is closed; once the score has loaded, no started
        // activity is queued, which shows the screen is offered only once.
        Activity again = Host.open(HomeActivity.class, null);
        Host.runUntil(() -> text(again, R.id.txt_score).length() > 0);
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void anAnsweredEvaluationOpensTheEvaluationSubmittedScreenOverHome() {
        Activity home = logIn("dana@example.com");
        Host.runUntil(() -> home.findViewById(R.id.lyt_eval_banner).isShown());
        // Only the spinner and the text field are answered here, and the checkbox is left
        // unticked, yet the evaluation is still accepted.
        Activity evaluation = tap(home, R.id.lyt_eval_banner);
        ViewGroup questions = evaluation.findViewById(R.id.lyt_eval_questions);
        Host.runUntil(() -> questions.getChildCount() == 4);
        ((Spinner) questions.getChildAt(2).findViewById(R.id.spinner_input)).setSelection(1);
        ((EditText) questions.getChildAt(3).findViewById(R.id.txt_input)).setText("More benches by the harbour");
        evaluation.findViewById(R.id.btn_action).performClick();

        // A submitted evaluation reuses GoalReachedActivity, with its own title and subtitle.
        Activity submitted = Host.next(home);
        assertTrue(submitted instanceof GoalReachedActivity);
        assertEquals("Evaluation submitted", text(submitted, R.id.txt_title));
        assertEquals("You have completed Walk the Route", text(submitted, R.id.txt_subtitle));
    }

    /**
     * Adds up one integer field over all of a user's entries in the store, giving 0 for a user
     * with no entries; the tests use it for the points and steps totals.
     */
    private int sum(long userId, String field) {
        int sum = 0;
        for (JsonObject entry : server.api().store.where("entries", "user_id", userId)) {
            sum += entry.get(field).getAsInt();
        }
        return sum;
    }

    /**
     * Reads the card titles in child order, so comparing the list also checks the order of the
     * cards.
     */
    private static List<String> titles(ViewGroup eop) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < eop.getChildCount(); i++) {
            titles.add(text(eop.getChildAt(i), R.id.txt_eop_card_title));
        }
        return titles;
    }

    private static String content(ViewGroup eop, int card) {
        return text(eop.getChildAt(card), R.id.txt_eop_card_content);
    }
}
