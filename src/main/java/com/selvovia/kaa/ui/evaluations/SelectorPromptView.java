/*
 * Shows a DROPDOWN question as a prompt label above a spinner of its options, with a blank first
 * entry meaning no answer. setValue selects the stored option, or the blank one when there is
 * none, and that stored value is also the baseline for hasChanged. validateInput rejects a blank
 * selection only when the question is required, marking the spinner's selected view with the
 * required message. collectValue sends the selected option text, blank included, under the
 * question's name.
 */
package com.selvovia.kaa.ui.evaluations;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.evaluations.EvaluationQuestion;
import com.selvovia.kaa.util.TextUtils;
import com.jakewharton.rxbinding.widget.RxAdapterView;

import java.util.Collections;
import java.util.List;

import rx.Observable;

public class SelectorPromptView extends PromptView {

    private static final int DEFAULT_LAYOUT = R.layout.lyt_prompt_selector_eval;

    @BindView(R.id.txt_prompt) TextView txtPrompt;
    @BindView(R.id.spinner_input) Spinner spinnerInput;
    @BindView(R.id.lyt_spinner) View lytSpinner;

    private ArrayAdapter<String> optionsAdapter;

    public SelectorPromptView(Context context) {
        super(context, DEFAULT_LAYOUT);
    }

    public SelectorPromptView(Context context, int layoutType) {
        super(context, layoutType == 0 ? DEFAULT_LAYOUT : layoutType);
    }

    @Override
    public void showPrompt(EvaluationQuestion question) {
        super.showPrompt(question);

        txtPrompt.setText(TextUtils.formatMarkdown(question.getPrompt()));
        txtPrompt.setMovementMethod(new LinkMovementMethod());

        // save index zero for cases when item is required but no selection
        question.getOptions().add(0, "");

        // The adapter is built over the question's own list, which now starts with the blank
        // entry. setValue and hasChanged need this adapter, so showPrompt must run before them.
        optionsAdapter = new ArrayAdapter<>(context, R.layout.lyt_spinner_item, question.getOptions());
        optionsAdapter.setDropDownViewResource(R.layout.lyt_spinner_dropdown_item);
        spinnerInput.setAdapter(optionsAdapter);
    }

    @Override
    public boolean validateInput() {
        if (getSpinnerResponse().isEmpty() && question.isRequired()) {
            // The selected item's view is cast to TextView, so the item layout's root must be a
            // TextView; when it is null, only false is returned.
            TextView errorText = (TextView) spinnerInput.getSelectedView();
            if (errorText != null) errorText.setError(requiredMessage);
            return false;
        }
        return true;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        if (value == null) {
            // no stored value selects the blank entry at index zero
            spinnerInput.setSelection(0);
        } else {
            // getPosition returns -1 for a value that is not among the options.
            spinnerInput.setSelection(optionsAdapter.getPosition(value));
        }
    }

    @Override
    public JsonObject collectValue(JsonObject jsonObject) {
        String inputResult = getSpinnerResponse();
        jsonObject.addProperty(question.getName(), inputResult);
        return jsonObject;
    }

    @Override
    public Observable<?> getChangesObservable() {
        return RxAdapterView.itemSelections(spinnerInput).skip(2); // ignore the first two selection events
    }

    @Override
    public boolean hasChanged() {
        if (value == null) {
            // With no stored value, any choice other than the blank entry counts as a change.
            return spinnerInput.getSelectedItemPosition() != 0;
        } else {
            // Example: options "", "A", "B" with stored "B" give position 2, so choosing "A" at
            // position 1 reports a change and choosing "B" again does not.
            return spinnerInput.getSelectedItemPosition() != optionsAdapter.getPosition(value);
        }
    }

    private String getSpinnerResponse() {
        // The blank entry gives "", which validateInput treats as no answer.
        return ((String) spinnerInput.getSelectedItem());
    }

    public static List<String> supportedTypes() {
        return Collections.singletonList("DROPDOWN");
    }

    public static int layoutForStyle(int style) {
        switch (style) {
            case STYLE_EVAL:
            default:
                // STYLE_EVAL and unknown styles share the eval layout.
                return R.layout.lyt_prompt_selector_eval;
            case STYLE_SETTINGS:
                return R.layout.lyt_prompt_selector_settings;
        }
    }

}
