/*
 * Holds a user's profile as a DBFlow BaseModel: name, goal text, activity and behavior targets,
 * logging type, address, a backlog date and an image. Fields marked with the app's Serialize
 * annotation form one group. userId, goalMinutes, goalSteps, backlogDate and image carry no such
 * mark. getFullName is the one derived value; every other method is a plain getter or setter with
 * no validation.
 */
package com.selvovia.kaa.data.users;

import com.selvovia.kaa.data.annotations.Serialize;
import com.selvovia.kaa.data.images.Image;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class Profile extends BaseModel {

    @Serialize
    private long id;

    private long userId;

    @Serialize
    private String firstName;

    @Serialize
    private String lastName;

    @Serialize
    private String goal;

    /**
     * The activity and behavior targets per day and per week are plain ints with no range checks,
     * so a per-day value larger than its per-week value is accepted.
     */
    @Serialize
    private int activityPerDay;

    @Serialize
    private int activityPerWeek;

    @Serialize
    private int behaviorPerDay;

    @Serialize
    private int behaviorPerWeek;

    private int goalMinutes;

    private int goalSteps;

    /**
     * Kept as a String; no set of allowed values is enforced here.
     */
    @Serialize
    private String defaultLoggingType;

    @Serialize
    private String line1;

    @Serialize
    private String line2;

    @Serialize
    private String city;

    @Serialize
    private String stateProvince;

    @Serialize
    private String postalCode;

    private Date backlogDate;

    private Image image;

    /**
     * Joins the two names with one space. A null part appears as the text "null", so a first name
     * with a null last name ends in " null", and two empty names give a single space.
     */
    public String getFullName() {
        return firstName + " " + lastName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public int getActivityPerDay() {
        return activityPerDay;
    }

    public void setActivityPerDay(int activityPerDay) {
        this.activityPerDay = activityPerDay;
    }

    public int getActivityPerWeek() {
        return activityPerWeek;
    }

    public void setActivityPerWeek(int activityPerWeek) {
        this.activityPerWeek = activityPerWeek;
    }

    public int getBehaviorPerDay() {
        return behaviorPerDay;
    }

    public void setBehaviorPerDay(int behaviorPerDay) {
        this.behaviorPerDay = behaviorPerDay;
    }

    public int getBehaviorPerWeek() {
        return behaviorPerWeek;
    }

    public void setBehaviorPerWeek(int behaviorPerWeek) {
        this.behaviorPerWeek = behaviorPerWeek;
    }

    public int getGoalMinutes() {
        return goalMinutes;
    }

    public void setGoalMinutes(int goalMinutes) {
        this.goalMinutes = goalMinutes;
    }

    public int getGoalSteps() {
        return goalSteps;
    }

    public void setGoalSteps(int goalSteps) {
        this.goalSteps = goalSteps;
    }

    public String getDefaultLoggingType() {
        return defaultLoggingType;
    }

    public void setDefaultLoggingType(String defaultLoggingType) {
        this.defaultLoggingType = defaultLoggingType;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStateProvince() {
        return stateProvince;
    }

    public void setStateProvince(String stateProvince) {
        this.stateProvince = stateProvince;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public Date getBacklogDate() {
        return backlogDate;
    }

    public void setBacklogDate(Date backlogDate) {
        this.backlogDate = backlogDate;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }
}
