/*
 * Shows a list of web-resource group names in a RecyclerView. Each row is a
 * WebResourceGroupViewHolder built from its LAYOUT_ID, and every holder shares the one click
 * listener passed to the constructor. Group names arrive through onDataChange, which replaces the
 * whole list and redraws every row.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class WebResourceGroupAdapter extends RecyclerView.Adapter<WebResourceGroupViewHolder> {

    private List<String> groups;
    private final Context context;
    private final OnWebSourceGroupClickListener onWebSourceGroupClickListener;

    public WebResourceGroupAdapter(Context context, OnWebSourceGroupClickListener onWebSourceGroupClickListener) {
        this.context = context;
        this.onWebSourceGroupClickListener = onWebSourceGroupClickListener;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy. getItemCount and onBindViewHolder
     * read groups directly, so a list must be supplied here before the RecyclerView asks for
     * items.
     */
    public void onDataChange(List<String> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public WebResourceGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WebResourceGroupViewHolder(LayoutInflater.from(context).inflate(WebResourceGroupViewHolder.LAYOUT_ID, parent, false), onWebSourceGroupClickListener);
    }

    @Override
    public void onBindViewHolder(WebResourceGroupViewHolder holder, int position) {
        holder.bind(groups.get(position));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Called with the group name of the row the user taps.
     */
    public interface OnWebSourceGroupClickListener {
        void onGroupClick(String group);
    }
}
