/*
 * Base for fragments that inflate a layout chosen by the subclass, bind its views with
 * ButterKnife, and find a FragmentChannel to talk to. The channel comes from the host context in
 * onAttach, and only if that fails, from the parent fragment in onCreate. Because onAttach runs
 * first, a host that implements the interface wins over the parent. Selector helpers pass through
 * to SelectorUtil, and showing uses the child fragment manager so selectors belong to this
 * fragment. onSelectorItemSelected and handleError are defaults for subclasses to override.
 */
package com.selvovia.kaa.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.selvovia.kaa.ui.base.interfaces.SelectorFragmentContainer;
import com.selvovia.kaa.ui.fragment.FragmentChannel;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.util.SelectorUtil;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment implements SelectorFragmentContainer {

    private static final String TAG = "BaseFragment";

    /**
     * Root view set in onCreateView; null before that runs.
     */
    protected View view;

    /**
     * Stays null when neither the host nor the parent fragment implements FragmentChannel, so
     * subclasses must check it before use.
     */
    protected FragmentChannel fragmentChannel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentChannel) {
            fragmentChannel = (FragmentChannel) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (fragmentChannel == null && getParentFragment() != null && getParentFragment() instanceof FragmentChannel) {
            fragmentChannel = (FragmentChannel) getParentFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // passing container still lets the layout's root parameters resolve.
        view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    public abstract int getLayoutId();

    public SelectorFragment initSelectorFragment(int arrayItemsId) {
        return SelectorUtil.initSelectorFragment(getContext(), arrayItemsId);
    }

    public SelectorFragment initSelectorFragment(ArrayList<String> items) {
        return SelectorUtil.initSelectorFragment(items);
    }

    public void showSelectorFragment(SelectorFragment selectorFragment) {
        SelectorUtil.showSelectorFragment(selectorFragment, getChildFragmentManager());
    }

    public void hideSelectorFragment(SelectorFragment selectorFragment) {
        SelectorUtil.hideSelectorFragment(selectorFragment);
    }

    @Override
    public void onSelectorItemSelected(SelectorFragment selectorFragment, CharSequence selectedItem) {
        // The default only logs, so a selection is dropped unless a subclass overrides this.
        Log.i(TAG, String.format("Selector item click detected on item: %s. Have you forgot to override onSelectorItemSelected", selectedItem.toString()));
    }

    public void handleError(Throwable throwable) {
        // Override if we need to handle this.
    }

}
