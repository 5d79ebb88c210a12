/*
 * Each test logs in as alex, the leader of team 1, opens the team screen from the drawer and works
 * through it with the TeamSteps helpers. Each checks both what the screen shows and the records in
 * the server store. Team 1 starts with members 1, 2 and 3, so accepting a request appends an id
 * and declining leaves the list as it is. searchAndOpen wraps the invite search, and a caller
 * cancels the search before searching again.
 */
package com.selvovia.kaa.ui.team;

import static com.selvovia.kaa.ui.team.TeamSteps.select;
import static com.selvovia.kaa.ui.team.TeamSteps.opened;
import static com.selvovia.kaa.ui.team.TeamSteps.tapText;
import static com.selvovia.kaa.ui.resources.Screens.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.R.id;
import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.messages.ConversationActivity;

import java.util.List;

import kaaserver.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The leader's own team: its page, a competition behaviour logged, its members, requests and invites. */
public class CurrentTeamTest extends JobTestBase {

    @Test
    public void logsABehaviourOpensTheChatAcceptsARequestAndInvitesAUser() {
        CurrentTeamActivity team = (CurrentTeamActivity) drawer(logIn("alex@example.com"), R.id.nav_team);
        shows(team, "Habit 2: Stairs all day");   // the behaviour running now is shown first
        // The expected text puts the team's name, motto and official status on consecutive lines,
        // each indented by two spaces, as Host.screen renders them.
        assertTrue(Host.screen(team).contains("Harbour Hikers\n  “One more mile”\n  " + team.getString(R.string.teams_status_official)));
        team.findViewById(R.id.btn_behavior_completed).performClick();
        Host.runUntil(() -> team.findViewById(R.id.img_behavior_status_completed).isShown());
        // Exactly one user_behaviors record for user 1 and behaviour 2 shows the tap was stored
        // once.
        assertEquals(1, server.api().store.where("user_behaviors", b -> b.get("user_id").getAsLong() == 1
                && b.get("behavior_id").getAsLong() == 2).size());

        select(team, team.getString(R.string.team_teammates));
        shows(team, "Casey Patel");
        team.findViewById(R.id.btn_chat).performClick();
        Activity chat = opened(team, ConversationActivity.class);
        // The chat is addressed to all three members, the leader included.
        assertArrayEquals(new long[]{1, 2, 3}, chat.getIntent().getLongArrayExtra("recipient_ids"));
        shows(chat, "Morning walk at 7 tomorrow?");   // the team's conversation
        chat.finish();

        // Pending lists requests and invites; tapping Indy Walsh's request opens its own screen.
        tapText(team, "Pending");
        tapText(team, "Indy Walsh");
        Activity request = Host.next(team);
        shows(request, "Indy Walsh");
        request.findViewById(R.id.btn_accept_request).performClick();
        Host.runUntil(request::isFinishing);
        // Accepting appends Indy's id 9 to member_ids and closes the request screen.
        assertEquals("[1,2,3,9]", server.api().store.find("teams", 1).get("member_ids").toString());
        shows(team, "Indy Walsh\n  Points");   // now a teammate

        Activity invite = searchAndOpen(team, "finley", "Finley Sato");
        invite.findViewById(R.id.btn_send_invite).performClick();
        Host.runUntil(() -> invite.findViewById(R.id.lyt_sent_buttons).isShown());
        // user_id is checked as a primitive first because e-mail invites store it as JSON null,
        // and Gson's getAsLong on a JSON null throws.
        List<JsonObject> invites = server.api().store.where("team_invites", i -> i.get("team_id").getAsLong() == 1
                && i.get("user_id").isJsonPrimitive() && i.get("user_id").getAsLong() == 6);
        assertEquals("I", invites.get(0).get("invite_type").getAsString());
        assertEquals("U", invites.get(0).get("status").getAsString());
    }

    @Test
    public void invitesAreResentCancelledDeclinedOrSentByEmail() {
        CurrentTeamActivity team = (CurrentTeamActivity) drawer(logIn("alex@example.com"), R.id.nav_team);
        select(team, team.getString(R.string.team_teammates));
        tapText(team, "Pending");
        tapText(team, "Indy Walsh");
        Activity request = Host.next(team);
        shows(request, "Indy Walsh");
        // Declining sets invite 1 to status D and leaves the members as they were.
        request.findViewById(R.id.btn_decline_request).performClick();
        Host.runUntil(() -> request.findViewById(R.id.btn_send_invite).isShown());   // indy may be invited now
        assertEquals("D", server.api().store.find("team_invites", 1).get("status").getAsString());
        assertEquals("[1,2,3]", server.api().store.find("teams", 1).get("member_ids").toString());
        request.finish();

        Activity invite = searchAndOpen(team, "finley", "Finley Sato");
        invite.findViewById(R.id.btn_send_invite).performClick();
        Host.runUntil(() -> invite.findViewById(R.id.lyt_sent_buttons).isShown());
        // sent is kept and read again after the resend, so a sent_count of 2 counts the first send
        // plus the resend.
        JsonObject sent = server.api().store.where("team_invites", i -> i.get("email").getAsString().equals("finley@example.com")
                && i.get("team_id").getAsLong() == 1).get(0);
        invite.findViewById(R.id.btn_resend_invite).performClick();
        // The resend button is disabled once the resend is done, and the wait uses that as its
        // signal.
        Host.runUntil(() -> !invite.findViewById(R.id.btn_resend_invite).isEnabled());
        assertEquals(2, sent.get("sent_count").getAsInt());
        invite.findViewById(R.id.btn_remove_invite).performClick();
        Host.runUntil(() -> invite.findViewById(R.id.btn_send_invite).isShown());
        // Removing deletes the record, so find by its id returns null, and the screen offers to
        // send again.
        assertNull(server.api().store.find("team_invites", sent.get("id").getAsLong()));
        invite.finish();
        // The search is cancelled here because the next search starts again from the search
        // container.
        team.findViewById(R.id.btn_cancel_search).performClick();

        team.findViewById(R.id.lyt_search_container).performClick();
        ((EditText) team.findViewById(R.id.txt_search_query)).setText("new.walker@example.com");
        Host.runUntil(() -> team.findViewById(R.id.btn_email_invite).isShown());   // no such user: invite by e-mail
        team.findViewById(R.id.btn_email_invite).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.runUntil(() -> team.findViewById(id.snackbar_text) != null);
        assertEquals(team.getString(R.string.friend_email_invite_sent_confirmation), ((TextView) team.findViewById(id.snackbar_text)).getText().toString());
        JsonObject byEmail = server.api().store.where("team_invites", i -> i.get("email").getAsString().equals("new.walker@example.com")).get(0);
        assertEquals("I", byEmail.get("invite_type").getAsString());
        // The e-mail invite has no user, so user_id is stored as JSON null.
        assertTrue(byEmail.get("user_id").isJsonNull());
    }

    @Test
    public void anInviteByEmailThatWasRemovedIsSentAgain() {
        CurrentTeamActivity team = (CurrentTeamActivity) drawer(logIn("alex@example.com"), R.id.nav_team);
        select(team, team.getString(R.string.team_teammates));
        tapText(team, "Pending");
        // Invite 2 is the seeded e-mail invite to sam.rivers, and its screen opens with the sent
        // buttons showing.
        tapText(team, "sam.rivers@example.com");
        Activity invite = Host.next(team);
        Host.runUntil(() -> invite.findViewById(R.id.lyt_sent_buttons).isShown());
        invite.findViewById(R.id.btn_remove_invite).performClick();
        Host.runUntil(() -> invite.findViewById(R.id.btn_send_invite).isShown());
        assertNull(server.api().store.find("team_invites", 2));

        invite.findViewById(R.id.btn_send_invite).performClick();
        Host.runUntil(() -> invite.findViewById(R.id.lyt_sent_buttons).isShown());
        JsonObject again = server.api().store.where("team_invites", i -> i.get("email").getAsString().equals("sam.rivers@example.com")).get(0);
        assertEquals(1, again.get("team_id").getAsLong());
        assertEquals("I", again.get("invite_type").getAsString());
    }

    @Test
    public void theLeaderRenamesTheTeamButNotToNothing() {
        CurrentTeamActivity team = (CurrentTeamActivity) drawer(logIn("alex@example.com"), R.id.nav_team);
        shows(team, "Harbour Hikers");
        team.findViewById(R.id.img_team_settings).performClick();
        // The settings icon shows the edit layout. Saving a new name updates the header and the
        // stored team, while the team image url stays as seeded.
        Host.runUntil(() -> team.findViewById(R.id.lyt_edit_team).isShown());
        ((EditText) team.findViewById(R.id.txt_edit_team_name)).setText("Harbour Hikers Crew");
        team.findViewById(R.id.img_save_settings).performClick();
        shows(team, team.getString(R.string.teams_update_succes));
        assertEquals("Harbour Hikers Crew", ((TextView) team.findViewById(R.id.txt_team_name)).getText().toString());
        assertEquals("Harbour Hikers Crew", server.api().store.find("teams", 1).get("name").getAsString());
        assertEquals("/images/teams/1.png", server.api().store.find("teams", 1).getAsJsonObject("image").get("url").getAsString());

        team.findViewById(R.id.img_team_settings).performClick();
        Host.runUntil(() -> team.findViewById(R.id.lyt_edit_team).isShown());
        ((EditText) team.findViewById(R.id.txt_edit_team_name)).setText("");
        team.findViewById(R.id.img_save_settings).performClick();
        shows(team, team.getString(R.string.teams_update_failure));
        assertEquals("Harbour Hikers Crew", server.api().store.find("teams", 1).get("name").getAsString());
    }

    @Test
    public void aBehaviourClosedMeanwhileIsNotLogged() {
        CurrentTeamActivity team = (CurrentTeamActivity) drawer(logIn("alex@example.com"), R.id.nav_team);
        shows(team, "Habit 2: Stairs all day");
        // The behaviour at index 1 is the one shown, Habit 2. Its end_utc is set to one minute
        // ago, in seconds since the epoch, after the screen has loaded, so the screen still offers
        // it but logging it fails.
        JsonObject behavior = server.api().store.find("promotions", 1).getAsJsonObject("current_competition")
                .getAsJsonArray("behaviors").get(1).getAsJsonObject();
        behavior.addProperty("end_utc", System.currentTimeMillis() / 1000 - 60);
        team.findViewById(R.id.btn_behavior_completed).performClick();
        shows(team, team.getString(R.string.team_behaviors_log_error));
        assertFalse(team.findViewById(R.id.img_behavior_status_completed).isShown());
        assertTrue(server.api().store.where("user_behaviors", "user_id", 1).size() == 1);   // the one seeded before
    }

    /** Searches the people to invite, taps the one found and opens the invite screen. */
    private static Activity searchAndOpen(CurrentTeamActivity team, String query, String name) {
        // The search container is opened first so the query field can be used. Tapping the result
        // opens the next activity, which must show the name before it is returned.
        team.findViewById(R.id.lyt_search_container).performClick();
        ((EditText) team.findViewById(R.id.txt_search_query)).setText(query);
        tapText(team, name);
        Activity invite = Host.next(team);
        shows(invite, name);
        return invite;
    }
}
