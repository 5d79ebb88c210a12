/*
 * DBFlow model holding an earned count, a total and a percentage kept as a ready-made string.
 * Nothing here computes the percentage from earned and total, so the three agree only as far as
 * the values set agree.
 */
package com.selvovia.kaa.data.eop;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class AttractionsSummary extends BaseModel {

    private long id;

    private int earned;

    private int total;

    private String percentage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getEarned() {
        return earned;
    }

    public void setEarned(int earned) {
        this.earned = earned;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}
