package com.selvovia.kaa.ui.base.list;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic view model list adapter which implements ViewHolder management for developers.
 */
public abstract class ViewModelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<ListItemViewModel<?>> items;
    /**
     * Maps each view type reported by getType to the delegate that creates and binds its holders.
     */
    private SparseArray<ListItemDelegate> delegates = new SparseArray<>();

    public ViewModelListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public Context getContext() {
        return context;
    }

    /**
     * To be called by subclasses to set the base items.
     *
     * @param items
     */
    public void setItems(List<? extends ListItemViewModel<?>> items) {
        // A null argument empties the list instead of failing.
        if (null == items) {
            this.items = new ArrayList<>();
        }
        else {
            // Copies the list so later changes to the caller's list do not reach the adapter.
            this.items = new ArrayList<>(items);
        }

        notifyDataSetChanged();
    }

    /**
     * To be called by subclasses to register known view types.
     *
     * @param type
     * @param delegate
     */
    protected void registerType(int type, ListItemDelegate delegate) {
        // Every type a model can report must be registered before the list is shown, or
        // delegates.get returns null in onCreateViewHolder.
        delegates.append(type, delegate);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return delegates.get(viewType).createViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItemViewModel<?> model = items.get(position);
        // The model binds itself, given the delegate registered for its own type.
        model.bind(delegates.get(model.getType()), holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Performs an item insertion.
     *
     * @param item
     * @param pos
     */
    public void addItem(ListItemViewModel<?> item, int pos) {
        // pos must lie within 0..size; the notify call uses the same index so RecyclerView updates
        // the right row.
        items.add(pos, item);
        notifyItemInserted(pos);
    }

    /**
     * Adds the specified item to the list.
     *
     * @param item
     */
    public void addItem(ListItemViewModel<?> item) {
        items.add(item);
        // The new item is last, at index size - 1.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Adds a list of items at the specified position in the list.
     *
     * @param items
     * @param pos
     */
    public void addItems(List<? extends ListItemViewModel<?>> items, int pos) {
        this.items.addAll(pos, items);
        notifyItemRangeInserted(pos, items.size());
    }

    /**
     * Performs an item removal.
     *
     * @param item
     */
    public void removeItem(ListItemViewModel<?> item) {
        // indexOf relies on ListItemViewModel.equals, so any model wrapping an equal item is
        // found; an absent item is ignored.
        int pos = items.indexOf(item);
        if (0 > pos) {
            return;
        }

        items.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * Removes count items starting at startIndex.
     *
     * @param count
     * @param startIndex
     */
    public void removeItems(int count, int startIndex) {
        for(int i = startIndex; i < (count + startIndex); i++) {
            // Always removes at startIndex because the list shifts left after each removal; count
            // 3 from index 2 removes original indices 2, 3 and 4.
            items.remove(startIndex);
        }

        notifyItemRangeRemoved(startIndex, count);
    }

    /**
     * Performs an item update.
     *
     * @param item
     */
    public void updateItem(ListItemViewModel<?> item) {
        int pos = items.indexOf(item);
        if (0 > pos) {
            return;
        }

        // Replaces the first equal entry with the given model, such as a fresh model around an
        // updated item.
        items.set(pos, item);
        notifyItemChanged(pos);
    }

}
