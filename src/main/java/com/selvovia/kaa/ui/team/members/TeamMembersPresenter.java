/*
 * Connects a team members view to a stream of member lists and to navigation. bind subscribes to
 * the view's row clicks, opening the user screen for the tapped member, and to the members
 * observable, pushing each list into the view. Errors from either stream are logged. unbind clears
 * both subscriptions and drops the view, so calls must alternate bind then unbind.
 */
package com.selvovia.kaa.ui.team.members;

import android.content.Context;

import com.selvovia.kaa.data.teams.TeamMember;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.users.UserActivity;
import com.selvovia.kaa.util.LogUtil;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class TeamMembersPresenter implements Presenter<TeamMembersView> {

    private Context context;
    private Observable<List<TeamMember>> membersObservable;

    private TeamMembersView view;

    private CompositeSubscription subscriptions;

    public TeamMembersPresenter(Context context, Observable<List<TeamMember>> membersObservable) {
        this.context = context;
        this.membersObservable = membersObservable;

        subscriptions = new CompositeSubscription();
    }

    @Override
    public void bind(TeamMembersView view) {
        this.view = view;

        subscriptions.add(view.getMemberClicks()
                .subscribe(this::onTeamMemberClicked, LogUtil::logException));
        // Delivery moves to the main thread because onReceivedMembers updates the view.
        subscriptions.add(membersObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReceivedMembers, LogUtil::logException));
    }

    @Override
    public void unbind() {
        // clear unsubscribes everything but leaves the composite usable, so a later bind can add
        // new subscriptions to it.
        subscriptions.clear();
        this.view = null;
    }

    @Override
    public void present() {}

    @Override
    public Observable<Boolean> viewScrolls() { return null; }

    private void onReceivedMembers(List<TeamMember> teamMembers) {
        view.showMembers(teamMembers);
    }

    private void onTeamMemberClicked(TeamMember member) {
        UserActivity.launchForUser(context, member.getUser());
    }
}
