/*
 * Part of the stand-in for KAA's servers (see KaaServer): settings: the user's account, devices, evaluations, feedback and contact requests.
 */
package kaaserver;

final class Settings {

    private final Api api;
    private final Store store;

    Settings(Api api) {
        this.api = api;
        this.store = api.store;
    }
}
