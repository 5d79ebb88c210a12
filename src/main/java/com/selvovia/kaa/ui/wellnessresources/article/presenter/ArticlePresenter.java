/*
 * Fetches the ARTICLES category list for an article list screen and pushes it to the view on the
 * main thread. setView is expected before loadData, because the subscriber method references are
 * taken from the view field when loadData runs. dispose releases the subscription held in the
 * composite.
 */
package com.selvovia.kaa.ui.wellnessresources.article.presenter;

import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.ui.fragment.FragmentPresenter;
import com.selvovia.kaa.util.RxUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ArticlePresenter implements FragmentPresenter {
    private CompositeSubscription subscriptions;
    private View            view;

    @Override
    public void dispose() {
        RxUtils.dispose(subscriptions);
    }

    public interface View extends FragmentPresenter.View {
        void onDataChange(List<CustomContent> customContents);
        void handleError(Throwable t);
    }

    public void setView(View view) {
        this.view = view;
        view.setNavigationMode();
    }

    public void loadData() {
        // Reassigned on each load from RxUtils.initSubscriptions, then given the category
        // subscription.
        subscriptions = RxUtils.initSubscriptions(subscriptions);

        new CustomContentManager();
        // getCategory is static, so the list is requested from the class itself. It is queried on
        // the io scheduler, and errors are passed to handleError.
        subscriptions.add(CustomContentManager.getCategory(CategoryEnum.ARTICLES)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(view::onDataChange, view::handleError));
    }
}
