/*
 * Wraps one list item together with its view type and binding logic; equality and hash follow the
 * wrapped item, so two wrappers of equal items count as the same entry.
 */
package com.selvovia.kaa.ui.base.list;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ListItemViewModel<T> {

    protected T item;

    public ListItemViewModel(T item) {
        this.item = item;
    }

    public ListItemViewModel() {
    }

    public T getItem() {
        return item;
    }

    public abstract int getType();

    public abstract void bind(ListItemDelegate delegate, RecyclerView.ViewHolder holder);

    @Override
    public boolean equals(Object obj) {
        // With an item set, another view model is equal when its item equals this one; any other
        // object is compared directly against the item, so a wrapper also equals its own raw item.
        if (null != item) {
            if (obj instanceof ListItemViewModel<?>) {
                return item.equals(((ListItemViewModel<?>)obj).getItem());
            }

            return item.equals(obj);
        }

        // Without an item, equality and hash fall back to object identity.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        if (null != item) {
            return item.hashCode();
        }

        return super.hashCode();
    }
}
