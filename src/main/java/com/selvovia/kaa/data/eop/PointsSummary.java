/*
 * DBFlow model holding a single integer points total under a long id, with plain getters and
 * setters.
 */
package com.selvovia.kaa.data.eop;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class PointsSummary extends BaseModel {

    private long id;

    private int total;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
