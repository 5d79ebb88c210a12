/*
 * Holds one user's aggregate exercise, point, quiz and team figures as a DBFlow model keyed by
 * userId. Per-behavior figures are not columns; they are kept as a JSON array inside a linked
 * SerializedData row. getBehaviorStatsList turns that text into UserBehaviorStats objects each
 * time it is called, mapping underscore-style JSON keys onto Java field names.
 */
package com.selvovia.kaa.data.users;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.data.base.SerializedData;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserStats extends BaseModel {

    /**
     * Primary key of the UserStats table, so saving another stats object with the same id lands on
     * the same row.
     */
    private long userId;

    private int totalExercisePoints;
    private int totalBehaviorPoints;
    private int totalPoints;
    private int totalExerciseSteps;
    private int totalExerciseMinutes;
    /**
     * The averages are floats stored as REAL columns, while the totals are ints.
     */
    private float averageExerciseMinutes;
    private float averageExerciseSteps;
    private int totalPointsPossible;
    private int totalDaysLogged;
    private int totalBadges;
    private int totalQuizzesCorrect;
    private int totalQuizzesTaken;
    /**
     * teamScore is a float, but teamRank is an int.
     */
    private float teamScore;
    private int teamRank;
    private SerializedData behaviors; //JSON array of behavior stats, see getBehaviorStatsList()

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getTotalExercisePoints() {
        return totalExercisePoints;
    }

    public void setTotalExercisePoints(int totalExercisePoints) {
        this.totalExercisePoints = totalExercisePoints;
    }

    public int getTotalBehaviorPoints() {
        return totalBehaviorPoints;
    }

    public void setTotalBehaviorPoints(int totalBehaviorPoints) {
        this.totalBehaviorPoints = totalBehaviorPoints;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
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

    public float getAverageExerciseMinutes() {
        return averageExerciseMinutes;
    }

    public void setAverageExerciseMinutes(float averageExerciseMinutes) {
        this.averageExerciseMinutes = averageExerciseMinutes;
    }

    public float getAverageExerciseSteps() {
        return averageExerciseSteps;
    }

    public void setAverageExerciseSteps(float averageExerciseSteps) {
        this.averageExerciseSteps = averageExerciseSteps;
    }

    public int getTotalPointsPossible() {
        return totalPointsPossible;
    }

    public void setTotalPointsPossible(int totalPointsPossible) {
        this.totalPointsPossible = totalPointsPossible;
    }

    public int getTotalDaysLogged() {
        return totalDaysLogged;
    }

    public void setTotalDaysLogged(int totalDaysLogged) {
        this.totalDaysLogged = totalDaysLogged;
    }

    public int getTotalBadges() {
        return totalBadges;
    }

    public void setTotalBadges(int totalBadges) {
        this.totalBadges = totalBadges;
    }

    public int getTotalQuizzesCorrect() {
        return totalQuizzesCorrect;
    }

    public void setTotalQuizzesCorrect(int totalQuizzesCorrect) {
        this.totalQuizzesCorrect = totalQuizzesCorrect;
    }

    public int getTotalQuizzesTaken() {
        return totalQuizzesTaken;
    }

    public void setTotalQuizzesTaken(int totalQuizzesTaken) {
        this.totalQuizzesTaken = totalQuizzesTaken;
    }

    public float getTeamScore() {
        return teamScore;
    }

    public void setTeamScore(float teamScore) {
        this.teamScore = teamScore;
    }

    public int getTeamRank() {
        return teamRank;
    }

    public void setTeamRank(int teamRank) {
        this.teamRank = teamRank;
    }

    public SerializedData getBehaviors() {
        return behaviors;
    }

    public void setBehaviors(SerializedData behaviors) {
        this.behaviors = behaviors;
    }

    /**
     * The list is rebuilt from the stored JSON on every call and nothing is cached, so callers
     * that read it repeatedly should keep the result.
     */
    public List<UserBehaviorStats> getBehaviorStatsList() {
        // Missing behavior data yields a fresh, mutable empty list rather than null.
        if (behaviors == null) {
            return new ArrayList<UserBehaviorStats>();
        }
        // The stored text must be a JSON array; Gson throws IllegalStateException when the
        // top-level value is an object or primitive, and a parse exception on malformed text.
        JsonArray array = new JsonParser().parse(behaviors.getData())
                .getAsJsonArray();

        // The anonymous TypeToken subclass keeps the generic element type, which ArrayList.class
        // alone would lose to erasure.
        Type type = new TypeToken<ArrayList<UserBehaviorStats>>() {}.getType();
        // LOWER_CASE_WITH_UNDERSCORES maps a Java field such as someValue to the JSON key
        // some_value, so the array's keys must use that style or the fields stay at their
        // defaults.
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
                .fromJson(array, type);
    }
}
