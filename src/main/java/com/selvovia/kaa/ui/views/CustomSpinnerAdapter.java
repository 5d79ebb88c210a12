/*
 * Backs an Android spinner with a list of strings whose first entry is a localized "choose an
 * activity" prompt. Position 0 is reported as disabled, so the prompt cannot be picked from the
 * drop-down. Its drop-down row is coloured with the disabled text colour, while every other row
 * uses the primary colour. The closed spinner view is inflated from the given item layout and
 * shows the item text in android.R.id.text1.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvovia.kaa.R;

import java.util.List;

/**
 * Spinner which disables the first item so it can be used as a hint
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> implements SpinnerAdapter {

    private final int itemLayoutId;
    private final Context context;
    private boolean init;
    protected LayoutInflater layoutInflater;
    private int unselectedText;

    /**
     * Starts with only the prompt entry, so items added later follow it and real choices begin at
     * position 1.
     */
    public CustomSpinnerAdapter(Context context, int unselectedText, int itemLayoutId) {
        super(context, itemLayoutId);
        init = false;
        this.context = context;
        this.unselectedText = unselectedText;
        this.itemLayoutId = itemLayoutId;
        this.layoutInflater = LayoutInflater.from(context);
        this.init = true;
        add(context.getString(R.string.choose_an_activity));
    }

    /**
     * Inserting the prompt at index 0 shifts each supplied item down by one; for example, data
     * ["Run","Walk"] puts "Run" at position 1.
     */
    public CustomSpinnerAdapter(Context context, int unselectedText, int itemLayoutId, List<String> data) {
        super(context, itemLayoutId, data);
        init = false;
        this.context = context;
        this.unselectedText = unselectedText;
        this.itemLayoutId = itemLayoutId;
        this.layoutInflater = LayoutInflater.from(context);
        this.init = true;
        insert(context.getString(R.string.choose_an_activity), 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item layout must contain a TextView with id android.R.id.text1.
        View v = layoutInflater.inflate(itemLayoutId, parent, false);

        TextView spinnerText = (TextView)v.findViewById(android.R.id.text1);
        String item = getItem(position);

        if (position == 0 && parent.hasFocus()) //handles detecting the time the spinner
            //drop down menu is shown.
            notifyDataSetChanged();

        spinnerText.setText(item);
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Reuses ArrayAdapter's own drop-down row and only changes its text colour.
        View v = super.getDropDownView(position, convertView, parent);
        TextView tV = (TextView)v.findViewById(android.R.id.text1);

        tV.setTextColor(ContextCompat.getColor(context, (position == 0 ?
                R.color.text_disabled_light_context : R.color.text_primary_light_context)));
        return v;
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 0 is the prompt, so it is the only entry the drop-down refuses to select.
        return position != 0;
    }
}
