/*
 * Builds an Entry for a date, from either a Date or a LocalDate, with zeroed counters, empty
 * activity and behavior lists, and the stub flag set.
 */
package com.selvovia.kaa.data.entries;

import com.selvovia.kaa.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;

import org.threeten.bp.LocalDate;

/**
 * Placeholder entry for a date, with zeroed values and empty
 * activity and behavior lists.
 */

public class StubEntry extends Entry {

    public StubEntry(Date recordedOn) {
        this.recordedOn  = recordedOn;
        isRecorded = false;
        exerciseMinutes = 0;
        exerciseSteps = 0;
        totalSteps = 0;
        exercisePoints = 0;
        behaviorPoints = 0;
        totalPoints = 0;
        entryExerciseActivities = new ArrayList<>();
        entryBehaviors = new ArrayList<>();
        isStub = true;
        // Matches the "empty" text that Entry_Table writes and reads for levelEarned.
        levelEarned = "empty";
    }

    public StubEntry(LocalDate localDate) {
        this(DateUtil.localToUtil(localDate));
    }

    /**
     * Always true, regardless of the isStub field.
     */
    @Override
    public boolean isStub() {
        return true;
    }

}
