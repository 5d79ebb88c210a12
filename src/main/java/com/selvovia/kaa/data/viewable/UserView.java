/*
 * A stored record that pairs an item id with a type string, under its own id. DBFlow persists it
 * through UserView_Table; only viewableId and viewableType carry @Serialize.
 */
package com.selvovia.kaa.data.viewable;

import com.selvovia.kaa.data.annotations.Serialize;
import com.raizlabs.android.dbflow.structure.BaseModel;

@SuppressWarnings("unused")
public class UserView extends BaseModel {

    /**
     * A type value for route items, to be matched against viewableType.
     */
    public static final String VIEWABLE_TYPE_ROUTE = "Route";
    private long id;
    @Serialize
    private long viewableId;
    @Serialize
    private String viewableType;

    /**
     * The no-argument constructor lets UserView_Table.newInstance create an empty model before it
     * fills it from a cursor.
     */
    public UserView() {

    }

    public UserView(long viewableId, String viewableType) {
        this.viewableId = viewableId;
        this.viewableType = viewableType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getViewableId() {
        return viewableId;
    }

    public void setViewableId(long viewableId) {
        this.viewableId = viewableId;
    }

    public String getViewableType() {
        return viewableType;
    }

    public void setViewableType(String viewableType) {
        this.viewableType = viewableType;
    }
}
