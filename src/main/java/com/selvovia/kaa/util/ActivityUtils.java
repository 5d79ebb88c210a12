/*
 * Switches an activity's window into and out of immersive fullscreen. enterFullscreen adds
 * system-UI flags, the translucent status flag and, on Android R and later, the always cutout
 * mode. exitFullscreen removes the same flags and resets the cutout mode to default, so each call
 * undoes the other.
 */
package com.selvovia.kaa.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class ActivityUtils {

    public static void enterFullscreen(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // The new flags are ORed onto the current visibility, so flags the view already carries
        // are kept. IMMERSIVE_STICKY lets bars that are swiped in hide again by themselves. The
        // LAYOUT flags lay content out behind the bars, so it does not shift when they appear.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        }
    }

    public static void exitFullscreen(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Clears only the bits that enterFullscreen set and leaves any other visibility flags
        // untouched.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                & ~View.SYSTEM_UI_FLAG_FULLSCREEN
                & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // show nav bar
                & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                & ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        }
    }

    public static void updateCutoutMode(Activity activity, boolean isFullscreen) {
    }
}
