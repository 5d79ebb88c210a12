/*
 * Hosts a zoomable tiled map inside a frame layout, with a centred loading label. initMap builds a
 * MapTileView from MapSettings, adds one detail level per zoom step with paths and paints scaled
 * for that level, and puts it at child index 0. The densityScaleFactor and zoomScaleFactor it sets
 * are shared with panToDestination and placeMarker, which use them to turn source-image
 * coordinates into map positions, so initMap must run before either. Marker taps push the tapped
 * marker's tag, a destination ID, through an Rx subject.
 */
package com.selvovia.kaa.ui.map.tiled;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvovia.kaa.data.maps.MapSettings;
import com.selvovia.kaa.util.Utils;
import com.qozix.tileview.widgets.ZoomPanLayout;
import com.squareup.picasso.Picasso;

import rx.Observable;
import rx.subjects.PublishSubject;

public class MapView extends FrameLayout {

    private static final float DEFAULT_ZOOM = 1.0f;
    private static final float DASH_LENGTH = 10.0f; // path dash length
    private static final float MARKER_SCALE = .55f; // markers scale with map, this is for smaller markers

    /**
     * Set by initMap. It is 1 when the settings do not resample tiles; otherwise it is taken from
     * Utils.getDensityScale divided by MapSettings.mapAdjustmentScale.
     */
    private float densityScaleFactor;
    private int markerSize, levelSize;
    private int markerPadding, levelPadding, indicatorSize;
    int pathWidth, progressPathWidth;
    private int width, height;
    /**
     * Equal to 2 to the power of (maxZoom - minZoom). With minZoom 1 and maxZoom 3 it is 4.
     */
    private float zoomScaleFactor;
    private MapTileView tileView;
    private final PublishSubject<Long> markerClickSubject = PublishSubject.create();
    private final PublishSubject<ZoomPanLayout.ZoomPanListener.Origination> panEventsSubject = PublishSubject.create();
    private TextView loadingText;
    private Context context;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        ButterKnife.bind(this);
        initLoadingIndicator();
    }

    public void initMap(final long mapId, final MapSettings settings, final Path solidPath,
                        final Path dashedPath, final Path highlightPath) {
        width = settings.getImageWidth();
        height = settings.getImageHeight();
        pathWidth = settings.getStrokeWidth() == null ? 0 : settings.getStrokeWidth();
        progressPathWidth = settings.getProgressStrokeWidth();

        // zoomScaleFactor is the calculated zoom scale of the source image
        int levels = settings.getMaxZoom() - settings.getMinZoom();
        // markers are drawn smaller when the map has more than one zoom level
        boolean scaleLevels = settings.getMaxZoom() != settings.getMinZoom();
        // Full-size tiles are zoomScaleFactor times the source image. The smallest detail level
        // therefore has scale 1/zoomScaleFactor.
        zoomScaleFactor = Double.valueOf(Math.pow(2, levels)).floatValue();

        // densityScaleFactor is the difference between the image we have and what we need
        // i.e. A 500px wide image should be 1000px based on screen density, so 2f is our scale
        densityScaleFactor = settings.shouldResampleTiles()
                ? Utils.getDensityScale(MapSettings.sourceImageDensity,
                        settings.getTileSize()) / MapSettings.mapAdjustmentScale
                : 1;

        // Calling initMap again destroys the previous tile view before a new one replaces it.
        if (tileView != null) {
            tileView.destroy();
        }

        tileView = new MapTileView(context);
        tileView.setSize(((int) Math.floor(width * densityScaleFactor)),
                ((int) Math.floor(height * densityScaleFactor)));

        // if using adjusted bounds to scale the map down, use the pre-scale width and height
        tileView.defineBounds(0, 0,
                ((float) width / zoomScaleFactor) * densityScaleFactor,
                ((float) height / zoomScaleFactor) * densityScaleFactor);

        tileView.setBitmapProvider(new MapBitmapProvider(context, mapId,
                MapSettings.sourceImageDensity, settings.shouldResampleTiles()));

        // Ceil keeps rounding from shrinking tiles: 256 * 1.5 gives 384.
        int tileSize = ((int) Math.ceil(settings.getTileSize() * densityScaleFactor));
        // modify viewport size so tiles off screen to left/top will not be unloaded
        tileView.setViewportPadding(tileSize);

        // Markers grow with the full-size map. For example, 40 * 2 density * 4 zoom * 0.55 gives
        // 176 px when minZoom and maxZoom differ.
        markerSize = ((int) (settings.getMarkerSize() * densityScaleFactor * zoomScaleFactor * (scaleLevels ? MARKER_SCALE : 1)));
        markerPadding = 0;

        levelSize = ((int) (settings.getLevelSize() * densityScaleFactor * zoomScaleFactor * (scaleLevels ? MARKER_SCALE : 1)));
        levelPadding = 0;

        // A null indicator size gives a zero-sized indicator marker.
        indicatorSize = settings.getDestinationIndicatorSize() != null
                ? ((int) (settings.getDestinationIndicatorSize() * densityScaleFactor * zoomScaleFactor * (scaleLevels ? MARKER_SCALE : 1)))
                : 0;

        handleTouchEvents(tileView);

        float scale = 1f;
        // add detail levels for each zoom level, they are scaled relative to the source image
        for (int i = 0; i <= levels; i++) {
            // Halves per level. With two zoom steps the scales are 1, 0.5 and 0.25, and the loop
            // leaves scale at the smallest one.
            scale = 1f / (Double.valueOf(Math.pow(2, i)).floatValue());
            // At the last level this is just densityScaleFactor. Each earlier level doubles it, so
            // lines keep the same on-screen weight.
            float pathScale = zoomScaleFactor * scale * densityScaleFactor;
            Path scaledSolidPath = scalePath(solidPath, pathScale);
            Path scaledDashedPath = scalePath(dashedPath, pathScale);
            Paint touchedPaint = getPathPaint(pathScale, pathWidth, settings.getTrailProgressColorInt(), false);
            Paint untouchedPaint = getPathPaint(pathScale, pathWidth, settings.getTrailColorInt(), true);
            // Level i = 0 is labelled maxZoom and the last level is labelled minZoom.
            DetailLevelDescriptor descriptor = new DetailLevelDescriptor(settings.getMaxZoom() - i,
                    scaledSolidPath, scaledDashedPath, null, touchedPaint, untouchedPaint,
                    null);
            tileView.addDetailLevel(scale, descriptor, tileSize, tileSize);
        }

        // The tag is the destination ID stored by placeMarker. A null tag emits null.
        tileView.getMarkerLayout().setMarkerTapListener((view, x, y) -> {
            tileView.setMarkerTapped();
            markerClickSubject.onNext((Long) view.getTag());
        });

        // zoom to scale which matches the current image resolution
        tileView.setScale(scale);
        // replace the old view
        removeViewAt(0);
        // Index 0 keeps the tile view beneath views added at higher indices.
        addView(tileView, 0);
    }

    public void panToDestination(int x, int y) {
        // Compound assignment truncates back to int. For example, x = 100 with density 1.5 becomes
        // 150.
        x *= densityScaleFactor;
        y *= densityScaleFactor;
        // Converts to full-size pixels, then zooms to scale 1. For example, 100 at density 2 and
        // zoom 4 becomes 800.
        tileView.slideToAndCenterWithScale((int) (x * zoomScaleFactor * 1),
                (int) (y * zoomScaleFactor * 1), 1);
    }

    public void clearMarkers() {
        tileView.getMarkerLayout().removeAllViews();
    }

    public void placeMarker(float x, float y, Long destinationId, String url,
                            boolean isLevelIcon, boolean isIndicator, String indicatorPosition) {
        int size;
        int padding;

        // The offset is applied in source-image units, before density scaling, so it grows with
        // the map.
        if (isIndicator) {
            // hop destination indicator depends on position
            switch (indicatorPosition) {
                case "left":
                    x -= 20f;
                    break;
                case "right":
                    x += 20f;
                    break;
                case "up":
                    y -= 20f;
                    break;
                case "down":
                    y += 20f;
                    break;
                // Any unknown position, including an empty string, shifts left. A null position
                // throws NullPointerException, because a String switch calls hashCode.
                default: // assume left
                    x -= 20f;
                    break;
            }
        }

        // scale original point coords by display density scale
        x *= densityScaleFactor;
        y *= densityScaleFactor;

        // A level icon takes precedence when both flags are set.
        if (isLevelIcon) {
            size = levelSize;
            padding = levelPadding;
        }
        else if (isIndicator) {
            size = indicatorSize;
            padding = markerPadding;
        }
        else {
            size = markerSize;
            padding = markerPadding;
        }

        ImageView imageView = new ImageView(context);
        // The tag is read back by the tap listener set in initMap.
        imageView.setTag(destinationId);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setPadding(padding, padding, padding, padding);
        // Anchors of -0.5 shift the view left and up by half its size.
        tileView.addMarker(imageView, x, y, -0.5f, -0.5f); // place center of icon on point
        // Picasso loads the image asynchronously, so the marker appears empty until the image
        // arrives.
        Picasso.with(context).load(url).into(imageView);
    }

    /**
     * A null path stays null, so the detail level gets no path of that kind.
     */
    private Path scalePath(Path path, float scaleFactor) {
        // will match a detail level scale factor
        if (path == null) {
            return null;
        }
        Path scaledPath = new Path();
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleFactor, scaleFactor);
        path.transform(scaleMatrix, scaledPath);
        return scaledPath;
    }

    private Paint getPathPaint(float scaleFactor, int width, int color, boolean dashed) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // Stroke width and dash length are multiplied by the same factor as the path. The line
        // pattern therefore keeps its proportions at every detail level.
        paint.setStrokeWidth(width * scaleFactor);
        if (dashed) {
            // Dashes and gaps are equal in length, starting at phase 0.
            paint.setPathEffect(new DashPathEffect(new float[]{DASH_LENGTH * scaleFactor, DASH_LENGTH * scaleFactor}, 0));
        }
        return paint;
    }

    /**
     * Keeps the parent from intercepting touch events on the view until the gesture
     * ends with an action up.
     *
     * @param view the view to intercept all events on
     */
    private void handleTouchEvents(View view) {
        view.setOnTouchListener((v, event) -> {
            // Every touch claims the gesture from parent views, for example a scrolling container.
            // The claim is released on ACTION_UP.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            // Returning false lets the tile view still handle pan and zoom itself.
            return false; // still need to handle these events
        });
    }

    private void initLoadingIndicator() {
        loadingText = new TextView(context);
        loadingText.setText("Loading...");
        loadingText.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The label is added at construction, before any tile view exists.
        addView(loadingText, params);
    }

    public void showLoading() {
        loadingText.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingText.setVisibility(View.GONE);
    }

    /**
     * Callers get only the Observable, so they cannot emit into the subject.
     */
    public Observable<Long> getMarkerClicks() {
        return markerClickSubject.asObservable();
    }

    public Observable<MotionEvent> getMapClicks() {
        // This reads tileView, which is null until initMap has run.
        return this.tileView.getMapClicks();
    }

    public Observable<ZoomPanLayout.ZoomPanListener.Origination> getPanEvents() {
        return this.panEventsSubject.asObservable();
    }
}
