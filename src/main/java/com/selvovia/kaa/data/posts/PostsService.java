/*
 * Static calls to the REST client that unwrap the response data and keep no state; only deletePost
 * writes to the local database.
 */
package com.selvovia.kaa.data.posts;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataResponse;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

import rx.Observable;

public class PostsService {

    public static Observable<List<Post>> getPosts(String resource, long id) {
        return RestClient.getInstance().getPosts(resource, id)
                .map(DataResponse::getData);
    }

    public static Observable<Integer> getRecentPostsCount(String resource, long id) {
        return RestClient.getInstance().getRecentPosts(resource, id)
                .map(data -> data.getCount());
    }

    public static Observable<Post> createPost(String wallableType, long wallableId, Post payload) {
        return RestClient.getInstance().createPost(wallableType, wallableId, payload)
                .map(DataResponse::getFirst);
    }

    public static Observable<Post> deletePost(long postId) {
        // After the server delete, the returned post is deleted locally through its model adapter,
        // which also deletes its likes and child posts.
        return RestClient.getInstance().deletePost(postId)
                .map(DataResponse::getFirst)
                .doOnNext(BaseModel::delete);
    }

}
