/*
 * Screen that lets the signed-in user complete their first outstanding evaluation. Once user data
 * is loaded it fetches that evaluation's definition and adds one PromptView per visible question
 * under the title and message. The toolbar submit button validates every prompt, gathers their
 * answers into one JSON object with the definition id and sends it. A successful submission
 * returns a new user, which replaces currentUser, triggers a user-data invalidation and closes the
 * screen with RESULT_OK. Failures re-enable the button and show a snackbar.
 */
package com.selvovia.kaa.ui.evaluations;

import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.evaluations.EvaluationDefinition;
import com.selvovia.kaa.data.evaluations.EvaluationsService;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class EvaluationActivity extends ToolbarActivity {

    private static final String EVAL_DEFINITION_ID_KEY = "evaluation_definition_id";

    /**
     * Null when the user has no outstanding evaluation, and then nothing is loaded or shown.
     */
    private Long evaluationDefinitionId;

    @BindView(R.id.txt_eval_title)
    TextView txtEvalTitle;
    @BindView(R.id.txt_eval_message)
    TextView txtEvalMessage;
    @BindView(R.id.lyt_eval_questions)
    ViewGroup lytQuestions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_evaluation;
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        evaluationDefinitionId = currentUser.getFirstOutstandingEvaluationId();
        loadEvaluationDefinition();
    }

    @Override
    protected void onContrastModeUpdate(boolean highContrast) {
        super.onContrastModeUpdate(highContrast);
        actionButton.setBackgroundResource(highContrast ? R.drawable.selector_btn_hc_primary_light_context : R.drawable.selector_btn_primary_light_context);
    }

    private void loadEvaluationDefinition() {
        if (evaluationDefinitionId == null) return;

        // The loading indicator shows while the request is subscribed and hides once it completes
        // or fails; the subscription is kept in subscriptions with the screen's others.
        subscriptions.add(EvaluationsService.getEvaluationDefinition(evaluationDefinitionId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onEvaluationDefinitionLoaded, this::onLoadError));
    }

    private void onEvaluationDefinitionLoaded(EvaluationDefinition evaluationDefinition) {
        txtEvalTitle.setText(TextUtils.formatMarkdown(evaluationDefinition.getName()));
        txtEvalMessage.setText(TextUtils.formatMarkdown(evaluationDefinition.getMessage()));

        // Only questions whose names appear in the visible list become views, and they are added
        // in the order of the full questions list.
        List<String> visibleQuestions = evaluationDefinition.getVisibleQuestionsList();
        Observable.from(evaluationDefinition.getQuestionsList())
                .filter(question -> visibleQuestions.contains(question.getName()))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(question -> {
                    PromptView promptView = PromptView.viewForPrompt(this, question);
                    // Prompt types that viewForPrompt does not know yield null and are skipped
                    // without any message.
                    if (promptView == null) return;
                    // Contrast is set before showPrompt, so the view is already styled when first
                    // shown.
                    promptView.setHighContrastMode(isHighContrastMode);
                    promptView.showPrompt(question);
                    lytQuestions.addView(promptView);
                })
                .doOnError(LogUtil::logException)
                .subscribe();
    }

    private void onLoadError(Throwable t) {
        LogUtil.logException(t);
    }

    private void onSubmitClicked() {
        JsonObject result = new JsonObject();
        result.addProperty(EVAL_DEFINITION_ID_KEY, evaluationDefinitionId);
        boolean isValid = true;

        // Each child is cast to PromptView, so lytQuestions must hold nothing else.
        for (int i = 0; i < lytQuestions.getChildCount(); i++) {
            PromptView promptView = (PromptView) lytQuestions.getChildAt(i);
            boolean inputValid = promptView.validateInput();
            // Once a prompt fails, isValid stays false, but the loop still validates and collects
            // every remaining prompt so each can mark its own error.
            if (isValid) isValid = inputValid;

            try {
                // A prompt that throws while collecting is logged and left out of the result, and
                // it does not make the form invalid.
                result = promptView.collectValue(result);
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }

        if (isValid) {
            submitEvaluation(result);
        } else {
            showInvalidMessage();
        }
    }

    private void submitEvaluation(JsonObject result) {
        subscriptions.add(EvaluationsService.submitEvaluation(result)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // Disabling the button on subscribe keeps a second tap from sending a
                    // duplicate submission while this one runs.
                    actionButton.setEnabled(false);
                    showLoading();
                })
                .subscribe(this::onEvaluationSubmitted, this::onEvaluationError));
    }

    private void onEvaluationSubmitted(AuthenticatedUser user) {
        if (user != null) {
            DataInvalidationChannel.instance().publishUserUpdate();
            this.currentUser = user;
            setResult(RESULT_OK);
            finish();
        } else {
            // A null user is handled like a failed request, with nothing to log.
            onEvaluationError(null);
        }
    }

    private void onEvaluationError(Throwable t) {
        if (t != null) LogUtil.logException(t);
        hideLoading();
        // Re-enabling the button lets the user try again after the snackbar.
        actionButton.setEnabled(true);
        Utils.showSnackbar(actionButton, R.string.eval_submit_failed, Snackbar.LENGTH_LONG);
    }

    private void showInvalidMessage() {
        Utils.showSnackbar(actionButton, R.string.eval_invalid_message, Snackbar.LENGTH_LONG);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // After addActionButton, actionButton gets the normal-contrast look and is wired to
        // onSubmitClicked.
        addActionButton(menu, R.string.action_button_submit);
        actionButton.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_text_button_primary));
        actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
        actionButton.setOnClickListener(v -> onSubmitClicked());
        return true;
    }

}
