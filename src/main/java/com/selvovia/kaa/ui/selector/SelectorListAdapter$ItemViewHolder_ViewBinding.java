/*
 * ButterKnife view binding for a SelectorListAdapter row holder. The constructor looks up the
 * label TextView in the row view and assigns it to the holder. unbind clears the field and can run
 * only once.
 */
package com.selvovia.kaa.ui.selector;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class SelectorListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private SelectorListAdapter.ItemViewHolder target;

    public SelectorListAdapter$ItemViewHolder_ViewBinding(SelectorListAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // This throws if the row layout lacks txt_label or that view is not a TextView.
        target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txtLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectorListAdapter.ItemViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtLabel = null;
    }
}
