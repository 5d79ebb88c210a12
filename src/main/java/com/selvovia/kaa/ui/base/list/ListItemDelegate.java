/*
 * Base for factories that each create the view holder for one view type, keeping the adapter they
 * serve so subclasses can reach it.
 */
package com.selvovia.kaa.ui.base.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ListItemDelegate {

    private RecyclerView.Adapter adapter;

    public ListItemDelegate(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public abstract RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent);
}
