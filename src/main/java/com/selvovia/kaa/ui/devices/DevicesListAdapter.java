/*
 * Backs the device list: it holds Device items, renders each as a row with its name and logo, and
 * reports row taps as a stream. The list starts empty and grows through the add methods unless
 * setDevices replaces it. Every change triggers a full refresh.
 */
package com.selvovia.kaa.ui.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.devices.Device;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class DevicesListAdapter extends RecyclerView.Adapter<DevicesListAdapter.DeviceViewHolder>
{
    private List<Device> devices;
    private Context context;

    /**
     * Multicasts row taps to current subscribers only; a tap with no subscriber is lost.
     */
    private PublishSubject<Device> connectClicksSubject = PublishSubject.create();

    public DevicesListAdapter(Context context)
    {
        init(context, new ArrayList<>());
    }

    private void init(Context context, List<Device> categories)
    {
        this.devices = categories;
        this.context = context;
    }

    public void setDevices(List<Device> devices)
    {
        // Null becomes an empty list so that getItemCount and the add methods keep working; a
        // non-null list is used as given.
        this.devices = devices == null ? new ArrayList<>() : devices;
        notifyDataSetChanged();
    }

    public void addDevice(Device device)
    {
        devices.add(device);
        notifyDataSetChanged();
    }

    public void addDevices(List<Device> newDevices)
    {
        devices.addAll(newDevices);
        notifyDataSetChanged();
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View productView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_device, parent, false);
        return new DeviceViewHolder(productView);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position)
    {
        Device item = devices.get(position);
        holder.txtName.setText(item.getName());
        Picasso.with(context).load(item.getImagePath()).fit().into(holder.imgLogo);
        // The listener captures this row's item, so a tap emits the Device bound at that time.
        holder.lytContent.setOnClickListener(view -> connectClicksSubject.onNext(item));
    }

    @Override
    public int getItemCount()
    {
        return devices.size();
    }

    public Observable<Device> getConnectClicks()
    {
        // Exposed as a plain Observable so that callers can subscribe but not emit.
        return connectClicksSubject.asObservable();
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.img_device_logo)
        ImageView imgLogo;

        @BindView(R.id.txt_device_name)
        TextView txtName;

        @BindView(R.id.lyt_device_content)
        ViewGroup lytContent;

        public DeviceViewHolder(View v)
        {
            super(v);
            // Binding here fills the three view fields before onBindViewHolder uses them.
            ButterKnife.bind(this, v);
        }
    }
}
