/*
 * ButterKnife view binding for SelectorFragment. The constructor finds the RecyclerView by id in
 * the given root view and stores it in the fragment's field. unbind nulls the field again.
 */
package com.selvovia.kaa.ui.selector;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class SelectorFragment_ViewBinding implements Unbinder {
    private SelectorFragment target;

    public SelectorFragment_ViewBinding(SelectorFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView.
        target.selectorItemsList = Utils.findRequiredViewAsType(source, R.id.list_selector_items, "field 'selectorItemsList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectorFragment target = this.target;
        // The target is cleared right below, so a second unbind call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectorItemsList = null;
    }
}
