/*
 * Checks what a team parsed by the shared Gson derives from its status, its member count and its
 * leader, and from a competition that gives only the team size limits.
 */
package com.selvovia.kaa.data.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    private final Gson gson = JsonUtils.getGson();

    /**
     * Only the maximum of 6 matters for open spots; the minimum of 4 never shows up in the
     * expected values.
     */
    private final Competition competition = gson.fromJson("{\"team_size_min\":4,\"team_size_max\":6}", Competition.class);

    /**
     * Every team built here has id 7 and a leader with id 42; only the status and the member count
     * vary.
     */
    private Team team(int status, int memberCount) {
        return gson.fromJson("{\"id\":7,\"status\":" + status + ",\"member_count\":" + memberCount
                + ",\"leader\":{\"id\":42}}", Team.class);
    }

    @Test
    public void openSpotsAndFullnessFollowTheCompetitionsMaximum() {
        // Open spots are the maximum minus the members, whatever the status: 6 - 2 = 4 and 6 - 5 =
        // 1, while 6 - 6 = 0 makes the team count as full.
        assertEquals(4, team(Team.STATUS_PENDING, 2).openSpots(competition));
        assertFalse(team(Team.STATUS_PENDING, 2).isFull(competition));
        assertEquals(1, team(Team.STATUS_OFFICIAL, 5).openSpots(competition));
        assertFalse(team(Team.STATUS_OFFICIAL, 5).isFull(competition));
        assertEquals(0, team(Team.STATUS_OFFICIAL, 6).openSpots(competition));
        assertTrue(team(Team.STATUS_OFFICIAL, 6).isFull(competition));
    }

    @Test
    public void statusAndLeaderComeFromTheServersTeam() {
        Team pending = team(Team.STATUS_PENDING, 2);
        assertTrue(pending.isPending());
        assertFalse(pending.isOfficial());

        Team official = team(Team.STATUS_OFFICIAL, 4);
        assertTrue(official.isOfficial());
        assertFalse(official.isPending());

        assertTrue(official.isUserLeader(42));
        assertFalse(official.isUserLeader(43));
        // A team without a leader object answers false instead of failing.
        assertFalse(gson.fromJson("{\"id\":8,\"status\":1}", Team.class).isUserLeader(42));
    }
}
