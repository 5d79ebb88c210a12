/*
 * Shows a HEADER question as read-only markdown text with tappable links. It takes no input: it
 * always validates, its change stream never emits and it never reports a change. setValue ignores
 * the value and collectValue returns the object untouched, so headers add nothing to a submitted
 * evaluation.
 */
package com.selvovia.kaa.ui.evaluations;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.evaluations.EvaluationQuestion;
import com.selvovia.kaa.util.TextUtils;

import java.util.Collections;
import java.util.List;

import rx.Observable;

public class HeaderPromptView extends PromptView {

    private static final int DEFAULT_LAYOUT = R.layout.lyt_prompt_header_eval;

    @BindView(R.id.txt_prompt)
    TextView txtPrompt;

    public HeaderPromptView(Context context) {
        super(context, DEFAULT_LAYOUT);
    }

    public HeaderPromptView(Context context, int layoutType) {
        // A layoutType of 0 selects the eval layout.
        super(context, layoutType == 0 ? DEFAULT_LAYOUT : layoutType);
    }

    @Override
    public void showPrompt(EvaluationQuestion question) {
        super.showPrompt(question);
        txtPrompt.setText(TextUtils.formatMarkdown(question.getPrompt()));
        txtPrompt.setMovementMethod(new LinkMovementMethod());
    }

    @Override
    public boolean validateInput() {
        return true;
    }

    @Override
    public Observable<?> getChangesObservable() {
        // never() emits nothing and never completes, so a subscriber waiting for changes gets none
        // from a header.
        return Observable.never();
    }

    @Override
    public boolean hasChanged() {
        return false;
    }

    @Override
    public void setValue(String value) {}

    @Override
    public JsonObject collectValue(JsonObject jsonObject) {
        return jsonObject;
    }

    public static List<String> supportedTypes() {
        return Collections.singletonList("HEADER");
    }

    public static int layoutForStyle(int style) {
        switch (style) {
            case STYLE_EVAL:
            default:
                // Used for STYLE_EVAL and for any style not listed.
                return R.layout.lyt_prompt_header_eval;
            case STYLE_SETTINGS:
                return R.layout.lyt_prompt_header_settings;
        }
    }
}
