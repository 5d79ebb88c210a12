/*
 * Singleton relaying an unread notification count through a serialized publish subject; it stores
 * no value, so a subscriber sees only counts published after it subscribes.
 */
package com.selvovia.kaa.ui.channels;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class NotificationsChannel {

    private static NotificationsChannel instance;

    private final Subject<Integer, Integer> unreadCountSubject = new SerializedSubject<>(PublishSubject.create());

    public static NotificationsChannel instance() {
        if (null == instance) {
            instance = new NotificationsChannel();
        }

        return instance;
    }

    public void publishUnreadCount(int count) {
        unreadCountSubject.onNext(count);
    }

    public Observable<Integer> getUnreadCount() {
        return unreadCountSubject.asObservable();
    }
}
