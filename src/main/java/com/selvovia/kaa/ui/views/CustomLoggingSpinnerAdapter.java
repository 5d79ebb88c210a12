/*
 * An ArrayAdapter of strings for a spinner. Position 0 and any item equal to "Recent Activity" or
 * "Activity" cannot be selected. In the dropdown, those header items appear bold with header
 * padding. The closed spinner's view is inflated fresh from the given layout on every call and
 * filled through its android.R.id.text1 TextView.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.selvovia.kaa.R;

import java.util.List;

public class CustomLoggingSpinnerAdapter extends ArrayAdapter<String> implements SpinnerAdapter {
    
    private final int itemLayoutId;
    private final Context context;
    private int unselectedText;
    private boolean init = false;

    protected LayoutInflater layoutInflater;
    
    public CustomLoggingSpinnerAdapter(Context context, int unselectedText, int resource) {
        super(context, resource);
        this.context = context;
        this.unselectedText = unselectedText;
        this.itemLayoutId = resource;
        this.layoutInflater = LayoutInflater.from(context);
        this.init = true;
    }
    
    public CustomLoggingSpinnerAdapter(Context context, int unselectedText, int resource, List<String> objects) {
        super(context, resource, objects);
        this.context = context;
        this.unselectedText = unselectedText;
        this.itemLayoutId = resource;
        this.layoutInflater = LayoutInflater.from(context);
        this.init = true;
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 0 is never selectable, whatever its text.
        return position != 0 && !isHeader(position);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row.
        View row = layoutInflater.inflate(itemLayoutId, parent, false);
        TextView textView = row.findViewById(android.R.id.text1);
        String str = getItem(position);
        // Drawing position 0 while the spinner has focus notifies observers that the data changed.
        if (position == 0 && parent.hasFocus()) {
            notifyDataSetChanged();
        }
        textView.setText(str);
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View dropDownView = super.getDropDownView(position, convertView, parent);
        TextView textView = dropDownView.findViewById(android.R.id.text1);
        // Header and item rows get different start paddings from dimension resources. The right
        // padding is always forced to 0.
        textView.setPadding(
                isHeader(position) ? context.getResources().getDimensionPixelSize(R.dimen.activity_header_padding_start) : context.getResources().getDimensionPixelSize(R.dimen.activity_item_padding_start),
                textView.getPaddingTop(), 0, textView.getPaddingBottom());
        textView.setTypeface(null, isHeader(position) ? Typeface.BOLD : Typeface.NORMAL);
        return dropDownView;
    }

    private boolean isHeader(int position) {
        String item = getItem(position);
        // The match is exact and case-sensitive. A null item would throw here, so the items must
        // be non-null.
        return item.equals("Recent Activity") || item.equals("Activity");
    }
}
