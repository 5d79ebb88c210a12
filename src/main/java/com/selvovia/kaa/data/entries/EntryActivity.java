/*
 * DBFlow row that links one entry to an exercise activity id with a value. The entry id is not set
 * by the constructors; EntriesManager assigns it from the parent entry before saving.
 */
package com.selvovia.kaa.data.entries;

import com.selvovia.kaa.data.annotations.Serialize;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class EntryActivity extends BaseModel
{
    /**
     * Boxed so it can be null while no id has been assigned yet.
     */
    @Serialize protected Long id;
    private long entryId;
    @Serialize protected Long exerciseActivityId;
    @Serialize protected Integer value;

    public EntryActivity()
    {
    }

    /**
     * activityId and value are boxed into their nullable fields; entryId stays 0 until setEntryId
     * is called.
     */
    public EntryActivity(Long id, long activityId, int value)
    {
        this.id = id;
        this.exerciseActivityId = activityId;
        this.value = value;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public long getEntryId()
    {
        return entryId;
    }

    public void setEntryId(long entryId)
    {
        this.entryId = entryId;
    }

    public Long getExerciseActivityId()
    {
        return exerciseActivityId;
    }

    public void setExerciseActivityId(Long exerciseActivityId)
    {
        this.exerciseActivityId = exerciseActivityId;
    }

    public Integer getValue()
    {
        return value;
    }

    public void setValue(Integer value)
    {
        this.value = value;
    }
}
