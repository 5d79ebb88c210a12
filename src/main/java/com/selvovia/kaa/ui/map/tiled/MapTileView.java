/*
 * Passes single taps on to TileView and publishes them as map clicks, unless setMarkerTapped was
 * called while super was handling that tap.
 */
package com.selvovia.kaa.ui.map.tiled;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.qozix.tileview.TileView;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * TileView that reports map taps not consumed by a marker
 */
public class MapTileView extends TileView {

    /**
     * Reset at the start of each confirmed tap; only a setMarkerTapped call during super's
     * handling leaves it true.
     */
    private boolean markerTapped = false;
    private final PublishSubject<MotionEvent> mapClickSubject = PublishSubject.create();

    public MapTileView(Context context) {
        super(context);
        init();
    }

    public MapTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Tiles keep rendering during pans, and tile fade transitions are turned off.
        setShouldRenderWhilePanning(true);
        setTransitionsEnabled(false);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        markerTapped = false;
        super.onSingleTapConfirmed(event);
        if (!markerTapped) {
            mapClickSubject.onNext(event);
        }
        // The tap is always reported as consumed, whether or not a click was published.
        return true;
    }

    public Observable<MotionEvent> getMapClicks() {
        return mapClickSubject.asObservable();
    }

    public void setMarkerTapped() {
        markerTapped = true;
    }
}
