/*
 * A DBFlow BaseModel holding a long id and a MapSettings reference. The settings field is public
 * and is also reached through its getter and setter.
 */
package com.selvovia.kaa.data.maps;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Map extends BaseModel {

    private long id;

    public MapSettings settings;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public MapSettings getSettings() {
        return settings;
    }

    public void setSettings(MapSettings settings) {
        this.settings = settings;
    }
}
