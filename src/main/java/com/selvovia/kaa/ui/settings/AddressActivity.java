/*
 * Edits the current user's postal address. On creation it loads a heading from custom content,
 * fills the state spinner with the keys of STATE_MAP, shows the profile's stored values and then
 * watches every field. The Save button is enabled only while a field differs from the profile.
 * Saving writes the fields into the profile and sends the whole user through UserManager. A failed
 * save reloads the user from UserManager.getFirst and resets the form. finish asks for
 * confirmation while unsaved changes remain.
 */
package com.selvovia.kaa.ui.settings;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.Profile;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.util.Constants;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AddressActivity extends ToolbarActivity {
    @BindView(R.id.txt_address_label_title)
    TextView txtAddressLabelTitle;
    @BindView(R.id.txt_address_label_content)
    TextView txtAddressLabelContent;
    @BindView(R.id.txt_address_line_1)
    EditText txtAddressLineOne;
    @BindView(R.id.txt_address_line_2)
    EditText txtAddressLineTwo;
    @BindView(R.id.txt_address_city)
    EditText txtAddressCity;
    @BindView(R.id.txt_address_postal_code)
    EditText txtAddressPostalCode;
    @BindView(R.id.spinner_address_state)
    Spinner stateSpinner;

    private ArrayAdapter<String> statesAdapter;
    private UserManager userManager;
    private Profile profile;
    /**
     * This is kept apart from the shared subscriptions so it can be cancelled and created again
     * after a failed update.
     */
    private Subscription changesSubscription;

    @Override
    protected int getTitleId() {
        return R.string.title_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // currentUser must already be set by ToolbarActivity.onCreate. The profile is the same
        // object that later gets sent when the user is saved.
        profile = currentUser.getProfile();

        userManager = new UserManager();

        // Order matters: showAddress needs statesAdapter from setup, and listening starts only
        // after the fields hold the stored values.
        setup();
        showAddress();
        listenForChanges();
    }

    @Override
    protected void onContrastModeUpdate(boolean contrastMode) {
        super.onContrastModeUpdate(contrastMode);
        actionButton.setBackgroundResource((contrastMode) ? R.drawable.selector_btn_hc_primary_light_context : R.drawable.selector_btn_primary_light_context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    private void setup() {
        CustomContent addressLabel = CustomContentManager.getContent(CategoryEnum.REGISTRATION, "address_label");
        txtAddressLabelTitle.setText(TextUtils.formatHtml(addressLabel.getTitleHtml()));
        txtAddressLabelContent.setText(TextUtils.formatHtml(addressLabel.getContentHtml()));

        // The spinner shows map keys, while the profile stores map values. STATE_MAP.get and
        // getKey convert between the two.
        List<String> states = new ArrayList<>(Constants.STATE_MAP.getMap().keySet());

        statesAdapter = new ArrayAdapter<>(this, R.layout.lyt_spinner_item_bold_dark, states);
        statesAdapter.setDropDownViewResource(R.layout.lyt_spinner_dropdown_item);

        stateSpinner.setAdapter(statesAdapter);
    }

    private void showAddress() {
        txtAddressLineOne.setText(profile.getLine1());
        txtAddressLineTwo.setText(profile.getLine2());
        txtAddressCity.setText(profile.getCity());
        txtAddressPostalCode.setText(profile.getPostalCode());

        // The stored value is mapped back to its key, then to that key's index in the adapter.
        // ArrayAdapter.getPosition gives -1 for an item it does not hold.
        int position = statesAdapter.getPosition(Constants.STATE_MAP.getKey(profile.getStateProvince()));
        stateSpinner.setSelection(position);
    }

    private void listenForChanges() {
        changesSubscription = Observable.merge(
                RxTextView.textChanges(txtAddressLineOne),
                RxTextView.textChanges(txtAddressLineTwo),
                RxTextView.textChanges(txtAddressCity),
                RxTextView.textChanges(txtAddressPostalCode),
                RxAdapterView.itemSelections(stateSpinner)
        ).subscribe((o) -> {
            onDataChanged(o);
        }, LogUtil::logException);
    }

    private void onDataChanged(Object value) {
        // The emitted value is ignored, and every event recomputes the full comparison against the
        // profile.
        activateSaveButton(isDataUpdated());
    }

    private void clearUpdates() {
        showAddress();
    }

    private boolean isDataUpdated() {
        // The single | evaluates all five checks, with the same result as ||. A profile with a
        // null state always counts as changed, so Save stays enabled until a state is saved.
        return (!TextUtils.textEquals(txtAddressLineOne, profile.getLine1())) |
                (!TextUtils.textEquals(txtAddressLineTwo, profile.getLine2())) |
                (!TextUtils.textEquals(txtAddressCity, profile.getCity())) |
                (!TextUtils.textEquals(txtAddressPostalCode, profile.getPostalCode())) |
                (profile.getStateProvince() == null || (!profile.getStateProvince().equals(Constants.STATE_MAP.get((String) stateSpinner.getSelectedItem()))));
    }

    private void activateSaveButton(boolean isEnabled) {
        // actionButton is created in onCreateOptionsMenu, which may run after the first change
        // events. Calls made before then are dropped, and the button starts disabled there.
        if (actionButton == null) return;
        actionButton.setEnabled(isEnabled);
    }

    private void onSaveButtonClicked() {
        Utils.hideKeyboard(getBaseContext(), txtAddressPostalCode);

        // The profile of currentUser is changed in place before the server answers, so on failure
        // it has to be restored from storage.
        profile.setLine1(txtAddressLineOne.getText().toString());
        profile.setLine2(txtAddressLineTwo.getText().toString());
        profile.setCity(txtAddressCity.getText().toString());
        profile.setPostalCode(txtAddressPostalCode.getText().toString());
        profile.setStateProvince(Constants.STATE_MAP.get((String) stateSpinner.getSelectedItem()));

        updateUser();
    }

    private void updateUser() {
        // Results arrive on the main thread. The loading indicator appears on subscribe and hides
        // after success or error.
        subscriptions.add(
                userManager.updateUser(currentUser)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showLoading)
                        .doAfterTerminate(this::hideLoading)
                        .subscribe((user) -> {
                            onUserUpdateSuccess(user);
                        }, (e) -> {
                            onUserUpdateFailed(e);
                        })
        );
    }

    private void onUserUpdateSuccess(AuthenticatedUser user) {
        // The profile now matches the fields, so isDataUpdated would return false anyway. The
        // button is disabled directly instead of waiting for an edit event.
        activateSaveButton(false);
        Utils.showSnackbar(actionButton, R.string.user_update_success, Snackbar.LENGTH_SHORT);
    }

    private void onUserUpdateFailed(Throwable e) {
        Utils.showSnackbar(actionButton, R.string.user_update_failed, Snackbar.LENGTH_SHORT);
        // This replaces the locally edited user and profile with the copy UserManager.getFirst
        // returns, discarding the unsaved edits.
        currentUser = userManager.getFirst();
        profile = currentUser.getProfile();
        // Unsubscribing first means that resetting the field texts fires no change events. The new
        // subscription then recomputes the button state from the restored profile.
        changesSubscription.unsubscribe();
        clearUpdates();
        listenForChanges();
        LogUtil.logException(e);
    }

    private void showUnsavedChangesDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.unsaved_data_title)
                .setMessage(R.string.unsaved_data_message)
                .setPositiveButton(R.string.leave_button, (dialog, which) -> {
                    clearUpdates();
                    // super.finish skips the override below, which would otherwise see the changes
                    // and show this dialog again.
                    super.finish();
                })
                .setNegativeButton(R.string.stay_button, null)
                .show();
    }

    @Override
    public void finish() {
        // Every finish call, including the back path through finish, is stopped while a field
        // differs from the profile.
        if (isDataUpdated()) {
            showUnsavedChangesDialog();
            return;
        }

        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // addActionButton sets actionButton, which the lines below use. It stays disabled until an
        // edit differs from the profile.
        addActionButton(menu, R.string.action_button_save);
        actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
        actionButton.setEnabled(false);
        actionButton.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_text_button_primary));
        actionButton.setOnClickListener((v) -> {
            onSaveButtonClicked();
        });
        return true;
    }
}
