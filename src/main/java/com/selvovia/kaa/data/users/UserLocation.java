/*
 * A location record that DBFlow can persist through BaseModel and that can be used wherever a
 * Location is expected. fromPromotionLocation builds one by copying the id, parent id and name.
 * Equality and hashing depend on the id alone.
 */
package com.selvovia.kaa.data.users;

import com.selvovia.kaa.data.promotions.Location;
import com.selvovia.kaa.data.promotions.PromotionLocation;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class UserLocation extends BaseModel implements Location {

    private long id;

    private String name;

    /**
     * A boxed Long so that "no parent" can be held as null and stored as NULL.
     */
    private Long parentLocationId;

    public static UserLocation fromPromotionLocation(PromotionLocation location) {
        UserLocation ul = new UserLocation();
        ul.setId(location.getId());
        ul.setParentLocationId(location.getParentLocationId());
        ul.setName(location.getName());
        return ul;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Long getParentLocationId() {
        return parentLocationId;
    }

    public void setParentLocationId(Long parentLocationId) {
        this.parentLocationId = parentLocationId;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares with any Location implementation, not only UserLocation, and looks only at the
        // id. Two objects with id 7 are equal even if their names differ.
        if (!(obj instanceof Location)) {
            return false;
        }
        return ((Location) obj).getId() == id;
    }

    @Override
    public int hashCode() {
        // Casting the long id to int keeps hashCode consistent with equals: equal ids always give
        // equal hashes.
        return (int) id;
    }
}
