/*
 * Runs the settings screen where the signed-in user edits name, email, password, location and
 * profile photo, and opens related screens. onCreate prepares the shared parent-spinner stream,
 * the user manager and the image uploader. Once the base activity has loaded currentPromotion and
 * currentUser, onDataLoaded configures sections and location spinners from promotion flags, fills
 * the form and subscribes to edits. Every edit recomputes isDataUpdated to enable or disable the
 * Save action button, and back or drawer navigation asks first when changes are unsaved. Save
 * validates the password, copies the form into currentUser and sends it through UserManager; photo
 * changes go through ImageUploader callbacks and then a separate profile-image update.
 */
package com.selvovia.kaa.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.ImageUploader;
import com.selvovia.kaa.data.promotions.PromotionLocation;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.session.SessionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.Profile;
import com.selvovia.kaa.data.users.ProfileImagePayload;
import com.selvovia.kaa.data.users.UserLocation;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.data.users.WebContentActivity;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.devices.DevicesActivity;
import com.selvovia.kaa.ui.tutorial.TutorialActivity;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SettingsActivity extends DrawerActivity implements ImageUploader.ImageUploadListener {

    /**
     * Avatar edge in pixels, converted once from 114dp and used for both width and height when
     * Picasso resizes the profile image.
     */
    private final int PROFILE_IMAGE_SIZE = (int) Utils.dpToPx(114);

    @BindView(R.id.txt_first_name) EditText txtFirstName;
    @BindView(R.id.txt_last_name) EditText txtLastName;
    @BindView(R.id.txt_email) EditText txtEmail;
    @BindView(R.id.txt_choose_new_password) TextView txtChoosePassword;
    @BindView(R.id.txt_password_one) EditText txtPasswordOne;
    @BindView(R.id.txt_password_two) EditText txtPasswordTwo;
    @BindView(R.id.img_user_profile) ImageView imgProfile;
    @BindView(R.id.img_parent_selector_icon) ImageView imgParentSelectorIcon;
    @BindView(R.id.img_child_selector_icon) ImageView imgChildSelectorIcon;
    @BindView(R.id.scrollview_settings) ViewGroup lytSettings;
    @BindView(R.id.btn_change_photo) Button btnChangePhoto;
    @BindView(R.id.btn_logout) Button btnLogout;
    @BindView(R.id.btn_tutorial) Button btnTutorial;
    @BindView(R.id.spinner_parent_location) Spinner parentLocationSpinner;
    @BindView(R.id.spinner_child_location) Spinner childLocationSpinner;
    @BindView(R.id.txt_parent_location_label) TextView txtParentLocationLabel;
    @BindView(R.id.txt_child_location_label) TextView txtChildLocationLabel;
    @BindView(R.id.lyt_parent_location) ViewGroup lytParentLocation;
    @BindView(R.id.lyt_child_location) ViewGroup lytChildLocation;
    @BindView(R.id.lyt_locations) ViewGroup lytLocations;
    @BindView(R.id.lyt_address) ViewGroup lytAddress;
    @BindView(R.id.lyt_device_connect) ViewGroup lytDeviceConnect;
    @BindView(R.id.lyt_privacy) ViewGroup lytPrivacy;
    @BindView(R.id.lyt_opt_in) ViewGroup lytOptIn;
    @BindColor(R.color.bg_button_primary) int bgButtonPrimary;
    @BindColor(R.color.hc_bg_button_primary) int hcBgButtonPrimary;

    private UserManager userManager;
    /**
     * True only when the promotion shows locations and has at least one label and one location;
     * every location step checks it first, because the adapters stay null otherwise.
     */
    private boolean showLocations;
    private boolean isNestedLocations;
    /**
     * Starts true and turns false only when the chosen parent has no children. Save then stores
     * the parent selection, and the change check skips the child spinner.
     */
    private boolean childLocationsEnabled = true;
    private LocationsAdapter<?> parentLocationsAdapter;
    private LocationsAdapter<?> childLocationsAdapter;
    /**
     * Shared stream of parent-spinner positions, subscribed both by the child-list refresh and by
     * the merged change detector.
     */
    private Observable<Integer> parentLocationChanges;
    /**
     * Stays null when the organization has no password expression, which lets any password pass
     * validatePassword.
     */
    private Pattern passwordRegexPattern;
    private ImageUploader imageUploader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_settings;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // share() lets both subscribers read from one spinner listener. It is built here, before
        // onDataLoaded subscribes to it.
        parentLocationChanges = RxAdapterView.itemSelections(parentLocationSpinner).share();
        userManager = new UserManager();
        imageUploader = new ImageUploader(this, this, true);
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        final String regEx = currentPromotion.getOrganization().getPasswordRegularExpressionString();
        if (regEx != null) {
            passwordRegexPattern = Pattern.compile(regEx);
        }
        setup();
        showUserData();
    }

    @Override
    protected void onContrastModeUpdate(boolean isActivated) {
        super.onContrastModeUpdate(isActivated);
        // Swaps each background between its high-contrast and normal resource, based only on the
        // flag passed in.
        lytSettings.setBackgroundResource(isActivated ? R.color.hc_bg_header : R.drawable.bg_header);
        btnChangePhoto.setBackgroundResource(isActivated ? R.drawable.selector_btn_hc_primary_light_context : R.drawable.selector_btn_primary_light_context);
        btnTutorial.setBackgroundResource(isActivated ? R.drawable.selector_btn_hc_primary_light_context : R.drawable.selector_btn_primary_light_context);
        btnLogout.setBackgroundResource(isActivated ? R.drawable.selector_btn_hc_primary_light_context : R.drawable.selector_btn_primary_light_context);
        if (actionButton != null) { // the menu may not be made yet when the first contrast mode arrives
            actionButton.setBackgroundResource(isActivated ? R.drawable.selector_btn_hc_primary_light_context : R.drawable.selector_btn_primary_light_context);
        }
    }

    private void setup() {
        // Each optional section is shown or hidden by one promotion flag; privacy uses an inverted
        // "hide" flag.
        lytAddress.setVisibility(currentPromotion.getFlags().isAddressEnabled() ? View.VISIBLE : View.GONE);
        lytDeviceConnect.setVisibility(currentPromotion.areDevicesEnabled() ? View.VISIBLE : View.GONE);
        lytPrivacy.setVisibility(currentPromotion.getFlags().isHidePrivacyLink() ? View.GONE : View.VISIBLE);
        lytOptIn.setVisibility(currentPromotion.getFlags().isShowOptInParticipationLink() ? View.VISIBLE : View.GONE);
        setupLocationSelectors();
        // Is this a Launchpad promotion?
        if (currentPromotion.isLaunchpad()) {
            disableLocationSelectors();
            disableUserInfoEditing();
            hidePasswordFields();
        }
    }

    private void setupLocationSelectors() {
        final List<String> locationLabels = currentPromotion.getLocationLabelsList();
        // Example: flag on, labels ["Region", "Site"] and five locations gives true; an empty
        // label list hides the whole location block.
        showLocations = (currentPromotion.getFlags().isLocationDisplayed()
                && locationLabels.size() > 0
                && PromotionManager.getLocationCount() > 0);
        List<? extends PromotionLocation> childLocations = null;
        // Nesting needs a second label and child locations. With labels ["Region", "Site"],
        // "Region" labels the parent spinner; with one label only the child spinner is used,
        // filled with top-level locations.
        isNestedLocations = (locationLabels.size() > 1 && PromotionManager.hasChildLocations());
        if (showLocations) {
            if (isNestedLocations) {
                txtParentLocationLabel.setText(currentPromotion.getLocationLabelsList().get(0));
                final List<? extends PromotionLocation> parentLocations = PromotionManager.getTopLevelLocations();
                parentLocationsAdapter = new LocationsAdapter(this, R.layout.lyt_spinner_item_bold_light, parentLocations);
                parentLocationSpinner.setAdapter(parentLocationsAdapter);
                lytParentLocation.setVisibility(View.VISIBLE);
                // Each new parent selection rebuilds the child list through
                // onParentLocationChanged.
                subscriptions.add(parentLocationChanges.subscribe(i -> onParentLocationChanged((int) i)));
                // A user without a location starts on the children of the first parent; otherwise
                // the list holds the siblings of the saved location.
                childLocations = currentUser.getLocation() == null ?
                        PromotionManager.getChildLocations(parentLocations.get(0)) :
                        PromotionManager.getChildLocations(currentUser.getLocation().getParentLocationId());
            } else {
                childLocations = PromotionManager.getTopLevelLocations();
            }
            // Uses the last label: index 1 when there are two labels, index 0 when there is one.
            txtChildLocationLabel.setText(currentPromotion.getLocationLabelsList().get(locationLabels.size() - 1));
            childLocationsAdapter = new LocationsAdapter(this, R.layout.lyt_spinner_item_bold_light, childLocations);
            childLocationSpinner.setAdapter(childLocationsAdapter);
            lytChildLocation.setVisibility(View.VISIBLE);
        } else {
            // Hides the whole block; the adapters stay null, which is why later location code is
            // guarded by showLocations.
            lytLocations.setVisibility(View.GONE);
        }
    }

    private void disableLocationSelectors() {
        parentLocationSpinner.setEnabled(false);
        childLocationSpinner.setEnabled(false);
        // INVISIBLE keeps the icons' space, so the layout does not shift when they are hidden.
        imgParentSelectorIcon.setVisibility(View.INVISIBLE);
        imgChildSelectorIcon.setVisibility(View.INVISIBLE);
    }

    private void disableUserInfoEditing() {
        txtFirstName.setEnabled(false);
        txtLastName.setEnabled(false);
        txtEmail.setEnabled(false);
    }

    private void hidePasswordFields() {
        // With the password fields hidden and empty, Save never touches the password, because it
        // validates only when the first field has text.
        txtChoosePassword.setVisibility(View.GONE);
        txtPasswordOne.setVisibility(View.GONE);
        txtPasswordTwo.setVisibility(View.GONE);
    }

    private void showUserData() {
        txtFirstName.setText(currentUser.getProfile().getFirstName());
        txtLastName.setText(currentUser.getProfile().getLastName());
        txtEmail.setText(currentUser.getEmail());
        // Loads the avatar before location and change listeners are set.
        showUserImage(currentUser.getProfile().getImage().getFullUrl());
        if (showLocations) {
            setUserLocation();
        }
        // Subscribed after the fields hold the user's own values, so the change check compares
        // like with like and Save starts off. onSaveError clears subscriptions before calling here
        // again, so listeners are not doubled.
        subscribeToChanges();
    }

    private void showUserImage(String url) {
        // Scales the image to a PROFILE_IMAGE_SIZE square, then crops it to a circle with
        // CircleTransformation.
        Picasso.with(this)
                .load(url)
                .resize(PROFILE_IMAGE_SIZE, PROFILE_IMAGE_SIZE)
                .transform(new CircleTransformation())
                .into(imgProfile);
    }

    private void setUserLocation() {
        final UserLocation userLocation = currentUser.getLocation();
        // In the nested case the parent is selected first and the child list rebuilt for it, so
        // the child adapter holds the saved location before it is selected below.
        if (isNestedLocations) {
            if (userLocation == null) {
                parentLocationSpinner.setSelection(0);
            } else {
                final PromotionLocation parentLocation = PromotionManager.getParentLocation(currentUser.getLocation());
                parentLocationSpinner.setSelection(parentLocationsAdapter.getPosition(parentLocation));
                updateChildLocationsSelector(parentLocation);
            }
        }
        if (userLocation == null) {
            // With no saved location, both spinners fall back to their first entry.
            childLocationSpinner.setSelection(0);
        } else {
            childLocationSpinner.setSelection(childLocationsAdapter.getPosition(currentUser.getLocation()));
        }
    }

    /**
     * Rebuilds the child list for the chosen parent, then points the child spinner at the saved
     * location. The saved location is found only when it belongs to the new parent.
     */
    private void onParentLocationChanged(final int position) {
        if (isNestedLocations) {
            final PromotionLocation parentLocation = (PromotionLocation) parentLocationsAdapter.getItem(position);
            if (parentLocation != null) {
                updateChildLocationsSelector(parentLocation);
                childLocationSpinner.setSelection(childLocationsAdapter.getPosition(currentUser.getLocation()));
            }
        }
    }

    private void updateChildLocationsSelector(PromotionLocation parentLocation) {
        final List<? extends PromotionLocation> childLocations = PromotionManager.getChildLocations(parentLocation.getId());
        // A parent with no children hides the child block and switches save and change checks to
        // the parent selection.
        if (childLocations.isEmpty()) {
            childLocationsEnabled = false;
            lytChildLocation.setVisibility(View.GONE);
        } else {
            childLocationsEnabled = true;
            // A new adapter replaces the old one. The child selection stream keeps working because
            // it listens to the spinner itself, not to the adapter.
            childLocationsAdapter = new LocationsAdapter(this, R.layout.lyt_spinner_item_bold_light, childLocations);
            childLocationSpinner.setAdapter(childLocationsAdapter);
            lytChildLocation.setVisibility(View.VISIBLE);
        }
    }

    private void subscribeToChanges() {
        final Observable<CharSequence> firstNameChanges = RxTextView.textChanges(txtFirstName);
        final Observable<CharSequence> lastNameChanges = RxTextView.textChanges(txtLastName);
        final Observable<CharSequence> emailChanges = RxTextView.textChanges(txtEmail);
        final Observable<CharSequence> pwOneChanges = RxTextView.textChanges(txtPasswordOne);
        final Observable<CharSequence> pwTwoChanges = RxTextView.textChanges(txtPasswordTwo);
        final Observable<Integer> childLocationChanges = RxAdapterView.itemSelections(childLocationSpinner);
        // Any emission from the five text fields or either spinner triggers a full recompute
        // instead of a per-field comparison.
        subscriptions.add(Observable.merge(firstNameChanges, lastNameChanges, emailChanges, pwOneChanges, pwTwoChanges, childLocationChanges, parentLocationChanges)
                .subscribe(o -> onDataChanged()));
    }

    private void onDataChanged() {
        activateSaveButton(isDataUpdated());
    }

    private boolean isDataUpdated() {
        // The non-short-circuit | evaluates every comparison, with no side effects. A password
        // counts as a change only when both fields have text, so typing in just one does not
        // enable Save.
        boolean updated = !(txtFirstName.getText().toString().equals(currentUser.getProfile().getFirstName()))
                | !(txtLastName.getText().toString().equals(currentUser.getProfile().getLastName()))
                | !(txtEmail.getText().toString().equals(currentUser.getEmail()))
                | (!TextUtils.isEmpty(txtPasswordOne) && !TextUtils.isEmpty(txtPasswordTwo));
        // Location comparisons apply only when locations are shown. The child check is skipped
        // when the parent has no children, and the parent check runs only when nested.
        if (showLocations) {
            if (childLocationsEnabled) {
                updated |= isChildLocationUpdated();
            }
            if (isNestedLocations) {
                updated |= isParentLocationUpdated();
            }
        }
        return updated;
    }

    private boolean isParentLocationUpdated() {
        // A user with no saved location always counts as changed. Otherwise the selected parent is
        // compared with the parent of the saved location by equals.
        return (currentUser.getLocation() == null
                || (parentLocationSpinner.getSelectedItem() == null || !parentLocationSpinner.getSelectedItem().equals(PromotionManager.getParentLocation(currentUser.getLocation()))));
    }

    private boolean isChildLocationUpdated() {
        // Same rule for the child spinner: no saved location or no selection counts as a change;
        // otherwise equals compares the selection with the saved location.
        return (currentUser.getLocation() == null
                || (childLocationSpinner.getSelectedItem() == null || !childLocationSpinner.getSelectedItem().equals(currentUser.getLocation())));
    }

    /**
     * Puts back the stored user's values and empties both password fields before leaving the
     * screen.
     */
    private void clearUpdates() {
        txtFirstName.setText(currentUser.getProfile().getFirstName());
        txtLastName.setText(currentUser.getProfile().getLastName());
        txtEmail.setText(currentUser.getEmail());
        txtPasswordOne.setText("");
        txtPasswordTwo.setText("");
        if (showLocations) {
            setUserLocation();
        }
    }

    private void activateSaveButton(boolean activate) {
        // The action button exists only after onCreateOptionsMenu, and change events may arrive
        // earlier.
        if (actionButton != null) {
            actionButton.setEnabled(activate);
        }
    }

    private boolean matchPasswords() {
        return txtPasswordOne.getText().toString().equals(txtPasswordTwo.getText().toString());
    }

    /**
     * matches() needs the whole password to fit the expression, not just a part of it.
     */
    private boolean validatePassword() {
        if (passwordRegexPattern == null) {
            return true;
        }
        final Matcher matcher = passwordRegexPattern.matcher(txtPasswordOne.getText().toString());
        return matcher.matches();
    }

    private void updateUserLocation() {
        final PromotionLocation location;
        // Non-nested setups keep childLocationsEnabled true, so they always read the child
        // spinner, which holds the top-level list.
        if (childLocationsEnabled) {
            location = (PromotionLocation) childLocationSpinner.getSelectedItem();
        } else {
            location = (PromotionLocation) parentLocationSpinner.getSelectedItem();
        }
        // With no selection the user's location is left as it was; otherwise both the id and a
        // UserLocation built from the selection are set.
        if (location != null) {
            currentUser.setLocationId(location.getId());
            currentUser.setLocation(UserLocation.fromPromotionLocation(location));
        }
    }

    private void onSaveButtonClicked() {
        Utils.hideKeyboard(this, txtFirstName);
        // Text only in the second field is ignored, and the password is left unchanged.
        if (!TextUtils.isEmpty(txtPasswordOne)) { // only validate and set password if something was entered
            final boolean passwordsMatch = matchPasswords();
            final boolean matchesRegex = validatePassword();
            if (passwordsMatch && matchesRegex) {
                currentUser.setPassword(txtPasswordOne.getText().toString());
            } else {
                // A mismatch message wins over the organization's rule message. Either way the
                // return below happens before any field is copied, so currentUser stays untouched.
                if (passwordsMatch) {
                    txtPasswordTwo.setError(PromotionManager.getCurrent().getOrganization().getPasswordHelpMessage());
                } else {
                    txtPasswordTwo.setError(getString(R.string.settings_passwords_dont_match));
                }
                return;
            }
        }
        // These setters change currentUser before the server replies; onSaveError reloads the
        // stored user to undo them.
        currentUser.setEmail(txtEmail.getText().toString());
        currentUser.getProfile().setFirstName(txtFirstName.getText().toString());
        currentUser.getProfile().setLastName(txtLastName.getText().toString());
        if (showLocations) {
            updateUserLocation();
        }
        // Results are handled on the main thread. Loading shows on subscribe, and after the
        // request ends Save is re-evaluated and loading hidden. After success currentUser matches
        // the form, so Save turns off.
        subscriptions.add(userManager.updateUser(currentUser)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(() -> onDataChanged())
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onSaveSuccess, this::onSaveError));
    }

    private void onSaveSuccess(AuthenticatedUser user) {
        // Save is turned off at once; emptying the password fields keeps the password from
        // counting as a change again.
        activateSaveButton(false);
        txtPasswordOne.setText("");
        txtPasswordTwo.setText("");
        Utils.showSnackbar(txtFirstName, R.string.user_update_success, Snackbar.LENGTH_SHORT);
    }

    private void onSaveError(Throwable throwable) {
        // Reload the stored user and reset the form
        currentUser = userManager.getFirst();
        // Clearing drops every subscription, including the parent-spinner and change listeners.
        // The parent listener is re-added here, and showUserData re-adds the merged change
        // listener.
        subscriptions.clear();
        txtPasswordOne.setText("");
        txtPasswordTwo.setText("");
        if (showLocations && isNestedLocations) {
            subscriptions.add(parentLocationChanges.subscribe(i -> onParentLocationChanged((int) i)));
        }
        showUserData();
        Utils.showSnackbar(txtFirstName, R.string.user_update_failed, Snackbar.LENGTH_SHORT);
    }

    @OnClick(R.id.btn_tutorial)
    public void onTutorialButtonClicked() {
        final Intent intent = new Intent(this, TutorialActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_change_photo)
    public void onChangePhotoButtonClicked() {
        // The picker result comes back through onActivityResult, which hands it to the uploader;
        // the uploader then calls the listener methods below.
        imageUploader.startPickImageActivity();
    }

    @Override
    public void onUploadStarted() {
        // Loading is hidden by onUploadFailure or after the profile-image request ends, not by
        // onUploadEnded.
        showLoading();
    }

    @Override
    public void onUploadEnded() {

    }

    @Override
    public void onUploadSuccess(final Image image) {
        // Shows the new image at once from its full URL, then links the stored image URL to the
        // profile by profile id and user id.
        showUserImage(image.getFullUrl());
        final ProfileImagePayload profileImage = new ProfileImagePayload(currentUser.getProfile().getId(),
                currentUser.getId(),
                image.getUrl());
        final Subscription subscription = userManager.updateProfileImage(profileImage)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onProfileUpdateSuccess, this::onProfileUpdateFailed);
        subscriptions.add(subscription);
    }

    @Override
    public void onUploadFailure(final Throwable throwable) {
        hideLoading();
        Utils.showSnackbar(imgProfile, R.string.image_upload_failed, Snackbar.LENGTH_SHORT);
    }

    private void onProfileUpdateSuccess(final Profile profile) {
        Utils.showSnackbar(txtFirstName, R.string.user_update_success, Snackbar.LENGTH_SHORT);
    }

    private void onProfileUpdateFailed(final Throwable throwable) {
        // A failed profile-image link is only logged and no message is shown.
        LogUtil.logException(throwable);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Every activity result goes to the uploader, which handles the pick-image request.
        imageUploader.handleActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_logout)
    public void logoutButtonClicked() {
        logout();
    }

    private void logout() {
        // Passes both the application context and this activity to the session logout.
        SessionManager.logout(getApplicationContext(), this);
    }

    private void showUnsavedChangesDialog(final MenuItem item) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.unsaved_data_title)
                .setMessage(R.string.unsaved_data_message)
                .setPositiveButton(R.string.leave_button, (dialog, which) -> {
                    clearUpdates();
                    if (item == null) {
                        super.onBackPressed();
                    } else {
                        super.onNavigationItemClicked(item);
                    }
                })
                .setNegativeButton(R.string.stay_button, (dialog, which) -> getDrawerLayout().closeDrawer(Gravity.START));
        builder.show();
    }

    @OnClick(R.id.lyt_address)
    public void onEditAddressClicked() {
        final Intent intent = new Intent(this, AddressActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.lyt_edit_preferences)
    public void onEditPreferencesClicked() {
        final Intent intent = new Intent(this, PreferencesActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.lyt_edit_goal)
    public void onEditGoalClicked() {
        final Intent intent = new Intent(this, GoalActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.lyt_device_connect)
    public void onDeviceConnectClicked() {
        final Intent intent = new Intent(this, DevicesActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.lyt_faq)
    public void onFAQClicked() {
        final Intent intent = new Intent(this, WebContentActivity.class);
        // Opens web content by category. FAQ passes an ignore key and a content description
        // instead of a content key.
        intent.putExtra("extra_cc_category", CategoryEnum.FAQ);
        intent.putExtra("extra_title_res", R.string.settings_faq);
        intent.putExtra("extra_cc_ignore_key", getString(R.string.faq_ignore_key));
        intent.putExtra("extra_title_desc", R.string.settings_faq_content_description);
        startActivity(intent);
    }

    @OnClick(R.id.lyt_privacy)
    public void onPrivacyClicked() {
        final Intent intent = new Intent(this, WebContentActivity.class);
        intent.putExtra("extra_cc_category", CategoryEnum.PRIVACY);
        // Privacy, terms and opt-in each pass a category, a fixed content key and a title
        // resource.
        intent.putExtra("extra_cc_key", "privacy");
        intent.putExtra("extra_title_res", R.string.settings_privacy);
        startActivity(intent);
    }

    @OnClick(R.id.lyt_terms)
    public void onTermsClicked() {
        final Intent intent = new Intent(this, WebContentActivity.class);
        intent.putExtra("extra_cc_category", CategoryEnum.TERMS);
        intent.putExtra("extra_cc_key", "terms");
        intent.putExtra("extra_title_res", R.string.settings_terms);
        startActivity(intent);
    }

    @OnClick(R.id.lyt_opt_in)
    public void onOptInClicked() {
        final Intent intent = new Intent(this, WebContentActivity.class);
        intent.putExtra("extra_cc_category", CategoryEnum.REGISTRATION);
        intent.putExtra("extra_cc_key", "custom_confidentiality_message");
        intent.putExtra("extra_title_res", R.string.settings_opt_in);
        startActivity(intent);
    }

    @OnClick(R.id.lyt_contact)
    public void onContactClicked() {
        final Intent intent = new Intent(this, ContactActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.txt_password_hint)
    public void onPasswordHintClicked() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.password_requirements)
                .setMessage(PromotionManager.getCurrent().getOrganization().getPasswordHelpMessage())
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {

                })
                .create()
                .show();
    }

    @Override
    public void onNavigationItemClicked(final MenuItem item) {
        // Drawer navigation is stopped for confirmation whenever the form differs from the stored
        // user.
        if (isDataUpdated()) {
            showUnsavedChangesDialog(item);
        } else {
            super.onNavigationItemClicked(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back follows the same unsaved-changes rule, passing null so the dialog knows to finish
        // with back.
        if (isDataUpdated()) {
            showUnsavedChangesDialog(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Save starts disabled until an edit makes isDataUpdated true. A tap runs
        // onSaveButtonClicked, and the normal-contrast background is set here.
        addActionButton(menu, R.string.action_button_save);
        actionButton.setEnabled(false);
        actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
        actionButton.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_text_button_primary));
        actionButton.setOnClickListener(view -> onSaveButtonClicked());
        return true;
    }
}
