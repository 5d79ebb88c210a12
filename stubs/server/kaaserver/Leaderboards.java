/*
 * Part of the stand-in for KAA's servers (see KaaServer): the leaderboards and the users' profiles: badges, friendships and friend requests.
 */
package kaaserver;

final class Leaderboards {

    private final Api api;
    private final Store store;

    Leaderboards(Api api) {
        this.api = api;
        this.store = api.store;
    }
}
