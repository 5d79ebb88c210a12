/*
 * Screen for one web-resource group, listing that group's articles. The group name comes from the
 * fragment arguments set by newInstance, or from the saved state after a recreation. onViewCreated
 * builds a WebResourceGroupPresenter and asks it for that group. Results come back through
 * onDataChange, which fills the list. A tapped article opens its URL in an external viewer with an
 * ACTION_VIEW intent. The presenter's subscriptions are disposed in onPause.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.ui.base.BaseFragment;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.fragment.IFragment;
import com.selvovia.kaa.ui.wellnessresources.webresource.presenter.WebResourceGroupPresenter;

import java.util.List;

public class WebResourceGroupFragment extends BaseFragment implements IFragment, WebResourceGroupPresenter.View, WebResourceGroupArticlesAdapter.OnWebResourceGroupArticleClickListener {

    /**
     * The same key is used for the arguments and for the saved state, so a single lookup in
     * onCreate serves both.
     */
    private static final String KEY_GROUP_NAME = "key_group_name";
    private static final String FRAGMENT_NAME = "WebResourceGroup";

    @BindView(R.id.fragment_web_resources_group_rv_main)
    RecyclerView rvMain;
    private WebResourceGroupPresenter webResourceGroupPresenter;
    private WebResourceGroupArticlesAdapter webResourceGroupArticlesAdapter;
    private String groupName;

    @Override
    public String getFragmentName() {
        return FRAGMENT_NAME;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_resources_group;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments. A missing key or a null value yields "", and
        // groupName stays null only when both bundles are absent.
        Bundle bundle = savedInstanceState;
        if (savedInstanceState == null) {
            bundle = getArguments();
        }
        if (bundle != null) {
            groupName = bundle.getString(KEY_GROUP_NAME, "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null, so a recreated fragment asks for the same group.
        outState.putString(KEY_GROUP_NAME, groupName);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made every time the view is created. setView must come before
        // loadData because the presenter reports results to that view.
        webResourceGroupPresenter = new WebResourceGroupPresenter();
        webResourceGroupPresenter.setView(this);
        webResourceGroupPresenter.loadData(groupName);
        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void setTitle() {
        if (fragmentChannel != null) {
            fragmentChannel.setTitle(getString(R.string.web_resources));
        }
    }

    @Override
    public void setCategoryLabel() {
        if (fragmentChannel != null) {
            fragmentChannel.setCategoryLabel(getString(R.string.web_resources));
        }
    }

    @Override
    public void setNavigationMode() {
        if (fragmentChannel != null) {
            fragmentChannel.setNavigationMode(DrawerActivity.NavigationModeEnum.BACKSTACK);
        }
    }

    @Override
    public void onDataChange(List<CustomContent> webResourceGroupArticles) {
        // The adapter is created lazily and then reused. It is set on rvMain only when none is
        // attached, which is the case after each new view, so repeated results simply swap the
        // adapter's data.
        if (webResourceGroupArticlesAdapter == null) {
            webResourceGroupArticlesAdapter = new WebResourceGroupArticlesAdapter(getContext(), this);
        }
        if (rvMain.getAdapter() == null) {
            rvMain.setAdapter(webResourceGroupArticlesAdapter);
        }
        webResourceGroupArticlesAdapter.onDataChange(webResourceGroupArticles);
    }

    @Override
    public void onGroupArticleClick(String url) {
        if (!url.contains("http")) {
            url = "http://" + url;
        }
        // startActivity throws ActivityNotFoundException if no installed app can handle the
        // resulting URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the presenter's subscriptions whenever the fragment pauses. The data is not loaded
        // again on resume, only when onViewCreated runs again.
        dispose();
    }

    @Override
    public void dispose() {
        webResourceGroupPresenter.dispose();
    }

    /**
     * Passes the group through the arguments, so the name survives the fragment being recreated by
     * the system.
     */
    public static WebResourceGroupFragment newInstance(String group) {
        WebResourceGroupFragment webResourceGroupFragment = new WebResourceGroupFragment();
        Bundle args = new Bundle();
        args.putString(KEY_GROUP_NAME, group);
        webResourceGroupFragment.setArguments(args);
        return webResourceGroupFragment;
    }
}
