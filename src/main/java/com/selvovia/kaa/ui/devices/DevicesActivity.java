/*
 * Shows the user's device connection state and lets them connect, disconnect or switch to manual
 * logging. On creation it builds the device list and reloads the current user. If a device is
 * connected, the connected panel is shown with a matching disconnect action; otherwise the list is
 * filled with Fitbit and, when enabled, Validic apps. Tapping an item either opens a Validic URL
 * directly or first asks the server for a Fitbit authorization URL, and both open in a custom tab.
 * The loading indicator is shown by several requests and hidden by whichever callback ends each
 * path.
 */
package com.selvovia.kaa.ui.devices;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.devices.Device;
import com.selvovia.kaa.data.devices.DeviceService;
import com.selvovia.kaa.data.devices.FitbitUrlResponse;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;
import com.selvovia.kaa.util.chrome.CustomTabActivityHelper;

import java.util.List;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

public class DevicesActivity extends ToolbarActivity
{
    @BindView(R.id.rv_devices)
    RecyclerView devicesList;

    @BindView(R.id.txt_connected_device)
    TextView txtConnected;

    @BindView(R.id.btn_device_disconnect)
    Button btnDisconnect;

    @BindView(R.id.lyt_device_connected)
    ViewGroup lytConnected;

    @BindView(R.id.txt_logging_manually)
    TextView txtLogManually;

    @BindView(R.id.btn_log_manually)
    Button btnLogManually;

    @BindString(R.string.devices_connected)
    String connectedDevice;

    @BindString(R.string.custom_url_scheme)
    String callbackScheme;

    @BindColor(R.color.bg_button_primary)
    int bgButtonPrimary;

    @BindColor(R.color.hc_bg_button_primary)
    int hcBgButtonPrimary;

    /**
     * Used for loading and updating the current user; the Apple Health disconnect creates its own
     * instance instead.
     */
    private UserManager userManager;
    private DevicesListAdapter devicesAdapter;
    /**
     * Bound in onStart and unbound in onStop, so the custom tabs service connection follows the
     * visible lifecycle.
     */
    private CustomTabActivityHelper customTabActivityHelper;

    @Override
    protected int getTitleId()
    {
        return R.string.title_devices;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_devices;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        userManager = new UserManager();
        customTabActivityHelper = new CustomTabActivityHelper();
        // The list and its click subscription must exist before the user loads, because
        // loadDevices adds to the adapter.
        setupList();
        refreshUser();
    }

    @Override
    protected void onContrastModeUpdate(boolean turnedOn)
    {
        super.onContrastModeUpdate(turnedOn);

        btnLogManually.setBackgroundColor(turnedOn ? hcBgButtonPrimary : bgButtonPrimary);
        btnDisconnect.setBackgroundColor(turnedOn ? hcBgButtonPrimary : bgButtonPrimary);
        btnLogManually.setBackgroundColor(turnedOn ? hcBgButtonPrimary : bgButtonPrimary);
    }

    private void refreshUser()
    {
        // There is no after-terminate hook here. onUserLoaded hides loading directly or through
        // loadDevices, and onUserLoadFailed hides it itself.
        subscriptions.add(userManager.loadCurrent(true)
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this::showLoading)
                .subscribe(this::onUserLoaded, this::onUserLoadFailed));
    }

    private void onUserLoaded(AuthenticatedUser data)
    {
        loadUser();

        // A connected device replaces the list, so devices are only loaded when none is active.
        if (checkForDevice()) hideLoading();
        else loadDevices();
    }

    private void onUserLoadFailed(Throwable e)
    {
        LogUtil.logException(e);
        hideLoading();
    }

    private void loadDevices()
    {
        // Devices are appended to the adapter's existing list, not replaced. When Validic is
        // enabled, hiding loading is left to loadValidicApps once its request ends.
        if (currentPromotion.getFlags().isFitbitEnabled()) devicesAdapter.addDevice(Device.fitbitDevice());
        if (currentPromotion.getFlags().isValidicEnabled()) loadValidicApps();
        else hideLoading();
        // The manual logging button shows only if the promotion allows manual logging and the user
        // is not already logging manually.
        btnLogManually.setVisibility(
                currentPromotion.getFlags().isDisableManualLogging() || currentUser.isLoggingManually()
                        ? View.GONE : View.VISIBLE);

    }

    private boolean checkForDevice()
    {
        if (currentUser.hasConnectedDevice())
        {
            String deviceName;
            // The active device code picks both the display name and the disconnect call. VALIDIC
            // and FITBIT share disconnectValidic with true or false, and APPLE clears the user's
            // device. Any other code shows the generic name and gets no disconnect listener here.
            if (currentUser.getActiveDevice().equals("VALIDIC"))
            {
                deviceName = currentUser.getValidicUser().getApplication();
                btnDisconnect.setOnClickListener(view -> disconnectValidic(true));
            }
            else if (currentUser.getActiveDevice().equals("FITBIT"))
            {
                deviceName = getString(R.string.devices_fitbit);
                btnDisconnect.setOnClickListener(view -> disconnectValidic(false));
            }
            else if (currentUser.getActiveDevice().equals("APPLE"))
            {
                btnDisconnect.setOnClickListener(view -> disconnectAppleHealth());
                deviceName = "Apple Health app";
            }
            else deviceName = "device";

            // The connected template takes the device name, then the program name.
            txtConnected.setText(TextUtils.formatHtml(String.format(connectedDevice, deviceName,
                    currentPromotion.getProgramName())));

            ViewUtils.fadeViewsIn(lytConnected);
            return true;
        }

        // With no device, the note and the manual button are mutually exclusive, both decided by
        // isLoggingManually.
        txtLogManually.setVisibility(currentUser.isLoggingManually() ? View.VISIBLE : View.GONE);
        btnLogManually.setVisibility(currentUser.isLoggingManually() ? View.GONE : View.VISIBLE);
        return false;
    }

    private void setupList()
    {
        devicesAdapter = new DevicesListAdapter(this);
        devicesList.setLayoutManager(new LinearLayoutManager(this));
        devicesList.setAdapter(devicesAdapter);

        // Each tap on a list row arrives here as the Device for that row.
        subscriptions.add(devicesAdapter.getConnectClicks().subscribe(this::onConnectClicked));
    }

    private void loadValidicApps()
    {
        // The callback scheme is sent so the provider can redirect back into the app. Loading is
        // hidden after success or failure, and a failure is only logged, leaving any Fitbit entry
        // in place.
        subscriptions.add(DeviceService.getValidicApps(callbackScheme).observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideLoading).subscribe(this::onValidicAppsLoaded,
                        this::onValidicLoadFailed));
    }

    private void onValidicAppsLoaded(List<Device> validicApps)
    {
        devicesAdapter.addDevices(validicApps);
    }

    private void onValidicLoadFailed(Throwable e)
    {
        LogUtil.logException(e);
    }

    private void onConnectClicked(Device device)
    {
        // Validic devices already carry their authorization URL. Anything else is treated as
        // Fitbit, whose URL must first be requested from the server.
        if (device.isValidic()) goToUrl(device.getUrl());
        else beginFitbit();
    }

    private void goToUrl(String url)
    {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(this, R.color.bg_primary_light_context))
                .setShowTitle(true)
                .build();
        // No-history keeps the opened tab out of the back stack once the user leaves it.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Falls back to a plain browser view when custom tabs are unavailable
        CustomTabActivityHelper.openCustomTab(this, customTabsIntent, Uri.parse(url), (activity, uri) -> activity
                .startActivity(new Intent(Intent.ACTION_VIEW, uri)));
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    private void beginFitbit()
    {
        // A failure is only logged; loading is still hidden after termination.
        subscriptions.add(DeviceService.beginFitbitConnection(callbackScheme).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading).doAfterTerminate(this::hideLoading)
                .subscribe(this::onFitbitBeginSuccess, this::onFitbitBeginFailure));
    }

    private void onFitbitBeginSuccess(FitbitUrlResponse response)
    {
        goToUrl(response.getUrl());
    }

    private void onFitbitBeginFailure(Throwable e)
    {
        LogUtil.logException(e);
    }

    // Disconnects Validic when true, Fitbit otherwise
    private void disconnectValidic(boolean validic)
    {
        // Loading and the fade-out of the connected panel both start at subscription. There is no
        // after-terminate hook: success reloads devices, which hides loading, and failure hides it
        // directly.
        subscriptions.add((validic ? DeviceService.disconnectValidic() : DeviceService.disconnectFitbit())
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this::showLoading)
                .doOnSubscribe(() -> ViewUtils.fadeViewsOut(lytConnected))
                .subscribe(this::onDisconnect, this::onDisconnectFailure));
    }

    private void disconnectAppleHealth()
    {
        // The shared current user is changed in place before it is sent to the server.
        currentUser.setActiveDevice("");
        subscriptions.add(new UserManager().updateUser(currentUser)
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this::showLoading)
                .doOnSubscribe(() -> ViewUtils.fadeViewsOut(lytConnected))
                .subscribe(this::onDisconnect, this::onDisconnectFailure));
    }

    /**
     * The two overloads adapt the different response types of the disconnect calls to one handler.
     */
    private void onDisconnect(Response<Void> ignored)
    {
        onDisconnect();
    }

    private void onDisconnect(AuthenticatedUser ignored)
    {
        onDisconnect();
    }

    private void onDisconnect()
    {
        Utils.showSnackbar(getToolbar(), R.string.devices_disconnect_success, Snackbar.LENGTH_SHORT);
        // After a disconnect, the manual button fades in unless the promotion disables manual
        // logging. The device list is then reloaded and the user refreshed.
        if (!currentPromotion.getFlags().isDisableManualLogging())
            ViewUtils.fadeViewsIn(btnLogManually);
        loadDevices();
        UserManager.refresh();
    }

    private void onDisconnectFailure(Throwable e)
    {
        Utils.showSnackbar(getToolbar(), R.string.devices_disconnect_failure, Snackbar.LENGTH_LONG);
        // On failure, the connected panel that was faded out at subscription is restored.
        ViewUtils.fadeViewsIn(lytConnected);
        hideLoading();
    }

    @OnClick(R.id.btn_log_manually)
    public void onLogManuallyButtonClicked()
    {
        // Setting MANUAL marks the user as logging manually. On success the button is swapped for
        // the note without reloading the user.
        currentUser.setActiveDevice("MANUAL");
        subscriptions.add(userManager.updateUser(currentUser).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading).doAfterTerminate(this::hideLoading)
                .subscribe(this::onLogManualSuccess, this::onLogManualFailed));
    }

    private void onLogManualSuccess(AuthenticatedUser user)
    {
        btnLogManually.setVisibility(View.GONE);
        txtLogManually.setVisibility(View.VISIBLE);
    }

    private void onLogManualFailed(Throwable throwable)
    {
        LogUtil.logException(throwable);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Paired with the unbind in onStop.
        customTabActivityHelper.bindCustomTabsService(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        customTabActivityHelper.unbindCustomTabsService(this);
    }
}
