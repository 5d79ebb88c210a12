/*
 * Contract for a home-screen summary panel: the caller feeds it user, destination, goal, entry and
 * level data and toggles it with show and hide. An implementation can leave a setter empty, as the
 * ones shown do for data they do not display.
 */
package com.selvovia.kaa.ui.home.summary;

import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserLevel;

import java.util.List;

public interface HomeSummaryView {

    void setUser(AuthenticatedUser user);

    void onResume();

    void setDestination(Destination destination);

    void setGoalData(int score, int goal, int maxScore);

    void setEntry(Entry entry);

    void setLevelStats(List<UserLevel> userLevels);

    void show();

    void hide();

    void setBackgroundResource(int resId);

    void setScoreBackground(int resId);

    void setPointsFillColor(int color);
}
