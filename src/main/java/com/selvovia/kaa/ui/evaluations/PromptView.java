/*
 * Base for one question row in an evaluation or settings form: a vertical LinearLayout that
 * inflates the layout chosen by its subclass into itself and binds its fields. viewForPrompt picks
 * the subclass from the question's type and the layout from a style. Callers call showPrompt
 * first, which stores the question that collectValue later reads, and only then setValue,
 * validateInput or collectValue.
 */
package com.selvovia.kaa.ui.evaluations;

import android.content.Context;
import android.widget.LinearLayout;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.evaluations.EvaluationQuestion;

import rx.Observable;

public abstract class PromptView extends LinearLayout {

    /**
     * Style codes passed to layoutForStyle; any other value gets the eval layout.
     */
    public static final int STYLE_EVAL = 1;
    public static final int STYLE_SETTINGS = 2;

    protected Context context;

    @BindString(R.string.eval_required)
    String requiredMessage;

    protected String value;
    protected EvaluationQuestion question;

    public PromptView(Context context, int layout) {
        super(context);
        init(context, layout);
    }

    private void init(Context context, int layout) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        // Because the layout is inflated into this view before binding, the bound ids must be
        // found among this view's own children.
        inflate(context, layout, this);
        // Binding runs inside this constructor, so subclass @BindView fields are already set when
        // the subclass constructor body runs.
        ButterKnife.bind(this);
    }

    public void showPrompt(EvaluationQuestion question) {
        this.question = question;
    }

    public abstract boolean validateInput();

    public abstract Observable<?> getChangesObservable();

    public abstract boolean hasChanged();

    /**
     * Does nothing by default; subclasses with tintable controls override it.
     */
    public void setHighContrastMode(boolean highContrast) {}

    public void setValue(String value) {
        this.value = value;
    }

    public static PromptView viewForPrompt(Context context, EvaluationQuestion question) {
        return viewForPrompt(context, question, STYLE_EVAL);
    }

    /**
     * Types are checked in a fixed order, CheckboxPromptView, SelectorPromptView,
     * TextboxPromptView, then HeaderPromptView, and the first list containing the type wins; an
     * unknown type returns null.
     */
    public static PromptView viewForPrompt(Context context, EvaluationQuestion question, int style) {
        if (CheckboxPromptView.supportedTypes().contains(question.getTypeOfPrompt())) {
            return new CheckboxPromptView(context, CheckboxPromptView.layoutForStyle(style));
        } else if (SelectorPromptView.supportedTypes().contains(question.getTypeOfPrompt())) {
            return new SelectorPromptView(context, SelectorPromptView.layoutForStyle(style));
        } else if (TextboxPromptView.supportedTypes().contains(question.getTypeOfPrompt())) {
            return new TextboxPromptView(context, TextboxPromptView.layoutForStyle(style));
        } else if (HeaderPromptView.supportedTypes().contains(question.getTypeOfPrompt())) {
            return new HeaderPromptView(context, HeaderPromptView.layoutForStyle(style));
        }
        return null;
    }

    /**
     * Adds this prompt's answer to jsonObject and returns the object for the next prompt to use.
     */
    public abstract JsonObject collectValue(JsonObject jsonObject);

}
