/*
 * DBFlow model for one day's record: its date, exercise minutes and steps, points, goals, notes,
 * and its child activity and behavior lists. getType and the has/clear helpers work out from
 * minutes and steps which kind of exercise the day holds. getActivities and getBehaviors fill
 * their lists from the database when those lists are null or empty, keyed by this entry's id.
 * EntriesManager sets the children's entry ids and saves the entry.
 */
package com.selvovia.kaa.data.entries;

import android.util.Pair;

import com.google.gson.annotations.SerializedName;
import com.selvovia.kaa.data.annotations.Serialize;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Entry extends BaseModel
{
    public static final int TYPE_STEPS = 0;
    public static final int TYPE_MINUTES = 1;
    /**
     * Value 2 is also the starting switchType.
     */
    public static final int TYPE_DEFAULT = 2; // No exercise

    private long id;
    @Serialize protected Date recordedOn;
    @Serialize protected int exerciseMinutes;
    @Serialize private boolean manuallyRecorded;
    protected boolean isRecorded;
    @Serialize protected int exerciseSteps;
    protected int totalSteps;
    protected int exercisePoints;
    protected int behaviorPoints;
    /**
     * Nullable; null means no total was supplied and calculateTotalPoints adds up the parts
     * instead.
     */
    protected Integer totalPoints;
    private int goalSteps;
    private int goalMinutes;
    private int switchType = TYPE_DEFAULT;
    @Serialize private String notes;
    protected String levelEarned;
    protected boolean isStub = false;
    private List<Pair<Boolean, Integer>> orderedBehaviorValues;

    @Serialize List<EntryActivity> entryExerciseActivities;
    @Serialize List<EntryBehavior> entryBehaviors;

    /**
     * Read from the JSON key current_daily_behavior instead of the field name.
     */
    @SerializedName("current_daily_behavior")
    @Serialize
    private DailyBehavior dailyBehavior;


    public Entry()
    {
    }

    /**
     * Copies id, date, minutes, steps, notes, stub flag and manual flag. Activities start as an
     * empty list, and behaviors come from getBehaviors, which may query the database.
     */
    public Entry(Entry copyFrom)
    {
        id = copyFrom.getId();
        recordedOn = copyFrom.getRecordedOn();
        exerciseMinutes = copyFrom.getExerciseMinutes();
        exerciseSteps = copyFrom.getExerciseSteps();
        entryExerciseActivities = new ArrayList<>();
        entryBehaviors = copyFrom.getBehaviors();
        notes = copyFrom.getNotes();
        isStub = copyFrom.isStub();
        manuallyRecorded = copyFrom.manuallyRecorded;
    }

    public int getType()
    {
        // Minutes take priority over steps. For example, minutes 30 gives TYPE_MINUTES; minutes 0
        // with steps 5000 gives TYPE_STEPS; both 0 gives TYPE_DEFAULT.
        return !(hasExercise()) ? TYPE_DEFAULT : exerciseMinutes < 1 ? TYPE_STEPS : TYPE_MINUTES;
    }

    public int calculateTotalPoints()
    {
        // For example, a null totalPoints with exercisePoints 10 and behaviorPoints 5 returns 15,
        // while a totalPoints of 12 returns 12 unchanged.
        return totalPoints == null
                ? exercisePoints + behaviorPoints
                : totalPoints;
    }

    public boolean hasExercise()
    {
        return hasMinutes() || hasSteps();
    }

    public boolean hasMinutes()
    {
        return exerciseMinutes > 0;
    }

    public boolean hasSteps()
    {
        return exerciseSteps > 0;
    }

    public void clearMinutes()
    {
        exerciseMinutes = 0;
        // Activities count as minute data, so they are cleared with the minutes; clearSteps leaves
        // them alone.
        if (entryExerciseActivities != null) entryExerciseActivities.clear();
    }

    public void clearSteps()
    {
        exerciseSteps = 0;
    }

    public int getSwitchType()
    {
        return switchType;
    }

    public void setSwitchType(int switchType)
    {
        this.switchType = switchType;
    }

    public boolean isStub()
    {
        return isStub;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Date getRecordedOn()
    {
        return recordedOn;
    }

    public void setRecordedOn(Date recordedOn)
    {
        this.recordedOn = recordedOn;
    }

    public boolean isRecorded()
    {
        return isRecorded;
    }

    public void setRecorded(boolean recorded)
    {
        isRecorded = recorded;
    }

    public boolean isManuallyRecorded()
    {
        return manuallyRecorded;
    }

    public void setManuallyRecorded(boolean manuallyRecorded)
    {
        this.manuallyRecorded = manuallyRecorded;
    }

    public int getExerciseMinutes()
    {
        return exerciseMinutes;
    }

    public void setExerciseMinutes(int exerciseMinutes)
    {
        this.exerciseMinutes = exerciseMinutes;
    }

    public int getExerciseSteps()
    {
        return exerciseSteps;
    }

    public void setExerciseSteps(int exerciseSteps)
    {
        this.exerciseSteps = exerciseSteps;
    }

    public int getTotalSteps()
    {
        return totalSteps;
    }

    public void setTotalSteps(int totalSteps)
    {
        this.totalSteps = totalSteps;
    }

    public int getExercisePoints()
    {
        return exercisePoints;
    }

    public void setExercisePoints(int exercisePoints)
    {
        this.exercisePoints = exercisePoints;
    }

    public int getBehaviorPoints()
    {
        return behaviorPoints;
    }

    public void setBehaviorPoints(int behaviorPoints)
    {
        this.behaviorPoints = behaviorPoints;
    }

    public Integer getTotalPoints()
    {
        return totalPoints;
    }

    public void setTotalPoints(Integer totalPoints)
    {
        this.totalPoints = totalPoints;
    }

    public int getGoalSteps()
    {
        return goalSteps;
    }

    public void setGoalSteps(int goalSteps)
    {
        this.goalSteps = goalSteps;
    }

    public int getGoalMinutes()
    {
        return goalMinutes;
    }

    public void setGoalMinutes(int goalMinutes)
    {
        this.goalMinutes = goalMinutes;
    }

    public String getNotes()
    {
        return notes;
    }

    public void setNotes(String notes)
    {
        this.notes = notes;
    }

    public String getLevelEarned()
    {
        return levelEarned;
    }

    public void setLevelEarned(String levelEarned)
    {
        this.levelEarned = levelEarned;
    }

    public List<Pair<Boolean, Integer>> getOrderedBehaviorValues()
    {
        return orderedBehaviorValues;
    }

    public void setOrderedBehaviorValues(List<Pair<Boolean, Integer>> orderedBehaviorValues)
    {
        this.orderedBehaviorValues = orderedBehaviorValues;
    }

    public boolean hasCompletedBehavior()
    {
        // Returns true at the first pair whose second value is nonzero; an empty list returns
        // false.
        for (Pair<Boolean, Integer> behavior : orderedBehaviorValues)
        {
            if (behavior.second != 0) return true;
        }

        return false;
    }

    public List<EntryActivity> getEntryExerciseActivities()
    {
        return entryExerciseActivities;
    }

    public void setEntryExerciseActivities(List<EntryActivity> entryExerciseActivities)
    {
        this.entryExerciseActivities = entryExerciseActivities;
    }

    public List<EntryBehavior> getEntryBehaviors()
    {
        return entryBehaviors;
    }

    public void setEntryBehaviors(List<EntryBehavior> entryBehaviors)
    {
        this.entryBehaviors = entryBehaviors;
    }

    public DailyBehavior getDailyBehavior()
    {
        return dailyBehavior;
    }

    public void setDailyBehavior(DailyBehavior dailyBehavior)
    {
        this.dailyBehavior = dailyBehavior;
    }

    public List<EntryActivity> getActivities()
    {
        // An empty list also triggers a reload, so an entry with no stored activities queries the
        // database on every call.
        if (entryExerciseActivities == null || entryExerciseActivities.isEmpty())
        {
            entryExerciseActivities = SQLite.select()
                    .from(EntryActivity.class)
                    .where(EntryActivity_Table.entryId.eq(id))
                    .and(EntryActivity_Table.entryId.greaterThan(0L))
                    .queryList();
        }

        return entryExerciseActivities;
    }

    public List<EntryBehavior> getBehaviors()
    {
        // The query result replaces the field, so later calls reuse it unless it comes back empty.
        if (entryBehaviors == null || entryBehaviors.isEmpty())
        {
            entryBehaviors = SQLite.select()
                    .from(EntryBehavior.class)
                    .where(EntryBehavior_Table.entryId.eq(id))
                    .and(EntryActivity_Table.entryId.greaterThan(0L))
                    .queryList();
        }

        return entryBehaviors;
    }
}
