/*
 * Sends diagnostics to logcat and Firebase. Exceptions go to Crashlytics and logcat, plain
 * messages go only to logcat, and named analytics events go to Firebase Analytics. The EVENT
 * constants are the event names passed to logEvent.
 */
package com.selvovia.kaa.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LogUtil {

    public static final String EVENT_MESSAGE_SENT = "message_sent";
    public static final String EVENT_VIEW_WALL = "view_wall";
    public static final String EVENT_POST_WALL = "post_wall";
    public static final String EVENT_TIP_SHARED_WALL = "tip_shared_wall";
    public static final String EVENT_TIP_SHARED_EMAIL = "tip_shared_email";
    public static final String EVENT_OPEN_TIP = "open_tip";
    public static final String EVENT_RECIPE_SHARED_WALL = "recipe_shared_wall";
    public static final String EVENT_RECIPE_SHARED_EMAIL = "recipe_shared_email";
    public static final String EVENT_OPEN_RECIPE = "open_recipe";
    public static final String EVENT_ATTRACTION_CLICKED = "attraction_clicked";
    public static final String EVENT_LOG = "log";
    public static final String EVENT_LOGIN = "login";

    /**
     * Reports to Crashlytics, and if that call throws, the failure is logged too. The finally
     * block logs the original error to logcat in every case.
     */
    public static void logException(String tag, Throwable e) {
        try {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception ex) {
            Log.e(tag, ex.getMessage(), ex);

        } finally {
            Log.e(tag, e.getMessage(), e);
        }
    }

    /**
     * Behaves like the tagged overload but logs under an empty tag.
     */
    public static void logException(Throwable e) {
        try {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception ex) {
            Log.e("", ex.getMessage(), ex);

        } finally {
            Log.e("", e.getMessage(), e);
        }
    }

    /**
     * Logs at debug level only; nothing is sent to Crashlytics.
     */
    public static void logMessage(String tag, Throwable e) {
        Log.d(tag, e.getMessage(), e);
    }

    /**
     * Logs the event name at debug level, then sends it to Analytics with an empty parameter
     * bundle. Any failure there is reported through logException rather than thrown.
     */
    public static void logEvent(String eventInfo, Context context){
        String tag = "tag";
        Log.d(tag, eventInfo);
        try {
            FirebaseAnalytics fireBaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            fireBaseAnalytics.logEvent(eventInfo, bundle);
        } catch (Exception e) {
            logException(e);
        }
    }

}
