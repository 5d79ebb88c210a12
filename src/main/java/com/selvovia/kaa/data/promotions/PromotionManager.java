/*
 * Keeps the current promotion and its related rows in the local database and answers queries
 * against them. A network fetch takes the first promotion of the response, writes it through
 * store, then publishes an invalidation on the io scheduler. The database path returns the saved
 * promotion only when getFirst finds one and checkCache passes. store runs in one doTransaction
 * block: it deletes every row of the listed tables, then saves levels, activities, behaviors,
 * daily behaviors, typed point thresholds, locations, routes, the promotion and a CacheData entry.
 * The static readers query those tables, and the point-string helpers depend on the threshold type
 * codes that store assigns.
 */
package com.selvovia.kaa.data.promotions;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.cache.CacheData;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.data.database.DBHelper;
import com.selvovia.kaa.data.entries.DailyBehavior;
import com.selvovia.kaa.data.entries.DailyBehavior_Table;
import com.selvovia.kaa.data.maps.Map;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.maps.MapRoute_Table;
import com.selvovia.kaa.data.maps.Map_Table;
import com.selvovia.kaa.data.maps.Point;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.util.DateUtil;
import com.raizlabs.android.dbflow.rx.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

/**
 * The overridden hooks supply the instance load path, while every reader below is static and needs
 * no instance.
 */
public class PromotionManager extends DataManager<Promotion> {

    public PromotionManager() {
        super(Promotion.class);
        // The same key is used for the CacheData row written at the end of store.
        CACHE_KEY = "promotions";
        // One hour, given in milliseconds.
        CACHE_TIME_MILLIS = TimeUnit.HOURS.toMillis(1);
    }

    @Override
    protected Observable<Promotion> currentFromNetwork() {
        // Only the first promotion of the response is kept, and store runs before the scheduler
        // switch, so the invalidation is published only after store has returned.
        return RestClient.getInstance().getCurrentPromotion()
                .map(DataResponse::getFirst)
                .doOnNext(this::store)
                .observeOn(Schedulers.io())
                .doOnNext(promotion -> DataInvalidationChannel.instance().publishPromotionUpdate());
    }

    @Override
    protected Observable<Promotion> currentFromDatabase() {
        Promotion promotion = getFirst();

        // Both conditions must hold; an empty result means no usable local copy, not an error.
        if (promotion != null && checkCache()) {
            return Observable.just(promotion);
        }

        return Observable.empty();
    }

    /**
     * @param promotion The promotion to store in the database
     */
    @Override
    public void store(final Promotion promotion) {
        // All deletes and saves share one wrapper, so the whole replacement happens within this
        // single doTransaction block.
        doTransaction(wrapper -> {
            // Deletes must come first: they remove every row of those tables, not only rows of
            // this promotion, so the saves below are the only rows left.
            clearRelatedData(promotion, wrapper);

            for (PromotionLevel level : promotion.getLevels()) {
                level.save(wrapper);
            }

            for (PromotionActivity promotionActivity : promotion.getExerciseActivities()) {
                promotionActivity.save(wrapper);
            }

            for (PromotionBehavior promotionBehavior : promotion.getBehaviors()) {
                promotionBehavior.save(wrapper);
            }

            for (DailyBehavior dailyBehavior : promotion.getDailyBehaviors()) {
                dailyBehavior.save(wrapper);
            }

            // Threshold type: 0 = behaviors, 1 = minutes, 2 = steps
            for (BehaviorPointThreshold pointThreshold : promotion.getBehaviorsPointThresholds()) {
                // The type code is written here before saving; getBehaviorPointsString and
                // getActivityPointsString select thresholds by these same codes, so changing a
                // code breaks those readers.
                pointThreshold.setType(0);
                pointThreshold.save(wrapper);
            }

            for (BehaviorPointThreshold pointThreshold : promotion.getMinutesPointThresholds()) {
                pointThreshold.setType(1);
                pointThreshold.save(wrapper);
            }

            for (BehaviorPointThreshold pointThreshold : promotion.getStepsPointThresholds()) {
                pointThreshold.setType(2);
                pointThreshold.save(wrapper);
            }

            for (PromotionLocation promotionLocation : promotion.getLocations()) {
                promotionLocation.save(wrapper);

                // Only one level of nesting is saved: the children of a child location are not
                // visited.
                List<PromotionLocation> child = promotionLocation.getLocations();
                if (child != null) {
                    for (PromotionLocation location : child) {
                        location.save(wrapper);
                    }
                }
            }

            // Routes and points are saved before the promotion row itself.
            storeRoutes(promotion, wrapper);

            promotion.save(wrapper);

            // Saved inside the same block, so it is written together with the promotion data.
            new CacheData(CACHE_KEY).save(wrapper);
        });
    }

    /**
     * The top route must be non-null, since getRoutes is called on it before any check. Its points
     * are saved with its id, but the top route row itself is not saved here.
     */
    private void storeRoutes(final Promotion promotion, DatabaseWrapper wrapper) {
        MapRoute topRoute = promotion.getTopRoute();
        List<MapRoute> routes = topRoute.getRoutes();

        if (topRoute.getPoints() != null) {
            for (Point point : topRoute.getPoints()) {
                point.setRouteId(topRoute.getId());
                point.save(wrapper);
            }
        }

        if (routes != null) {
            for (int i = 0; i < routes.size(); i++) {
                MapRoute route = routes.get(i);
                // Sequence is one-based list order, so routes [A, B, C] get 1, 2, 3;
                // getChildRoutes and getCurrentHubRoute sort by this value.
                route.setSequence(i + 1);
                route.save(wrapper);

                // A route without points is still saved; only its point loop is skipped.
                if (route.getPoints() == null) {
                    continue;
                }

                for (Point point : route.getPoints()) {
                    // Each point is tied to the id of the route it came with.
                    point.setRouteId(route.getId());
                    point.save(wrapper);
                }
            }
        }
    }

    private void clearRelatedData(Promotion promotion, DatabaseWrapper wrapper) {
        // Each delete has no where clause, so it empties the whole table.
        SQLite.delete(PromotionActivity.class).execute(wrapper);
        SQLite.delete(PromotionBehavior.class).execute(wrapper);
        SQLite.delete(DailyBehavior.class).execute(wrapper);
        SQLite.delete(BehaviorPointThreshold.class).execute(wrapper);
        SQLite.delete(Competition.class).execute(wrapper);
        SQLite.delete(CompetitionBehavior.class).execute(wrapper);
        SQLite.delete(Map.class).execute(wrapper);
        SQLite.delete(MapRoute.class).execute(wrapper);
        SQLite.delete(Point.class).execute(wrapper);
        SQLite.delete(PromotionLocation.class).execute(wrapper);
    }

    /* Cached data access methods */

    public static Promotion getCurrent() {
        return query(SQLite.select().from(Promotion.class));
    }

    public static Map getMap(long mapId) {
        return query(SQLite.select().from(Map.class)
                .where(Map_Table.id.eq(mapId)));
    }

    public static MapRoute getRoute(long routeId) {
        return query(SQLite.select().from(MapRoute.class)
                .where(MapRoute_Table.id.eq(routeId)));
    }

    /**
     * A route with status current wins; otherwise the past route ordered by sequence descending is
     * used, so with past routes at sequence 1 and 2 the query puts 2 first. Returns null when
     * neither status exists.
     */
    public static MapRoute getCurrentHubRoute() {
        MapRoute route = query(SQLite.select().from(MapRoute.class)
                .where(MapRoute_Table.status.eq("current")));

        if (route == null) {
            route = query(SQLite.select().from(MapRoute.class)
                    .where(MapRoute_Table.status.eq("past"))
                    .orderBy(MapRoute_Table.sequence, false));
        }

        return route;
    }

    /**
     * Returns every route except the given hub, in ascending sequence order.
     */
    public static List<MapRoute> getChildRoutes(long hubRouteId) {
        return queryAll(SQLite.select().from(MapRoute.class)
                .where(MapRoute_Table.id.notEq(hubRouteId))
                .orderBy(MapRoute_Table.sequence, true));
    }

    public static PromotionLevel getLevel(String name) {
        return query(SQLite.select().from(PromotionLevel.class)
                .where(PromotionLevel_Table.name.eq(name)));
    }

    /**
     * Fetches a promotion level as a Single, holding the database lock while subscribed
     *
     * @param name The exact name of the level
     * @return The Single providing the level
     */
    public static Single<PromotionLevel> getLevelSingle(String name) {
        // The lock is taken when the Single is subscribed and released after it terminates, so the
        // query runs while dbLock is held.
        return RXSQLite.rx(SQLite.select().from(PromotionLevel.class)
                .where(PromotionLevel_Table.name.eq(name))).querySingle()
                .doOnSubscribe(() -> DBHelper.dbLock.lock())
                .doAfterTerminate(() -> DBHelper.dbLock.unlock());
    }

    public static PromotionActivity getActivity(long id) {
        return query(SQLite.select().from(PromotionActivity.class)
                .where(PromotionActivity_Table.id.eq(id)));
    }

    public static PromotionActivity getActivityByName(String name) {
        return query(SQLite.select().from(PromotionActivity.class)
                .where(PromotionActivity_Table.name.eq(name)));
    }

    public static PromotionBehavior getBehavior(long id) {
        return query(SQLite.select().from(PromotionBehavior.class)
                .where(PromotionBehavior_Table.id.eq(id)));
    }

    public static List<PromotionActivity> getAllActivities() {
        return queryAll(SQLite.select().from(PromotionActivity.class)
                .orderBy(PromotionActivity_Table.name, true));
    }

    public static List<PromotionBehavior> getAllBehaviors() {
        return queryAll(SQLite.select().from(PromotionBehavior.class)
                .orderBy(PromotionBehavior_Table.sequence, true));
    }

    public static DailyBehavior getDailyBehaviorById(long id) {
        return query(SQLite.select().from(DailyBehavior.class)
                .where(DailyBehavior_Table.id.eq(id)));
    }

    public static DailyBehavior getDailyBehaviorByDate(LocalDate visibleDate) {
        // The match is exact equality on the converted Date, so stored visibleDate values must
        // equal what localToUtil produces for that day.
        Date date = DateUtil.localToUtil(visibleDate);
        return query(SQLite.select().from(DailyBehavior.class)
                .where(DailyBehavior_Table.visibleDate.eq(date)));
    }

    public static boolean hasDailyBehaviors() {
        return queryHasData(SQLite.select().from(DailyBehavior.class));
    }

    public static BehaviorPointThreshold getPointThreshold(long pointableId) {
        return query(SQLite.select().from(BehaviorPointThreshold.class)
                .where(BehaviorPointThreshold_Table.pointableId.eq(pointableId)));
    }

    public static PromotionLocation getPromotionLocation(long id) {
        return query(SQLite.select().from(PromotionLocation.class)
                .where(PromotionLocation_Table.id.eq(id)));
    }

    public static List<PromotionLocation> getTopLevelLocations() {
        return queryAll(SQLite.select().from(PromotionLocation.class)
                .where(PromotionLocation_Table.depth.eq(0))
                .orderBy(PromotionLocation_Table.sequence, true));
    }

    /**
     * A null id falls back to the top-level locations, those with depth 0.
     */
    public static List<PromotionLocation> getChildLocations(Long parentPromotionLocationId) {
        if (parentPromotionLocationId == null) {
            return getTopLevelLocations();
        }

        return queryAll(SQLite.select().from(PromotionLocation.class)
                .where(PromotionLocation_Table.parentLocationId.eq(parentPromotionLocationId))
                .orderBy(PromotionLocation_Table.sequence, true));
    }

    /**
     * Same as the id overload, but reads the id from the given location; null again yields the
     * top-level list.
     */
    public static List<PromotionLocation> getChildLocations(PromotionLocation parentPromotionLocation) {
        if (parentPromotionLocation == null) {
            return getTopLevelLocations();
        }

        return queryAll(SQLite.select().from(PromotionLocation.class)
                .where(PromotionLocation_Table.parentLocationId.eq(parentPromotionLocation.getId()))
                .orderBy(PromotionLocation_Table.sequence, true));
    }

    /**
     * Looks one level up only: a top-level location is returned as itself, and a child returns its
     * direct parent.
     */
    public static PromotionLocation getParentLocation(Location location) {
        PromotionLocation promotionLocation = getPromotionLocation(location.getId());

        if (promotionLocation.getParentLocationId() == null) {
            return promotionLocation;
        }

        return getPromotionLocation(promotionLocation.getParentLocationId());
    }

    public static boolean hasChildLocations() {
        // Any location whose parent id is above zero counts as a child.
        return queryHasData(SQLite.select()
                .from(PromotionLocation.class)
                .where(PromotionLocation_Table.parentLocationId.greaterThan(0L)));
    }

    public static long getLocationCount() {
        return queryCount(SQLite.select().from(PromotionLocation.class));
    }

    /**
     * Uses only the first type 0 threshold row; with no rows the result is empty. A value of 3
     * gives "3 points each", and a value of 0 is not filtered out here.
     */
    public static String getBehaviorPointsString() {
        List<BehaviorPointThreshold> behaviorPoints = PromotionManager.queryAll(SQLite.select().from(BehaviorPointThreshold.class)
                .where(BehaviorPointThreshold_Table.type.eq(0)));

        if (behaviorPoints.isEmpty()) {
            return "";
        }

        int points = behaviorPoints.get(0).getValue();

        if (points == 1) {
            return "1 point each";
        }

        return String.format(Locale.getDefault(), "%d points each", points);
    }

    public static String getActivityPointsString() {
        List<BehaviorPointThreshold> minutePoints = PromotionManager.queryAll(SQLite.select().from(BehaviorPointThreshold.class)
                .where(BehaviorPointThreshold_Table.type.eq(1)));

        List<BehaviorPointThreshold> stepPoints = PromotionManager.queryAll(SQLite.select().from(BehaviorPointThreshold.class)
                .where(BehaviorPointThreshold_Table.type.eq(2)));

        // A set merges equal values from minute and step thresholds; zero values are skipped.
        Set<Integer> points = new HashSet<>();

        for (BehaviorPointThreshold point : minutePoints) {
            if (point.getValue() == 0) {
                continue;
            }

            points.add(point.getValue());
        }

        for (BehaviorPointThreshold point : stepPoints) {
            if (point.getValue() == 0) {
                continue;
            }

            points.add(point.getValue());
        }

        if (points.isEmpty()) {
            return "";
        }

        List<Integer> pointsList = new ArrayList<>(points);
        // Sorting puts the lowest value first and the highest last for the range format.
        Collections.sort(pointsList);

        if (pointsList.size() == 1) {
            int point = pointsList.get(0);

            if (point == 1) {
                return "1 point";
            }

            return String.format(Locale.getDefault(), "%d points", point);
        }

        // For example minute values {0, 5, 10} and step values {5, 20} give the set {5, 10, 20}
        // and the result "5-20 points"; a single value 1 gives "1 point".
        return String.format(Locale.getDefault(), "%d-%d points", pointsList.get(0), pointsList.get(pointsList.size() - 1));
    }

    /**
     * Refreshes the current promotion if its date is not for today
     *
     * @return Observable containing a promotion object from the database if it is for today or the updated promotion
     */
    public static Observable<Promotion> refreshPromotionIfNeeded() {
        return refreshPromotionIfNeeded(getCurrent());
    }

    /**
     * Refreshes the current promotion if its date is not for today
     *
     * @param promotion the promotion from the database
     * @return Observable containing the promotion object or the updated promotion
     */
    public static Observable<Promotion> refreshPromotionIfNeeded(Promotion promotion) {
        // Compares the promotion's current date with the device's present time using
        // DateUtil.isSameDay; a missing promotion also triggers a load.
        if (promotion == null || !DateUtil.isSameDay(promotion.getCurrentDate(), Calendar.getInstance().getTime())) {
            // A new manager is created because this method is static; loadCurrent is called with
            // true.
            return new PromotionManager().loadCurrent(true);
        }

        // The given promotion is reused without touching the network.
        return Observable.just(promotion);
    }
}
