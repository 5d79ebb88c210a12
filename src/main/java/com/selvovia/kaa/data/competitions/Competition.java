/*
 * Holds one competition's name, flags, team size limits and schedule dates as a DBFlow model, and
 * answers date questions about that schedule. It does this by converting stored java.util.Date
 * values to LocalDate through DateUtil and comparing them with today's date. Its list of
 * CompetitionBehavior rows is loaded on demand from SQLite, ordered by sequence, and kept in a
 * field so later calls reuse it. hasBehaviors goes through the same loader, so it may run a query.
 */
package com.selvovia.kaa.data.competitions;

import com.selvovia.kaa.util.DateUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDate;

public class Competition extends BaseModel {

    private long id;

    private String name;

    private boolean active;

    private boolean duringEnrollment;

    private boolean duringCompetition;

    private int teamSizeMin;

    private int teamSizeMax;

    private Date enrollmentStartsOn;

    private Date enrollmentEndsOn;

    private Date competitionStartsOn;

    private Date competitionEndsOn;

    private Date freezeTeamScoresOn;

    private String behaviorLabel;

    private String behaviorFeatureLabel;

    /**
     * Cache for getCompetitionBehaviors; a null or empty list means the next call queries the
     * database again.
     */
    List<CompetitionBehavior> behaviors;

    /**
     * Compares whole days only: with an end date of the 10th, the result is false through the 10th
     * and true from the 11th, so enrollment still counts as open on its last day.
     */
    public boolean hasEnrollmentClosed() {
        LocalDate enrollmentEndsOnLocal = DateUtil.utilToLocal(enrollmentEndsOn);
        LocalDate today = LocalDate.now();

        return today.isAfter(enrollmentEndsOnLocal);
    }

    /**
     * The start day itself counts: with a start of the 10th, the result is false on the 9th and
     * true on the 10th and after, because the test is not-before rather than after.
     */
    public boolean hasCompetitionStarted() {
        LocalDate competitionStartsOnLocal = DateUtil.utilToLocal(competitionStartsOn);
        LocalDate today = LocalDate.now();

        return !today.isBefore(competitionStartsOnLocal);
    }

    /**
     * Calling the getter rather than reading the field makes sure the list is loaded before it is
     * tested.
     */
    public boolean hasBehaviors() {
        return !getCompetitionBehaviors().isEmpty();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isDuringEnrollment() {
        return duringEnrollment;
    }

    public void setDuringEnrollment(boolean duringEnrollment) {
        this.duringEnrollment = duringEnrollment;
    }

    public boolean isDuringCompetition() {
        return duringCompetition;
    }

    public void setDuringCompetition(boolean duringCompetition) {
        this.duringCompetition = duringCompetition;
    }

    public int getTeamSizeMin() {
        return teamSizeMin;
    }

    public void setTeamSizeMin(int teamSizeMin) {
        this.teamSizeMin = teamSizeMin;
    }

    public int getTeamSizeMax() {
        return teamSizeMax;
    }

    public void setTeamSizeMax(int teamSizeMax) {
        this.teamSizeMax = teamSizeMax;
    }

    public Date getEnrollmentStartsOn() {
        return enrollmentStartsOn;
    }

    public void setEnrollmentStartsOn(Date enrollmentStartsOn) {
        this.enrollmentStartsOn = enrollmentStartsOn;
    }

    public Date getEnrollmentEndsOn() {
        return enrollmentEndsOn;
    }

    public void setEnrollmentEndsOn(Date enrollmentEndsOn) {
        this.enrollmentEndsOn = enrollmentEndsOn;
    }

    public Date getCompetitionStartsOn() {
        return competitionStartsOn;
    }

    public void setCompetitionStartsOn(Date competitionStartsOn) {
        this.competitionStartsOn = competitionStartsOn;
    }

    public Date getCompetitionEndsOn() {
        return competitionEndsOn;
    }

    public void setCompetitionEndsOn(Date competitionEndsOn) {
        this.competitionEndsOn = competitionEndsOn;
    }

    public Date getFreezeTeamScoresOn() {
        return freezeTeamScoresOn;
    }

    public void setFreezeTeamScoresOn(Date freezeTeamScoresOn) {
        this.freezeTeamScoresOn = freezeTeamScoresOn;
    }

    public String getBehaviorLabel() {
        return behaviorLabel;
    }

    public void setBehaviorLabel(String behaviorLabel) {
        this.behaviorLabel = behaviorLabel;
    }

    public String getBehaviorFeatureLabel() {
        return behaviorFeatureLabel;
    }

    public void setBehaviorFeatureLabel(String behaviorFeatureLabel) {
        this.behaviorFeatureLabel = behaviorFeatureLabel;
    }

    public List<CompetitionBehavior> getCompetitionBehaviors() {
        // An empty cached list is treated like null, so if the query finds no rows, every call
        // repeats the query.
        if (behaviors == null || behaviors.isEmpty()) {
            // The true argument sorts by sequence ascending, which is the order callers receive.
            behaviors = SQLite.select()
                    .from(CompetitionBehavior.class)
                    .orderBy(CompetitionBehavior_Table.sequence, true)
                    .queryList();
        }

        return behaviors;
    }
}
