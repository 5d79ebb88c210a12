/*
 * Starts DBFlow from onCreate, before any database model is used, and exposes one
 * MockDataInterceptor, created together with the Companion, as the network interceptor.
 */
package com.selvovia.kaa;

import android.app.Application;

import com.selvovia.kaa.data.api.MockDataInterceptor;
import com.raizlabs.android.dbflow.config.FlowManager;

import okhttp3.Interceptor;

public class KAAApplication extends Application {

    /**
     * Single static instance, so every caller gets the same interceptor object.
     */
    public static final Companion Companion = new Companion();

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
    }

    public static final class Companion {

        private final Interceptor networkInterceptor = new MockDataInterceptor();

        public Interceptor getNetworkInterceptor() {
            return networkInterceptor;
        }
    }
}
