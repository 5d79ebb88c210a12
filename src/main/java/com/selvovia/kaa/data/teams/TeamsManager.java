/*
 * Provides team data to the app. Team lists and single teams are fetched through RestClient and
 * cached in the local DBFlow database, whose cache window is 5 minutes. loadWithStatus returns a
 * fresh stored list when one exists and otherwise goes to the network. Each network result is
 * stored before it reaches the subscriber. Storing runs in a transaction that replaces a team's
 * stored members and copies the authenticated user's profile onto any member or leader who is that
 * user. Search, full-list and current-competition calls read the current promotion, and the static
 * helpers read the current team and memberships straight from the database.
 */
package com.selvovia.kaa.data.teams;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.UserManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class TeamsManager extends DataManager<Team> {
    public TeamsManager() {
        super(Team.class);
        // Sets the fields inherited from DataManager that checkCache works with; 5 minutes is
        // 300000 ms.
        CACHE_KEY = "teams";
        CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);
    }

    public Observable<List<Team>> loadWithStatus(int status) {
        // Without a refresh flag the database is tried first.
        return loadWithStatus(false, status);
    }

    public Observable<List<Team>> loadWithStatus(boolean refresh, int status) {
        return refresh ?
                withStatusFromNetwork(status) :
                withStatusFromFirstAvailable(status);
    }

    private Observable<List<Team>> withStatusFromFirstAvailable(int status) {
        // The database source emits nothing when it has no data or the cache is stale, so concat
        // moves on to the network, and first() keeps only the first list emitted. If both sources
        // complete empty, first() ends with an error instead of a value.
        return Observable
                .concat(withStatusFromDatabase(status), withStatusFromNetwork(status))
                .first();
    }

    private Observable<List<Team>> withStatusFromDatabase(int status) {
        // defer runs the query when the observable is subscribed to, not when it is built, so each
        // subscription reads the current table.
        return Observable.defer(() -> {
            List<Team> teams = queryAll(SQLite.select()
                    .from(dataClass).
                            where(Team_Table.status.eq(status)));
            // An empty result counts as a miss even inside the cache window, so a status with no
            // stored teams always falls through to the network.
            if (teams.size() > 0 && checkCache(CACHE_KEY))
                return Observable.just(teams);
            else
                return Observable.empty();
        });
    }

    private Observable<List<Team>> withStatusFromNetwork(int status) {
        // doOnNext writes the fetched list to the database before it is passed downstream, which
        // keeps the database path fed for later calls.
        return RestClient.getInstance()
                .getTeams(status)
                .map(DataResponse::getData)
                .doOnNext(this::store);

    }

    @Override
    protected Observable<Team> oneFromNetwork(long id) {
        return RestClient.getInstance()
                .getTeam(id)
                .map(DataResponse::getFirst)
                .doOnNext(team -> store(team, null));
    }

    @Override
    protected Observable<Team> oneFromDatabase(long id) {
        // Unlike withStatusFromDatabase, this query runs as soon as the method is called, not on
        // subscription.
        Team team = query(SQLite.select()
                .from(dataClass)
                .where(Team_Table.id.eq(id)));
        if (team != null && checkCache())
            return Observable.just(team);
        else
            return Observable.empty();
    }

    @Override
    public void store(Team team, String ignore) {
        doTransaction(wrapper -> {
            // The stored authenticated user is read inside the same transaction so that its
            // profile can be copied onto matching users before they are saved.
            AuthenticatedUser currentUser = SQLite.select()
                    .from(AuthenticatedUser.class)
                    .querySingle(wrapper);

            storeTeam(currentUser, team, wrapper);
        });
    }

    @Override
    public void store(List<Team> teams, String ignore, boolean deleteData) {
        doTransaction(wrapper -> {
            AuthenticatedUser currentUser = SQLite.select()
                    .from(AuthenticatedUser.class)
                    .querySingle(wrapper);

            for (Team team : teams) {
                storeTeam(currentUser, team, wrapper);
            }
        });
    }

    private void storeTeam(AuthenticatedUser currentUser, Team team, DatabaseWrapper wrapper) {
        // A null team is skipped and nothing is deleted.
        if (team == null)
            return;

        // Drop the stored members before saving the team's current ones
        SQLite.delete(TeamMember.class)
                .where(TeamMember_Table.teamId.eq(team.getId()))
                .execute(wrapper);

        // When the team arrives without a member list, its old members have already been deleted
        // above and none are saved in their place.
        List<TeamMember> members = team.getTeamMembers();
        if (members != null) {
            for (TeamMember teamMember : members) {
                User u = teamMember.getUser();
                if (u != null) {
                    // Ids are compared as primitives; a match replaces the member's user profile
                    // with the authenticated user's stored profile.
                    if (u.getId() == currentUser.getId())
                        u.setProfile(currentUser.getProfile());
                }
                teamMember.save(wrapper);
            }
        }

        User leader = team.getLeader();
        // The leader gets the same profile copy before the team is saved, so the saved leader
        // carries the locally held profile.
        if (leader != null && leader.getId() == currentUser.getId()) {
            leader.setProfile(currentUser.getProfile());
        }
        team.save(wrapper);
    }

    /**
     * Results are passed straight through and are not written to the database.
     */
    public Observable<List<Team>> searchTeams(CharSequence name) {
        return RestClient.getInstance()
                .searchTeams(name)
                .map(DataResponse::getData);
    }

    public Observable<Team> createTeam(TeamPayload payload) {
        // The competition id is read when the method is called, from the current promotion's
        // current competition, not when the request is subscribed.
        long competitionId = PromotionManager.getCurrent().getCurrentCompetition().getId();

        return RestClient.getInstance()
                .createTeam(competitionId, payload)
                .map(DataResponse::getFirst)
                .doOnNext(team -> store(team, null));
    }

    public Observable<Team> updateTeam(long teamId, TeamPayload payload) {
        long competitionId = PromotionManager.getCurrent().getCurrentCompetition().getId();

        return RestClient.getInstance()
                .updateTeam(competitionId, teamId, payload)
                .map(DataResponse::getFirst)
                .doOnNext(team -> store(team, null));
    }

    /**
     * Uses both the promotion id and its current competition id; the list is returned without
     * being stored.
     */
    public Observable<List<Team>> allTeamsList() {
        Promotion promotion = PromotionManager.getCurrent();
        long promotionId = promotion.getId();
        long competitionId = promotion.getCurrentCompetition().getId();

        return RestClient.getInstance()
                .allTeamsList(competitionId, promotionId)
                .map(DataResponse::getData);
    }

    public static Team getCurrent() {
        AuthenticatedUser me = UserManager.getCurrent();
        // With no authenticated user, or one without a team id, null is returned and no query
        // runs.
        if (me == null || me.getTeamId() == null)
            return null;

        return query(SQLite.select()
                .from(Team.class)
                .where(Team_Table.id.eq(me.getTeamId())));
    }

    public static TeamMember getTeamMember(long userId) {
        // Looks up a stored membership row by the user's id.
        return query(SQLite.select()
                .from(TeamMember.class)
                .where(TeamMember_Table.user_id.eq(userId)));
    }
}
