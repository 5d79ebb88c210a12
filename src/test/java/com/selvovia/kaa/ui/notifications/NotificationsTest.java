/*
 * Tests the notifications screen opened from the home screen's notifications item: the unread
 * badge, the order and filtering of entries, marking them seen on the server, and where a tap
 * leads. A tapped notification starts LoginActivity, which routes the link to an app screen or a
 * browser and finishes. The started helper waits for that finish and collects every intent it
 * started, so the tests can check the last screen or the browser intent.
 */
package com.selvovia.kaa.ui.notifications;

import static com.selvovia.kaa.ui.messages.Taps.click;
import static com.selvovia.kaa.ui.messages.Taps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.ui.startup.LoginActivity;
import com.selvovia.kaa.ui.tips.TipDetailActivity;

import java.util.ArrayList;
import java.util.List;

import kaaserver.Host;

import org.junit.Test;

public class NotificationsTest extends JobTestBase {

    @Test
    public void theUsersNotificationsAreListedMarkedSeenAndOpenWhatTheyName() {
        Activity home = logIn("alex@example.com");
        // The badge becomes visible only once the unread count has loaded.
        Host.runUntil(() -> home.findViewById(R.id.txt_notifications_unread).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) home.findViewById(R.id.txt_notifications_unread)).getText().toString());

        Activity notifications = tap(home, R.id.view_notifications_item);
        Host.runUntil(() -> Host.screen(notifications).contains("Dana Okafor wants to be your friend."));
        String shown = Host.screen(notifications);
        // Entries are listed in this order, and Alex's own like is left out.
        assertTrue(shown.indexOf("Friend request") < shown.indexOf("New tip"));
        assertTrue(shown.indexOf("New tip") < shown.indexOf("Dana Okafor liked your post."));
        assertFalse(shown.contains("Alex Morgan liked your post."));
        // Viewing the list marks every notification of user 1 seen on the server; notification 4
        // isn't among them and stays unseen.
        Host.runUntil(() -> server.api().store.where("notifications", "user_id", 1).stream()
                .allMatch(n -> n.get("seen").getAsBoolean()));
        assertFalse(server.api().store.find("notifications", 4).get("seen").getAsBoolean());

        click(text(notifications, "Park further away: a few hundred extra steps a day."));
        Activity link = Host.next(notifications);
        assertTrue(link instanceof LoginActivity);
        List<Intent> started = started(link);
        // The tip screen is the last intent in the list started returns.
        Intent tip = started.get(started.size() - 1);
        assertEquals(TipDetailActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(2, tip.getLongExtra("RESOURCE_ID", -1));

        Activity back = drawer(notifications, R.id.nav_home);
        assertTrue(back instanceof HomeActivity);
        // After returning home the badge reads 0 and is hidden rather than gone.
        Host.runUntil(() -> ((TextView) back.findViewById(R.id.txt_notifications_unread)).getText().toString().equals("0"));
        assertEquals(View.INVISIBLE, back.findViewById(R.id.txt_notifications_unread).getVisibility());
    }

    @Test
    public void hiddenOnesAreLeftOutAndALinkWithoutAScreenOpensInTheBrowser() {
        Activity notifications = tap(logIn("alex@example.com"), R.id.view_notifications_item);
        Host.runUntil(() -> Host.screen(notifications).contains("Dana Okafor wants to be your friend."));
        // A hidden notification isn't listed.
        assertFalse(Host.screen(notifications).contains("Welcome to Walk the Route!"));

        // the device's browser
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        // Registers an app for plain http VIEW intents, so the link has a browser to open in.
        shadowOf(notifications.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        click(text(notifications, "Dana Okafor wants to be your friend."));
        Activity link = Host.next(notifications);
        List<Intent> started = started(link);
        assertEquals(1, started.size());
        assertEquals(Intent.ACTION_VIEW, started.get(0).getAction());
        assertEquals("https://walk.sample-host.example/profile/friends", started.get(0).getDataString());
        // The link opens in the registered browser's package, not in a chooser.
        assertEquals("com.example.browser", started.get(0).getPackage());
    }

    /** What the screen started once it is done: LoginActivity routes a link and finishes. */
    private static List<Intent> started(Activity on) {
        // isFinishing is the sign that LoginActivity has finished routing.
        Host.runUntil(on::isFinishing);
        List<Intent> started = new ArrayList<>();
        for (Intent next = shadowOf(on).getNextStartedActivity(); next != null; next = shadowOf(on).getNextStartedActivity()) {
            // Adding at index 0 reverses the order in which getNextStartedActivity hands the
            // intents out.
            started.add(0, next);
        }
        return started;
    }
}
