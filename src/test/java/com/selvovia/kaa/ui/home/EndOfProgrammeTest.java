package com.selvovia.kaa.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.util.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kaaserver.Host;

import org.junit.Test;

public class EndOfProgrammeTest extends JobTestBase {

    @Test
    public void homeShowsTheEndOfProgrammeSummaryFromTheServer() {
        server.api().store.find("users", 1).addProperty("show_eop", true);
        Activity home = logIn("alex@example.com");
        ViewGroup eop = home.findViewById(R.id.eop_view);
        Host.runUntil(() -> eop.getChildCount() == 5 && HomeTest.text(home, R.id.txt_team_rank).length() > 0);

        assertTrue(eop.isShown());
        assertFalse(home.findViewById(R.id.home_summary_view).isShown());
        assertEquals(Arrays.asList("Attractions", "Points", "Badges", "Activity", "Team"), titles(eop));
        assertEquals("You visited 3 of 7 (43%)", content(eop, 0));
        assertEquals("You earned " + sum(1, "total_points") + " in total", content(eop, 1));
        assertEquals("You earned " + server.api().store.where("user_badges", "user_id", 1).size() + " of "
                + server.api().store.where("badges", "promotion_id", 1).size(), content(eop, 2));
        assertEquals("You walked\n" + TextUtils.formatTotalStepsWithoutLineBreak(sum(1, "exercise_steps")) + "\nsteps", content(eop, 3));
        assertTrue(content(eop, 4).endsWith("and finished #" + HomeTest.text(home, R.id.txt_team_rank)));
    }

    @Test
    public void aUserWithoutATeamHasNoTeamCard() {
        server.api().store.find("users", 6).addProperty("show_eop", true);
        Activity home = logIn("finley@example.com");
        ViewGroup eop = home.findViewById(R.id.eop_view);
        Host.runUntil(() -> eop.getChildCount() == 4);

        assertEquals(Arrays.asList("Attractions", "Points", "Badges", "Activity"), titles(eop));
    }

    private int sum(long userId, String field) {
        int sum = 0;
        for (JsonObject entry : server.api().store.where("entries", "user_id", userId)) {
            sum += entry.get(field).getAsInt();
        }
        return sum;
    }

    private static List<String> titles(ViewGroup eop) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < eop.getChildCount(); i++) {
            titles.add(HomeTest.text(eop.getChildAt(i), R.id.txt_eop_card_title));
        }
        return titles;
    }

    private static String content(ViewGroup eop, int card) {
        return HomeTest.text(eop.getChildAt(card), R.id.txt_eop_card_content);
    }
}
