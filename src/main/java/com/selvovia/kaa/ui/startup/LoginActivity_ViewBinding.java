/*
 * Connects LoginActivity's annotated fields and click handlers to its layout. The constructor
 * looks up each view by id in the source view, casts it to the field's type, attaches debouncing
 * click listeners that call the activity's handlers, and loads the two bound strings from
 * resources. unbind reverses this by nulling the activity's view fields and removing the four
 * listeners. A second call to unbind throws.
 */
package com.selvovia.kaa.ui.startup;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * These four click-target views are kept only so unbind can remove their listeners.
   */
  private View view2131362798;

  private View view2131361952;

  private View view2131361951;

  private View view2131362800;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the source, so ids anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type raises an exception that names the field.
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_login_email, "field 'txtEmail'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_login_password, "field 'txtPassword'", EditText.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.btn_login_login, "field 'btLogin'", Button.class);
    target.txtRetryInfo = Utils.findRequiredViewAsType(source, R.id.txt_retry_info, "field 'txtRetryInfo'", TextView.class);
    // The contact text is both a field and a click target, so it is looked up once, then cast and
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.txt_login_contact, "field 'txtContact' and method 'onContactClicked'");
    target.txtContact = Utils.castView(view, R.id.txt_login_contact, "field 'txtContact'", TextView.class);
    view2131362798 = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClicked();
      }
    });
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.txt_login_loading, "field 'tvLoading'", TextView.class);
    target.txtUpgradeMessage = Utils.findRequiredViewAsType(source, R.id.txt_upgrade_message, "field 'txtUpgradeMessage'", TextView.class);
    target.btnUpgrade = Utils.findRequiredViewAsType(source, R.id.btn_upgrade, "field 'btnUpgrade'", Button.class);
    target.lytLoginInputs = Utils.findRequiredViewAsType(source, R.id.lyt_login_inputs, "field 'lytLoginInputs'", ViewGroup.class);
    target.lytContact = Utils.findRequiredViewAsType(source, R.id.lyt_contact, "field 'lytContact'", ViewGroup.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_login_loading, "field 'lytLoading'", ViewGroup.class);
    target.lytRetry = Utils.findRequiredViewAsType(source, R.id.lyt_login_retry, "field 'lytRetry'", ViewGroup.class);
    target.lytUpgrade = Utils.findRequiredViewAsType(source, R.id.lyt_login_upgrade, "field 'lytUpgrade'", ViewGroup.class);
    // Retry, logout and forgot-password have no fields, so only the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_login_retry, "method 'onRetryClicked'");
    view2131361952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_logout, "method 'onLogoutClicked'");
    view2131361951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_login_forgot_password, "method 'onForgotPasswordClicked'");
    view2131362800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClicked();
      }
    });

    // The strings are read from the source view's context resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.upgradeMessage = res.getString(R.string.force_upgrade_default_message);
    target.programName = res.getString(R.string.program_name);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Fails fast instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtEmail = null;
    target.txtPassword = null;
    target.btLogin = null;
    target.txtRetryInfo = null;
    target.txtContact = null;
    target.tvLoading = null;
    target.txtUpgradeMessage = null;
    target.btnUpgrade = null;
    target.lytLoginInputs = null;
    target.lytContact = null;
    target.lytLoading = null;
    target.lytRetry = null;
    target.lytUpgrade = null;

    // Removing the listeners stops these views from holding a reference to the activity.
    view2131362798.setOnClickListener(null);
    view2131362798 = null;
    view2131361952.setOnClickListener(null);
    view2131361952 = null;
    view2131361951.setOnClickListener(null);
    view2131361951 = null;
    view2131362800.setOnClickListener(null);
    view2131362800 = null;
  }
}
