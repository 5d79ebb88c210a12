/*
 * DBFlow model holding an x/y float pair under an int id, with no units, ranges or validation
 * enforced.
 */
package com.selvovia.kaa.data.maps;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Coordinates extends BaseModel {

    private int id;

    private float x;

    private float y;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
