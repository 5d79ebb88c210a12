/*
 * DBFlow model for a node in a location tree that implements Location. Each node carries a
 * nullable parent id, a root id, depth, sequence, promotion id and timestamps, plus a nested list
 * of PromotionLocation objects. Equality and hashing use only the id, and equals accepts any
 * Location implementation, not only this class.
 */
package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;
import java.util.List;

public class PromotionLocation extends BaseModel implements Location {

    private long id;

    private String name;

    private int sequence;

    private int depth;

    /**
     * Boxed Long so it can be null, unlike rootLocationId.
     */
    private Long parentLocationId;

    private long rootLocationId;

    private long promotionId;

    private Date createdAt;

    private Date updatedAt;

    /**
     * Returned as stored; nothing here loads it from the database.
     */
    private List<PromotionLocation> locations;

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

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    @Override
    public Long getParentLocationId() {
        return parentLocationId;
    }

    public void setParentLocationId(Long parentLocationId) {
        this.parentLocationId = parentLocationId;
    }

    public long getRootLocationId() {
        return rootLocationId;
    }

    public void setRootLocationId(long rootLocationId) {
        this.rootLocationId = rootLocationId;
    }

    public long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public List<PromotionLocation> getLocations() {
        return locations;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Location)) {
            return false;
        }
        // An id of 5 here equals any Location whose getId() returns 5, whatever its class.
        return ((Location) obj).getId() == id;
    }

    @Override
    public int hashCode() {
        // Truncating the long keeps hashes equal for equal ids; for example id 4294967297 hashes
        // to 1.
        return (int) id;
    }
}
