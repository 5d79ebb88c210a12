/*
 * DBFlow model for a route on a map, with length, name, hub flag, status, travel type, unlock
 * countdown, sequence, nested routes and points. Settings fall back to the map's settings from
 * PromotionManager when the route has none, and points are loaded lazily from the Point table
 * ordered by sequence.
 */
package com.selvovia.kaa.data.maps;

import com.selvovia.kaa.data.promotions.PromotionManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class MapRoute extends BaseModel {

    private long id;

    private long mapId;

    private int length;

    private String name;

    private boolean isHub;

    private String status;

    private String travelType;

    /**
     * Boxed Integer, so it may be null, unlike the other numbers here.
     */
    private Integer unlocksIn;

    private int sequence;

    /**
     * Package-private; when null, getAdjustedSettings uses the map's settings instead.
     */
    MapSettings settings;

    private List<MapRoute> routes;

    private List<Point> points;

    /**
     * Exact, case-sensitive match on "future"; a null or any other status gives false.
     */
    public boolean isFuture() {
        return "future".equals(status);
    }

    public MapSettings getAdjustedSettings() {
        return settings != null ? settings : PromotionManager.getMap(mapId).getSettings();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMapId() {
        return mapId;
    }

    public void setMapId(long mapId) {
        this.mapId = mapId;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHub() {
        return isHub;
    }

    public void setHub(boolean hub) {
        isHub = hub;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTravelType() {
        return travelType;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;
    }

    public Integer getUnlocksIn() {
        return unlocksIn;
    }

    public void setUnlocksIn(Integer unlocksIn) {
        this.unlocksIn = unlocksIn;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public List<MapRoute> getRoutes() {
        return routes;
    }

    /**
     * Returns the field as is, without the database load that getPointsList does.
     */
    public List<Point> getPoints() {
        return points;
    }

    public List<Point> getPointsList() {
        // Empty and not loaded look alike, so a route with no points queries again on each call;
        // orderBy with true sorts sequence ascending.
        if (points == null || points.isEmpty()) {
            points = SQLite.select()
                    .from(Point.class)
                    .where(Point_Table.routeId.eq(id))
                    .orderBy(Point_Table.sequence, true)
                    .queryList();
        }

        return points;
    }
}
