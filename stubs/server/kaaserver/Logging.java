/*
 * Part of the stand-in for KAA's servers (see KaaServer): logging: entries created and updated, device syncs, and the answers to the destinations' quizzes.
 */
package kaaserver;

final class Logging {

    private final Api api;
    private final Store store;

    Logging(Api api) {
        this.api = api;
        this.store = api.store;
    }
}
