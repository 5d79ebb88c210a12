/*
 * Stores one user's one-off boolean flags as a DBFlow model keyed by an int id. These cover which
 * screens or tutorials have been seen, plus email and login preferences. Each flag is a plain
 * field with its own getter and setter. Every flag starts false until a setter changes it, so a
 * freshly created record reads as nothing seen and nothing allowed.
 */
package com.selvovia.kaa.data.users;

import com.selvovia.kaa.data.annotations.Serialize;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class UserFlags extends BaseModel {
    /**
     * Row key for this flags record; it is an int, unlike User's long id.
     */
    private int id;

    @Serialize
    private boolean hasSeenTutorial;

    @Serialize
    private boolean hasSeenMinutesToStepsInfo;

    @Serialize
    private boolean hasSetGoal;

    private boolean hasSeenWellnessPdf;

    /**
     * Tracked apart from hasSeenTutorial, so seeing one tutorial does not mark the other.
     */
    private boolean hasSeenTeamTutorial;

    /**
     * hasBeenHome and hasBeenToSummary are independent; setting one leaves the other unchanged.
     */
    private boolean hasBeenHome;

    private boolean hasBeenToSummary;

    private boolean hideGoalHitMessage;

    private boolean notifyEmailTeams;

    /**
     * Nothing here ties this flag to allowDailyEmailsAllWeek, so both can be true at the same
     * time.
     */
    private boolean allowDailyEmailsMonday;

    private boolean allowDailyEmailsAllWeek;

    private boolean stayLoggedIn;

    /**
     * Shorter alias that reads the same field as isHasSeenTutorial, so the two always agree.
     */
    public boolean hasSeenTutorial() {
        return isHasSeenTutorial();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isHasSeenTutorial() {
        return hasSeenTutorial;
    }

    public void setHasSeenTutorial(boolean hasSeenTutorial) {
        this.hasSeenTutorial = hasSeenTutorial;
    }

    public boolean isHasSeenTeamTutorial() {
        return hasSeenTeamTutorial;
    }

    public void setHasSeenTeamTutorial(boolean hasSeenTeamTutorial) {
        this.hasSeenTeamTutorial = hasSeenTeamTutorial;
    }

    public boolean isHasBeenHome() {
        return hasBeenHome;
    }

    public void setHasBeenHome(boolean hasBeenHome) {
        this.hasBeenHome = hasBeenHome;
    }

    public boolean isHasBeenToSummary() {
        return hasBeenToSummary;
    }

    public void setHasBeenToSummary(boolean hasBeenToSummary) {
        this.hasBeenToSummary = hasBeenToSummary;
    }

    public boolean isHideGoalHitMessage() {
        return hideGoalHitMessage;
    }

    public void setHideGoalHitMessage(boolean hideGoalHitMessage) {
        this.hideGoalHitMessage = hideGoalHitMessage;
    }

    public boolean isNotifyEmailTeams() {
        return notifyEmailTeams;
    }

    public void setNotifyEmailTeams(boolean notifyEmailTeams) {
        this.notifyEmailTeams = notifyEmailTeams;
    }

    public boolean isAllowDailyEmailsMonday() {
        return allowDailyEmailsMonday;
    }

    public void setAllowDailyEmailsMonday(boolean allowDailyEmailsMonday) {
        this.allowDailyEmailsMonday = allowDailyEmailsMonday;
    }

    public boolean isAllowDailyEmailsAllWeek() {
        return allowDailyEmailsAllWeek;
    }

    public void setAllowDailyEmailsAllWeek(boolean allowDailyEmailsAllWeek) {
        this.allowDailyEmailsAllWeek = allowDailyEmailsAllWeek;
    }

    public boolean isHasSeenWellnessPdf() {
        return hasSeenWellnessPdf;
    }

    public void setHasSeenWellnessPdf(boolean hasSeenWellnessPdf) {
        this.hasSeenWellnessPdf = hasSeenWellnessPdf;
    }

    public boolean isStayLoggedIn() {
        return stayLoggedIn;
    }

    public void setStayLoggedIn(boolean stayLoggedIn) {
        this.stayLoggedIn = stayLoggedIn;
    }

    public boolean isHasSetGoal() {
        return hasSetGoal;
    }

    public void setHasSetGoal(boolean hasSetGoal) {
        this.hasSetGoal = hasSetGoal;
    }

    public boolean isHasSeenMinutesToStepsInfo() {
        return hasSeenMinutesToStepsInfo;
    }

    public void setHasSeenMinutesToStepsInfo(boolean hasSeenMinutesToStepsInfo) {
        this.hasSeenMinutesToStepsInfo = hasSeenMinutesToStepsInfo;
    }
}
