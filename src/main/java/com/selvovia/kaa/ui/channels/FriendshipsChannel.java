/*
 * Process-wide singleton with separate streams for friendship additions, updates and removals;
 * each publish method feeds only its matching getter. The subjects are publish subjects, so late
 * subscribers miss earlier events, and serialized, so publishers on different threads are
 * delivered one at a time.
 */
package com.selvovia.kaa.ui.channels;

import com.selvovia.kaa.data.friendships.Friendship;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class FriendshipsChannel {

    private static FriendshipsChannel instance;

    private final Subject<Friendship, Friendship> friendshipAddedSubject = new SerializedSubject<>(PublishSubject.create());
    private final Subject<Friendship, Friendship> friendshipUpdatedSubject = new SerializedSubject<>(PublishSubject.create());
    private final Subject<Friendship, Friendship> friendshipRemovedSubject = new SerializedSubject<>(PublishSubject.create());

    /**
     * Lazily created on first call; afterwards every caller shares this one instance and its
     * subjects.
     */
    public static FriendshipsChannel instance() {
        if (null == instance) {
            instance = new FriendshipsChannel();
        }

        return instance;
    }

    public void publishFriendshipAdded(Friendship friendship) {
        friendshipAddedSubject.onNext(friendship);
    }

    public void publishFriendshipUpdate(Friendship friendship) {
        friendshipUpdatedSubject.onNext(friendship);
    }

    public void publishFriendshipRemoved(Friendship friendship) {
        friendshipRemovedSubject.onNext(friendship);
    }

    /**
     * asObservable hides the subject, so subscribers cannot emit into it.
     */
    public Observable<Friendship> getFriendshipAdditions() {
        return friendshipAddedSubject.asObservable();
    }

    public Observable<Friendship> getFriendshipUpdates() {
        return friendshipUpdatedSubject.asObservable();
    }

    public Observable<Friendship> getFriendshipRemovals() {
        return friendshipRemovedSubject.asObservable();
    }
}
