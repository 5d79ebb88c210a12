/*
 * Shows a bottom sheet that lists the strings passed in its arguments under KEY_ITEMS and reports
 * the tapped string to a SelectorFragmentContainer. The container comes from the host activity in
 * onAttach, or from the parent fragment in onCreate if that parent implements the interface, in
 * which case the parent replaces the activity. onCreate throws if neither provides one. Once the
 * view exists, onViewCreated binds the RecyclerView and gives the list and container to a
 * SelectorListAdapter.
 */
package com.selvovia.kaa.ui.selector;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.interfaces.SelectorFragmentContainer;

import java.util.List;

public class SelectorFragment extends BottomSheetDialogFragment {
    public static final String KEY_ITEMS = "ITEMS";

    @BindView(R.id.list_selector_items)
    RecyclerView selectorItemsList;

    private SelectorFragmentContainer container;
    private List<String> items;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SelectorFragmentContainer) {
            container = (SelectorFragmentContainer) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after onAttach, so a parent fragment that implements the interface takes
        // precedence over the activity.
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof SelectorFragmentContainer) {
                container = (SelectorFragmentContainer) getParentFragment();
            }
        }
        // Fails fast here rather than on the first tap, since the adapter calls the container
        // without a null check.
        if (container == null) {
            throw new ClassCastException(getClass().getName() + " must implement SelectorFragmentContainer");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lyt_bottom_selector, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        Context context = selectorItemsList.getContext();
        // The fragment must be created with arguments that hold a string ArrayList under
        // KEY_ITEMS, because the adapter reads its size and elements directly.
        items = getArguments().getStringArrayList(KEY_ITEMS);
        selectorItemsList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets both the container and this fragment, so the tap callback can say which
        // selector the choice came from.
        selectorItemsList.setAdapter(new SelectorListAdapter(context, container, this, items));
    }
}
