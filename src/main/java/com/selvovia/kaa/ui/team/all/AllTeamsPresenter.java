/*
 * Loads every team for the team list view and sends taps on a team to a detail screen. bind starts
 * the load and subscribes to the view's clicks. Both subscriptions are held in one
 * CompositeSubscription, which unbind clears before dropping the view, so results that arrive
 * after unbind are not delivered. A tapped team that is the current user's own team opens the
 * current-team screen; any other team opens the general team screen with its id.
 */
package com.selvovia.kaa.ui.team.all;

import android.content.Context;
import android.content.Intent;

import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamsManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.team.CurrentTeamActivity;
import com.selvovia.kaa.ui.team.TeamActivity;
import com.selvovia.kaa.util.LogUtil;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class AllTeamsPresenter implements Presenter<AllTeamsView> {
    private AllTeamsView view;

    private Context context;
    private TeamsManager teamsManager;
    private AuthenticatedUser user;
    private CompositeSubscription subscriptions;

    public AllTeamsPresenter(Context context) {
        this.context = context;
        teamsManager = new TeamsManager();
        user = UserManager.getCurrent();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void bind(AllTeamsView view) {
        this.view = view;

        load();

        subscriptions.add(view.getTeamClicks()
                .subscribe(this::onTeamClicked, LogUtil::logException));
    }

    @Override
    public void unbind() {
        subscriptions.clear();
        this.view = null;
    }

    private void load() {
        // The list is flattened into single teams and gathered back into one list, then handed to
        // the view on the main thread; a failure is only logged.
        subscriptions.add(teamsManager.allTeamsList()
                .flatMap(Observable::from)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoad, this::onLoadFailed));
    }

    private void onLoad(List<Team> teams) {
        view.showTeams(teams);
    }

    private void onLoadFailed(Throwable e) {
        LogUtil.logException(e);
    }

    private void onTeamClicked(Team team) {
        Intent intent;
        // Both the id match and isOnTeam must hold; otherwise the team's id is passed in the extra
        // team_id.
        if (team.getId() == user.getTeamId() && user.isOnTeam()) {
            intent = new Intent(context, CurrentTeamActivity.class);
        } else {
            intent = new Intent(context, TeamActivity.class);
            intent.putExtra("team_id", team.getId());
        }
        context.startActivity(intent);
    }

    @Override
    public Observable<Boolean> viewScrolls() {
        return null;
    }

    @Override
    public void present() { }
}
