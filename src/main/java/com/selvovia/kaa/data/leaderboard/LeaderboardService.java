/*
 * Static wrappers around the REST client's leaderboard calls, each unwrapping the DataResponse
 * envelope into its data list. Each one returns the RestClient Observable without subscribing, so
 * the caller picks the threads and starts the request. Errors pass through to the caller
 * unchanged.
 */
package com.selvovia.kaa.data.leaderboard;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataResponse;

import java.util.List;

import rx.Observable;

public class LeaderboardService {

    public static Observable<List<LeaderboardUser>> loadIndividualLeaderboard(long promotionId) {
        return RestClient.getInstance().getIndividualLeaderboard(promotionId)
            .map(DataResponse::getData);
    }

    public static Observable<List<LeaderboardUser>> loadFriendsLeaderboard(long promotionId, long userId) {
        return RestClient.getInstance().getFriendsLeaderboard(promotionId, userId)
            .map(DataResponse::getData);
    }

    public static Observable<List<LeaderboardTeam>> loadTeamsLeaderboard(long promotionId) {
        return RestClient.getInstance().getTeamsLeaderboard(promotionId)
            .map(DataResponse::getData);
    }

    public static Observable<List<LeaderboardLocation>> loadLocationLeaderboard(long promotionId) {
        return RestClient.getInstance().getLocationLeaderboard(promotionId)
            .map(DataResponse::getData);
    }

    /**
     * Sends the query to the server rather than filtering a loaded list with matchesQuery.
     */
    public static Observable<List<LeaderboardUser>> searchIndividualLeaderboard(long promotionId, CharSequence query) {
        return RestClient.getInstance().searchIndividualLeaderboard(promotionId, query)
            .map(DataResponse::getData);
    }
}
