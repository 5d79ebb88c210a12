/*
 * Singleton relaying two kinds of map events: a chosen MapRoute and a resize request carrying a
 * Boolean expand flag. Both use serialized publish subjects, so only subscribers present at
 * publish time receive each event.
 */
package com.selvovia.kaa.ui.channels;

import com.selvovia.kaa.data.maps.MapRoute;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class MapChannel {

    private static MapChannel instance;

    private final Subject<MapRoute, MapRoute> routeSelectedSubject = new SerializedSubject<>(PublishSubject.create());
    private final Subject<Boolean, Boolean> resizeMapSubject = new SerializedSubject<>(PublishSubject.create());

    public static MapChannel instance() {
        if (null == instance) {
            instance = new MapChannel();
        }

        return instance;
    }

    public void publishRouteSelection(MapRoute route) {
        routeSelectedSubject.onNext(route);
    }

    public Observable<MapRoute> getRouteSelections() {
        return routeSelectedSubject.asObservable();
    }

    /**
     * The flag is passed on unchanged; its meaning is left to subscribers.
     */
    public void publishResizeEvent(boolean expand) {
        resizeMapSubject.onNext(expand);
    }

    public Observable<Boolean> getResizeEvents() {
        return resizeMapSubject.asObservable();
    }
}
