/*
 * Fills the callback activity's annotated fields from its view hierarchy and resources, and clears
 * the view fields again on unbind. The constructor runs after the base toolbar bindings. Unbind
 * clears this class's fields before delegating to the base.
 */
package com.selvovia.kaa.ui.devices;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class DeviceCallbackActivity_ViewBinding extends ToolbarActivity_ViewBinding
{
    private DeviceCallbackActivity target;

    public DeviceCallbackActivity_ViewBinding(DeviceCallbackActivity target)
    {
        // Without an explicit root, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceCallbackActivity_ViewBinding(DeviceCallbackActivity target, View source)
    {
        super(target, source);

        this.target = target;

        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_connection_status, "field 'txtStatus'",
                TextView.class);
        target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_device_connect_done, "field 'btnDone'",
                Button.class);
        // Both views are required, so a missing ID fails here; the list holds the status text and
        // the button in that order.
        target.fadeViews = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.txt_connection_status, "field 'fadeViews'"),
                Utils.findRequiredView(source, R.id.btn_device_connect_done, "field 'fadeViews'"));

        Context context = source.getContext();
        Resources res = context.getResources();

        // Colors and strings are copied once at bind time and are not cleared by unbind.
        target.bgButtonPrimary = ContextCompat.getColor(context, R.color.bg_button_primary);
        target.hcBgButtonPrimary = ContextCompat.getColor(context, R.color.hc_bg_button_primary);
        target.fitbitName = res.getString(R.string.devices_fitbit);
        target.fitbitSuccess = res.getString(R.string.devices_non_validic_connection_success);
        target.validicSuccess = res.getString(R.string.devices_validic_connection_success);
        target.connectionFailed = res.getString(R.string.devices_connection_failed);
        target.done = res.getString(R.string.done);
        target.retry = res.getString(R.string.retry);
    }

    @Override
    public void unbind()
    {
        DeviceCallbackActivity target = this.target;
        if (target == null)
        {
            // A second unbind is treated as an error rather than ignored.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.txtStatus = null;
        target.btnDone = null;
        target.fadeViews = null;

        super.unbind();
    }
}
