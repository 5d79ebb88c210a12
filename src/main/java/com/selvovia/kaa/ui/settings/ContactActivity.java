/*
 * A contact form whose Send button is enabled only while all six inputs are non-empty. Once the
 * base activity reports its data loaded, the form is prefilled from the current user and promotion
 * if present, and it watches text changes. Send builds a ContactRequest, tags it with the
 * promotion subdomain or a fixed default, and posts it through the authenticated or the
 * unauthenticated service call depending on whether a user is signed in. On success the message
 * box is cleared and the screen closes after a short delay.
 */
package com.selvovia.kaa.ui.settings;

import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.contact.ContactRequest;
import com.selvovia.kaa.data.contact.ContactRequestService;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ContactActivity extends ToolbarActivity {
    @BindView(R.id.txt_contact_first_name)
    EditText txtFirstName;
    @BindView(R.id.txt_contact_last_name)
    EditText txtLastName;
    @BindView(R.id.txt_contact_email)
    EditText txtEmail;
    @BindView(R.id.txt_contact_organization)
    EditText txtOrganization;
    @BindView(R.id.txt_contact_phone)
    EditText txtPhone;
    @BindView(R.id.txt_contact_content)
    EditText txtContent;
    @BindViews({R.id.txt_contact_first_name, R.id.txt_contact_last_name, R.id.txt_contact_email, R.id.txt_contact_organization, R.id.txt_contact_phone, R.id.txt_contact_content})
    List<EditText> inputViews;

    @Override
    protected int getTitleId() {
        return R.string.settings_contact;
    }

    /**
     * Prefilling runs before the subscription starts, so the first validation already sees the
     * prefilled values.
     */
    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();

        populateFields();
        setupSubscription();
    }

    @Override
    protected void onContrastModeUpdate(boolean contrastMode) {
        super.onContrastModeUpdate(contrastMode);
        actionButton.setBackgroundResource((contrastMode) ? R.drawable.selector_btn_hc_primary_light_context : R.drawable.selector_btn_primary_light_context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    private void populateFields() {
        // With no signed-in user the form starts empty. The organization is filled in only when a
        // promotion is also present.
        if (currentUser != null) {
            txtFirstName.setText(currentUser.getProfile().getFirstName());
            txtLastName.setText(currentUser.getProfile().getLastName());
            txtEmail.setText(currentUser.getEmail());
            if (currentPromotion != null) {
                txtOrganization.setText(currentPromotion.getOrganization().getName());
            }
        }
    }

    private void setupSubscription() {
        Observable<CharSequence> observable = null;

        // The text-change streams of all bound inputs are merged into one stream, so any edit runs
        // validation once.
        for (EditText input : inputViews) {
            if (observable == null) {
                observable = RxTextView.textChanges(input);
            } else {
                observable = observable.mergeWith(RxTextView.textChanges(input));
            }
        }

        // This return is reached only if inputViews is empty.
        if (observable == null) return;

        subscriptions.add(observable.subscribe((cs) -> {
            onDataChanged();
        }));
    }

    private void onDataChanged() {
        // Events can arrive before onCreateOptionsMenu has created the button, and those are
        // skipped.
        if (actionButton == null) return;
        actionButton.setEnabled(validateFields());
    }

    private boolean validateFields() {
        boolean result = true;

        for (View inputView : inputViews) {
            // &= keeps checking every field, and the result is true only if all six are non-empty,
            // including phone and organization.
            result &= validateField((EditText) inputView);
        }

        return result;
    }

    private boolean validateField(EditText field) {
        return !TextUtils.isEmpty(field);
    }

    private void onSendButtonClicked() {
        Utils.hideKeyboard(this, txtFirstName);

        // Validation runs again on click, because the button state comes only from text events.
        if (validateFields()) {
            send(buildRequest());
        }
    }

    private ContactRequest buildRequest() {
        // With no signed-in user, the request carries user id 0.
        long userId = (currentUser != null) ? currentUser.getId() : 0;
        ContactRequest request = new ContactRequest(userId);

        request.setFirstName(txtFirstName.getText().toString());
        request.setLastName(txtLastName.getText().toString());
        request.setEmail(txtEmail.getText().toString());
        request.setOrganization(txtOrganization.getText().toString());
        request.setPhone(txtPhone.getText().toString());
        request.setComments(txtContent.getText().toString());

        if (currentPromotion != null) {
            request.setTag(currentPromotion.getSubdomain());
        } else {
            request.setTag("portal.example");
        }

        return request;
    }

    private void send(ContactRequest request) {
        // A signed-in user's request goes through sendContactRequest, and any other goes through
        // sendUnauthorizedContactRequest. Both paths handle the result the same way.
        if (currentUser != null) {
            subscriptions.add(
                    ContactRequestService.sendContactRequest(request)
                            .doOnSubscribe(this::showLoading)
                            .doAfterTerminate(this::hideLoading)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((response) -> {
                                onSent(response);
                            }, (e) -> {
                                onSendError(e);
                            })
            );
        } else {
            subscriptions.add(
                    ContactRequestService.sendUnauthorizedContactRequest(request)
                            .doOnSubscribe(this::showLoading)
                            .doAfterTerminate(this::hideLoading)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((response) -> {
                                onSent(response);
                            }, (e) -> {
                                onSendError(e);
                            })
            );
        }
    }

    private void onSent(Response<Void> response) {
        // A response that arrives but is not successful, such as an HTTP error status, shows the
        // same failure message as a thrown error.
        if (response.isSuccessful()) {
            txtContent.setText("");
            showMessage(R.string.contact_send_success);
            // The activity closes 2500 ms after the success snackbar appears. Only the message
            // field was cleared, so finish sees the other prefilled fields unchanged.
            new Handler().postDelayed(
                    () -> {
                        ContactActivity.this.finish();
                    }, 2500);
            return;
        }

        showMessage(R.string.contact_send_failed);
    }

    private void onSendError(Throwable e) {
        LogUtil.logException(e);
        showMessage(R.string.contact_send_failed);
    }

    private void showMessage(int stringResId) {
        // The snackbar is anchored to the first-name field because this screen shows the message
        // without using actionButton.
        Utils.showSnackbar(txtFirstName, stringResId, Snackbar.LENGTH_SHORT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addActionButton(menu, R.string.action_button_send);
        actionButton.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_text_button_primary));
        actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
        actionButton.setOnClickListener((v) -> {
            onSendButtonClicked();
        });
        // The button starts disabled and is enabled only by a later text event in which all fields
        // are non-empty.
        actionButton.setEnabled(false);
        return true;
    }
}
