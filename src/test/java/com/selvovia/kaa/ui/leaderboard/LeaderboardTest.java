/*
 * Checks the leaderboard opened from Home's drawer. rows reads the visible list children that have
 * a name view as "rank name" strings. The logged-in user's own row, or their team's row, is pinned
 * first and appears again at its ranked place, so each expected list starts with that row. choose
 * switches lists through the selector sheet and waits for new rows; row returns the last matching
 * row so that clicks hit the ranked copy; next polls for the intent a click starts.
 */
package com.selvovia.kaa.ui.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.selvovia.kaa.ui.resources.Screens.select;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.team.TeamActivity;
import com.selvovia.kaa.ui.users.UserActivity;

import kaaserver.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A tall phone, so that every row of the seeded leaderboards is on the screen. */
@Config(qualifiers = "w360dp-h1600dp")
public class LeaderboardTest extends JobTestBase {

    @Test
    public void theDrawersLeaderboardRanksUsersThenTeamsAndATeamsRowOpensIt() {
        Activity board = openLeaderboard();
        // The own row at rank 4 comes first and appears again in place. The two rank-5 rows share
        // a rank, so the row after them is 7 rather than 6.
        assertEquals(Arrays.asList("4 Alex Morgan", "1 Eli Rossi", "2 Finley Sato", "3 Blair Nguyen", "4 Alex Morgan",
                "5 Casey Patel", "5 Dana Okafor", "7 Harper Quinn"), rows(board));

        choose(board, "Team");
        assertEquals(Arrays.asList("2 Harbour Hikers", "1 Hill Striders", "2 Harbour Hikers", "3 Bay Walkers"), rows(board));
        row(board, "1 Hill Striders").performClick();
        Intent team = next(board);
        assertEquals(TeamActivity.class.getName(), team.getComponent().getClassName());
        // The rank-1 team is passed to the team screen as team_id 2.
        assertEquals(2, team.getLongExtra("team_id", -1));
    }

    @Test
    public void theFriendsAndLocationListsAndTheSearchRankTheirOwnAndAUsersRowOpensThem() {
        Activity board = openLeaderboard();

        choose(board, "Friends");
        // The friends list holds only the user and one friend, and the own row is pinned again.
        assertEquals(Arrays.asList("2 Alex Morgan", "1 Blair Nguyen", "2 Alex Morgan"), rows(board));

        choose(board, "Office");
        assertEquals(Arrays.asList("3 Harbour Office", "1 Bay Office", "2 Hill Office", "3 Harbour Office"), rows(board));
        // Location rows carry a second line; here the rank-1 office shows its region.
        assertEquals("South Region", ((TextView) row(board, "1 Bay Office").findViewById(R.id.txt_subname)).getText().toString());

        choose(board, "Individual");
        // Tapping the container opens the search field. Filtering runs asynchronously, so the test
        // waits until the rows match: the pinned own row followed by the one name that contains
        // "pat".
        board.findViewById(R.id.lyt_search_container).performClick();
        ((EditText) board.findViewById(R.id.txt_search_query)).setText("pat");
        Host.runUntil(() -> rows(board).equals(Arrays.asList("4 Alex Morgan", "5 Casey Patel")));
        row(board, "5 Casey Patel").performClick();
        Intent user = next(board);
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        // The user screen reads its id under the key "USER_ID", unlike the team screen's
        // "team_id".
        assertEquals(3, user.getLongExtra("USER_ID", -1));
    }

    private Activity openLeaderboard() {
        Activity home = logIn("alex@example.com");
        Activity board = drawer(home, R.id.nav_leaderboard);
        Host.runUntil(() -> rows(board).size() > 1);
        return board;
    }

    /** The rows' ranks and names as shown, the user's own row (or team's) pinned first. */
    private static List<String> rows(Activity board) {
        RecyclerView list = board.findViewById(R.id.list_leaderboard);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // List children without a name view are left out, so only ranked rows are compared.
            if (row.findViewById(R.id.txt_name) != null) {
                rows.add(((TextView) row.findViewById(R.id.txt_rank)).getText() + " " + ((TextView) row.findViewById(R.id.txt_name)).getText());
            }
        }
        return rows;
    }

    /** The last list row with this rank and name (the first may be the pinned one). */
    private static View row(Activity board, String rankAndName) {
        RecyclerView list = board.findViewById(R.id.list_leaderboard);
        // Searching from the end finds the ranked copy before the pinned one at index 0.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.txt_name) != null && rankAndName.equals(((TextView) row.findViewById(R.id.txt_rank)).getText()
                    + " " + ((TextView) row.findViewById(R.id.txt_name)).getText())) {
                return row;
            }
        }
        // Failing with the searched text shows which row was missing.
        throw new AssertionError("no row shows " + rankAndName);
    }

    private static Intent next(Activity board) {
        // A one-element array lets the lambda keep the intent it consumed, because
        // getNextStartedActivity removes it from the queue.
        Intent[] started = new Intent[1];
        Host.runUntil(() -> (started[0] = shadowOf(board).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Taps the list's selector and picks a list from the sheet it opens, then waits for that list. */
    private static void choose(Activity board, String label) {
        // The current rows are snapshotted first because the wait ends only when the rows differ,
        // so callers must choose a list whose rows differ from those shown.
        List<String> before = rows(board);
        Dialog sheet = select(board, R.id.selector_bar, label);
        Host.runUntil(() -> !sheet.isShowing() && !rows(board).equals(before));
    }
}
