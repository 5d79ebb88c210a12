/*
 * DBFlow model for one point threshold tied to a pointable id: a minimum, a value with its display
 * label, and an integer type. No logic here compares anything against min or awards value; both
 * are stored as given.
 */
package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class BehaviorPointThreshold extends BaseModel {

    private long id;

    private long pointableId;

    private int min;

    private int value;

    private String valueLabel;

    /**
     * Plain int with no named constants here, so its codes are whatever the code that sets it
     * uses.
     */
    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPointableId() {
        return pointableId;
    }

    public void setPointableId(long pointableId) {
        this.pointableId = pointableId;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getValueLabel() {
        return valueLabel;
    }

    public void setValueLabel(String valueLabel) {
        this.valueLabel = valueLabel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
