/*
 * Looks up the device row's logo, name and content views in an inflated row and assigns them to
 * the holder, then clears them again on unbind. Each view is required, so a row layout lacking any
 * of the IDs fails at bind time.
 */
package com.selvovia.kaa.ui.devices;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class DevicesListAdapter$DeviceViewHolder_ViewBinding implements Unbinder
{
    private DevicesListAdapter.DeviceViewHolder target;

    public DevicesListAdapter$DeviceViewHolder_ViewBinding(DevicesListAdapter.DeviceViewHolder target, View source)
    {
        this.target = target;

        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_device_logo, "field 'imgLogo'", ImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_device_name, "field 'txtName'", TextView.class);
        target.lytContent = Utils.findRequiredViewAsType(source, R.id.lyt_device_content, "field 'lytContent'", ViewGroup.class);
    }

    @Override
    public void unbind()
    {
        DevicesListAdapter.DeviceViewHolder target = this.target;
        if (target == null)
        {
            // Unbinding twice is rejected.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgLogo = null;
        target.txtName = null;
        target.lytContent = null;
    }
}
