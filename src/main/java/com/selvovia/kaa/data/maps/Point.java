/*
 * Point is a database row for one point on a route. Its coordinates and its control points are
 * stored as references to other saved objects. The control points are kept as serialized JSON text
 * and parsed into an array only when getControlPointsArray is called.
 */
package com.selvovia.kaa.data.maps;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.selvovia.kaa.data.base.SerializedData;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Point extends BaseModel {

    /**
     * Auto-increment primary key. The table adapter writes the id that SQLite assigns back into
     * this field after an insert.
     */
    private long _id_;
    private int sequence;
    private long routeId;
    private long destinationId;
    private boolean isDestination;
    private Coordinates coords;
    /**
     * Holds a JSON array of coordinate objects as text rather than as separate rows.
     */
    private SerializedData controlPoints;

    public long get_id_() {
        return _id_;
    }

    public void set_id_(long id) {
        _id_ = id;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    public boolean isDestination() {
        return isDestination;
    }

    public void setDestination(boolean destination) {
        isDestination = destination;
    }

    public Coordinates getCoords() {
        return coords;
    }

    public void setCoords(Coordinates coords) {
        this.coords = coords;
    }

    public SerializedData getControlPoints() {
        return controlPoints;
    }

    public void setControlPoints(SerializedData controlPoints) {
        this.controlPoints = controlPoints;
    }

    public Coordinates[] getControlPointsArray() {
        JsonParser parser = new JsonParser();
        JsonArray   array = parser.parse(controlPoints.getData()).getAsJsonArray();

        // The naming policy maps underscored JSON keys to camel-case fields, so a field named
        // fooBar is read from the key foo_bar; each call parses the text again.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        return gson.fromJson(array, Coordinates[].class);
    }
}
