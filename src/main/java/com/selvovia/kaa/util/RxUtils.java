/*
 * Adapts Android view layout events and subscription lifecycles to RxJava 1. fromOnLayout gives an
 * observable that emits true on every global layout of the view and never completes. The other two
 * helpers create a CompositeSubscription or reuse a live one, and unsubscribe one when it is still
 * active.
 */
package com.selvovia.kaa.util;

import android.view.View;
import android.view.ViewTreeObserver;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class RxUtils {

    public static Observable<Boolean> fromOnLayout(final View view) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed only on the first layout pass after
                        // unsubscription, not at the moment of unsubscribing.
                        if (subscriber.isUnsubscribed()) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            subscriber.onNext(true);
                        }
                    }
                };

                view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            }
        });
    }

    /**
     * Returns the argument when it is still live, otherwise a new instance. The caller must store
     * the returned value.
     */
    public static CompositeSubscription initSubscriptions(CompositeSubscription subscriptions) {
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }

        return subscriptions;
    }

    public static void dispose(CompositeSubscription subscriptions) {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
