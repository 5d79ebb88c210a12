/*
 * Loads one article by id for a detail screen and relays contrast-mode changes to its view.
 * setView must run before loadData, because loadData binds the view's methods as subscribers at
 * the moment it is called. Both streams deliver on the main thread, and both are collected in one
 * CompositeSubscription that dispose hands to RxUtils.
 */
package com.selvovia.kaa.ui.wellnessresources.article.presenter;

import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.ui.fragment.FragmentPresenter;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.RxUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ArticleDetailsPresenter implements FragmentPresenter {
    /**
     * Reassigned from RxUtils.initSubscriptions on every loadData call, then filled with the
     * article and contrast-mode subscriptions.
     */
    private CompositeSubscription subscriptions;
    private View view;

    @Override
    public void dispose() {
        RxUtils.dispose(subscriptions);
    }

    public interface View extends FragmentPresenter.View {
        void onArticleLoaded(CustomContent customContent);
        void onContrastModeUpdate(boolean isEnabled);
        void handleError(Throwable t);
    }

    public void setView(View view) {
        this.view = view;
        view.setNavigationMode();
    }

    public void loadData(long id) {
        subscriptions = RxUtils.initSubscriptions(subscriptions);

        // The lookup runs on the io scheduler and delivers on the main thread, so the view is only
        // touched on the UI thread. A failure goes to handleError instead of onArticleLoaded.
        Subscription subscription = new CustomContentManager()
                .getById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onArticleLoaded, view::handleError);
        subscriptions.add(subscription);

        // Contrast-mode errors are only logged, so they never reach the view's handleError.
        subscriptions.add(AccessibilityChannel.instance().getContrastModeUpdates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onContrastModeUpdate, LogUtil::logException));
    }

    /**
     * Checks the view field at delivery time, unlike the article subscription, which captured the
     * view when loadData ran.
     */
    private void onContrastModeUpdate(boolean isEnabled) {
        if (view != null) {
            view.onContrastModeUpdate(isEnabled);
        }
    }
}
