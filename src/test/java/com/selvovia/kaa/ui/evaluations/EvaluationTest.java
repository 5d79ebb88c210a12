/*
 * Drives the evaluation screen end to end against the test server that JobTestBase provides.
 * openEvaluation logs in a seeded user who has an evaluation waiting, waits for Home's banner,
 * taps it and waits until four question rows exist. Each test then fills those rows by index and
 * clicks the action button. The first test reads what the server's store received and checks that
 * the current user no longer has an outstanding evaluation; the second checks that an empty
 * free-text answer keeps the screen open and sends nothing.
 */
package com.selvovia.kaa.ui.evaluations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.users.UserManager;

import kaaserver.Host;

import org.junit.Test;

public class EvaluationTest extends JobTestBase {

    @Test
    public void theHomeBannerOpensTheEvaluationAndItsAnswersAreSent() {
        // The questions container was inflated by the evaluation activity, so its context is that
        // activity, and the cast gives access to the screen's title and action button.
        ViewGroup questions = openEvaluation();
        Activity evaluation = (Activity) questions.getContext();
        assertEquals("Halfway check-in", ((TextView) evaluation.findViewById(R.id.txt_eval_title)).getText().toString());
        // Rows follow the seeded evaluation's order: 0 is a header, 1 a checkbox, 2 a spinner with
        // four options and 3 a free-text field. Every later step addresses rows by these indexes.
        assertTrue(questions.getChildAt(0) instanceof HeaderPromptView);
        assertEquals("Your walking so far", ((TextView) questions.getChildAt(0).findViewById(R.id.txt_prompt)).getText().toString());
        assertEquals("I walk more than before the programme.", ((CheckBox) questions.getChildAt(1).findViewById(R.id.chk_input)).getText().toString());
        assertEquals("When do you usually walk?", ((TextView) questions.getChildAt(2).findViewById(R.id.txt_prompt)).getText().toString());
        assertEquals(4, ((Spinner) questions.getChildAt(2).findViewById(R.id.spinner_input)).getCount());
        assertEquals("What would you change?", ((TextView) questions.getChildAt(3).findViewById(R.id.txt_prompt)).getText().toString());

        ((CheckBox) questions.getChildAt(1).findViewById(R.id.chk_input)).setChecked(true);
        ((Spinner) questions.getChildAt(2).findViewById(R.id.spinner_input)).setSelection(3);
        ((EditText) questions.getChildAt(3).findViewById(R.id.txt_input)).setText("More benches by the harbour");
        evaluation.findViewById(R.id.btn_action).performClick();

        // Sending is asynchronous, so the store is read only after the activity starts finishing,
        // which this test takes as the sign that the answers were posted.
        Host.runUntil(evaluation::isFinishing);
        JsonObject sent = server.api().store.all("evaluations").get(0).getAsJsonObject();
        // Spinner position 3 arrives as its label "Evening" rather than as an index, and the
        // ticked checkbox arrives as 1.
        assertEquals(4, sent.get("user_id").getAsLong());
        assertEquals(1, sent.get("walks_more").getAsInt());
        assertEquals("Evening", sent.get("walk_time").getAsString());
        assertEquals("More benches by the harbour", sent.get("change").getAsString());
        // The current user's outstanding flag must be cleared locally as well, or Home would keep
        // offering the banner.
        assertFalse(UserManager.getCurrent().hasOutstandingEvaluation());
    }

    @Test
    public void requiredQuestionsLeftEmptyAreRefused() {
        ViewGroup questions = openEvaluation();
        Activity evaluation = (Activity) questions.getContext();
        ((CheckBox) questions.getChildAt(1).findViewById(R.id.chk_input)).setChecked(true);
        evaluation.findViewById(R.id.btn_action).performClick();

        // The validation outcome is shown in a snackbar, so the test waits for the snackbar's text
        // view to exist before it reads it.
        Host.runUntil(() -> evaluation.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(evaluation.getString(R.string.eval_invalid_message),
                ((TextView) evaluation.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(evaluation.getString(R.string.eval_required), ((EditText) questions.getChildAt(3).findViewById(R.id.txt_input)).getError());
        assertFalse(evaluation.isFinishing());
        // An empty evaluations collection shows that validation stops the submission before any
        // request reaches the server.
        assertEquals(0, server.api().store.all("evaluations").size());
    }

    /** Dana has an evaluation to answer: Home's banner opens it. */
    private ViewGroup openEvaluation() {
        Activity home = logIn("dana@example.com");
        Host.runUntil(() -> home.findViewById(R.id.lyt_eval_banner).isShown());
        Activity evaluation = tap(home, R.id.lyt_eval_banner);
        assertTrue(evaluation instanceof EvaluationActivity);
        ViewGroup questions = evaluation.findViewById(R.id.lyt_eval_questions);
        // Rows are added only after the questions load, so waiting for exactly four children keeps
        // the callers' index lookups from running ahead.
        Host.runUntil(() -> questions.getChildCount() == 4);
        return questions;
    }
}
