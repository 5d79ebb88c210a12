/*
 * Describes a team as a DBFlow BaseModel: its status, point totals, image and leader, plus helpers
 * about status and membership. The status checks compare the status field with STATUS_OFFICIAL and
 * STATUS_PENDING. The capacity checks compare the stored memberCount with the team size maximum of
 * a Competition passed in. Members are loaded lazily from the TeamMember table by this team's id
 * when getTeamMembers runs, and getTeamMemberIds builds on that list.
 */
package com.selvovia.kaa.data.teams;

import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.users.User;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class Team extends BaseModel {
    /**
     * Codes held in status; any other value makes both isOfficial and isPending false.
     */
    public static final int STATUS_OFFICIAL = 1;
    public static final int STATUS_PENDING = 3;

    private long id;

    private String name;

    private String motto;

    private int status;

    /**
     * A stored count, separate from teamMembers. openSpots and isFull use this number, not the
     * size of the loaded list.
     */
    private int memberCount;

    private int rank;

    private int totalPoints;

    private float avgPoints;

    private int totalExercisePoints;

    private int totalBehaviorPoints;

    private int totalExerciseBehaviorPoints;

    private int totalCompetitionBehaviorPoints;

    private int totalPointsPossible;

    private int totalBehaviorPointsPossible;

    private Image image;

    private User leader;

    /**
     * Package-private cache filled by getTeamMembers; null or empty means it is queried again.
     */
    List<TeamMember> teamMembers;

    public boolean isOfficial() {
        return status == STATUS_OFFICIAL;
    }

    public boolean isPending() {
        return status == STATUS_PENDING;
    }

    /**
     * True once openSpots reaches zero or goes negative, e.g. a maximum of 5 with 5 or 6 members.
     */
    public boolean isFull(Competition competition) {
        return openSpots(competition) <= 0;
    }

    /**
     * The competition's maximum minus memberCount: a maximum of 6 with 4 members gives 2, and the
     * result goes negative if memberCount exceeds the maximum. competition must not be null.
     */
    public int openSpots(Competition competition) {
        return competition.getTeamSizeMax() - memberCount;
    }

    /**
     * False when no leader is set, so a missing leader matches no user id.
     */
    public boolean isUserLeader(long userId) {
        return leader != null && leader.getId() == userId;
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

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public float getAvgPoints() {
        return avgPoints;
    }

    public void setAvgPoints(float avgPoints) {
        this.avgPoints = avgPoints;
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

    public int getTotalExerciseBehaviorPoints() {
        return totalExerciseBehaviorPoints;
    }

    public void setTotalExerciseBehaviorPoints(int totalExerciseBehaviorPoints) {
        this.totalExerciseBehaviorPoints = totalExerciseBehaviorPoints;
    }

    public int getTotalCompetitionBehaviorPoints() {
        return totalCompetitionBehaviorPoints;
    }

    public void setTotalCompetitionBehaviorPoints(int totalCompetitionBehaviorPoints) {
        this.totalCompetitionBehaviorPoints = totalCompetitionBehaviorPoints;
    }

    public int getTotalPointsPossible() {
        return totalPointsPossible;
    }

    public void setTotalPointsPossible(int totalPointsPossible) {
        this.totalPointsPossible = totalPointsPossible;
    }

    public int getTotalBehaviorPointsPossible() {
        return totalBehaviorPointsPossible;
    }

    public void setTotalBehaviorPointsPossible(int totalBehaviorPointsPossible) {
        this.totalBehaviorPointsPossible = totalBehaviorPointsPossible;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public User getLeader() {
        return leader;
    }

    public void setLeader(User leader) {
        this.leader = leader;
    }

    public List<TeamMember> getTeamMembers() {
        // An empty cached list also triggers the query, so a team with no members queries the
        // database on every call.
        if (teamMembers == null || teamMembers.isEmpty()) {
            // Selects every TeamMember row whose teamId equals this team's id, so id must be set
            // before the first call.
            teamMembers = SQLite.select()
                    .from(TeamMember.class)
                    .where(TeamMember_Table.teamId.eq(id))
                    .queryList();
        }

        return teamMembers;
    }

    public List<Long> getTeamMemberIds() {
        List<Long> ids = new ArrayList<>();
        // Each member must have a User attached, since the id is read through getUser().
        for (TeamMember member : getTeamMembers()) {
            ids.add(member.getUser().getId());
        }
        return ids;
    }
}
