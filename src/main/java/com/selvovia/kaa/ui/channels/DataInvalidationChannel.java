package com.selvovia.kaa.ui.channels;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Global channels announcing that cached data has become outdated.
 */
public class DataInvalidationChannel {

    /**
     * Distinct codes, so a subscriber merging several streams can tell which one fired.
     */
    private static final int USER_UPDATE = 201;
    private static final int ENTRIES_UPDATE = 202;
    private static final int DESTINATIONS_UPDATE = 203;
    private static final int PROMOTION_UPDATE = 204;

    private static DataInvalidationChannel instance;

    /**
     * A PublishSubject delivers only events published after subscription. The SerializedSubject
     * wrapper lets publish methods be called from different threads and delivers one event at a
     * time.
     */
    private final Subject<Integer, Integer> userUpdateSubject = new SerializedSubject<>(PublishSubject.create());
    private final Subject<Integer, Integer> entryUpdateSubject = new SerializedSubject<>(PublishSubject.create());
    private final Subject<Integer, Integer> destinationUpdateSubject = new SerializedSubject<>(PublishSubject.create());
    private final Subject<Integer, Integer> promotionUpdateSubject = new SerializedSubject<>(PublishSubject.create());

    /**
     * Created on first access and kept in a static field for later calls.
     */
    public static DataInvalidationChannel instance() {
        if(null == instance) {
            instance = new DataInvalidationChannel();
        }

        return instance;
    }

    /**
     * Notifies the system that personal user data has become outdated.
     */
    public void publishUserUpdate() {
        userUpdateSubject.onNext(USER_UPDATE);
    }

    /**
     * Notifies the system that entry data has become outdated.
     */
    public void publishEntryUpdate() {
        entryUpdateSubject.onNext(ENTRIES_UPDATE);
    }

    /**
     * Notifies the system that destination data has become outdated.
     */
    public void publishDestinationUpdate() {
        destinationUpdateSubject.onNext(DESTINATIONS_UPDATE);
    }

    /**
     * Notifies the system that promotion data has become outdated.
     */
    public void publishPromotionUpdate() {
        promotionUpdateSubject.onNext(PROMOTION_UPDATE);
    }

    /**
     * Allows for listening for user data update events.
     *
     * @return an observable that emits a {USER_UPDATE} event when user data has become outdated
     */
    public Observable<Integer> registerForUserUpdates() {
        return userUpdateSubject.asObservable();
    }

    /**
     * Allows for listening for entry data update events.
     *
     * @return an observable that emits a {ENTRIES_UPDATE} event when entry data has become outdated
     */
    public Observable<Integer> registerForEntryUpdates() {
        return entryUpdateSubject.asObservable();
    }

    /**
     * Allows for listening for destination data update events.
     *
     * @return an observable that emits a {DESTINATIONS_UPDATE} event when destination data has become outdated
     */
    public Observable<Integer> registerForDestinationUpdates() {
        return destinationUpdateSubject.asObservable();
    }

    /**
     * Allows for listening for promotion data update events.
     *
     * @return an observable that emits a {PROMOTION_UPDATE} event when promotion data has become outdated
     */
    public Observable<Integer> registerForPromotionUpdates() {
        return promotionUpdateSubject.asObservable();
    }

}
