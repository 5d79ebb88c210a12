/*
 * Part of the stand-in for KAA's servers (see KaaServer): recipes, tips and wellness resources: favourites, ratings, comments and e-mails.
 */
package kaaserver;

final class Resources {

    private final Api api;
    private final Store store;

    Resources(Api api) {
        this.api = api;
        this.store = api.store;
    }
}
