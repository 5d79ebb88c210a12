/*
 * Builds the list of distinct group names found in web-resource content and passes it to a view.
 * After setView puts the view in navigation mode, loadData flattens the category and drops items
 * with no group. It then sorts by sequence, keeps each group name once, and delivers the list on
 * the main thread, or the error to handleError. dispose cancels the subscriptions gathered in the
 * shared composite.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.ui.fragment.FragmentPresenter;
import com.selvovia.kaa.util.RxUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WebResourcesPresenter implements FragmentPresenter {
    private final Context context;
    private WebResourcesPresenter.View view;
    private CompositeSubscription subscriptions;

    public WebResourcesPresenter(Context context) {
        this.context = context;
    }

    public void setView(WebResourcesPresenter.View view) {
        this.view = view;
        this.view.setNavigationMode();
    }

    public void loadData() {
        subscriptions = RxUtils.initSubscriptions(subscriptions);

        new CustomContentManager();
        subscriptions.add(CustomContentManager.getCategory(CategoryEnum.WEB_RESOURCES)
                .subscribeOn(Schedulers.io())
                .flatMap(Observable::from)
                .filter(c -> !TextUtils.isEmpty(c.getGroup()))
                .sorted((c1, c2) -> Integer.valueOf(c1.getSequence()).compareTo(Integer.valueOf(c2.getSequence())))
                .map(CustomContent::getGroup)
                .distinct()
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onDataChange, view::handleError));
    }


    @Override
    public void dispose() {
        RxUtils.dispose(subscriptions);
    }

    public interface View extends FragmentPresenter.View {
        void handleError (Throwable error);
        void onDataChange(List<String> groups);
    }
}
