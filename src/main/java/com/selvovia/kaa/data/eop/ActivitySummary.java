/*
 * Data holder for one activity summary: a row id plus step and minute totals, written to and read
 * from SQLite by ActivitySummary_Table.
 */
package com.selvovia.kaa.data.eop;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ActivitySummary extends BaseModel {
  /**
   * Stays 0 until the row is saved; after an insert the table adapter writes the generated key
   * back through setId.
   */
  private long id;

  private int totalExerciseSteps;

  private int totalExerciseMinutes;

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public int getTotalExerciseSteps() {
    return totalExerciseSteps;
  }

  public void setTotalExerciseSteps(int totalExerciseSteps) {
    this.totalExerciseSteps = totalExerciseSteps;
  }

  public int getTotalExerciseMinutes() {
    return totalExerciseMinutes;
  }

  public void setTotalExerciseMinutes(int totalExerciseMinutes) {
    this.totalExerciseMinutes = totalExerciseMinutes;
  }
}
