/*
 * Binds the settings screen's views to fields of a SettingsActivity, sends their clicks to its
 * handler methods, and clears all of that again on unbind. The constructor first lets
 * DrawerActivity_ViewBinding bind the inherited views. It then looks up each id under the source
 * view, casts the view to the declared type and stores it in the activity. For clickable views it
 * also keeps the view in a field of its own, so unbind can detach the listener later. unbind may
 * run at most once: it nulls the activity's fields, removes each listener it set, and only then
 * hands over to the superclass.
 */
package com.selvovia.kaa.ui.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends DrawerActivity_ViewBinding {
  /**
   * Kept only so unbind can reach the activity; unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private SettingsActivity target;

  /**
   * Clickable views kept so unbind can clear their listeners; the last six have no matching field
   * on the activity and are held only here.
   */
  private View btnChangePhotoView;
  private View btnLogoutView;
  private View btnTutorialView;
  private View lytAddressView;
  private View lytDeviceConnectView;
  private View lytPrivacyView;
  private View lytOptInView;
  private View editPreferencesView;
  private View editGoalView;
  private View faqView;
  private View termsView;
  private View contactView;
  private View passwordHintView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the activity's whole
   * view tree.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    // The superclass binds the drawer's views first; the fields below are bound on top of them.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it holds the raw lookup so the same View can be cast into
    // the activity's field, kept for unbind and given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type, so a layout mismatch fails here at bind time rather
    // than as a later NullPointerException.
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txt_first_name, "field 'txtFirstName'", EditText.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txt_last_name, "field 'txtLastName'", EditText.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", EditText.class);
    target.txtChoosePassword = Utils.findRequiredViewAsType(source, R.id.txt_choose_new_password, "field 'txtChoosePassword'", TextView.class);
    target.txtPasswordOne = Utils.findRequiredViewAsType(source, R.id.txt_password_one, "field 'txtPasswordOne'", EditText.class);
    target.txtPasswordTwo = Utils.findRequiredViewAsType(source, R.id.txt_password_two, "field 'txtPasswordTwo'", EditText.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_user_profile, "field 'imgProfile'", ImageView.class);
    target.imgParentSelectorIcon = Utils.findRequiredViewAsType(source, R.id.img_parent_selector_icon, "field 'imgParentSelectorIcon'", ImageView.class);
    target.imgChildSelectorIcon = Utils.findRequiredViewAsType(source, R.id.img_child_selector_icon, "field 'imgChildSelectorIcon'", ImageView.class);
    target.lytSettings = Utils.findRequiredViewAsType(source, R.id.scrollview_settings, "field 'lytSettings'", ViewGroup.class);
    // The description names both the field and the handler, so a missing id reports everything
    // that depends on it; castView then checks the type separately.
    view = Utils.findRequiredView(source, R.id.btn_change_photo, "field 'btnChangePhoto' and method 'onChangePhotoButtonClicked'");
    target.btnChangePhoto = Utils.castView(view, R.id.btn_change_photo, "field 'btnChangePhoto'", Button.class);
    btnChangePhotoView = view;
    // DebouncingOnClickListener drops a click that arrives before the main looper has re-enabled
    // clicks after the previous one, and that flag is shared by all such listeners, so quick taps
    // on two different rows call only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The closure captures the final constructor parameter, not the field, so it keeps the
        // activity reachable until unbind removes this listener.
        target.onChangePhotoButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'logoutButtonClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tutorial, "field 'btnTutorial' and method 'onTutorialButtonClicked'");
    target.btnTutorial = Utils.castView(view, R.id.btn_tutorial, "field 'btnTutorial'", Button.class);
    btnTutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTutorialButtonClicked();
      }
    });
    target.parentLocationSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_parent_location, "field 'parentLocationSpinner'", Spinner.class);
    target.childLocationSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_child_location, "field 'childLocationSpinner'", Spinner.class);
    target.txtParentLocationLabel = Utils.findRequiredViewAsType(source, R.id.txt_parent_location_label, "field 'txtParentLocationLabel'", TextView.class);
    target.txtChildLocationLabel = Utils.findRequiredViewAsType(source, R.id.txt_child_location_label, "field 'txtChildLocationLabel'", TextView.class);
    target.lytParentLocation = Utils.findRequiredViewAsType(source, R.id.lyt_parent_location, "field 'lytParentLocation'", ViewGroup.class);
    target.lytChildLocation = Utils.findRequiredViewAsType(source, R.id.lyt_child_location, "field 'lytChildLocation'", ViewGroup.class);
    target.lytLocations = Utils.findRequiredViewAsType(source, R.id.lyt_locations, "field 'lytLocations'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.lyt_address, "field 'lytAddress' and method 'onEditAddressClicked'");
    target.lytAddress = Utils.castView(view, R.id.lyt_address, "field 'lytAddress'", ViewGroup.class);
    lytAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditAddressClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_device_connect, "field 'lytDeviceConnect' and method 'onDeviceConnectClicked'");
    target.lytDeviceConnect = Utils.castView(view, R.id.lyt_device_connect, "field 'lytDeviceConnect'", ViewGroup.class);
    lytDeviceConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceConnectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_privacy, "field 'lytPrivacy' and method 'onPrivacyClicked'");
    target.lytPrivacy = Utils.castView(view, R.id.lyt_privacy, "field 'lytPrivacy'", ViewGroup.class);
    lytPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_opt_in, "field 'lytOptIn' and method 'onOptInClicked'");
    target.lytOptIn = Utils.castView(view, R.id.lyt_opt_in, "field 'lytOptIn'", ViewGroup.class);
    lytOptInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptInClicked();
      }
    });
    // Bound for its click only: the activity has no field for this row, so only the view carrying
    // the listener is kept.
    view = Utils.findRequiredView(source, R.id.lyt_edit_preferences, "method 'onEditPreferencesClicked'");
    editPreferencesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPreferencesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_edit_goal, "method 'onEditGoalClicked'");
    editGoalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditGoalClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_faq, "method 'onFAQClicked'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFAQClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_terms, "method 'onTermsClicked'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_contact, "method 'onContactClicked'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_password_hint, "method 'onPasswordHintClicked'");
    passwordHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordHintClicked();
      }
    });

    // Colors are read from the source view's context once, at bind time; they are plain ints,
    // which is why unbind leaves them in place.
    Context context = source.getContext();
    target.bgButtonPrimary = ContextCompat.getColor(context, R.color.bg_button_primary);
    target.hcBgButtonPrimary = ContextCompat.getColor(context, R.color.hc_bg_button_primary);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call finds target already null and throws, instead of touching fields that were
    // cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any further call hits the guard above.
    this.target = null;

    // Dropping the activity's references to its views lets them be collected while the activity
    // object lives on.
    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtEmail = null;
    target.txtChoosePassword = null;
    target.txtPasswordOne = null;
    target.txtPasswordTwo = null;
    target.imgProfile = null;
    target.imgParentSelectorIcon = null;
    target.imgChildSelectorIcon = null;
    target.lytSettings = null;
    target.btnChangePhoto = null;
    target.btnLogout = null;
    target.btnTutorial = null;
    target.parentLocationSpinner = null;
    target.childLocationSpinner = null;
    target.txtParentLocationLabel = null;
    target.txtChildLocationLabel = null;
    target.lytParentLocation = null;
    target.lytChildLocation = null;
    target.lytLocations = null;
    target.lytAddress = null;
    target.lytDeviceConnect = null;
    target.lytPrivacy = null;
    target.lytOptIn = null;

    // Removing each listener breaks the reference that the constructor's closures hold to the
    // activity; the kept view is then dropped so this binding holds no views either.
    btnChangePhotoView.setOnClickListener(null);
    btnChangePhotoView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    btnTutorialView.setOnClickListener(null);
    btnTutorialView = null;
    lytAddressView.setOnClickListener(null);
    lytAddressView = null;
    lytDeviceConnectView.setOnClickListener(null);
    lytDeviceConnectView = null;
    lytPrivacyView.setOnClickListener(null);
    lytPrivacyView = null;
    lytOptInView.setOnClickListener(null);
    lytOptInView = null;
    editPreferencesView.setOnClickListener(null);
    editPreferencesView = null;
    editGoalView.setOnClickListener(null);
    editGoalView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    passwordHintView.setOnClickListener(null);
    passwordHintView = null;

    // The superclass unbinds the drawer's views last, the reverse of the constructor's order.
    super.unbind();
  }
}
