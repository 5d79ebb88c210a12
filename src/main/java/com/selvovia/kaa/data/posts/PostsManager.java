/*
 * Loads posts from the REST client as RxJava observables and writes each received batch into the
 * local database before subscribers see it. Wall requests turn a filter label chosen in the UI
 * into an API parameter and a page number into a skip count. The filter labels are static but are
 * set only by the constructor, so a PostsManager must be built before getSelectorItems or
 * getFilterParameter is used. Until then the labels are null: getSelectorItems returns nulls and
 * getFilterParameter returns an empty string.
 */
package com.selvovia.kaa.data.posts;

import android.content.Context;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.UserManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import rx.Observable;

public class PostsManager extends DataManager<Post> {

    // Filter Strings
    private static String FILTER_ALL, FILTER_MINE, FILTER_TEAM, FILTER_FOLLOWING, FILTER_TAGGED;
    public static String FILTER_FRIENDS;

    private int PAGE_SIZE = 20;

    public PostsManager(Context context) {
        super(Post.class);
        CACHE_KEY = "posts";
        // Five minutes, that is 300000 ms.
        CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);
        initFilterStrings(context);
    }

    private void initFilterStrings(Context context) {
        FILTER_ALL = context.getString(R.string.wall_filter_all);
        FILTER_MINE = context.getString(R.string.wall_filter_mine);
        // The friends label comes from the current promotion instead of string resources, and it
        // is the only public label.
        FILTER_FRIENDS = PromotionManager.getCurrent().getFriendLabelPlural();
        FILTER_TEAM = context.getString(R.string.wall_filter_team);
        FILTER_FOLLOWING = context.getString(R.string.wall_filter_following);
        FILTER_TAGGED = context.getString(R.string.wall_filter_tagged);
    }

    public static String[] getSelectorItems() {
        return new String[] {FILTER_ALL, FILTER_MINE, FILTER_FRIENDS, FILTER_TEAM, FILTER_FOLLOWING, FILTER_TAGGED};
    }

    public Observable<List<Post>> load(String wallableType, long wallableId, String filter, int page) {
        String filterParameter = getFilterParameter(filter);
        // Pages are zero-based: with PAGE_SIZE 20, page 0 skips 0 posts and page 3 skips 60.
        int skip = page * PAGE_SIZE;
        return fromNetwork(wallableType, wallableId, filterParameter, skip);
    }

    private Observable<List<Post>> fromNetwork(String wallableType, long wallableId, String filterParameter, int skip) {
        // doOnNext writes the batch to the database before the list passes downstream.
        return RestClient.getInstance().getFilteredPosts(wallableType, wallableId, filterParameter, PAGE_SIZE, skip)
                .map(DataResponse::getData)
                .doOnNext(posts -> store(posts, null, false));
    }

    public Observable<List<Post>> load(String resource, long id) {
        return fromNetwork(resource, id);
    }

    private Observable<List<Post>> fromNetwork(String resource, long id) {
        return RestClient.getInstance().getPosts(resource, id)
                .map(DataResponse::getData)
                .doOnNext(posts -> store(posts, null, false));
    }

    @Override
    public void store(final List<Post> data, String resource, boolean append) {

        DataManager.doTransaction(wrapper -> {
            AuthenticatedUser u = SQLite.select().from(AuthenticatedUser.class).querySingle(wrapper);
            for(Post p : data) {
                //if the post is by logged in user, set user post profile data to authenticated user profile
                User user = p.getUser();
                if(user != null && user.getId() == u.getId()){
                    user.setProfile(u.getProfile());
                }
                // Each save goes through Post_Table, which also saves the post's likes and child
                // posts lists within this transaction.
                p.save(wrapper);
            }
        });
    }

    public Observable<Post> createWallPost(String wallableType, long wallableId, WallPostPayload payload) {
        // Keeps only the first post of the response and stores it before passing it on.
        return RestClient.getInstance().createWallPost(wallableType, wallableId, payload)
                .map(DataResponse::getFirst)
                .doOnNext(post -> store(post, null));
    }

    public Observable<Post> createComment(String postableType, long postableId, CommentPayload payload) {
        return RestClient.getInstance().createPost(postableType, postableId, payload)
                .map(DataResponse::getFirst)
                .doOnNext(p -> PostsManager.this.store(p, null));
    }

    public Observable<Post> createComment(String postableType, long postableId, Post payload) {
        return RestClient.getInstance().createPost(postableType, postableId, payload)
                .map(DataResponse::getFirst)
                .doOnNext(p -> PostsManager.this.store(p, null));
    }
    public Observable<Post> updatePost(long postId, Post payload) {
        return RestClient.getInstance().updatePost(postId, payload)
                .map(DataResponse::getFirst)
                .doOnNext(p -> PostsManager.this.store(p, null));
    }

    public Observable<List<Long>> getFollowedUserIds() {
        // Flattens the returned users into single items, maps each to its id and collects them, so
        // one list is emitted when the stream completes.
        return RestClient.getInstance().getFollowedUsers()
                .map(DataResponse::getData)
                .flatMap(Observable::from)
                .map(User::getId)
                .toList();

    }

    public Observable<Response<Void>> updateFollowedStatus(boolean isFollowed, long userId) {
        // true follows the user and false unfollows; both return the raw response.
        if(isFollowed) {
            return RestClient.getInstance().followUser(userId);
        } else {
            return RestClient.getInstance().unfollowUser(userId);
        }
    }

    public static Post getById(long id) {
        // Reads only the local table by primary key; no network request is made.
        Post post = query(SQLite.select().from(Post.class)
                .where(Post_Table.id.eq(id)));
        return post;
    }

    public static String getFilterParameter(String filter) {
        // Compares against the labels in order, so the first match wins. The team label gives
        // "teammates", and the mine label with a current user id of 17 gives "17". The all label
        // or any unknown text gives an empty string.
        String parameter = "";
        if(filter.equals(FILTER_MINE)) {
            parameter = String.valueOf(UserManager.getCurrent().getId());
        } else if(filter.equals(FILTER_FRIENDS)) {
            parameter = "friends";
        } else if(filter.equals(FILTER_TEAM)) {
            parameter = "teammates";
        } else if(filter.equals(FILTER_FOLLOWING)) {
            parameter = "following";
        } else if(filter.equals(FILTER_TAGGED)) {
            parameter = "tagged";
        }
        return parameter;
    }

}
