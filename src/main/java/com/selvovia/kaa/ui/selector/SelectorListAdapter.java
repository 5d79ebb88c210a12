/*
 * Turns a list of strings into RecyclerView rows, each showing one string in a list_item_selector
 * layout. A tap on a row sends that string, together with the owning SelectorFragment, to the
 * SelectorFragmentContainer. The list is held by reference, and getItemCount reads its size
 * directly, so the list must be non-null.
 */
package com.selvovia.kaa.ui.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.interfaces.SelectorFragmentContainer;

import java.util.List;

public class SelectorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private SelectorFragmentContainer container;
    private SelectorFragment fragment;
    private List<String> items;

    public SelectorListAdapter(Context context, SelectorFragmentContainer container, SelectorFragment fragment, List<String> items) {
        init(context, container, fragment, items);
    }

    private void init(Context context, SelectorFragmentContainer container, SelectorFragment fragment, List<String> items) {
        this.context = context;
        this.container = container;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_selector, parent, false);
        return new ItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.txtLabel.setText(items.get(position));
        // The listener captures the position given at bind time, so the string sent is
        // items.get(position) as of this bind.
        itemHolder.itemView.setOnClickListener((v) -> {
            container.onSelectorItemSelected(fragment, items.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_label)
        TextView txtLabel;

        /**
         * Binding in the constructor sets txtLabel once per holder, so the holder can be reused by
         * later onBindViewHolder calls without another lookup.
         */
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
