/*
 * Top-level screen that lists the web-resource groups. It creates its WebResourcesPresenter once
 * in onCreate, and requests the groups every time its view is created. The results fill a
 * WebResourceGroupAdapter. Tapping a group asks fragmentChannel to open that group's screen.
 * Subscriptions end in onPause through the presenter's dispose.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.BaseFragment;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.fragment.IFragment;
import com.selvovia.kaa.ui.wellnessresources.webresource.presenter.WebResourcesPresenter;

import java.util.List;

public class WebResourcesFragment extends BaseFragment implements IFragment, WebResourcesPresenter.View, WebResourceGroupAdapter.OnWebSourceGroupClickListener {

    private static final String FRAGMENT_NAME = "WebResources";

    WebResourcesPresenter webResourcesPresenter;
    @BindView(R.id.fragment_web_resources_rv_main)
    RecyclerView rvMain;
    private WebResourceGroupAdapter webResourceGroupAdapter;

    @Override
    public String getFragmentName() {
        return FRAGMENT_NAME;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_resources;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter outlives view recreation, since only onCreate builds it, and it keeps this
        // fragment as its view.
        webResourcesPresenter = new WebResourcesPresenter(getContext());
        webResourcesPresenter.setView(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        // Runs after the layout manager is set. It runs again for each new view, and this is also
        // the only reload after onPause has disposed the earlier request.
        webResourcesPresenter.loadData();
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setCategoryLabel() {
        if (fragmentChannel != null) {
            fragmentChannel.setCategoryLabel(getString(R.string.web_resources));
        }
    }

    @Override
    public void setNavigationMode() {
        // This screen uses the drawer mode, while WebResourceGroupFragment uses the back-stack
        // mode.
        if (fragmentChannel != null) {
            fragmentChannel.setNavigationMode(DrawerActivity.NavigationModeEnum.DRAWER);
        }
    }

    @Override
    public void onDataChange(List<String> groups) {
        if (webResourceGroupAdapter == null) {
            webResourceGroupAdapter = new WebResourceGroupAdapter(getContext(), this);
        }
        // A recreated view has a new RecyclerView with no adapter, so the adapter kept from before
        // is attached again before it receives the new list.
        if (rvMain.getAdapter() == null) {
            rvMain.setAdapter(webResourceGroupAdapter);
        }
        webResourceGroupAdapter.onDataChange(groups);
    }

    @Override
    public void onGroupClick(String group) {
        // Nothing happens when fragmentChannel is null, so a tap made before the fragment is
        // attached to a channel is lost.
        if (fragmentChannel != null) {
            fragmentChannel.openWebServicesPerGroup(group);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispose();
    }

    @Override
    public void dispose() {
        webResourcesPresenter.dispose();
    }

    public static WebResourcesFragment newInstance() {
        return new WebResourcesFragment();
    }
}
