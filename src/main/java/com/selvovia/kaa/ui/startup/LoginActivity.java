/*
 * Runs the startup screen: on resume it checks whether the launching intent is one it routes
 * itself, and if so reads any stored authentication, fetches remote config to enforce a minimum
 * build, then either shows the email/password form or preloads promotion, user, tips and recipes
 * data before opening the home, prestart or a deep-linked screen. View intents whose URL matches
 * none of its patterns are reopened in the default browser. A login submitted from the button or
 * the keyboard's Go action is validated and sent to the unauthorized API. On success the auth data
 * is saved and the REST client rebuilt before the same preload runs. Screen states are switched by
 * fading layout groups in and out, and several Rx subscriptions share one composite that onDestroy
 * releases.
 */
package com.selvovia.kaa.ui.startup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.KAADatabase;
import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.api.UnauthorizedApiService;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.conversations.MessagesService;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.recipes.RecipesManager;
import com.selvovia.kaa.data.remote.RemoteConfig;
import com.selvovia.kaa.data.remote.RemoteConfigService;
import com.selvovia.kaa.data.requests.RequestsService;
import com.selvovia.kaa.data.requests.TrackedRequest;
import com.selvovia.kaa.data.session.SessionManager;
import com.selvovia.kaa.data.tips.TipsManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.AuthenticationData;
import com.selvovia.kaa.data.users.Credentials;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.ui.logging.converter.StepConverterLogActivity;
import com.selvovia.kaa.ui.notifications.SystemNotificationsManager;
import com.selvovia.kaa.ui.prestart.PrestartActivity;
import com.selvovia.kaa.ui.recipes.RecipeDetailActivity;
import com.selvovia.kaa.ui.settings.ContactActivity;
import com.selvovia.kaa.ui.settings.PreferencesActivity;
import com.selvovia.kaa.ui.team.TeamActivity;
import com.selvovia.kaa.ui.tips.TipDetailActivity;
import com.selvovia.kaa.util.Constants;
import com.selvovia.kaa.util.JsonUtils;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginActivity extends AppCompatActivity {

	@BindView(R.id.txt_login_email) EditText txtEmail;
	@BindView(R.id.txt_login_password) EditText txtPassword;
	@BindView(R.id.btn_login_login) Button btLogin;

	@BindView(R.id.txt_retry_info) TextView txtRetryInfo;
	@BindView(R.id.txt_login_contact) TextView txtContact;

	@BindView(R.id.txt_login_loading) TextView tvLoading;

	@BindView(R.id.txt_upgrade_message) TextView txtUpgradeMessage;
	@BindView(R.id.btn_upgrade) Button btnUpgrade;
	/**
	 * Format template that showUpgradeLayout fills with programName before rendering it as HTML.
	 */
	@BindString(R.string.force_upgrade_default_message) String upgradeMessage;
	@BindString(R.string.program_name) String programName;

	/**
	 * Each show/hide helper fades a set of these groups; lytContact goes with the login, retry and
	 * loading states.
	 */
	@BindView(R.id.lyt_login_inputs) ViewGroup lytLoginInputs;
	@BindView(R.id.lyt_contact) ViewGroup lytContact;
	@BindView(R.id.lyt_login_loading) ViewGroup lytLoading;
	@BindView(R.id.lyt_login_retry) ViewGroup lytRetry;
	@BindView(R.id.lyt_login_upgrade) ViewGroup lytUpgrade;

	/**
	 * Client without an auth header, used here only for the authenticate call.
	 */
	private UnauthorizedApiService apiService;
	/**
	 * Created in onCreate and unsubscribed in onDestroy; holds the login stream, auth call,
	 * preload and email validation.
	 */
	private CompositeSubscription subscriptions;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apiService = RestClient.getUnauthorizedApiService();
		subscriptions = new CompositeSubscription();
		setContentView(R.layout.activity_login);
		// Binding must follow setContentView so the ids resolve, and initLogin must follow binding
		// because it subscribes to btLogin and txtPassword.
		ButterKnife.bind(this);
		checkContrastMode();
		initLogin();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// canHandleIntent is true for any non-view intent or a recognised URL; otherwise the URL
		// goes to the browser and this activity finishes. Because this runs on every resume, the
		// auth and config checks repeat each time the screen returns.
		if (canHandleIntent(getIntent())) {
			queryLoggedInUser();
		} else if (getIntent().getData() != null) {
			goToWebUrl(getIntent().getData().toString());
		}
	}

	private void checkContrastMode() {
		// Defaults to false when the preference has never been written.
		boolean enableHighContrast = getSharedPreferences("com.selvovia.KAA.PREFERENCES_KEY", 0).getBoolean("highContrast", false);
		AccessibilityChannel.instance().publishContrastModeUpdate(enableHighContrast);
	}

	private void initLogin() {
		// throttleFirst lets one event through per second: taps at 0 ms and 400 ms give one
		// attempt, a tap at 1.2 s gives another. validateCredentials emits nothing for empty
		// fields, so the loading layout is not shown for them.
		subscriptions.add(Observable.merge(
				RxView.clicks(btLogin),
				RxTextView.editorActionEvents(txtPassword)
						.filter(textViewEditorActionEvent -> textViewEditorActionEvent.actionId() == EditorInfo.IME_ACTION_GO))
				.throttleFirst(1L, TimeUnit.SECONDS)
				.filter(o -> !shouldImpersonate())
				.doOnNext(o -> Utils.hideKeyboard(LoginActivity.this, btLogin))
				.flatMap(o -> validateCredentials())
				.doOnNext(credentials -> tvLoading.setText(R.string.authenticating))
				.doOnNext(credentials -> showLoading())
				.subscribe(credentials -> authenticate(credentials), Throwable::printStackTrace));
	}

	private void queryLoggedInUser() {
		// Reads stored auth data off the main thread and delivers it back on the main thread.
		UserManager.getAuthDataSingle()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onLoggedInQueryComplete, this::onLoggedInQueryError);
	}

	private void onLoggedInQueryComplete(AuthenticationData authenticationData) {
		// A config failure skips the version check and goes straight to the auth check.
		RemoteConfigService
				.getRemoteConfig()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(config -> onConfigLoaded(config, authenticationData), e -> checkAuth(authenticationData));
	}

	private void onConfigLoaded(RemoteConfig config, AuthenticationData data) {
		int buildVersion = Utils.getBuildVersion(getApplicationContext());

		// A build of -1 never forces an upgrade. With minimum 42, build 40 forces it and build 42
		// does not. On the upgrade path checkAuth is not called, so the user stays on the upgrade
		// layout.
		if (buildVersion < config.getMinimumVersion() && buildVersion != -1) {
			forceUpgrade();
		} else {
			hideUpgradeLayout();
			checkAuth(data);
		}
	}

	private void checkAuth(AuthenticationData data) {
		// Null means no stored login, so the form is shown instead of preloading.
		if (data == null) {
			onNoLogin();
		} else {
			onLoggedIn();
		}
	}

	private void forceUpgrade() {
		showUpgradeLayout();
	}

	private void onLoggedIn() {
		doPreload(false);
	}

	private void onNoLogin() {
		hideLoading();
		showLoginLayout();
	}

	private void onLoggedInQueryError(Throwable throwable) {
		// A failed read clears the local database and resets the REST client before showing the
		// form, so no partial session remains.
		LogUtil.logException(throwable);
		KAADatabase.clearData();
		RestClient.reset();
		onNoLogin();
	}

	private void authenticate(final Credentials credentials) {
		subscriptions.add(apiService
				.authenticate(credentials)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onAuthSuccess, this::onAuthError));
	}

	private void onAuthSuccess(final AuthenticationData authenticationData) {
		LogUtil.logEvent("login", LoginActivity.this);
		// Saved before RestClient.create so that the preload requests that follow carry the basic
		// auth header. The login tracking call is fire-and-forget and its errors are only logged.
		authenticationData.save();
		RestClient.create(authenticationData.getAuthBasicHeader());
		RequestsService
				.trackAction(TrackedRequest.newLoginRequest())
				.subscribe(response -> {
				}, LogUtil::logException);
		hideLoginLayout();
		// true makes a preload failure return to the form with a snackbar rather than the retry
		// layout.
		doPreload(true);
	}

	private void onAuthError(Throwable throwable) {
		// Maps the HTTP status to a message: 401, 403 and 423 use fixed strings, and 409 shows the
		// server's first error as HTML. Any other status or non-HTTP error keeps the general
		// message. For example, a 500 shows login_failed_general.
		LogUtil.logException(throwable);
		CharSequence message = getString(R.string.login_failed_general);
		if (throwable instanceof HttpException) {
			final int responseCode = ((HttpException) throwable).code();
			if (responseCode == 401) {
				message = getString(R.string.login_failed_unauthorized);
			} else if (responseCode == 403) {
				message = getString(R.string.login_failed_mobile_disabled);
			} else if (responseCode == 409) {
				message = TextUtils.formatHtml(JsonUtils.parseError(((HttpException) throwable).response()).getFirst());
			} else if (responseCode == 423) {
				message = getString(R.string.login_failed_promotion_inactive);
			}
		}
		Utils.showSnackbar(btLogin, message.toString(), Snackbar.LENGTH_LONG);
		hideLoading();
		showLoginLayout();
	}

	private boolean shouldImpersonate() {
		// Returning false lets every login event pass the filter in initLogin.
		return false;
	}

	private void doPreload(final boolean isAfterLogin) {
		// A disabled promotion shows the logout dialog and skips the preload entirely.
		if (logoutIfPromotionDisabled()) return;
		// zip waits for all four sources. Custom content loads only after the current promotion
		// emits, and only the user is passed on. retry(1) resubscribes the whole zip once, so
		// every source is requested again. Because doOnSubscribe sits after subscribeOn,
		// onPreloadStart runs on the subscribing main thread. doOnTerminate runs on the main
		// thread for both success and error.
		subscriptions.add(Observable.zip(
				new PromotionManager()
						.loadCurrent()
						.flatMap(promotion -> new CustomContentManager().loadAll()),
				new UserManager().loadCurrent(),
				new TipsManager().loadAll(),
				new RecipesManager().loadAll(),
				(customContent, user, tips, recipes) -> user)
				.retry(1)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(LoginActivity.this::onPreloadStart)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnTerminate(LoginActivity.this::onPreloadEnd)
				.subscribe(user -> onPreloadSuccess(user), throwable -> onPreloadError(isAfterLogin, throwable)));
	}

	private void onPreloadStart() {
		tvLoading.setText(R.string.preload_message);
		showLoading();
	}

	private void onPreloadEnd() {
		hideLoading();
	}

	private void onPreloadSuccess(AuthenticatedUser user) {
		initializeServices();
		Promotion currentPromotion = new PromotionManager().getFirst();
		Intent intent = getIntent();
		String action = intent.getAction();
		// Only a view intent with data is routed. Its subdomain must equal the current promotion's
		// or be "api", so a link for another promotion's subdomain opens home instead.
		if (action != null && intent.getData() != null && action.equals(Intent.ACTION_VIEW)) {
			String subdomain = Utils.extractSubdomain(intent.getData().toString());
			if (subdomain.equals(currentPromotion.getSubdomain()) || subdomain.equals("api")) {
				routeUrl(intent.getData().toString());
			} else {
				goToHome(currentPromotion);
			}
		} else {
			goToHome(currentPromotion);
		}
		// Ends the login screen once the next one has been started.
		finish();
	}

	private void onPreloadError(final boolean isAfterLogin, final Throwable throwable) {
		LogUtil.logException(throwable);
		hideLoading();
		// After a fresh login, the user returns to the form. With a stored login at launch, the
		// retry layout offers retry or logout instead.
		if (isAfterLogin) {
			showLoginLayout();
			Utils.showSnackbar(btLogin, R.string.data_preloading_failed, Snackbar.LENGTH_LONG);
		} else {
			txtRetryInfo.setText(R.string.data_preloading_failed);
			showRetryLayout();
		}
	}

	private boolean canHandleIntent(Intent intent) {
		final String action = intent.getAction();
		// Anything other than a view intent with data is handled here.
		if (action == null || !action.equals(Intent.ACTION_VIEW) || intent.getData() == null) {
			return true;
		}

		String pathString = intent.getData().toString();

		// Tip and recipe links also need a positive id from Utils, so a matching path whose
		// extracted id is 0 or less is rejected. The broad "home" pattern already covers
		// "home?logging=true".
		return (pathString.matches("^.*/tip/(\\d+).*$") && Utils.extractEmailTipId(pathString) > 0)
				|| (pathString.matches("^.*/recipe/(\\d+).*$") && Utils.extractEmailRecipeId(pathString) > 0)
				|| pathString.matches("^.*home\\?logging=true.*$")
				|| pathString.matches("^.*settings/preferences.*$")
				|| pathString.matches(Constants.BASE_URL_REGEX)
				|| pathString.matches("^.*home.*$")
				|| pathString.matches("^.*/teams.*$");
	}

	private void routeUrl(String urlString) {
		// Checks run in order. A tip or logging link during prestart falls through to the later
		// checks, and unless it also matches preferences or teams it ends at goToHome, which opens
		// PrestartActivity.
		Promotion promotion = new PromotionManager().getFirst();

		if (urlString.matches("^.*/recipe/(\\d+).*$")) {
			goToRecipe(urlString);
		} else if (urlString.matches("^.*/tip/(\\d+).*$") && !promotion.isInPrestart()) {
			goToTip(urlString);
		} else if (urlString.matches("^.*home\\?logging=true.*$") && !promotion.isInPrestart()) {
			goToLogging(urlString);
		} else if (urlString.matches("^.*settings/preferences.*$")) {
			goToPreferences(urlString);
		} else if (urlString.matches("^.*/teams.*$")) {
			goToTeams(urlString);
		} else {
			goToHome(promotion);
		}
	}

	/**
	 * Each launch helper finishes this activity so Back does not return to the login screen.
	 */
	private void goToTip(String urlString) {
		TipDetailActivity.launchFromUrl(this, urlString);
		finish();
	}

	private void goToRecipe(String urlString) {
		RecipeDetailActivity.launchFromUrl(this, urlString);
		finish();
	}

	private void goToLogging(String urlString) {
		StepConverterLogActivity.launchFromUrl(this, urlString);
		finish();
	}

	private void goToPreferences(String urlString) {
		PreferencesActivity.launchFromUrl(this, urlString);
		finish();
	}

	private void goToTeams(String urlString) {
		TeamActivity.launchFromUrl(this, urlString);
		finish();
	}

	private void goToHome(Promotion promotion) {
		// Prestart promotions open PrestartActivity instead of HomeActivity.
		startActivity(new Intent(this, promotion.isInPrestart() ? PrestartActivity.class : HomeActivity.class));
		finish();
	}

	private void goToWebUrl(String urlString) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(urlString));
		// Setting the package sends the view intent only to the package Utils reports as the
		// default browser, rather than to every handler of the URL.
		intent.setPackage(Utils.getDefaultBrowserPackageName(this));
		startActivity(intent);
		finish();
	}

	private Observable<Credentials> validateCredentials() {
		// Emits credentials only when both fields are non-empty. The email is checked first, so
		// with both empty only the email error appears.
		return Observable
				.fromCallable(() -> new Credentials(txtEmail.getText().toString(), txtPassword.getText().toString()))
				.filter(credentials -> {
					if (android.text.TextUtils.isEmpty(credentials.getEmail())) {
						txtEmail.setError(getString(R.string.email_required));
						return false;
					}

					if (android.text.TextUtils.isEmpty(credentials.getPassword())) {
						txtPassword.setError(getString(R.string.password_required));
						return false;
					}
					return true;
				});
	}

	private void validateEmail(String email) {
		subscriptions.add(UserManager.validateEmail(email)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onEmailValidationPassed, this::onEmailValidationFailed));
	}

	private void initializeServices() {
		// Runs after the preload succeeds and before navigating away.
		SystemNotificationsManager.init(this.getApplicationContext());
		MessagesService.listen();
	}

	private void onEmailValidationPassed(Response<Void> response) {
		Log.wtf("TAG", "passed: " + response.code() + response.message());
	}

	private void onEmailValidationFailed(Throwable throwable) {
		Log.wtf("TAG", "failed");
	}

	private void hideLoginLayout() {
		ViewUtils.fadeViewsOut(lytLoginInputs);
		ViewUtils.fadeViewsOut(lytContact);
	}

	private void showLoginLayout() {
		ViewUtils.fadeViewsIn(lytLoginInputs);
		ViewUtils.fadeViewsIn(lytContact);
	}

	private void showRetryLayout() {
		ViewUtils.fadeViewsIn(lytRetry);
		ViewUtils.fadeViewsIn(lytContact);
	}

	private void hideRetryLayout() {
		ViewUtils.fadeViewsOut(lytRetry);
		ViewUtils.fadeViewsOut(lytContact);
	}

	private void showUpgradeLayout(){
		// The button opens the store page for this app's own package id.
		txtUpgradeMessage.setText(TextUtils.formatHtml(String.format(upgradeMessage, programName)));
		btnUpgrade.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()))));

		ViewUtils.fadeViewsOut(lytLoginInputs);
		ViewUtils.fadeViewsOut(lytContact);
		ViewUtils.fadeViewsOut(lytRetry);
		ViewUtils.fadeViewsIn(lytUpgrade);
	}

	private void hideUpgradeLayout() {
		// Sets GONE at once without a fade.
		ViewCollections.set(lytUpgrade, ViewUtils.VISIBLE, View.GONE);
	}

	private void showLoading() {
		ViewUtils.fadeViewsOut(lytLoginInputs);
		ViewUtils.fadeViewsOut(lytContact);
		ViewUtils.fadeViewsOut(lytRetry);
		ViewUtils.fadeViewsIn(lytLoading);
	}

	private void hideLoading() {
		ViewUtils.fadeViewsOut(lytLoading);
		// Contact is hidden here too; showLoginLayout and showRetryLayout bring it back.
		ViewUtils.fadeViewsOut(lytContact);
	}

	private boolean logoutIfPromotionDisabled() {
		final Promotion promotion = PromotionManager.getCurrent();
		// A null promotion lets the preload continue. The dialog cannot be cancelled, so OK, which
		// logs out, is the only way out.
		if (promotion != null && promotion.isPromotionDisabled()) {
			new AlertDialog.Builder(this)
					.setMessage(R.string.disabled)
					.setCancelable(false)
					.setPositiveButton(R.string.ok, (dialog, which) -> SessionManager.logout(getApplicationContext(), this))
					.create()
					.show();
			return true;
		}
		return false;
	}

	private void showForgotPassword() {
		FrameLayout container = new FrameLayout(this);
		RelativeLayout dialogLayout = (RelativeLayout) View.inflate(this, R.layout.dialog_forgot_password, null);
		container.addView(dialogLayout);
		final TextInputEditText editText = (TextInputEditText) dialogLayout.findViewById(R.id.txt_email_address);

		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setView(container)
				.setTitle(R.string.forgot_password_title)
				.setMessage(R.string.forgot_password_message)
				.setPositiveButton(R.string.send, null)
				.setNegativeButton(R.string.cancel, null)
				.create();

		dialog.setOnShowListener(dialog1 -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
			if (TextUtils.isEmpty(editText)) {
				editText.setError(getString(R.string.email_required));
			} else {
				validateEmail(editText.getText().toString());
				dialog.dismiss();
			}
		}));

		dialog.show();
	}

	private void showImpersonate() {
		FrameLayout container = new FrameLayout(this);
		RelativeLayout dialogLayout = (RelativeLayout) View.inflate(this, R.layout.dialog_impersonate, null);
		container.addView(dialogLayout);
		final EditText editText = (EditText) dialogLayout.findViewById(R.id.et_auth_header);

		new AlertDialog.Builder(this)
				.setView(container)
				.setPositiveButton(R.string.go, (dialogInterface, i) -> onAuthSuccess(new AuthenticationData(editText.getText().toString())))
				.setNegativeButton(R.string.cancel, null)
				.create()
				.show();
	}

	@OnClick(R.id.btn_login_retry)
	public void onRetryClicked() {
		hideRetryLayout();
		// false makes a repeat failure show the retry layout again.
		doPreload(false);
	}

	@OnClick(R.id.btn_login_logout)
	public void onLogoutClicked() {
		// Clears the session before the form reappears for a new login.
		SessionManager.logout(getApplicationContext(), this);
		hideRetryLayout();
		showLoginLayout();
	}

	@OnClick(R.id.txt_login_contact)
	public void onContactClicked() {
		startActivity(new Intent(this, ContactActivity.class));
	}

	@OnClick(R.id.txt_login_forgot_password)
	public void onForgotPasswordClicked() {
		showForgotPassword();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending login, auth or preload callbacks so they do not update views after
		// destruction.
		subscriptions.unsubscribe();
	}

}
