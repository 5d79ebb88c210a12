/*
 * Shows an evaluation question as a text prompt with an input box. The overridden methods are
 * called by PromptView, which is not shown here. showPrompt renders the markdown prompt with
 * clickable links. setValue seeds the stored value and the input. validateInput, collectValue and
 * hasChanged then read the live input text. validateInput and collectValue read question, so they
 * rely on it being set before they are called.
 */
package com.selvovia.kaa.ui.evaluations;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.evaluations.EvaluationQuestion;
import com.selvovia.kaa.util.TextUtils;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.Arrays;
import java.util.List;

import rx.Observable;

public class TextboxPromptView extends PromptView {

	private static final int DEFAULT_LAYOUT = R.layout.lyt_prompt_textbox_eval;

	@BindView(R.id.txt_prompt) TextView txtPrompt;
	@BindView(R.id.txt_input) EditText txtInput;

	public TextboxPromptView(Context context) {
		super(context, DEFAULT_LAYOUT);
	}

	public TextboxPromptView(Context context, @LayoutRes int layout) {
		// A layout of 0 means no layout was given, so the default evaluation layout is used, for
		// example when a caller passes 0 as the style layout.
		super(context, layout == 0 ? DEFAULT_LAYOUT : layout);
	}

	@Override
	public void showPrompt(EvaluationQuestion question) {
		super.showPrompt(question);

		txtPrompt.setText(TextUtils.formatMarkdown(question.getPrompt()));
		// Without LinkMovementMethod, links from the formatted markdown would be drawn but would
		// not respond to taps.
		txtPrompt.setMovementMethod(new LinkMovementMethod());
	}

	@Override
	public boolean validateInput() {
		// Only the empty string fails. With a required question, "" shows the error and returns
		// false, while "  " passes; an optional question always passes.
		if (getEditTextResponse().isEmpty() && question.isRequired()) {
			txtInput.setError(requiredMessage);
			return false;
		}

		return true;
	}

	@Override
	public void setValue(String value) {
		// A null value is stored as "", so hasChanged later compares against "" rather than taking
		// its null branch.
		if (value == null) {
			value = "";
		}

		super.setValue(value);
		txtInput.setText(value);
	}

	@Override
	public JsonObject collectValue(JsonObject data) {
		data.addProperty(question.getName(), getEditTextResponse());
		return data;
	}

	@Override
	public Observable<?> getChangesObservable() {
		// textChanges emits the current text as soon as it is subscribed, and skip(1) drops that
		// first emission so only later text changes reach subscribers.
		return RxTextView.textChanges(txtInput).skip(1);
	}

	@Override
	public boolean hasChanged() {
		// value is null when setValue has not stored one; in that case any non-empty input counts
		// as a change.
		if (value == null) {
			return !com.selvovia.kaa.util.TextUtils.isEmpty(txtInput);
		}

		return !value.equals(getEditTextResponse());
	}

	private String getEditTextResponse() {
		return txtInput.getText().toString();
	}

	public static List<String> supportedTypes() {
		return Arrays.asList("TEXTBOX", "TEXTAREA", "MLTEXTBOX");
	}

	@LayoutRes
	public static int layoutForStyle(int style) {
		// Style 2 selects the settings-form layout; every other style, 0 included, gets the
		// evaluation layout.
		switch (style) {
			// settings form style
			case 2:
				return R.layout.lyt_prompt_textbox_settings;

			default:
				return R.layout.lyt_prompt_textbox_eval;
		}
	}
}
