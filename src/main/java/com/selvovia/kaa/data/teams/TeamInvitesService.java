/*
 * Wraps each team-invite REST call in an RxJava Observable that unwraps the DataResponse payload
 * and, for several calls, writes the result to the local DBFlow database inside
 * DataManager.doTransaction before emitting it. Because the writes sit in doOnNext, a subscriber
 * only receives the value after the local write has run, and a failing write surfaces as onError.
 * Listing a user's invites and resending touch only the network. The find methods read the local
 * TeamInvite table synchronously, so they see only what earlier calls stored.
 */
package com.selvovia.kaa.data.teams;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.users.User;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;

public class TeamInvitesService {

    /**
     * Clears the TeamInvite table and saves each fetched invite in one doTransaction call. The
     * delete has no teamId condition, so rows stored for other teams are removed as well, and an
     * empty list leaves the table empty.
     */
    public static Observable<List<TeamInvite>> getTeamInvites(long teamId) {
        return RestClient.getInstance().getTeamInvites(teamId)
                .map(DataResponse::getData)
                .doOnNext(teamInvites -> DataManager.doTransaction(wrapper -> {
                    SQLite.delete(TeamInvite.class).execute(wrapper);
                    for (TeamInvite teamInvite : teamInvites) {
                        teamInvite.save(wrapper);
                    }
                }));
    }

    /**
     * Nothing is written locally, so findByUser and findByEmail will not see these invites.
     */
    public static Observable<List<TeamInvite>> getUserTeamInvites(long userId) {
        return RestClient.getInstance().getUserTeamInvites(userId)
                .map(DataResponse::getData);
    }

    /**
     * The invite returned by the server, not the argument, is what gets saved, so server-assigned
     * fields reach the local row.
     */
    public static Observable<TeamInvite> createTeamInvite(TeamInvite teamInvite) {
        return RestClient.getInstance().createTeamInvite(teamInvite.getTeamId(), teamInvite)
                .map(DataResponse::getFirst)
                .doOnNext(createdTeamInvite -> DataManager.doTransaction(createdTeamInvite::save));
    }

    /**
     * Follows the same path for an email invite: the team id in the request comes from
     * teamEmailInvite, and the response is read as a TeamInvite.
     */
    public static Observable<TeamInvite> createTeamInvite(TeamEmailInvite teamEmailInvite) {
        return RestClient.getInstance().createTeamInvite(teamEmailInvite.getTeamId(), teamEmailInvite)
                .map(DataResponse::getFirst)
                .doOnNext(createdTeamInvite -> DataManager.doTransaction(createdTeamInvite::save));
    }

    /**
     * The request is keyed by the invite's id, and the server's copy is saved locally over any
     * existing row.
     */
    public static Observable<TeamInvite> updateTeamInvite(TeamInvite teamInvite) {
        return RestClient.getInstance().updateTeamInvite(teamInvite.getId(), teamInvite)
                .map(DataResponse::getFirst)
                .doOnNext(createdTeamInvite -> DataManager.doTransaction(createdTeamInvite::save));
    }

    /**
     * The resent invite is emitted without being saved locally.
     */
    public static Observable<TeamInvite> resendTeamInvite(TeamInvite teamInvite) {
        return RestClient.getInstance().resendTeamInvite(teamInvite.getId(), teamInvite)
                .map(DataResponse::getFirst);
    }

    /**
     * Deletes locally the invite object the server returns.
     */
    public static Observable<TeamInvite> deleteTeamInvite(long teamInviteId) {
        return RestClient.getInstance().deleteTeamInvite(teamInviteId)
                .map(DataResponse::getFirst)
                .doOnNext(teamInvite -> DataManager.doTransaction(teamInvite::delete));
    }

    /**
     * Synchronous local lookup on the userId column; findOrStubForUser treats a null result as no
     * match.
     */
    public static TeamInvite findByUser(User user) {
        return DataManager.query(SQLite.select().from(TeamInvite.class).where(TeamInvite_Table.userId.eq(user.getId())));
    }

    public static TeamInvite findByEmail(String email) {
        return DataManager.query(SQLite.select().from(TeamInvite.class).where(TeamInvite_Table.email.eq(email)));
    }

    /**
     * Falls back to TeamInvite.stubForUser when no stored invite matches the user's id.
     */
    public static TeamInvite findOrStubForUser(User user) {
        TeamInvite teamInvite = TeamInvitesService.findByUser(user);
        return (teamInvite == null) ? TeamInvite.stubForUser(user) : teamInvite;
    }
}
