/*
 * Tests of ViewUtils on a list of three views of different kinds inside a real activity. The first
 * test sets visibility and enabled state through ViewUtils' setters. The second fades the views
 * out and back in, advancing the main looper past the fade durations. setUp attaches the views to
 * the activity's layout and idles the looper before any test runs, so every test starts from
 * attached, visible views.
 */
package com.selvovia.kaa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import butterknife.ViewCollections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * ViewUtils' setters and fades on lists of views, applied the way the screens apply them.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    private List<View> views;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        // Three kinds of view show that the setters and fades act on any View.
        views = Arrays.asList(new TextView(activity), new EditText(activity), new Button(activity));
        for (View view : views) {
            layout.addView(view);
        }
        activity.setContentView(layout);
        // Idling runs the main looper's pending work, so the views are laid out before a test
        // changes them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settersChangeEveryViewOfTheList() {
        // VISIBLE takes a visibility constant, and ENABLED takes a boolean.
        ViewCollections.set(views, ViewUtils.VISIBLE, View.GONE);
        for (View view : views) {
            assertEquals(View.GONE, view.getVisibility());
        }
        // Visibility is restored first, so the next loop can check that changing ENABLED leaves
        // visibility as it was.
        ViewCollections.set(views, ViewUtils.VISIBLE, View.VISIBLE);
        ViewCollections.set(views, ViewUtils.ENABLED, false);
        for (View view : views) {
            assertEquals(View.VISIBLE, view.getVisibility());
            assertFalse(view.isEnabled());
        }
        ViewCollections.set(views, ViewUtils.ENABLED, true);
        for (View view : views) {
            assertTrue(view.isEnabled());
        }
    }

    @Test
    public void fadesHideAndShowEveryViewOfTheList() {
        ViewUtils.fadeViewsOut(views);
        // 100 ms more than one fade duration, so the fade out has surely ended. After it, each
        // view is GONE with alpha 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewUtils.FADE_DURATION_NORMAL + 100));
        for (View view : views) {
            assertEquals(View.GONE, view.getVisibility());
            assertEquals(0f, view.getAlpha(), 0.001f);
        }

        ViewUtils.fadeViewsIn(views);
        // the fade in waits one duration, then takes one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * ViewUtils.FADE_DURATION_NORMAL + 100));
        for (View view : views) {
            assertEquals(View.VISIBLE, view.getVisibility());
            assertEquals(1f, view.getAlpha(), 0.001f);
        }
    }
}
