package com.selvovia.kaa;

import android.app.Application;

import com.selvovia.kaa.data.api.MockDataInterceptor;

import okhttp3.Interceptor;

public class KAAApplication extends Application {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private final Interceptor networkInterceptor = new MockDataInterceptor();

        public Interceptor getNetworkInterceptor() {
            return networkInterceptor;
        }
    }
}
