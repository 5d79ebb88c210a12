/*
 * DBFlow model linking a behavior id and integer value to an entry id. The id, behaviorId and
 * value carry @Serialize while entryId does not; id is a boxed Long so it can be null.
 */
package com.selvovia.kaa.data.entries;

import com.selvovia.kaa.data.annotations.Serialize;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class EntryBehavior extends BaseModel {

    @Serialize
    private Long id;

    private long entryId;

    @Serialize
    private long behaviorId;

    @Serialize
    private int value;

    public EntryBehavior() {
    }

    /**
     * Leaves id null and entryId at 0 until they are set separately.
     */
    public EntryBehavior(long behaviorId, int value) {
        this.behaviorId = behaviorId;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getEntryId() {
        return entryId;
    }

    public void setEntryId(long entryId) {
        this.entryId = entryId;
    }

    public long getBehaviorId() {
        return behaviorId;
    }

    public void setBehaviorId(long behaviorId) {
        this.behaviorId = behaviorId;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
