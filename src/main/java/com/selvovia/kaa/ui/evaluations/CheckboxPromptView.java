/*
 * Shows one evaluation question as a single checkbox whose label is the prompt text rendered from
 * markdown with tappable links. A stored answer arrives through setValue as a string. It is parsed
 * to a boolean that both checks the box and becomes the baseline for hasChanged. collectValue
 * writes the current state back under the question's name as 1 or 0. The box never fails
 * validation, and high contrast mode only swaps the checkbox tint.
 */
package com.selvovia.kaa.ui.evaluations;

import android.content.Context;
import android.text.method.LinkMovementMethod;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.evaluations.EvaluationQuestion;
import com.selvovia.kaa.util.TextUtils;
import com.jakewharton.rxbinding.widget.RxCompoundButton;

import java.util.Collections;
import java.util.List;

import rx.Observable;

public class CheckboxPromptView extends PromptView {

    private static final int DEFAULT_LAYOUT = R.layout.lyt_prompt_checkbox_eval;

    @BindView(R.id.chk_input)
    AppCompatCheckBox checkInput;

    @BindString(R.string.eval_required)
    String requiredMessage;

    @BindColor(R.color.text_primary_dark_context)
    int lightTextColor;
    @BindColor(R.color.text_primary_light_context)
    int darkTextColor;

    private boolean booleanValue;

    public CheckboxPromptView(Context context) {
        super(context, DEFAULT_LAYOUT);
    }

    public CheckboxPromptView(Context context, int layoutType) {
        // A layoutType of 0 falls back to the eval layout, so callers may pass 0 when they have no
        // preference.
        super(context, layoutType == 0 ? DEFAULT_LAYOUT : layoutType);
    }

    @Override
    public void showPrompt(EvaluationQuestion question) {
        super.showPrompt(question);
        checkInput.setText(TextUtils.formatMarkdown(question.getPrompt()));
        // LinkMovementMethod makes link spans in the formatted prompt respond to taps.
        checkInput.setMovementMethod(new LinkMovementMethod());
    }

    @Override
    public boolean validateInput() {
        return true;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // "Y" or "TRUE" in any case, or exactly "1", give true, and anything else, such as "0" or
        // "no", gives false. Example: "1" checks the box and collectValue then writes 1, so a
        // stored value round-trips.
        booleanValue = value.equalsIgnoreCase("y") || value.equalsIgnoreCase("true") || value.equals("1");
        checkInput.setChecked(booleanValue);
    }

    @Override
    public JsonObject collectValue(JsonObject jsonObject) {
        // showPrompt must have run first, since question is set there.
        jsonObject.addProperty(question.getName(), checkInput.isChecked() ? 1 : 0);
        return jsonObject;
    }

    @Override
    public Observable<?> getChangesObservable() {
        // checkedChanges emits the current state on subscription, and skip(1) drops it so only
        // later toggles reach subscribers.
        return RxCompoundButton.checkedChanges(checkInput).skip(1);
    }

    @Override
    public boolean hasChanged() {
        // Until setValue runs, booleanValue is false, so a checked box counts as changed.
        return booleanValue != checkInput.isChecked();
    }

    @Override
    public void setHighContrastMode(boolean highContrast) {
        CompoundButtonCompat.setButtonTintList(checkInput, ContextCompat.getColorStateList(context, highContrast ? R.color.hc_bg_button_primary : R.color.bg_button_primary));
    }

    public static List<String> supportedTypes() {
        return Collections.singletonList("CHECKBOX");
    }

    public static int layoutForStyle(int style) {
        switch (style) {
            case STYLE_EVAL:
            default:
                // STYLE_EVAL and any unrecognized style both land here.
                return R.layout.lyt_prompt_checkbox_eval;
            case STYLE_SETTINGS:
                return R.layout.lyt_prompt_checkbox_settings;
        }
    }
}
