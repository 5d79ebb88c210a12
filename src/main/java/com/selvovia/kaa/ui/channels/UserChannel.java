/*
 * Singleton relaying EOPSummary updates to subscribers present at publish time, via a serialized
 * publish subject so publishes from several threads are delivered one at a time.
 */
package com.selvovia.kaa.ui.channels;

import com.selvovia.kaa.data.eop.EOPSummary;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class UserChannel {

    private static UserChannel instance;

    private final Subject<EOPSummary, EOPSummary> eopSubject = new SerializedSubject<>(PublishSubject.create());

    public static UserChannel instance() {
        if (null == instance) {
            instance = new UserChannel();
        }

        return instance;
    }

    public void publishEopUpdate(EOPSummary eopSummary) {
        eopSubject.onNext(eopSummary);
    }

    /**
     * Read-only view of the subject.
     */
    public Observable<EOPSummary> getEopUpdates() {
        return eopSubject.asObservable();
    }
}
