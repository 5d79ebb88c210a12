/*
 * Sends like requests to the REST client and returns the results as Observables. Post likes also
 * copy the like the server returns into the local database. Resource likes and like lookups pass
 * the raw HTTP response through and leave local storage untouched.
 */
package com.selvovia.kaa.data.likes;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;

import retrofit2.Response;

import rx.Observable;

public class LikesService {

    /**
     * Passes the server's response straight through with no body, so callers read the result from
     * the response itself.
     */
    public static Observable<Response<Void>> getLike(String likeableType, long likeableId) {
        return RestClient.getInstance().getLike(likeableType, likeableId);
    }

    /**
     * Takes the first item of the server response. A create saves it locally and a delete removes
     * it, each inside a transaction. The local write runs in doOnNext, so it happens only when a
     * subscriber receives that item.
     */
    public static Observable<UserLike> createOrDeletePostLike(String likeableType, long likeableId, boolean createLike) {
        if (createLike) {
            return RestClient.getInstance().createLike(likeableType, likeableId)
                    .map(DataResponse::getFirst)
                    .doOnNext(liked -> DataManager.doTransaction(liked::save));
        } else {
            return RestClient.getInstance().deleteLike(likeableType, likeableId)
                    .map(DataResponse::getFirst)
                    .doOnNext(liked -> DataManager.doTransaction(liked::delete));
        }
    }

    /**
     * Unlike the post variant, this writes nothing to the local database.
     */
    public static Observable<Response<Void>> createOrDeleteResourceLike(String likeableType, long likeableId, boolean createLike) {
        if (createLike) {
            return RestClient.getInstance().createLikeNoResponse(likeableType, likeableId);
        } else {
            return RestClient.getInstance().deleteLikeNoResponse(likeableType, likeableId);
        }

    }
}
