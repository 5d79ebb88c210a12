package com.selvovia.kaa.ui.channels;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Provides a global way to listen for accessibility changes.
 */
public class AccessibilityChannel {


    /**
     * Starts at false; as a BehaviorSubject it hands each new subscriber the latest contrast state
     * at once.
     */
    private final Subject<Boolean, Boolean> contrastModeSubject;
    private static AccessibilityChannel instance;


    /**
     * Created on first access and then shared; the public constructor still allows separate
     * channels.
     */
    public static AccessibilityChannel instance() {
        if (null == instance) {
            instance = new AccessibilityChannel();
        }

        return instance;
    }

    public AccessibilityChannel() {
        contrastModeSubject = new SerializedSubject<>(BehaviorSubject.create(false));
    }

    /**
     * publishes availability updates for contrast mode to the global channel.
     *
     * @param enabled if contrast mode is enabled
     */
    public void publishContrastModeUpdate(boolean enabled) {
        contrastModeSubject.onNext(enabled);
    }

    /**
     * Allows listening for contrast mode availability updates
     *
     * @return observable returning availability updates
     */
    public Observable<Boolean> getContrastModeUpdates() {
        return contrastModeSubject.asObservable();
    }
}
