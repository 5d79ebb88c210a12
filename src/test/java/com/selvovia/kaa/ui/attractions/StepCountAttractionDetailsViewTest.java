/*
 * Renders StepCountAttractionDetailsView's ticker into bitmaps and checks their pixel colours,
 * with the main looper's clock advanced by hand so the roll can be seen at set times. Colours are
 * compared for exact equality, so each check needs only one solid pixel of a colour to be present
 * or absent.
 */
package com.selvovia.kaa.ui.attractions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.promotions.PromotionLevel;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The step count ticker of an attraction's details: prefilled with zeros, rolling to the day's
 * steps on the level's colour, following the contrast mode and rolling again when tapped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StepCountAttractionDetailsViewTest {

    private Activity activity;
    private StepCountAttractionDetailsView view;
    /**
     * Active digit colour in normal mode, the colour the checks look for.
     */
    private int white;
    /**
     * Active digit colour expected in high contrast mode.
     */
    private int dark;
    private int levelColor;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new StepCountAttractionDetailsView(activity);
        activity.setContentView(view);
        // Idling once lets the view be laid out, since draw needs a size other than zero.
        idle(0);
        white = ContextCompat.getColor(activity, R.color.text_primary_dark_context);
        dark = ContextCompat.getColor(activity, R.color.text_primary_light_context);
        levelColor = ContextCompat.getColor(activity, R.color.level_high);
    }

    @Test
    public void startsAtZeroStepsAllInTheInactiveColour() {
        idle(1000);
        assertEquals("0 steps", view.tickerView.getContentDescription());
        Bitmap ticker = draw();
        assertTrue(ticker.getWidth() > 0 && ticker.getHeight() > 0);
        assertFalse("no digit is active", contains(ticker, 0, ticker.getWidth(), white));
    }

    @Test
    public void rollsToTheEntrysStepsOnTheLevelColour() {
        view.showEntry(entry(1234), level("high"));
        // showEntry sets the description at once, before any idling.
        assertEquals("1234 steps", view.tickerView.getContentDescription());
        idle(1000);

        // "01234": the padding zero stays inactive, the digits are drawn in the text colour
        Bitmap ticker = draw();
        // width / 5 assumes five equal columns: a 500 px ticker, for example, gives 100 px
        // columns, with the padding zero in pixels 0 to 99.
        int column = ticker.getWidth() / 5;
        assertTrue("columns on the level colour", contains(ticker, 0, ticker.getWidth(), levelColor));
        assertFalse("padding zero is inactive", contains(ticker, 0, column, white));
        assertTrue("digits are active", contains(ticker, column, ticker.getWidth(), white));

        // Turning contrast mode on redraws the digits in the dark colour; the column bounds come
        // from the earlier bitmap, which has the same size.
        view.onContrastModeUpdate(true);
        Bitmap highContrast = draw();
        assertTrue("digits follow the contrast mode", contains(highContrast, column, ticker.getWidth(), dark));
        assertFalse(contains(highContrast, column, ticker.getWidth(), white));
    }

    @Test
    public void tapRollsTheStepsAgain() {
        view.showEntry(entry(1234), level("high"));
        idle(1000);
        Bitmap shown = draw();

        // frames follow the clock instead of running the roll to its end at once
        ShadowChoreographer.setPaused(true);
        // Tapping starts the roll again: 400 ms in, the frame must differ from the settled one,
        // and 1000 ms more brings it back pixel for pixel.
        view.tickerView.performClick();
        idle(400);
        assertFalse("rolling", shown.sameAs(draw()));
        idle(1000);
        assertTrue("back at the steps", shown.sameAs(draw()));
    }

    private static Entry entry(int steps) {
        Entry entry = new Entry();
        entry.setTotalSteps(steps);
        return entry;
    }

    private static PromotionLevel level(String name) {
        PromotionLevel level = new PromotionLevel();
        level.setName(name);
        return level;
    }

    /**
     * Draws the ticker at its laid-out size; a width or height of 0 would make createBitmap throw.
     */
    private Bitmap draw() {
        View ticker = view.tickerView;
        Bitmap bitmap = Bitmap.createBitmap(ticker.getWidth(), ticker.getHeight(), Bitmap.Config.ARGB_8888);
        ticker.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Scans columns from fromX inclusive to toX exclusive over the full height for an exact ARGB
     * match, so edge pixels blended with the background do not match.
     */
    private static boolean contains(Bitmap bitmap, int fromX, int toX, int color) {
        for (int x = fromX; x < toX; x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Advances the main looper's clock by millis and runs the tasks due by then; 0 runs only what
     * is already due.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
