package com.selvovia.kaa;

import android.app.Activity;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.realtime.RealTimeService;
import com.selvovia.kaa.ui.startup.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

import kaaserver.Host;
import kaaserver.KaaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A job run from the app's start against the stand-in server, freshly seeded for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    /**
     * Every seeded user is taken to share this password; logIn passes it for whatever email it is
     * given.
     */
    protected static final String PASSWORD = "walk1234";

    protected KaaServer server;

    @Before
    public void startServer() {
        server = Host.server();
        // The server's data and the app's client are both reset, so no test sees what an earlier
        // one left behind.
        server.reset();
        RestClient.reset();
        reenableClicks();
    }

    /**
     * ButterKnife drops clicks until the main looper runs the task that enables them again, which a test that ended
     * right after a click never ran: the next test's first click must not be lost.
     */
    private static void reenableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so the receiver is null.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // If the field cannot be reached, every test fails loudly rather than quietly losing
            // clicks.
            throw new AssertionError(e);
        }
    }

    /**
     * Closes every screen still open, as leaving the app does: a screen outlives its test here and would otherwise go
     * on hearing the app-wide channels (contrast mode, friendships, messages) during the next test.
     */
    @After
    public void leaveTheApp() {
        Host.closeAll();
        // The real-time connection is dropped after the screens close, so the next test starts
        // without one.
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

    /** Taps the drawer's item of that menu id and opens the screen it starts. */
    protected static Activity drawer(Activity on, int itemId) {
        ViewGroup items = on.findViewById(R.id.lyt_nav_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Every child must carry a MenuItem tag, or the cast fails. The loop does not stop at
            // a match, so all items with that id are clicked.
            if (((MenuItem) items.getChildAt(i).getTag()).getItemId() == itemId) {
                items.getChildAt(i).performClick();
            }
        }
        return Host.next(on);
    }

    /** Clicks a view, then opens the screen that the click started. */
    protected Activity tap(Activity on, int viewId) {
        on.findViewById(viewId).performClick();
        // An id that is not on the screen makes findViewById return null, and the click then
        // throws.
        return Host.next(on);
    }
}
