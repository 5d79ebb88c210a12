/*
 * DBFlow model holding one member's point totals within a team, plus the linked User, which
 * TeamMember_Table stores as the user_id foreign key column. Apart from isUser, which compares
 * user ids, the class has only getters and setters.
 */
package com.selvovia.kaa.data.teams;

import com.selvovia.kaa.data.users.User;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class TeamMember extends BaseModel {

    /**
     * Primary key: the update and delete statements in TeamMember_Table match rows on this value
     * alone.
     */
    private long id;

    private long teamId;

    private int totalCompetitionBehaviorPoints;

    private int totalExercisePoints;

    private int totalExerciseBehaviorPoints;

    /**
     * Stored as its own column; nothing in this class derives it from the other totals.
     */
    private int totalPoints;

    private int totalPromotionBehaviorPoints;

    /**
     * Saved before the member row and reloaded by a separate User query; it is null when the
     * stored user_id is null or the column is absent.
     */
    private User user;

    /**
     * Throws NullPointerException when user is null, for example after loading a row whose user_id
     * is NULL.
     */
    public boolean isUser(long user_id) {
        return user.getId() == user_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public int getTotalCompetitionBehaviorPoints() {
        return totalCompetitionBehaviorPoints;
    }

    public void setTotalCompetitionBehaviorPoints(int totalCompetitionBehaviorPoints) {
        this.totalCompetitionBehaviorPoints = totalCompetitionBehaviorPoints;
    }

    public int getTotalExercisePoints() {
        return totalExercisePoints;
    }

    public void setTotalExercisePoints(int totalExercisePoints) {
        this.totalExercisePoints = totalExercisePoints;
    }

    public int getTotalExerciseBehaviorPoints() {
        return totalExerciseBehaviorPoints;
    }

    public void setTotalExerciseBehaviorPoints(int totalExerciseBehaviorPoints) {
        this.totalExerciseBehaviorPoints = totalExerciseBehaviorPoints;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public int getTotalPromotionBehaviorPoints() {
        return totalPromotionBehaviorPoints;
    }

    public void setTotalPromotionBehaviorPoints(int totalPromotionBehaviorPoints) {
        this.totalPromotionBehaviorPoints = totalPromotionBehaviorPoints;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
