/*
 * Process-wide singleton broadcasting Destination updates through a serialized publish subject, so
 * only subscribers present at publish time receive each update and publishes from several threads
 * are delivered one at a time.
 */
package com.selvovia.kaa.ui.channels;

import com.selvovia.kaa.data.destinations.Destination;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class DestinationsChannel {

    private static DestinationsChannel instance;

    private final Subject<Destination, Destination> destinationUpdatedSubject = new SerializedSubject<>(PublishSubject.create());

    public static DestinationsChannel instance() {
        if (null == instance) {
            instance = new DestinationsChannel();
        }

        return instance;
    }

    public void publishDestinationUpdate(Destination destination) {
        destinationUpdatedSubject.onNext(destination);
    }

    /**
     * asObservable hides the subject, so subscribers cannot push values into it.
     */
    public Observable<Destination> getDestinationUpdates() {
        return destinationUpdatedSubject.asObservable();
    }
}
