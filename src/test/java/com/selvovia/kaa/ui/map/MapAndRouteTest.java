/*
 * Drives the app from the home screen's nine-cell grid after logging in as a seeded user, then
 * checks the route selection screen, route detail, attraction screen and the tiled map they lead
 * to. gridOf waits until the grid is filled before any cell is read; cell returns a bound row's
 * view by adapter position; title reads the route title from the first cell; open clicks a view
 * and returns the screen Host reports as started from the given activity. logIn, tap and server
 * are inherited from JobTestBase. Within a test the steps depend on order, because choosing a
 * route changes what later cells show.
 */
package com.selvovia.kaa.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static kaaserver.Host.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qozix.tileview.TileView;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.attractions.AttractionActivity;
import com.selvovia.kaa.ui.logging.converter.StepConverterLogActivity;
import com.selvovia.kaa.util.DateUtil;

import java.io.File;
import java.util.Date;

import kaaserver.Host;

import org.junit.Test;
import org.threeten.bp.LocalDate;

public class MapAndRouteTest extends JobTestBase {

    @Test
    public void aChosenRouteShowsOnTheGridAndItsTiledMapShowsProgress() {
        Activity home = logIn("alex@example.com");
        RecyclerView grid = gridOf(home);
        assertEquals("The Cliffs", title(grid));
        assertEquals("Cliff Path", cell(grid, 1).getContentDescription());
        // While The Cliffs is the current route the third cell is locked; after The Harbour is
        // chosen below, the same cell names a destination.
        assertEquals(home.getString(R.string.day_locked), cell(grid, 2).getContentDescription());

        // Cell 8, the last of the nine, opens the route selection screen.
        Activity select = open(home, cell(grid, 8));
        RecyclerView routes = select.findViewById(R.id.list_routes);
        // Routes load asynchronously, so wait for all three rows to be bound before reading them
        // by child index.
        Host.runUntil(() -> routes.getChildCount() == 3);
        assertEquals("The Harbour", text(routes.getChildAt(0), R.id.txt_route_name));
        assertEquals("Days 1 to 12: the old port", text(routes.getChildAt(0), R.id.txt_route_subname));
        assertEquals("The Cliffs", text(routes.getChildAt(1), R.id.txt_route_name));
        // The third route is not yet available, and its subtitle counts the days until it unlocks.
        assertEquals("Unlocks in 6 days", text(routes.getChildAt(2), R.id.txt_route_subname));
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out; the wait
        // above makes position 0 present.
        routes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.runUntil(() -> "The Harbour".equals(title(grid)));
        // Choosing an available route finishes the selection screen and refreshes the grid behind
        // it.
        assertTrue(select.isFinishing());
        assertEquals("Fish Market", cell(grid, 2).getContentDescription());

        // Cell 0 opens the detail of whichever route is current, here the one just chosen.
        Activity detail = open(home, cell(grid, 0));
        assertTrue(detail instanceof RouteDetailActivity);
        assertEquals("The Harbour", text(detail, R.id.txt_route_name));
        assertEquals("From the harbour gate past the fish market to the sea wall.", text(detail, R.id.txt_route_description));

        Activity attraction = open(home, cell(grid, 1));
        assertTrue(attraction instanceof AttractionActivity);
        // The map button appears only after the attraction has loaded, so poll until it both
        // exists and is shown.
        Host.runUntil(() -> attraction.findViewById(R.id.btn_map) != null && attraction.findViewById(R.id.btn_map).isShown());
        Activity map = tap(attraction, R.id.btn_map);
        ViewGroup mapView = map.findViewById(R.id.map_view);
        // MapView adds a TileView as its first child once the map is set up; three markers means
        // every destination is placed.
        Host.runUntil(() -> mapView.getChildAt(0) instanceof TileView && ((TileView) mapView.getChildAt(0)).getMarkerLayout().getChildCount() == 3);
        // Tiles are cached on disk as <map id>/<zoom>/<column>-<row>-tile.png, the layout
        // MapViewTest writes, so the two levels here hold 12 and 4 files.
        assertEquals(12, new File(map.getFilesDir(), "1/2").list().length);
        assertEquals(4, new File(map.getFilesDir(), "1/1").list().length);
        assertTrue(new File(map.getFilesDir(), "1/2/3-2-tile.png").isFile());
        ViewGroup markers = ((TileView) mapView.getChildAt(0)).getMarkerLayout();
        // reached destinations show the level of their day, larger than the marker of one not reached
        assertEquals(markers.findViewWithTag(1L).getLayoutParams().width, markers.findViewWithTag(2L).getLayoutParams().width);
        assertTrue(markers.findViewWithTag(1L).getLayoutParams().width > markers.findViewWithTag(5L).getLayoutParams().width);
        // the map opens on the destination it was opened for
        Host.runUntil(() -> "Harbour Gate".equals(text(map, R.id.txt_attraction_name)));
    }

    @Test
    public void aDestinationNotReachedAsksBeforeLoggingItsDay() {
        Activity home = logIn("alex@example.com");
        RecyclerView grid = gridOf(home);

        Activity today = open(home, cell(grid, 2));
        assertTrue(text(today, R.id.txt_log_confirmation).contains(DateUtil.formatDate(LocalDate.now(), DateUtil.FRIENDLY_FORMAT_MID)));
        today.findViewById(R.id.btn_log).performClick();
        // Peek, which leaves the intent queued, until the log screen has been started;
        // getNextStartedActivity below then takes it.
        Host.runUntil(() -> shadowOf(today).peekNextStartedActivity() != null);
        Intent log = shadowOf(today).getNextStartedActivity();
        assertEquals(StepConverterLogActivity.class.getName(), log.getComponent().getClassName());
        // LOG_DATE holds epoch milliseconds; a missing extra falls back to 0, which converts to a
        // 1970 date and fails the check.
        assertEquals(LocalDate.now(), DateUtil.utilToLocal(new Date(log.getLongExtra("LOG_DATE", 0))));

        // Cell 3 is three days ahead, so it shows the future wording and hides the log button.
        Activity later = open(home, cell(grid, 3));
        assertEquals(later.getString(R.string.log_confirmation_future, DateUtil.formatDate(LocalDate.now().plusDays(3), DateUtil.FRIENDLY_FORMAT_MID)),
                text(later, R.id.txt_log_confirmation));
        assertFalse(later.findViewById(R.id.btn_log).isShown());
    }

    @Test
    public void aFutureRouteCantBeChosenAndTheCurrentRouteButtonReturns() {
        Activity home = logIn("alex@example.com");
        RecyclerView grid = gridOf(home);
        Activity select = open(home, cell(grid, 8));
        RecyclerView routes = select.findViewById(R.id.list_routes);
        Host.runUntil(() -> routes.getChildCount() == 3);

        // Position 2 is the route that unlocks in 6 days.
        routes.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Lets pending main-thread work run once, so a click that was wrongly accepted would have
        // finished the screen before the checks.
        Host.runUntil(() -> true);
        assertFalse(select.isFinishing());
        assertEquals("The Cliffs", title(grid));

        routes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.runUntil(() -> "The Harbour".equals(title(grid)));
        // The current-route button in the selection cell switches the grid back to The Cliffs, the
        // route before The Harbour was chosen.
        cell(grid, 8).findViewById(R.id.img_current_route_button).performClick();
        Host.runUntil(() -> "The Cliffs".equals(title(grid)));
    }

    private static RecyclerView gridOf(Activity home) {
        RecyclerView grid = home.findViewById(R.id.lyt_grid_view);
        // The grid binds asynchronously; nine cells and a non-empty title mean the route's data
        // has arrived, not just empty placeholders.
        Host.runUntil(() -> grid.getChildCount() == 9 && title(grid).length() > 0);
        return grid;
    }

    private static View cell(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView grid) {
        return text(cell(grid, 0), R.id.txt_route_title);
    }

    /** Clicks a view and opens the screen that the click started. */
    private static Activity open(Activity on, View view) {
        view.performClick();
        // Host.next takes the screen started from on, so the click must come first.
        return Host.next(on);
    }
}
