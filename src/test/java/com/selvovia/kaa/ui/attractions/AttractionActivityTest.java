/*
 * Drives the attraction screen end to end against JobTestBase's test server: opening it from home
 * or from the log screen, answering its quiz, and checking both the screen and the answer the
 * server stores. Each test waits with Host.runUntil for views that load asynchronously before
 * reading or tapping them. After a right answer, reopening the attraction shows the answer status
 * instead of the options, and after a wrong one it shows the kept answer with the options hidden.
 */
package com.selvovia.kaa.ui.attractions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static kaaserver.Host.text;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.logging.StepConverterLogActivityTest;

import java.util.List;

import kaaserver.Host;

import org.junit.Test;

public class AttractionActivityTest extends JobTestBase {

    @Test
    public void theLatestAttractionFromHomeShowsItsDetailsAndKeepsARightAnswer() {
        Activity home = logIn("alex@example.com");
        Activity attraction = openAttraction(home, R.id.lyt_latest_visit);

        assertEquals("Cliff Path", text(attraction, R.id.txt_attraction_name));
        assertEquals("A path along the cliffs with views of the bay.", text(attraction, R.id.txt_attraction_blurb));
        // The step ticker is read through its content description.
        assertEquals("9900 steps", attraction.findViewById(R.id.ticker).getContentDescription());
        ViewPager images = attraction.findViewById(R.id.pager_attraction_images);
        assertEquals(2, images.getAdapter().getCount());
        // The caption shows after the caption bar is tapped, and it follows the pager's current
        // image.
        attraction.findViewById(R.id.lyt_caption_bar).performClick();
        assertEquals("Cliff Path", text(attraction, R.id.txt_caption));
        images.setCurrentItem(1);
        assertEquals("Cliff Path at dusk", text(attraction, R.id.txt_caption));
        // The destination content stays hidden until the quiz is answered.
        assertFalse(attraction.findViewById(R.id.lyt_destination_content).isShown());

        answer(attraction, "Seabirds");
        assertEquals("Seabirds", text(attraction, R.id.txt_correct_answer));
        // After a right answer only the correct answer shows; the user's answer view is for wrong
        // answers, as the last test shows.
        assertFalse(attraction.findViewById(R.id.txt_user_answer).isShown());
        assertTrue(attraction.findViewById(R.id.lyt_destination_content).isShown());
        assertTrue(heldAnswer(1, 3).get("correct").getAsBoolean());

        Activity again = openAttraction(home, R.id.lyt_latest_visit);
        assertTrue(again.findViewById(R.id.lyt_answer_status).isShown());
        assertFalse(again.findViewById(R.id.lyt_quiz_answers).isShown());
    }

    @Test
    public void anAnswerTheServerRefusesCanBeGivenAgain() {
        Activity attraction = openAttraction(logIn("alex@example.com"), R.id.lyt_latest_visit);
        ViewGroup answers = attraction.findViewById(R.id.lyt_quiz_answers);
        View first = answers.getChildAt(0);
        JsonObject elsewhere = new JsonObject(); // answered meanwhile from another device
        elsewhere.addProperty("user_id", 1);
        elsewhere.addProperty("destination_id", 3);
        elsewhere.addProperty("answer", "Seals");
        // An answer stored directly for user 1 and destination 3 makes the server refuse the tap
        // below.
        server.api().store.add("quiz_answers", elsewhere);
        first.findViewById(R.id.lyt_answer).performClick();
        Host.runUntil(() -> answers.getChildCount() > 0 && answers.getChildAt(0) != first);   // the answers, offered again

        // With the stored answer removed, a new answer goes through, and heldAnswer then finds
        // exactly one.
        server.api().store.remove("quiz_answers", elsewhere);
        answer(attraction, "Seabirds");
        assertTrue(heldAnswer(1, 3).get("correct").getAsBoolean());
    }

    @Test
    public void aWrongAnswerFromTheLogsTriviaButtonOfADayWithoutPointsIsShownAsWrongAndKept() {
        Activity home = logIn("casey@example.com");
        Host.runUntil(() -> home.findViewById(R.id.btn_action) != null);
        Activity log = tap(home, R.id.btn_action);
        // The log date filling in marks the log screen as loaded.
        Host.runUntil(() -> text(log, R.id.txt_log_date).length() > 0);
        // today logged with too few steps for a point: the day's attraction is reached, not earned
        StepConverterLogActivityTest.enterSteps(log, "1200");
        log.findViewById(R.id.txt_log_save_button).performClick();
        Host.runUntil(() -> log.findViewById(R.id.lyt_log_quiz_button).isShown());
        assertEquals("Trivia", text(log, R.id.txt_quiz_button));

        Activity attraction = openAttraction(log, R.id.lyt_log_quiz_button);
        assertEquals("Seabird Point", text(attraction, R.id.txt_attraction_name));
        answer(attraction, "August");
        // A wrong answer shows the user's choice and the correct one together, and it is stored
        // with correct set to false.
        assertEquals("August", text(attraction, R.id.txt_user_answer));
        assertEquals("April", text(attraction, R.id.txt_correct_answer));
        assertFalse(heldAnswer(3, 6).get("correct").getAsBoolean());

        // Reopened from the same log screen, the kept answer is shown and the options stay hidden.
        Activity again = openAttraction(log, R.id.lyt_log_quiz_button);
        assertEquals("August", text(again, R.id.txt_user_answer));
        assertFalse(again.findViewById(R.id.lyt_quiz_answers).isShown());
    }

    /**
     * Waits for the entry view to show, taps it, checks that an AttractionActivity opened and
     * waits until its name is loaded, so callers can read the details at once.
     */
    private Activity openAttraction(Activity from, int viewId) {
        Host.runUntil(() -> from.findViewById(viewId).isShown());
        Activity attraction = tap(from, viewId);
        assertTrue(attraction instanceof AttractionActivity);
        Host.runUntil(() -> text(attraction, R.id.txt_attraction_name).length() > 0);
        return attraction;
    }

    /** Taps the quiz's answer and waits for the answer's status to show. */
    private static void answer(Activity attraction, String answer) {
        ViewGroup answers = attraction.findViewById(R.id.lyt_quiz_answers);
        // Every child must be a QuizAnswerView; each child whose answer matches is tapped, so a
        // repeated answer would be tapped more than once.
        for (int i = 0; i < answers.getChildCount(); i++) {
            QuizAnswerView view = (QuizAnswerView) answers.getChildAt(i);
            if (view.getAnswer().equals(answer)) {
                view.findViewById(R.id.lyt_answer).performClick();
            }
        }
        Host.runUntil(() -> attraction.findViewById(R.id.lyt_answer_status).isShown());
    }

    /**
     * Finds the server's stored answers for one user and destination and requires exactly one, so
     * a retry that stored a second answer fails the test.
     */
    private JsonObject heldAnswer(long userId, long destinationId) {
        List<JsonObject> answers = server.api().store.where("quiz_answers", a -> a.get("user_id").getAsLong() == userId
                && a.get("destination_id").getAsLong() == destinationId);
        assertEquals(1, answers.size());
        return answers.get(0);
    }
}
