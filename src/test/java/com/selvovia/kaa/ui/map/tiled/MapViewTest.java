/*
 * Robolectric tests with native graphics that render MapView into a bitmap and feed it touch
 * events. setUp writes solid-colour PNG tiles into the files directory under <map
 * id>/<zoom>/<column>-<row>-tile.png, puts the view at a fixed 400x200 in a FrameLayout,
 * configures MapSettings, gives initMap a walked path along y=100, places marker 7, subscribes to
 * marker and map clicks and drains the main looper. Tests read pixels from draw() and tap through
 * tap(), which dispatches a down and an up and then advances the clock 500 ms. Every pixel and tap
 * coordinate assumes the view starts at the less detailed zoom with the map unpanned.
 */
package com.selvovia.kaa.ui.map.tiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.selvovia.kaa.data.maps.MapSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The tiled map as MapView sets it up: a 1024x512 map in 256px tiles with two zoom levels, shown
 * in a 400x200 view, starting at the less detailed level (scale 0.5, so the map is 512x256 on
 * screen and its coordinates, 512x256 too, are screen pixels until it is panned or zoomed).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapViewTest {

    /**
     * Names the tile folder that writeTile fills and is passed to initMap, so both must agree.
     */
    private static final long MAP_ID = 5;
    /**
     * Color.YELLOW is 0xFFFFFF00, the same colour as the "#ffff00" progress colour set below.
     */
    private static final int TRAIL_PROGRESS = Color.YELLOW;

    private Activity activity;
    private MapView mapView;
    private final List<Long> markerClicks = new ArrayList<>();
    private final List<MotionEvent> mapClicks = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // zoom 0 (scale 0.5): 512x256 in two tiles, red then blue; zoom 1 (scale 1): all green
        writeTile(0, 0, 0, Color.RED);
        writeTile(0, 1, 0, Color.BLUE);
        // Zoom 1 covers 1024x512, so it needs 4 columns by 2 rows of 256px tiles.
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 2; row++) {
                writeTile(1, column, row, Color.GREEN);
            }
        }

        mapView = new MapView(activity);
        FrameLayout root = new FrameLayout(activity);
        // A fixed layout size makes screen pixels predictable; draw() renders into a bitmap of the
        // same 400x200.
        root.addView(mapView, new FrameLayout.LayoutParams(400, 200));
        activity.setContentView(root);

        MapSettings settings = new MapSettings();
        settings.setImageWidth(1024);
        settings.setImageHeight(512);
        settings.setTileSize(256);
        settings.setMinZoom(0);
        settings.setMaxZoom(1);
        settings.setResampleTiles(false);
        settings.setStrokeWidth(8);
        settings.setProgressStrokeWidth(8);
        settings.setTrailColor("00ff00");
        settings.setTrailProgressColor("#ffff00");
        settings.setDestinationIconSize(40);
        settings.setLevelIconSize(60);

        // The walked path spans the map's full width at y=100, so the progress colour appears at
        // that height in both tiles.
        Path walked = new Path();
        walked.moveTo(0, 100);
        walked.lineTo(512, 100);
        mapView.initMap(MAP_ID, settings, walked, new Path(), null);
        // The icon URI points to no file; the tap tests still hit the marker by its position and
        // size.
        mapView.placeMarker(100, 50, 7L, "file:///missing/marker.png", false, false, null);
        mapView.getMarkerClicks().subscribe(markerClicks::add);
        mapView.getMapClicks().subscribe(mapClicks::add);
        // idle(0) runs pending main-thread tasks without moving the clock, so layout and initial
        // map setup finish before any test.
        idle(0);
    }

    @Test
    public void drawsTheTilesOfTheCurrentZoomWithTheWalkedPathOnTop() {
        Bitmap screen = draw();
        // (50, 30) lies in the first tile (x below 256) and (300, 30) in the second; both sit
        // above the path at y=100.
        assertEquals(Color.RED, screen.getPixel(50, 30));
        assertEquals(Color.BLUE, screen.getPixel(300, 30));
        assertEquals(TRAIL_PROGRESS, screen.getPixel(50, 100));
        assertEquals(TRAIL_PROGRESS, screen.getPixel(300, 100));
        // Below the 8px stroke the blue tile shows again, proving the path is drawn as a line and
        // not as a filled area.
        assertEquals(Color.BLUE, screen.getPixel(300, 150));
    }

    @Test
    public void tapOnAMarkerReportsItsDestinationAndOtherTapsTheMap() {
        // the 40px marker is doubled with the zoom levels and made smaller (0.55), then shown at
        // scale 0.5: 22px, centred on (100, 50)
        tap(105, 45);
        assertEquals(1, markerClicks.size());
        assertEquals(Long.valueOf(7L), markerClicks.get(0));
        assertTrue(mapClicks.isEmpty());

        // (130, 50) is 30px right of the marker's centre, beyond its 11px half-width, so it counts
        // as a map tap; the reported x stays in view pixels.
        tap(130, 50);
        assertEquals(1, markerClicks.size());
        assertEquals(1, mapClicks.size());
        assertEquals(130f, mapClicks.get(0).getX(), 0.5f);
    }

    @Test
    public void dragPansTheMap() {
        // Before dragging, x=200 is still within the red tile, which spans 0 to 255.
        assertEquals(Color.RED, draw().getPixel(200, 30));

        long down = SystemClock.uptimeMillis();
        // All four events share one down time, so they form one gesture moving 100px left in two
        // 50px steps.
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 30, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 250, 30, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_MOVE, 200, 30, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 200, 30, 0));
        // Advances past the tap timeout so the gesture detector settles; a drag must not be
        // reported as a tap.
        idle(500);

        // panned 100px left: the blue tile now starts at 156
        Bitmap screen = draw();
        assertEquals(Color.RED, screen.getPixel(140, 30));
        assertEquals(Color.BLUE, screen.getPixel(200, 30));
        assertTrue("a drag is no tap", mapClicks.isEmpty());
    }

    @Test
    public void panToDestinationCentresItAtFullDetail() {
        // Map point (256, 128) is the centre of the 512x256 map.
        mapView.placeMarker(256, 128, 9L, "file:///missing/marker.png", false, false, null);
        mapView.panToDestination(256, 128);
        idle(0);

        // scale 1 shows zoom 1's tiles
        Bitmap screen = draw();
        // Both corners are green: at scale 1 only zoom 1's tiles are drawn, and they cover the
        // whole view.
        assertEquals(Color.GREEN, screen.getPixel(10, 10));
        assertEquals(Color.GREEN, screen.getPixel(390, 190));

        // the destination's marker (44px at full detail) is in the middle of the view
        tap(200 + 15, 100 - 15);
        // Centred on (256, 128) at scale 1, marker 7 at (100, 50) sits at screen (44, 22), far
        // from this tap, so only marker 9 is hit; (215, 85) is 15px from the centre on each axis,
        // within its 22px half-size.
        assertEquals(1, markerClicks.size());
        assertEquals(Long.valueOf(9L), markerClicks.get(0));
    }

    private void writeTile(int zoom, int column, int row, int color) throws IOException {
        File directory = new File(activity.getFilesDir(), MAP_ID + "/" + zoom);
        // mkdirs is called on every write; it does nothing once the folder exists.
        directory.mkdirs();
        Bitmap tile = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        tile.eraseColor(color);
        try (OutputStream out = new FileOutputStream(new File(directory, column + "-" + row + "-tile.png"))) {
            // PNG is lossless, so the quality argument is ignored and the colour is read back
            // exactly.
            tile.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private Bitmap draw() {
        Bitmap screen = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // Renders the view and its children into the bitmap, so pixel reads are in view
        // coordinates.
        mapView.draw(new Canvas(screen));
        return screen;
    }

    private void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        // The 50 ms between down and up keeps this well short of a long press.
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a single tap is confirmed once no second tap can follow
        idle(500);
    }

    private void idle(long millis) {
        // The main looper is paused under Robolectric; idleFor advances its clock and runs every
        // task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
