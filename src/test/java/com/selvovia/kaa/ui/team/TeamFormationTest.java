/*
 * Tests of the team screens for finley, user 6, who has no team, and of the all-teams list before
 * a competition starts. The seeded data has three teams: Harbour Hikers with id 1, Hill Striders
 * with id 2 (members 4 and 5, plus a pending invite to finley), and Bay Walkers with id 3, still
 * forming. Each test either edits the promotion's competition in the store or acts through the
 * screens, then checks the store and what is shown.
 */
package com.selvovia.kaa.ui.team;

import static com.selvovia.kaa.ui.team.TeamSteps.opened;
import static com.selvovia.kaa.ui.team.TeamSteps.select;
import static com.selvovia.kaa.ui.team.TeamSteps.tapText;
import static com.selvovia.kaa.ui.resources.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.R.id;
import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.users.UserManager;

import java.util.List;

import kaaserver.Host;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** A user without a team finds the teams, asks to join one, creates one; and the teams browsed. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamFormationTest extends JobTestBase {

    @Test
    public void findsTeamsAsksToJoinOneAndCreatesOneWithAPhoto() throws Exception {
        Activity formation = drawer(logIn("finley@example.com"), R.id.nav_team);
        // Without a team, the team drawer entry opens TeamFormationActivity instead of the
        // leader's team screen.
        assertTrue(formation instanceof TeamFormationActivity);
        shows(formation, "Bay Walkers");
        assertTrue(Host.screen(formation).contains("Hill Striders"));   // its invite, pending
        assertTrue(Host.screen(formation).contains("All teams (1)"));   // the one team still forming

        formation.findViewById(R.id.lyt_search_container).performClick();
        ((EditText) formation.findViewById(R.id.txt_search_query)).setText("striders");
        // Typing striders filters the list down to Hill Striders. Cancelling the search restores
        // the full list for the taps below.
        Host.runUntil(() -> Host.screen(formation).contains("Hill Striders") && !Host.screen(formation).contains("Bay Walkers"));
        formation.findViewById(R.id.btn_cancel_search).performClick();

        tapText(formation, "Bay Walkers");
        Activity team = Host.next(formation);
        shows(team, "Harper Quinn");
        assertTrue(Host.screen(team).contains(team.getString(R.string.teams_status_pending)));
        // btn_left sends a join request and its label changes to resend. The store then holds one
        // invite for team 3, from user 6, of type R.
        team.findViewById(R.id.btn_left).performClick();
        Host.runUntil(() -> ((TextView) team.findViewById(R.id.btn_left)).getText().toString()
                .equals(team.getString(R.string.teams_btn_resend_request)));
        List<JsonObject> requests = server.api().store.where("team_invites", i -> i.get("team_id").getAsLong() == 3);
        assertEquals(1, requests.size());
        assertEquals(6, requests.get(0).get("user_id").getAsLong());
        assertEquals("R", requests.get(0).get("invite_type").getAsString());
        team.finish();

        ((EditText) formation.findViewById(R.id.txt_team_name).findViewById(R.id.txt_input)).setText("Trail Blazers");
        ((EditText) formation.findViewById(R.id.txt_team_motto).findViewById(R.id.txt_input)).setText("Off the beaten path");
        formation.findViewById(R.id.btn_upload_team_photo).performClick();
        Host.pickPhoto(formation);
        Host.runUntil(() -> !formation.findViewById(R.id.action_progress_bar).isShown());   // uploaded
        formation.findViewById(R.id.btn_create_team).performClick();
        Activity mine = opened(formation, CurrentTeamActivity.class);
        shows(mine, "Trail Blazers");
        assertTrue(Host.screen(mine).contains("“Off the beaten path”"));

        // The new team takes id 4, after the three seeded ones, with finley as leader and only
        // member. Its image url is the url of the compressed.jpg upload.
        JsonObject created = server.api().store.find("teams", 4);
        assertEquals("Trail Blazers", created.get("name").getAsString());
        assertEquals(6, created.get("leader_id").getAsLong());
        assertEquals("[6]", created.get("member_ids").toString());
        JsonObject upload = server.api().store.where("uploads", u -> u.get("name").getAsString().equals("compressed.jpg")).get(0);
        assertEquals(upload.get("url"), created.getAsJsonObject("image").get("url"));
        assertEquals(4L, (long) UserManager.getCurrent().getTeamId());
    }

    @Test
    public void aTeamNeedsANameOfItsOwn() {
        Activity formation = drawer(logIn("finley@example.com"), R.id.nav_team);
        shows(formation, "Bay Walkers");
        EditText name = formation.findViewById(R.id.txt_team_name).findViewById(R.id.txt_input);
        // Whitespace alone counts as no name. runUntil with a constant true gives the screen a
        // pass to react before the button is checked.
        name.setText("   ");
        Host.runUntil(() -> true);
        assertFalse(formation.findViewById(R.id.btn_create_team).isEnabled());

        // A name that differs from Hill Striders only in case enables the button but is refused on
        // create. The team count stays 3, and finley stays without a team.
        name.setText("hill striders");
        Host.runUntil(() -> formation.findViewById(R.id.btn_create_team).isEnabled());
        formation.findViewById(R.id.btn_create_team).performClick();
        shows(formation, formation.getString(R.string.teams_create_team_failed));
        assertEquals(3, server.api().store.all("teams").size());
        assertFalse(UserManager.getCurrent().isOnTeam());
    }

    @Test
    public void aFullTeamCantBeJoined() {
        // With team_size_max set to 2, Harbour Hikers, which has three members, is listed as full,
        // and its page offers no way to ask to join.
        server.api().store.find("promotions", 1).getAsJsonObject("current_competition").addProperty("team_size_max", 2);
        Activity formation = drawer(logIn("finley@example.com"), R.id.nav_team);
        formation.findViewById(R.id.lyt_search_container).performClick();
        ((EditText) formation.findViewById(R.id.txt_search_query)).setText("harbour");
        shows(formation, "Harbour Hikers\n  Alex Morgan\n  " + formation.getString(R.string.teams_status_full));
        tapText(formation, "Harbour Hikers");
        Activity full = Host.next(formation);
        shows(full, "Casey Patel");
        assertFalse(full.findViewById(R.id.lyt_invite_buttons).isShown());   // no asking to join
        full.finish();
        formation.findViewById(R.id.btn_cancel_search).performClick();

        // Hill Striders already has members 4 and 5, so accepting its invite fails. The snackbar
        // shows the failure, the members stay [4,5], and invite 3 keeps status U.
        tapText(formation, "Hill Striders");   // the team that invited finley, full since
        Activity team = Host.next(formation);
        shows(team, "Eli Rossi");
        team.findViewById(R.id.btn_left).performClick();   // accept its invite
        Host.runUntil(() -> team.findViewById(id.snackbar_text) != null);
        assertEquals(team.getString(R.string.teams_invite_action_failed), ((TextView) team.findViewById(id.snackbar_text)).getText().toString());
        assertEquals("[4,5]", server.api().store.find("teams", 2).get("member_ids").toString());
        assertEquals("U", server.api().store.find("team_invites", 3).get("status").getAsString());
    }

    @Test
    public void beforeTheCompetitionStartsAllTeamsAreListedAndOpen() {
        // With during_competition false, the leader's screen offers an all-teams tab listing each
        // team with its leader and status, including the one still pending.
        server.api().store.find("promotions", 1).getAsJsonObject("current_competition").addProperty("during_competition", false);
        CurrentTeamActivity mine = (CurrentTeamActivity) drawer(logIn("alex@example.com"), R.id.nav_team);
        shows(mine, "Harbour Hikers");
        select(mine, mine.getString(R.string.team_all_teams));
        shows(mine, "Bay Walkers");
        String screen = Host.screen(mine);
        assertTrue(screen.contains("Hill Striders\n  Dana Okafor\n  Official"));
        assertTrue(screen.contains("Bay Walkers\n  Harper Quinn\n  Pending"));

        tapText(mine, "Bay Walkers");
        TeamActivity team = (TeamActivity) Host.next(mine);
        shows(team, "Harper Quinn");
        // The photos tab of TeamActivity takes the place of the member list, so the leader's name
        // is no longer on screen.
        select(team, team.getString(R.string.team_photos));
        assertTrue(team.findViewById(R.id.view_team_photos).isShown());
        assertFalse(Host.screen(team).contains("Harper Quinn"));
    }
}
