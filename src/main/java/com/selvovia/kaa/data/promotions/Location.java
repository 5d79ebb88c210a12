/*
 * Exposes a location's id, name and nullable parent location id.
 */
package com.selvovia.kaa.data.promotions;

public interface Location {

    public long getId();

    public String getName();

    public Long getParentLocationId();


}
