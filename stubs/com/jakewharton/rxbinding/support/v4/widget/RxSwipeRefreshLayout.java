/*
 * Stand-in for com.jakewharton.rxbinding.support.v4.widget.RxSwipeRefreshLayout (RxBinding 1.x
 * support-v4 module), whose served version binds only the old support SwipeRefreshLayout.
 * Only what WallActivity and StepConverterLogActivity call: refreshes(SwipeRefreshLayout) for
 * the androidx SwipeRefreshLayout, built like the served rxbinding 1.0.1 view bindings.
 */
package com.jakewharton.rxbinding.support.v4.widget;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import rx.Observable;
import rx.android.MainThreadSubscription;

public final class RxSwipeRefreshLayout {

    private RxSwipeRefreshLayout() {
    }

    /**
     * Emits null each time the person pulls the layout to refresh. The layout's refresh listener
     * is taken while subscribed and released on unsubscribe.
     */
    public static Observable<Void> refreshes(SwipeRefreshLayout view) {
        // Unlike RxBinding, a null view is not refused at this call; it fails on subscribe.
        return Observable.create(subscriber -> {
            MainThreadSubscription.verifyMainThread();
            view.setOnRefreshListener(() -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(null);
                }
            });
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    view.setOnRefreshListener(null);
                }
            });
        });
    }
}
