package com.selvovia.kaa;

import android.app.Activity;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.realtime.RealTimeService;
import com.selvovia.kaa.ui.startup.LoginActivity;

import kaaserver.Host;
import kaaserver.KaaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A job run from the app's start against the stand-in server, freshly seeded for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    protected static final String PASSWORD = "walk1234";

    protected KaaServer server;

    @Before
    public void startServer() {
        server = Host.server();
        server.reset();
        RestClient.reset();
    }

    @After
    public void stopRealTime() {
        RealTimeService.disconnect();
    }

    /** Starts the app at its launcher and waits for its login screen to settle. */
    protected LoginActivity launch() {
        LoginActivity login = Host.open(LoginActivity.class, null);
        Host.settle(login);
        return login;
    }

    /** Starts the app, logs in as the seeded user and returns the screen that follows. */
    protected Activity logIn(String email) {
        LoginActivity login = launch();
        Host.logIn(login, email, PASSWORD);
        return Host.settle(login);
    }

    /** Clicks a view, then opens the screen that the click started. */
    protected Activity tap(Activity on, int viewId) {
        on.findViewById(viewId).performClick();
        return Host.next(on);
    }
}
