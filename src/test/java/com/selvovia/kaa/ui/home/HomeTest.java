/*
 * Checks Home's content and navigation for seeded users against the test server's store. The first
 * test waits until the grid has nine children and the team and wall texts have loaded. It then
 * compares texts with values computed from the store (the points total through points, the current
 * tip through latestTip). Finally it clicks every drawer item plus the user info, notifications
 * and settings views, collecting the class name each one starts through opens. The other tests
 * change the store before logging in: one turns off a promotion's wall flag for a user without a
 * team, the other adds an empty view record.
 */
package com.selvovia.kaa.ui.home;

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

import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.feedback.FeedbackActivity;
import com.selvovia.kaa.ui.leaderboard.LeaderboardActivity;
import com.selvovia.kaa.ui.messages.MessagesActivity;
import com.selvovia.kaa.ui.notifications.NotificationsActivity;
import com.selvovia.kaa.ui.profile.ProfileActivity;
import com.selvovia.kaa.ui.recipes.RecipeDetailActivity;
import com.selvovia.kaa.ui.settings.SettingsActivity;
import com.selvovia.kaa.ui.team.CurrentTeamActivity;
import com.selvovia.kaa.ui.team.TeamFormationActivity;
import com.selvovia.kaa.ui.tips.TipDetailActivity;
import com.selvovia.kaa.ui.wall.WallActivity;
import com.selvovia.kaa.ui.wellnessresources.ResourcesSelectorActivity;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import kaaserver.Host;

import org.junit.Test;

public class HomeTest extends JobTestBase {

    @Test
    public void homeShowsTheUsersDayMapAndTilesAndTheDrawerOpensEachScreen() {
        Activity home = logIn("alex@example.com");
        RecyclerView grid = home.findViewById(R.id.lyt_grid_view);
        // The grid and the team and wall tiles load separately, so all three conditions are
        // awaited before any text is read.
        Host.runUntil(() -> grid.getChildCount() == 9 && text(home, R.id.txt_team_name).length() > 0
                && text(home, R.id.txt_wall_message).contains("new post"));

        assertEquals("Alex Morgan", text(home, R.id.txt_user_name));
        // The score shown equals the sum of total_points over user 1's entries in the store.
        assertEquals(String.valueOf(points(1)), text(home, R.id.txt_score));
        assertEquals("Cliff Path", text(home, R.id.txt_attraction_name));
        assertEquals("The Cliffs", text(grid.getChildAt(0), R.id.txt_route_title));
        // The second grid cell is identified by its content description, which carries the
        // attraction name.
        assertEquals("Cliff Path", grid.getChildAt(1).getContentDescription());
        assertEquals("Harbour Hikers", text(home, R.id.txt_team_name));
        assertEquals(latestTip(), text(home.findViewById(R.id.tip_tile), R.id.txt_title));
        assertTrue(home.findViewById(R.id.recipe_tile).isShown());

        ViewGroup items = home.findViewById(R.id.lyt_nav_items);
        Set<String> opened = new HashSet<>();
        // Results are gathered in a set, so neither the order of the drawer items nor two items
        // opening the same screen affects the comparison.
        for (int i = 0; i < items.getChildCount(); i++) {
            opened.add(opens(home, items.getChildAt(i)));
        }
        for (int view : new int[]{R.id.lyt_user_info, R.id.view_notifications_item, R.id.view_settings_item}) {
            opened.add(opens(home, home.findViewById(view)));
        }
        // null stands for every clicked view that started no activity within opens' wait.
        assertEquals(new HashSet<>(Arrays.asList(null, CurrentTeamActivity.class.getName(), LeaderboardActivity.class.getName(),
                WallActivity.class.getName(), MessagesActivity.class.getName(), TipDetailActivity.class.getName(),
                RecipeDetailActivity.class.getName(), ResourcesSelectorActivity.class.getName(), FeedbackActivity.class.getName(),
                ProfileActivity.class.getName(), NotificationsActivity.class.getName(), SettingsActivity.class.getName())), opened);
    }

    @Test
    public void tilesFollowTheUsersTeamAndThePromotionsWall() {
        // The wall flag is turned off before logging in, so Home builds its tiles without the
        // wall.
        server.api().store.find("promotions", 1).getAsJsonObject("flags").addProperty("is_wall_enabled", false);
        Activity home = logIn("finley@example.com");
        Host.runUntil(() -> text(home, R.id.txt_no_team).length() > 0);

        assertEquals("Walk together: join or start a team.", text(home, R.id.txt_no_team));
        assertFalse(home.findViewById(R.id.wall_tile).isShown());
        // For a user with no team, the team tile opens team formation instead of the current team.
        assertTrue(tap(home, R.id.team_tile) instanceof TeamFormationActivity);
    }

    @Test
    public void theMapShowsWhenTheViewsCantBeLoaded() {
        // An empty object in views cannot serve as a view, and Home is still expected to show the
        // route map.
        server.api().store.all("views").add(new JsonObject());
        Activity home = logIn("alex@example.com");
        RecyclerView grid = home.findViewById(R.id.lyt_grid_view);
        Host.runUntil(() -> grid.getChildCount() == 9);

        assertEquals("The Cliffs", text(grid.getChildAt(0), R.id.txt_route_title));
    }

    /** Clicks a drawer item and gives the screen it starts (null for none). */
    private static String opens(Activity home, View item) {
        // Runs pending work once after the click, then polls for up to one second of wall-clock
        // time, because some items start their screen later and others start none.
        item.performClick();
        Host.runUntil(() -> true);
        long end = System.currentTimeMillis() + 1000;
        Host.runUntil(() -> shadowOf(home).peekNextStartedActivity() != null || System.currentTimeMillis() > end);
        // getNextStartedActivity removes the intent it returns, so the next item's check cannot
        // pick up this item's screen.
        Intent started = shadowOf(home).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    /** The title of the latest of the tips dated up to today. */
    private String latestTip() {
        JsonObject latest = null;
        // Keeps only tips dated today or earlier. Among those, the highest day wins, and because
        // the comparison is strict, a tie keeps the tip found first.
        for (JsonObject tip : server.api().store.where("tips", t -> !LocalDate.parse(t.get("date").getAsString()).isAfter(LocalDate.now()))) {
            latest = latest == null || tip.get("day").getAsInt() > latest.get("day").getAsInt() ? tip : latest;
        }
        return latest.get("title").getAsString();
    }

    /**
     * Sums total_points over the user's entries, matching what Home is expected to show as the
     * score.
     */
    private int points(long userId) {
        int points = 0;
        for (JsonObject entry : server.api().store.where("entries", "user_id", userId)) {
            points += entry.get("total_points").getAsInt();
        }
        return points;
    }
}
