/*
 * Walks the device connection flow against JobTestBase's test server. It covers the devices list,
 * a provider page fetched over HTTP in place of a browser, and the app link that page points back
 * to, opened in DeviceCallbackActivity. Each test then checks the callback screen's text and what
 * the server stores in the user's active_device and related fields. The helpers check that the
 * manifest maps each link to DeviceCallbackActivity before opening it, so a broken intent filter
 * fails the test.
 */
package com.selvovia.kaa.ui.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static kaaserver.Host.text;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;

import kaaserver.Host;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class DevicesTest extends JobTestBase {

    @Test
    public void aValidicAppConnectsThroughItsPageAndTheCallbackThenDisconnects() {
        Activity settings = tap(logIn("alex@example.com"), R.id.view_settings_item);
        Activity devices = tap(settings, R.id.lyt_device_connect);
        RecyclerView list = devices.findViewById(R.id.rv_devices);
        // Waits for all three providers to be bound, since names reads only attached children.
        Host.runUntil(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList(" Fitbit", "Garmin Connect", "Withings"), names(list));

        // The second provider connects through its web page, which the app opens as an ACTION_VIEW
        // intent.
        list.getChildAt(1).findViewById(R.id.lyt_device_content).performClick();
        Activity callback = followInBrowser(devices);
        Host.runUntil(() -> callback.findViewById(R.id.txt_connection_status).isShown());
        assertEquals("Garmin Connect is now connected to Walk the Route.", text(callback, R.id.txt_connection_status));
        // User 1 in the server's store; after the callback, its active_device and its connected
        // application are set.
        JsonObject alex = server.api().store.find("users", 1);
        assertEquals("VALIDIC", alex.get("active_device").getAsString());
        assertEquals("Garmin Connect", alex.getAsJsonObject("validic_user").get("applications").getAsString());
        callback.findViewById(R.id.btn_device_connect_done).performClick();
        assertTrue(callback.isFinishing());

        Activity connected = tap(settings, R.id.lyt_device_connect);
        Host.runUntil(() -> connected.findViewById(R.id.lyt_device_connected).isShown());
        assertEquals("Your Garmin Connect is connected to Walk the Route.", text(connected, R.id.txt_connected_device));
        // Disconnecting is confirmed by a snackbar and clears both fields on the server.
        connected.findViewById(R.id.btn_device_disconnect).performClick();
        Host.runUntil(() -> connected.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(connected.getString(R.string.devices_disconnect_success), text(connected, com.google.android.material.R.id.snackbar_text));
        assertEquals("", alex.get("active_device").getAsString());
        assertFalse(alex.has("validic_user"));
    }

    @Test
    public void fitbitConnectsFromTheLogScreenThroughItsAuthorizationPage() {
        Activity log = tap(logIn("alex@example.com"), R.id.btn_action);
        Activity devices = tap(log, R.id.txt_connect_device);
        RecyclerView list = devices.findViewById(R.id.rv_devices);
        Host.runUntil(() -> list.getChildCount() == 3);

        list.getChildAt(0).findViewById(R.id.lyt_device_content).performClick();
        // The first provider's page is not opened at once after the tap, so the test waits for a
        // started activity before following it.
        Host.runUntil(() -> shadowOf(devices).peekNextStartedActivity() != null);
        Activity callback = followInBrowser(devices);
        Host.runUntil(() -> callback.findViewById(R.id.txt_connection_status).isShown());
        // Only the start is compared, since the text after the provider's name comes from server
        // content.
        assertTrue(text(callback, R.id.txt_connection_status).startsWith("Your Fitbit is now connected to Walk the Route.\n\nFitbit"));
        assertEquals("FITBIT", server.api().store.find("users", 1).get("active_device").getAsString());
    }

    @Test
    public void aCallbackWithNothingAllowedOffersToRetry() {
        logIn("alex@example.com");
        // The callback is opened with a bare link carrying no parameters, as if the person came
        // back with nothing allowed.
        Activity callback = Host.open(DeviceCallbackActivity.class, callbackIntent(Uri.parse("kaa://validic-auth")));
        Host.runUntil(() -> callback.findViewById(R.id.txt_connection_status).isShown());
        assertEquals(callback.getString(R.string.devices_connection_failed), text(callback, R.id.txt_connection_status));
        assertEquals(callback.getString(R.string.retry), text(callback, R.id.btn_device_connect_done));
        assertTrue(tap(callback, R.id.btn_device_connect_done) instanceof DevicesActivity);
        // The user's device stays MANUAL after the failed connection.
        assertEquals("MANUAL", server.api().store.find("users", 1).get("active_device").getAsString());
    }

    @Test
    public void aPercentSignInTheFitbitTextIsShownAsItIs() {
        // The stored text for the provider's sync note gets a percent sign, which must reach the
        // screen unchanged instead of being taken as a format specifier.
        server.api().store.where("custom_content", c -> c.get("key").getAsString().equals("fitbit_sync")).get(0)
                .addProperty("content_html", "<p>Sync once a day to keep 100% of your steps.</p>");
        logIn("alex@example.com");
        Activity callback = Host.open(DeviceCallbackActivity.class, callbackIntent(Uri.parse("kaa://fitbit-auth")));
        Host.runUntil(() -> callback.findViewById(R.id.txt_connection_status).isShown());
        // trim drops the line breaks left around the converted HTML paragraph.
        assertEquals("Your Fitbit is now connected to Walk the Route.\n\nFitbit\n\nSync once a day to keep 100% of your steps.",
                text(callback, R.id.txt_connection_status).trim());
    }

    /**
     * The host's browser: takes the intent the app started, loads the provider's page, follows its link back to
     * the app and opens the activity that the manifest gives that link.
     */
    private Activity followInBrowser(Activity from) {
        // A one-element array lets the lambda below keep the intent it finds.
        Intent[] started = new Intent[1];
        Host.runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        // Only the first href on the fetched page is followed.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(get(started[0].getData().toString()));
        assertTrue(link.find());
        return Host.open(DeviceCallbackActivity.class, callbackIntent(Uri.parse(link.group(1))));
    }

    private static Intent callbackIntent(Uri uri) {
        // Adding CATEGORY_BROWSABLE matches the intent a browser sends, so resolution goes through
        // the same intent filter.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Fails unless the manifest resolves the link to DeviceCallbackActivity; a link that
        // nothing handles gives null and then a NullPointerException.
        assertEquals(DeviceCallbackActivity.class.getName(), handler.activityInfo.name);
        // Setting the resolved class makes the intent explicit.
        return intent.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
    }

    /**
     * Fetches the page with a plain GET and requires status 200.
     */
    private static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, connection.getResponseCode());
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
                // The \A delimiter matches only at the start of the input, so next returns the
                // whole body; an empty body makes next throw NoSuchElementException.
                return scanner.useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            // I/O errors fail the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * Reads each attached row's device name, in the list's child order.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.txt_device_name));
        }
        return names;
    }
}
