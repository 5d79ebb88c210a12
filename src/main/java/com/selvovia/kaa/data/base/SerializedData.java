/*
 * DBFlow model storing one string payload under an int id; the one-argument constructor sets only
 * the payload, leaving id at zero until it is set.
 */
package com.selvovia.kaa.data.base;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class SerializedData extends BaseModel {

    private int id;

    private String data;

    public SerializedData() {
    }

    public SerializedData(String data) {
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
