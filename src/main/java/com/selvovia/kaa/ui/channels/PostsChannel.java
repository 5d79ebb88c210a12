/*
 * Singleton event hub for post activity and user follow changes. Each of six serialized publish
 * subjects backs one publish method and its matching getter, so events reach only subscribers
 * present at publish time and concurrent publishers are delivered one at a time. Post events carry
 * the Post object; follow and unfollow events carry only the user id.
 */
package com.selvovia.kaa.ui.channels;

import com.selvovia.kaa.data.posts.Post;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class PostsChannel {

    private static PostsChannel instance;

    private final Subject<Post, Post> postAddedSubject = new SerializedSubject<>(PublishSubject.create());
    private final Subject<Post, Post> postUpdatedSubject = new SerializedSubject<>(PublishSubject.create());
    private final Subject<Post, Post> postDeletesSubject = new SerializedSubject<>(PublishSubject.create());
    private final Subject<Post, Post> postReportsSubject = new SerializedSubject<>(PublishSubject.create());
    private final Subject<Long, Long> userFollowedSubject = new SerializedSubject<>(PublishSubject.create());
    private final Subject<Long, Long> userUnfollowedSubject = new SerializedSubject<>(PublishSubject.create());

    /**
     * Lazily created on first call; afterwards every caller shares the same subjects.
     */
    public static PostsChannel instance() {
        if (null == instance) {
            instance = new PostsChannel();
        }

        return instance;
    }

    public void publishPostAdded(Post post) {
        postAddedSubject.onNext(post);
    }

    public void publishPostUpdate(Post post) {
        postUpdatedSubject.onNext(post);
    }

    public void publishPostDeleted(Post post) {
        postDeletesSubject.onNext(post);
    }

    public void publishPostReported(Post post) {
        postReportsSubject.onNext(post);
    }

    /**
     * The id is a boxed Long and is forwarded to subscribers as given.
     */
    public void publishUserFollowed(Long userId) {
        userFollowedSubject.onNext(userId);
    }

    public void publishUserUnfollowed(Long userId) {
        userUnfollowedSubject.onNext(userId);
    }

    /**
     * asObservable hides the subject, so subscribers cannot emit into it.
     */
    public Observable<Post> getPostAdditions() {
        return postAddedSubject.asObservable();
    }

    public Observable<Post> getPostUpdates() {
        return postUpdatedSubject.asObservable();
    }

    public Observable<Post> getPostDeletes() {
        return postDeletesSubject.asObservable();
    }

    public Observable<Post> getPostReports() {
        return postReportsSubject.asObservable();
    }

    public Observable<Long> getUserFollowedUpdates() {
        return userFollowedSubject.asObservable();
    }

    public Observable<Long> getUserUnfollowedUpdates() {
        return userUnfollowedSubject.asObservable();
    }

}
