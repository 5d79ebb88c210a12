/*
 * Feedback form inside the drawer activity. Once data has loaded, it prefills name and email from
 * the current user. It merges the text changes of the three inputs so that each edit revalidates
 * the form and enables or disables the submit action button. That button is created in
 * onCreateOptionsMenu, disabled at first. A click validates the form, builds a Feedback and sends
 * it through FeedbackService while showing loading, then reports the result in a snackbar. Rx
 * subscriptions are added to the inherited subscriptions collection.
 */
package com.selvovia.kaa.ui.feedback;

import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.feedback.Feedback;
import com.selvovia.kaa.data.feedback.FeedbackService;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class FeedbackActivity extends DrawerActivity {

	@BindView(R.id.txt_feedback_name) EditText txtName;
	@BindView(R.id.txt_feedback_email) EditText txtEmail;
	@BindView(R.id.txt_feedback_content) EditText txtFeedback;

	@BindViews({R.id.txt_feedback_name, R.id.txt_feedback_email, R.id.txt_feedback_content})
	List<EditText> inputViews;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_feedback;
	}

	@Override
	protected int getTitleId() {
		return R.string.title_feedback;
	}

	@Override
	protected int getMenuItemId() {
		return R.id.nav_feedback;
	}

	@Override
	protected void onDataLoaded() {
		super.onDataLoaded();
		// Fields are filled before subscribing, so the first emissions of textChanges already
		// carry the prefilled name and email.
		populateFields();
		setupSubscription();
	}

	@Override
	protected void onContrastModeUpdate(boolean enabled) {
		super.onContrastModeUpdate(enabled);

		actionButton.setBackgroundResource(enabled ? R.drawable.selector_btn_hc_primary_light_context
				: R.drawable.selector_btn_primary_light_context);
	}

	private void populateFields() {
		txtName.setText(currentUser.getProfile().getFullName());
		txtEmail.setText(currentUser.getEmail());
	}

	private void setupSubscription() {
		// The merged stream starts from the first input and merges each further one; with an empty
		// list it stays null and nothing is subscribed.
		Observable<CharSequence> changes = null;
		for (EditText editText : inputViews) {
			if (changes == null) {
				changes = RxTextView.textChanges(editText);
			} else {
				changes = changes.mergeWith(RxTextView.textChanges(editText));
			}
		}

		if (changes == null) {
			return;
		}

		subscriptions.add(changes.subscribe(charSequence -> onDataChanged()));
	}

	private void onDataChanged() {
		// Change events can arrive before onCreateOptionsMenu has created actionButton, so they
		// are ignored until the button exists.
		if (actionButton == null) {
			return;
		}

		actionButton.setEnabled(validateFields());
	}

	private boolean validateFields() {
		boolean validates = true;

		// &= rather than && makes every field run validateField, so each empty field gets its
		// error. For example, with an empty name and empty content, both are flagged and the
		// result is false.
		for (View view : inputViews) {
			validates &= validateField((EditText) view);
		}

		return validates;
	}

	private boolean validateField(EditText editText) {
		if (TextUtils.isEmpty(editText)) {
			editText.setError(getString(R.string.required));
			return false;
		}

		return true;
	}

	private void onSendButtonClicked() {
		// The keyboard is hidden before validation, so any required-field errors are not covered
		// by it.
		Utils.hideKeyboard(this, txtName);

		if (validateFields()) {
			send(buildFeedback());
		}
	}

	private Feedback buildFeedback() {
		Feedback feedback = new Feedback();
		feedback.setName(txtName.getText().toString());
		feedback.setEmail(txtEmail.getText().toString());
		feedback.setFeedback(txtFeedback.getText().toString());
		return feedback;
	}

	private void send(Feedback feedback) {
		// Loading shows when the request is subscribed and is hidden after it ends with either
		// success or error; results are delivered on the main thread so the callbacks can touch
		// views.
		subscriptions.add(FeedbackService.sendFeedback(feedback)
				.doOnSubscribe(this::showLoading)
				.doAfterTerminate(this::hideLoading)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onSent, this::onSendError));
	}

	private void onSent(Response<Void> response) {
		// A non-2xx response comes here rather than to onSendError. On success only the content is
		// cleared, which fires its text change: validation then flags the content as required and
		// disables the button again, while name and email are kept.
		if (response.isSuccessful()) {
			txtFeedback.setText("");
			showMessage(R.string.feedback_send_success);
		} else {
			showMessage(R.string.feedback_send_failed);
		}
	}

	private void onSendError(Throwable t) {
		LogUtil.logException(t);
		showMessage(R.string.feedback_send_failed);
	}

	private void showMessage(@StringRes int message) {
		Utils.showSnackbar(txtName, message, Snackbar.LENGTH_SHORT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The lines below use actionButton right after this call, so they depend on
		// addActionButton having set it.
		addActionButton(menu, R.string.action_button_submit);

		actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
		actionButton.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_text_button_primary));
		actionButton.setOnClickListener(view -> onSendButtonClicked());
		// The button starts disabled and is enabled only when an input change makes all three
		// fields valid.
		actionButton.setEnabled(false);

		return true;
	}
}
