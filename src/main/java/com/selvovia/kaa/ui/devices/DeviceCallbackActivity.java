/*
 * Handles the return from an external device authorization flow, choosing its work by the host of
 * the intent's data URI. A Validic return triggers a server call to finalize the connection, and
 * its result or error is handled on the main thread. A Fitbit return is shown as a success at
 * once, with optional extra markup from custom content appended. Both success paths set the status
 * text, turn the button into Done, which closes the screen, fade in the status views and refresh
 * the user. The failure path turns the button into Retry instead.
 */
package com.selvovia.kaa.ui.devices;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.devices.DeviceService;
import com.selvovia.kaa.data.devices.ValidicUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.MarkupUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.ViewUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class DeviceCallbackActivity extends ToolbarActivity
{
    @BindView(R.id.txt_connection_status)
    TextView txtStatus;

    @BindView(R.id.btn_device_connect_done)
    Button btnDone;

    @BindString(R.string.devices_fitbit)
    String fitbitName;

    @BindString(R.string.devices_non_validic_connection_success)
    String fitbitSuccess;

    @BindString(R.string.devices_validic_connection_success)
    String validicSuccess;

    @BindString(R.string.devices_connection_failed)
    String connectionFailed;

    @BindString(R.string.done)
    String done;

    @BindString(R.string.retry)
    String retry;

    @BindViews({ R.id.txt_connection_status, R.id.btn_device_connect_done })
    List<View> fadeViews;

    @BindColor(R.color.bg_button_primary)
    int bgButtonPrimary;

    @BindColor(R.color.hc_bg_button_primary)
    int hcBgButtonPrimary;

    private static final String VALIDIC_HOST = "validic-auth";
    private static final String FITBIT_HOST = "fitbit-auth";

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_device_callback;
    }

    @Override
    protected int getTitleId()
    {
        return R.string.title_devices;
    }

    @Override
    protected void onDataLoaded()
    {
        super.onDataLoaded();

        // Only the two known hosts are handled; any other host leaves the status views as they
        // are.
        String host = getIntent().getData().getHost();

        if (VALIDIC_HOST.equals(host))
        {
            finalizeValidicConnection();
        }
        else if (FITBIT_HOST.equals(host))
        {
            CustomContent content = CustomContentManager.getContent(CategoryEnum.LOGGING, "fitbit_sync");
            // The Fitbit template takes two arguments in order: the Fitbit display name, then the
            // current program name.
            String successHtml = String.format(fitbitSuccess, fitbitName, currentPromotion.getProgramName());
            if (content != null)
            {
                // When the "fitbit_sync" logging content exists, its title is appended in bold and
                // its body after it, both as HTML before the whole string is formatted.
                successHtml = successHtml.concat(MarkupUtil.makeBold(content.getTitleHtml())).concat(content.getContentHtml());
            }
            showConnectionSuccess(TextUtils.formatHtml(successHtml));
        }
    }

    @Override
    protected void onContrastModeUpdate(boolean turnedOn)
    {
        super.onContrastModeUpdate(turnedOn);

        btnDone.setBackgroundColor(turnedOn ? hcBgButtonPrimary : bgButtonPrimary);
    }

    private void finalizeValidicConnection()
    {
        // Loading is shown at subscription and hidden after either success or failure. Callbacks
        // are moved to the main thread because they update views.
        subscriptions.add(DeviceService.finalizeValidicConnection().observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading).doAfterTerminate(this::hideLoading)
                .subscribe(this::onValidicConnectionSuccess, this::onConnectionFailure));
    }

    private void onValidicConnectionSuccess(ValidicUser data)
    {
        // The Validic template takes the program name first, then the connected application's name
        // from the response.
        showConnectionSuccess(
                TextUtils.formatHtml(String.format(validicSuccess, currentPromotion.getProgramName(), data.getApplication())));
    }

    private void showConnectionSuccess(CharSequence successText)
    {
        txtStatus.setText(successText);
        btnDone.setText(done);
        btnDone.setOnClickListener(v -> finish());
        ViewUtils.fadeViewsIn(fadeViews);
        UserManager.refresh();
    }

    private void onConnectionFailure(Throwable e)
    {
        LogUtil.logException(e);
        txtStatus.setText(connectionFailed);
        btnDone.setText(retry);
        // Retry reopens the device list and closes this screen, so the connection is started over
        // from there.
        btnDone.setOnClickListener(v ->
        {
            startActivity(new Intent(this, DevicesActivity.class));
            finish();
        });
        ViewUtils.fadeViewsIn(fadeViews);
    }

    @Override
    public void onBackPressed()
    {
        // Back only closes this screen.
        finish();
    }

    @Override
    protected void initToolbar()
    {
        super.initToolbar();
        // Up navigation is hidden, which leaves back and the status button as the ways out.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }
}
