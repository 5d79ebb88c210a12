/*
 * DBFlow model naming an activity under a long id with an integer steps-per-minute rate; no
 * conversion using that rate happens here.
 */
package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class PromotionActivity extends BaseModel {

    private long id;

    private String name;

    private int stepsPerMinute;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStepsPerMinute() {
        return stepsPerMinute;
    }

    public void setStepsPerMinute(int stepsPerMinute) {
        this.stepsPerMinute = stepsPerMinute;
    }
}
