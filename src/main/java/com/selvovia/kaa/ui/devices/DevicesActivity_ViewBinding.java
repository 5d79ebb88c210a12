/*
 * Binds the devices activity's views, colors and strings, and wires the manual logging button's
 * click to onLogManuallyButtonClicked. The clicked view is kept so that unbind can remove its
 * listener. Unbind then clears the view fields and releases the base toolbar bindings.
 */
package com.selvovia.kaa.ui.devices;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class DevicesActivity_ViewBinding extends ToolbarActivity_ViewBinding
{
    private DevicesActivity target;
    /**
     * Kept only so unbind can detach the click listener from the same view.
     */
    private View btnLogManuallyClickView;

    public DevicesActivity_ViewBinding(DevicesActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public DevicesActivity_ViewBinding(DevicesActivity target, View source)
    {
        super(target, source);

        this.target = target;

        View view;
        target.devicesList = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'devicesList'",
                RecyclerView.class);
        target.txtConnected = Utils.findRequiredViewAsType(source, R.id.txt_connected_device, "field 'txtConnected'",
                TextView.class);
        target.btnDisconnect = Utils.findRequiredViewAsType(source, R.id.btn_device_disconnect, "field 'btnDisconnect'",
                Button.class);
        target.lytConnected = Utils.findRequiredViewAsType(source, R.id.lyt_device_connected, "field 'lytConnected'",
                ViewGroup.class);
        target.txtLogManually = Utils.findRequiredViewAsType(source, R.id.txt_logging_manually, "field 'txtLogManually'",
                TextView.class);
        // One lookup serves both the field and the click binding, so a missing button fails with a
        // message naming both.
        view = Utils.findRequiredView(source, R.id.btn_log_manually, "field 'btnLogManually' and method 'onLogManuallyButtonClicked'");
        target.btnLogManually = Utils.castView(view, R.id.btn_log_manually, "field 'btnLogManually'", Button.class);
        btnLogManuallyClickView = view;
        // The debouncing listener ignores further clicks until it re-enables itself, which limits
        // rapid repeated taps on the button.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onLogManuallyButtonClicked();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();

        // Colors and strings are resolved once from the view's context and are not cleared on
        // unbind.
        target.bgButtonPrimary = ContextCompat.getColor(context, R.color.bg_button_primary);
        target.hcBgButtonPrimary = ContextCompat.getColor(context, R.color.hc_bg_button_primary);
        target.connectedDevice = res.getString(R.string.devices_connected);
        target.callbackScheme = res.getString(R.string.custom_url_scheme);
    }

    @Override
    public void unbind()
    {
        DevicesActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.devicesList = null;
        target.txtConnected = null;
        target.btnDisconnect = null;
        target.lytConnected = null;
        target.txtLogManually = null;
        target.btnLogManually = null;

        // Removing the listener stops later clicks from reaching an activity whose bindings are
        // cleared.
        btnLogManuallyClickView.setOnClickListener(null);
        btnLogManuallyClickView = null;

        super.unbind();
    }
}
