/*
 * Shows Location objects in a spinner by their names. It uses a caller-supplied layout for the
 * closed view and the platform dropdown item for the open list. Rows are recycled when a view is
 * passed in, and item ids are the locations' own ids.
 */
package com.selvovia.kaa.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.Location;

import java.util.List;

public class LocationsAdapter<T> extends ArrayAdapter<Location>
{
    private Context context;
    private int resourceId;
    private List<Location> locations;
    private LayoutInflater inflater;

    /**
     * The activity supplies the layout inflater. The given layout must contain a txt_spinner_item
     * text view.
     */
    public LocationsAdapter(Activity context, int resourceId, List<Location> locations)
    {
        super(context, resourceId, locations);
        this.context = context;
        this.resourceId = resourceId;
        this.locations = locations;
        inflater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // A recycled view is reused as is, and only its text is replaced.
        if (view == null)
        {
            view = inflater.inflate(resourceId, parent, false);
        }

        TextView text = view.findViewById(R.id.txt_spinner_item);
        text.setText(locations.get(position).getName());
        return view;

    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent)
    {
        if (view == null)
        {
            view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        TextView text = view.findViewById(android.R.id.text1);
        text.setText(locations.get(position).getName());
        return view;
    }

    @Override
    public long getItemId(int position)
    {
        // Returning the location id makes the spinner's selected item id equal the chosen
        // location's id.
        return locations.get(position).getId();
    }
}
