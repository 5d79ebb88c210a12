/*
 * DBFlow model for a behavior a user logged, holding the behavior id, a string value, the user id,
 * points, and whether and when it was recorded. Only behaviorId and value carry @Serialize, and
 * the two-argument constructor fills exactly those, leaving every other field at its default.
 */
package com.selvovia.kaa.data.behaviors;

import com.selvovia.kaa.data.annotations.Serialize;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class UserBehavior extends BaseModel {

    private long id;

    @Serialize
    private long behaviorId;

    private long userId;

    private int points;

    @Serialize
    private String value;

    /**
     * False by default; the flag and recordedOn are set independently, so nothing here ties the
     * flag to a date being present.
     */
    private boolean isRecorded;

    /**
     * Null until setRecordedOn is called.
     */
    private Date recordedOn;

    public UserBehavior() {
    }

    public UserBehavior(long behaviorId, String value) {
        this.behaviorId = behaviorId;
        this.value = value;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBehaviorId() {
        return behaviorId;
    }

    public void setBehaviorId(long behaviorId) {
        this.behaviorId = behaviorId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isRecorded() {
        return isRecorded;
    }

    public void setRecorded(boolean recorded) {
        isRecorded = recorded;
    }

    public Date getRecordedOn() {
        return recordedOn;
    }

    public void setRecordedOn(Date recordedOn) {
        this.recordedOn = recordedOn;
    }
}
