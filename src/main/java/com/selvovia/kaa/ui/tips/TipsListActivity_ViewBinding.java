/*
 * Attaches TipsListActivity's annotated fields to views and drawables found under a root view,
 * wires the search-all button to onSearchAllButtonClicked, and reverses all of this in unbind. The
 * parent binding handles the base activity's fields first, and the one-argument constructor uses
 * the window's decor view as the root.
 */
package com.selvovia.kaa.ui.tips;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;

public class TipsListActivity_ViewBinding extends DrawerActivity_ViewBinding {

    private TipsListActivity target;
    /**
     * Kept so that unbind can remove the click listener.
     */
    private View btnSearchAllClickView;

    public TipsListActivity_ViewBinding(TipsListActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public TipsListActivity_ViewBinding(final TipsListActivity target, View view) {
        super(target, view);
        this.target = target;

        // A missing view or a wrong type throws, and the description string names the field in the
        // message.
        target.tipsList = Utils.findRequiredViewAsType(view, R.id.list_tips,
                "field 'tipsList'", RecyclerView.class);
        target.emptyListView = Utils.findRequiredView(view, R.id.view_empty_list,
                "field 'emptyListView'");
        target.emptySearchView = Utils.findRequiredView(view, R.id.view_empty_search,
                "field 'emptySearchView'");

        View view2 = Utils.findRequiredView(view, R.id.btn_search_all,
                "field 'btnSearchAll' and method 'onSearchAllButtonClicked'");
        target.btnSearchAll = Utils.castView(view2, R.id.btn_search_all,
                "field 'btnSearchAll'", Button.class);
        btnSearchAllClickView = view2;
        // The debouncing listener collapses rapid repeated clicks into a single handler call.
        btnSearchAllClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSearchAllButtonClicked();
            }
        });

        // Drawables are resolved once, from the root view's context.
        Context context = view.getContext();
        target.hcBgButtonSearch = ContextCompat.getDrawable(context, R.drawable.selector_btn_hc_primary_light_context);
        target.bgBtnSearch = ContextCompat.getDrawable(context, R.drawable.selector_btn_primary_light_context);
    }

    @Override
    public void unbind() {
        TipsListActivity target = this.target;
        // unbind works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tipsList = null;
        target.emptyListView = null;
        target.emptySearchView = null;
        target.btnSearchAll = null;

        btnSearchAllClickView.setOnClickListener(null);
        btnSearchAllClickView = null;

        // Parent bindings are cleared after this class's own fields.
        super.unbind();
    }
}
