/*
 * Singleton relaying team invite additions, updates and removals, plus a bare team-changed signal.
 * Each stream is a serialized publish subject reached through one publish method and one getter,
 * so only current subscribers receive events.
 */
package com.selvovia.kaa.ui.channels;

import com.selvovia.kaa.data.teams.TeamInvite;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class TeamsChannel {

    private static TeamsChannel instance;

    private final Subject<TeamInvite, TeamInvite> inviteAddedSubject = new SerializedSubject<>(PublishSubject.create());
    private final Subject<TeamInvite, TeamInvite> inviteUpdatedSubject = new SerializedSubject<>(PublishSubject.create());
    private final Subject<TeamInvite, TeamInvite> inviteRemovedSubject = new SerializedSubject<>(PublishSubject.create());
    /**
     * Typed Object because team updates carry no data.
     */
    private final Subject<Object, Object> teamUpdatedSubject = new SerializedSubject<>(PublishSubject.create());

    /**
     * Lazily created on first call and shared afterwards.
     */
    public static TeamsChannel instance() {
        if (null == instance) {
            instance = new TeamsChannel();
        }

        return instance;
    }

    public void publishInviteAdded(TeamInvite invite) {
        inviteAddedSubject.onNext(invite);
    }

    public void publishInviteUpdate(TeamInvite invite) {
        inviteUpdatedSubject.onNext(invite);
    }

    public void publishInviteRemoved(TeamInvite invite) {
        inviteRemovedSubject.onNext(invite);
    }

    public Observable<TeamInvite> getInviteAdditions() {
        return inviteAddedSubject.asObservable();
    }

    public Observable<TeamInvite> getInviteUpdates() {
        return inviteUpdatedSubject.asObservable();
    }

    public Observable<TeamInvite> getInviteRemovals() {
        return inviteRemovedSubject.asObservable();
    }

    public void publishTeamUpdate() {
        // Emits null as the payload, so subscribers can only react to the event's arrival, not
        // read data from it.
        teamUpdatedSubject.onNext(null);
    }

    public Observable<Object> getTeamUpdates() {
        return teamUpdatedSubject.asObservable();
    }
}
