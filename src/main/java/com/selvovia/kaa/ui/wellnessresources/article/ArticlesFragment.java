/*
 * Lists articles in a vertical RecyclerView. onViewCreated creates the presenter and asks it to
 * load, and the presenter answers through onDataChange. A tap on a row goes through ArticleAdapter
 * to onArticleItemClick, which asks the host channel to open the details screen. onPause disposes
 * the presenter.
 */
package com.selvovia.kaa.ui.wellnessresources.article;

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
import com.selvovia.kaa.ui.wellnessresources.article.presenter.ArticlePresenter;

import java.util.List;

public class ArticlesFragment extends BaseFragment implements IFragment, ArticlePresenter.View,
        ArticleAdapter.OnCustomContentArticleClickListener {

    private static final String FRAGMENT_NAME = "Articles";

    @BindView(R.id.fragment_wellness_resources_article_rv_main)
    RecyclerView rvMain;

    private ArticlePresenter articlePresenter;
    private ArticleAdapter articleAdapter;

    public static ArticlesFragment newInstance() {
        return new ArticlesFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // LinearLayoutManager scrolls vertically by default.
        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));

        articlePresenter = new ArticlePresenter();
        articlePresenter.setView(this);
        articlePresenter.loadData();
    }

    @Override
    public void onDataChange(List<CustomContent> items) {
        // The adapter is created on the first data delivery and reused afterwards, so later loads
        // only replace its list.
        if (articleAdapter == null) {
            articleAdapter = new ArticleAdapter(getContext(), this);
        }

        // Attaching only when no adapter is set avoids reattaching it on each delivery.
        if (rvMain.getAdapter() == null) {
            rvMain.setAdapter(articleAdapter);
        }

        articleAdapter.onDataChange(items);
    }

    @Override
    public void onArticleItemClick(CustomContent item) {
        // Without a host channel the tap does nothing.
        if (fragmentChannel != null) {
            fragmentChannel.openArticleDetails(item);
        }
    }

    @Override
    public String getFragmentName() {
        return FRAGMENT_NAME;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wellness_resources_article;
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setCategoryLabel() {
        if (fragmentChannel != null) {
            fragmentChannel.setCategoryLabel(getString(R.string.articles));
        }
    }

    @Override
    public void setNavigationMode() {
        if (fragmentChannel != null) {
            // Drawer navigation here, unlike the details screen, which uses the backstack.
            fragmentChannel.setNavigationMode(DrawerActivity.NavigationModeEnum.DRAWER);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispose();
    }

    @Override
    public void dispose() {
        // Expects onViewCreated to have run, since the presenter is created there.
        articlePresenter.dispose();
    }

}
