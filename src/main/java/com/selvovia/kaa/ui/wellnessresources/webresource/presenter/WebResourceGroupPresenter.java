/*
 * Loads the web-resource content items that belong to one group and hands them to a view, ordered
 * by sequence. setView attaches the view and switches it to navigation mode. loadData then runs
 * the query on the io scheduler and delivers the list or the error on the main thread. Each
 * subscription joins a shared composite, which dispose cancels.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource.presenter;

import android.text.TextUtils;

import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.ui.fragment.FragmentPresenter;
import com.selvovia.kaa.util.RxUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WebResourceGroupPresenter implements FragmentPresenter {
    private WebResourceGroupPresenter.View view;
    private CompositeSubscription subscriptions;

    public void setView(WebResourceGroupPresenter.View view) {
        this.view = view;
        this.view.setNavigationMode();
    }

    @Override
    public void dispose() {
        RxUtils.dispose(subscriptions);
    }

    /**
     * Call this after setView. The view::onDataChange references are bound to the current view
     * when the chain is built, so a null view throws at once.
     */
    public void loadData( String group) {
        subscriptions = RxUtils.initSubscriptions(subscriptions);

        new CustomContentManager();
        Subscription subscription = CustomContentManager.getCategory(CategoryEnum.WEB_RESOURCES)
                .subscribeOn(Schedulers.io())
                .flatMap(Observable::from)
                .filter(c -> !TextUtils.isEmpty(c.getGroup()))
                .filter(c -> c.getGroup().equals(group))
                .toSortedList((c1, c2) -> Integer.valueOf(c1.getSequence()).compareTo(Integer.valueOf(c2.getSequence())))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onDataChange, view::handleError);
        subscriptions.add(subscription);
    }

    public interface View extends FragmentPresenter.View {
        void handleError (Throwable error);
        void onDataChange(List<CustomContent> content);
    }
}
