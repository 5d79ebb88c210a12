package com.selvovia.kaa.ui.map.tiled;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Path;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.maps.Coordinates;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.maps.MapSettings;
import com.selvovia.kaa.data.maps.Point;
import com.selvovia.kaa.data.maps.Point_Table;
import com.selvovia.kaa.data.maps.TileService;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.attractions.AttractionActivity;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.ui.map.MapPresenter;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.LogUtil;
import com.qozix.tileview.widgets.ZoomPanLayout;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the route's points, builds its paths and markers, and forwards marker, popup and pan
 * events. Every stream it subscribes to is collected in subscriptions and ends with unsubscribe.
 */
public class TiledMapPresenter implements MapPresenter {

    private MapSettings mapSettings;
    private Activity context;
    private TileService tileService;
    private EntriesManager entriesManager;
    private DestinationsManager destinationsManager;
    private CompositeSubscription subscriptions;
    private MapRoute route;
    private long routeId;
    private MapView mapView;
    private Path solidPath, dashedPath, highlightPath;
    private Long defaultDestinationId;
    private DestinationPopupView destinationView;
    private boolean isExpanded = false;
    private AccessibilityManager accessibilityManager;

    public TiledMapPresenter(Activity context, MapView mapView, long routeId) {
        this(context, mapView, routeId, null);
    }

    /**
     * A map presenter which uses TileView to render the map.
     *
     * @param context              The context to load views and inflate required layouts.
     * @param routeId              The route ID for this map.
     * @param defaultDestinationId Optional default destination to be opened and panned to.
     */
    public TiledMapPresenter(Activity context, MapView mapView, long routeId, Long defaultDestinationId) {
        this.context = context;
        this.mapView = mapView;
        this.routeId = routeId;
        this.route = PromotionManager.getRoute(routeId);
        this.subscriptions = new CompositeSubscription();

        // Without a route the constructor stops here: mapSettings, the managers and
        // destinationView stay null, and nothing loads.
        if (route == null) {
            return;
        }
        this.mapSettings = route.getAdjustedSettings();
        this.defaultDestinationId = defaultDestinationId;
        this.destinationsManager = new DestinationsManager();
        this.entriesManager = new EntriesManager();
        this.tileService = new TileService(context);
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        // The popup is created before loading so that its event streams exist when initMap
        // subscribes to them.
        addDestinationView();
        load();
    }

    private void initMap(List<Point> points) {
        // This creates the tile view, so it must run before markers are placed and before any
        // stream is read from the view.
        mapView.initMap(route.getMapId(), mapSettings, solidPath, dashedPath, highlightPath);
        placeMarkers(points);
        getPanEvents(); // setup listener for zoom/pan events
        getMarkerClicks();
        getDestinationClicks();
        getDestinationNavEvents();
        registerForDestinationUpdates(); // refresh points when an entry/destination changes

        // Runs last so the pan happens after the markers exist. A null default does nothing.
        panToDestination(defaultDestinationId); // will pan to default destination
    }

    @Override
    public long getRouteId() {
        return routeId;
    }

    /**
     * Pan to a specified destination's coordinates on this map's point collection.
     *
     * @param destinationId the destination ID supplied to be panned to.
     */
    public void panToDestination(Long destinationId) {
        // The default delay is 300 ms; navigation from the popup uses 0.
        panToDestination(destinationId, 300);
    }

    /**
     * @param destinationId the destination ID supplied to be panned to.
     * @param delayMillis   delay before panning, in milliseconds.
     */
    public void panToDestination(Long destinationId, int delayMillis) {
        if (destinationId == null) {
            return;
        }

        // querySingle yields null when no point has this destination id, and then nothing pans.
        Point destinationPoint = SQLite.select()
                .from(Point.class)
                .where(Point_Table.destinationId.eq(destinationId))
                .querySingle();

        if (mapView != null && destinationPoint != null) {
            subscriptions.add(Observable
                    .timer(delayMillis, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ignored -> {
                        // Checked again when the timer fires, since unsubscribe sets mapView to
                        // null.
                        if (mapView != null) {
                            // Coordinates are truncated to int before density and zoom scaling.
                            mapView.panToDestination(
                                    ((int) destinationPoint.getCoords().getX()),
                                    ((int) destinationPoint.getCoords().getY()));
                        }
                    }, LogUtil::logException));
        }
    }

    /**
     * Builds the paths used for drawing the map: a solid path for legs leading to destinations
     * that are not after the current date, and a dashed path for the remaining legs. The highlight
     * path is created empty.
     *
     * @param pointList the list of points to connect in the set order.
     */
    private void buildPaths(List<Point> pointList) {
        // Runs on the computation thread from load; initMap reads these fields later on the main
        // thread. With no points the paths keep their earlier values, which are null on the first
        // load.
        if (pointList.isEmpty()) {
            return;
        }
        solidPath = new Path();
        dashedPath = new Path();
        highlightPath = new Path();
        boolean initializedDashedPath = false;
        LocalDate currentDate = DateUtil.utilToLocal(PromotionManager.getCurrent().getCurrentDate());

        Coordinates coords = pointList.get(0).getCoords();
        solidPath.moveTo(coords.getX(), coords.getY());

        Point startPoint;
        Point endPoint;
        // Each leg i -> i+1 takes its style from the next destination at or after i+1. It is solid
        // if that destination is found and not after today, and dashed otherwise, including an
        // unknown id. Legs after the last destination go into neither path. For example, with A, B
        // (past), C, D (future), A-B is solid while B-C and C-D are dashed.
        for (int i = 0; i < pointList.size() - 1; i++) {
            startPoint = pointList.get(i);
            endPoint = pointList.get(i + 1);
            for (int j = i + 1; j < pointList.size(); j++) {
                if (pointList.get(j).isDestination()) {
                    Destination destination =
                            destinationsManager.getOne(pointList.get(j).getDestinationId());
                    if (destination != null && !destination.isAfter(currentDate)) {
                        addToPath(startPoint, endPoint, solidPath); // add to solid line if not in the future
                    } else { // add destination legs to the current and future paths
                        // The dashed path starts at its first dashed leg; later dashed legs
                        // continue from the previous dashed end point.
                        if (!initializedDashedPath) { // start the dashed path at its first leg
                            dashedPath.moveTo(startPoint.getCoords().getX(), startPoint.getCoords().getY());
                            initializedDashedPath = true;
                        }
                        addToPath(startPoint, endPoint, dashedPath);
                    }
                    break; // exit to next set of points
                }
            }
        }
    }

    private void addToPath(Point startPoint, Point endPoint, Path path) {
        try {
            // Control points come from the leg's start point. Fewer than two throws here, the leg
            // is skipped, and the path's next leg starts from the last point added.
            Coordinates[] controlPoints = startPoint.getControlPointsArray();
            float[] controlPoint1 = {controlPoints[0].getX(), controlPoints[0].getY()};
            float[] controlPoint2 = {controlPoints[1].getX(), controlPoints[1].getY()};
            float[] endPointData = {endPoint.getCoords().getX(), endPoint.getCoords().getY()};
            path.cubicTo(controlPoint1[0], controlPoint1[1],
                    controlPoint2[0], controlPoint2[1],
                    endPointData[0], endPointData[1]);
        } catch (ArrayIndexOutOfBoundsException e) { // skip an invalid leg
            LogUtil.logException(e);
        }
    }

    /**
     * Places a marker on each destination point, reflecting the Entry state of that point.
     */
    private void placeMarkers(List<Point> pointList) {
        // Clearing first lets reload call this again without duplicating markers.
        mapView.clearMarkers();
        Destination destination;
        for (int i = 0; i < pointList.size(); i++) {
            Point point = pointList.get(i);
            if (point.isDestination()) {
                destination = destinationsManager.getOne(point.getDestinationId());
                placeMarker(point, destination);
            }
        }
    }

    /**
     * Places a marker, which can be either locked, unlocked, level earned, or future icons based on
     * user progress through the map.
     *
     * @param point       the point to place the marker on.
     * @param destination the destination model for this marker, used to determine icon.
     */
    private void placeMarker(Point point, Destination destination) {
        float x = point.getCoords().getX();
        float y = point.getCoords().getY();
        String pathImage; // could be level badge or standard image, set based on destination info
        Long destinationId; // this needs to be passed to the marker so when it is clicked an event
                            // with the destination ID can be emitted
        boolean isLevelIcon;
        // A null destination gives a null marker tag, and showDestinationView ignores a null id.
        destinationId = destination != null ? destination.getId() : null;

        if (destination == null) { // Empty point with no entry/destination
            pathImage = mapSettings.getFutureIconPath();
            isLevelIcon = false;
        } else {
            Entry entry = entriesManager.getOne(destination.getEntryId());
            // No entry, or one that is not recorded, shows the locked icon.
            if (entry == null || !entry.isRecorded()) {
                pathImage = mapSettings.getLockedIconPath();
                isLevelIcon = false;
            }
            else { // need to check if this entry's level was earned/valid
                // get the promotion level to show the level earned image
                PromotionLevel promotionLevel = PromotionManager.getLevel(entry.getLevelEarned());
                // The literal "empty" level counts as no level earned and falls back to the
                // unlocked icon.
                if (promotionLevel != null && !entry.getLevelEarned().equals("empty")) {
                    pathImage = promotionLevel.getFullImageUrl();
                    isLevelIcon = true;
                } else { // default unlocked icon
                    pathImage = mapSettings.getUnlockedIconPath();
                    isLevelIcon = false;
                }
            }
            // The indicator is only placed for known destinations. It is a separate marker whose
            // tag is the same destination id, so tapping it also opens this destination.
            if (mapSettings.isShowCurrentIndicator() && DateUtil.isSameDay(destination.getDate(),
                    PromotionManager.getCurrent().getCurrentDate())) {
                // add an indicator on top of the destination marker for the current day
                mapView.placeMarker(x, y, destinationId,
                        mapSettings.getCurrentDestinationIndicator(), false, true,
                        mapSettings.getDestinationIndicatorPosition());
            }
        }
        // A null icon path places no main marker.
        if (pathImage != null) {
            mapView.placeMarker(x, y, destinationId, pathImage, isLevelIcon, false, null);
        }
    }

    private void addDestinationView() {
        destinationView = new DestinationPopupView(this.context);
        destinationView.setAttractionButtonTitle(PromotionManager.getCurrent().getAttractionLabel());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        destinationView.setFocusable(false);
        destinationView.setClickable(false);
        // Index 1 requires the map view to already have a child; MapView adds its loading text
        // when constructed.
        mapView.addView(destinationView, 1, params); // index 1, right after the view at index 0
    }

    @Override
    public void hideDestinationView() {
        if (destinationView != null) {
            destinationView.hide();
        }
    }

    public void showDestinationView(Long id) {
        if (id != null && destinationView != null) {
            destinationView.listenForContrastUpdates();
            destinationView.show();
            destinationView.setDestination(destinationsManager.getOne(id));
        }
    }

    private void onDestinationClicked(Long destinationId) {
        Intent intent = new Intent(context, AttractionActivity.class);
        intent.putExtra("DESTINATION_ID", destinationId);
        context.startActivity(intent);
    }

    /**
     * Hides the destination view when the map is panned, unless accessibility is enabled.
     *
     * @param origination the origination of the pan event
     */
    private void onPanEvent(ZoomPanLayout.ZoomPanListener.Origination origination) {
        // A null origination is ignored, and with accessibility services on the popup stays open
        // during a pan.
        if (origination != null && !accessibilityManager.isEnabled()) {
            hideDestinationView();
        }
    }

    private void onDestinationNav(Long destinationId) {
        panToDestination(destinationId, 0);
    }

    private void getPanEvents() {
        subscriptions.add(mapView.getPanEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPanEvent, LogUtil::logException));
    }

    private void getMarkerClicks() {
        // Marker clicks open the popup only in portrait; in landscape they are dropped.
        subscriptions.add(mapView.getMarkerClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(ignored -> context.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT)
                .subscribe(this::showDestinationView, LogUtil::logException));
    }

    private void getDestinationClicks() {
        subscriptions.add(destinationView.getClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(destination -> onDestinationClicked(destination.getId()),
                        LogUtil::logException));
    }

    private void getDestinationNavEvents() {
        subscriptions.add(destinationView.getNavEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(destination -> onDestinationNav(destination.getId()),
                        LogUtil::logException));
    }

    /**
     * Tiles and data load on io, paths are built on computation, and initMap runs on main. The
     * loading text is shown on the subscribing thread and hidden after either success or failure.
     */
    private void load() {
        subscriptions.add(
                getLoadingObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .doOnNext(this::buildPaths)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> mapView.showLoading())
                        .doAfterTerminate(() -> mapView.hideLoading())
                        .subscribe(this::onLoadSuccess, this::onLoadFailed));
    }

    @Override
    public void reload() {
        // Unlike load, this neither rebuilds the paths nor reinitializes the map; it only replaces
        // the markers. There is no subscribeOn, so the sources are subscribed on the calling
        // thread, which is main when this is triggered by destination updates.
        subscriptions.add(
                getLoadingObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onReloadSuccess, this::onLoadFailed));
    }

    private Observable<List<Point>> getLoadingObservable() {
        // zip emits only once all three sources have emitted; if any completes without emitting,
        // no points arrive. defer postpones loadAllTiles until subscription, so it runs on the
        // subscribing scheduler. The zipped values are ignored and only the route's points are
        // passed on.
        return Observable.zip(
                destinationsManager.loadAll(),
                entriesManager.loadAll(),
                Observable.defer(() -> Observable.just(tileService.loadAllTiles(route.getMapId()))),
                (d, e, useBitmaps) -> route.getPointsList());
    }

    private void onLoadSuccess(List<Point> points) {
        initMap(points);
    }

    private void onReloadSuccess(List<Point> points) {
        placeMarkers(points);
    }

    private void onLoadFailed(Throwable throwable) {
        LogUtil.logException(throwable);
    }

    /**
     * Every destination update triggers reload, which refreshes markers only.
     */
    private void registerForDestinationUpdates() {
        final DataInvalidationChannel channel = DataInvalidationChannel.instance();
        subscriptions.add(
                channel.registerForDestinationUpdates()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> reload(), LogUtil::logException)
        );
    }

    /**
     * Notify this map that it is being fully expanded so visual setup can take place.
     */
    public void onMapExpanded() {
        // Only in portrait, matching the marker click filter. A null default destination shows
        // nothing.
        if (context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            Observable.timer(250, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ignored -> {
                        showDestinationView(defaultDestinationId);
                    }, LogUtil::logException);
        }
    }

    /**
     * Notify this map that it is being fully collapsed so visual setup can take place.
     */
    public void onMapCollapsed() {
        hideDestinationView();
    }

    @Override
    public void unsubscribe() {
        // mapView is nulled only when the popup exists, that is, when the route was found.
        if (destinationView != null && mapView != null) {
            mapView.removeView(destinationView);
            mapView = null;
        }
        // After this the composite unsubscribes anything added later, so this presenter cannot be
        // restarted.
        subscriptions.unsubscribe();
    }

    @Override
    public boolean shouldExpandLandscape() {
        return mapSettings.shouldExpandLandscape();
    }

}
