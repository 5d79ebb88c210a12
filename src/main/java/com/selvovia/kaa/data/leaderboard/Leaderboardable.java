/*
 * A common view of a leaderboard entry, whether user, team or location, so lists can rank, label,
 * search and open any of them the same way.
 */
package com.selvovia.kaa.data.leaderboard;

import android.content.Context;
import android.content.Intent;

import com.selvovia.kaa.data.users.AuthenticatedUser;

public interface Leaderboardable {
    long getId();

    int getRank();

    float getScore();

    String getScoreString();

    String getScoreDescription();

    float getSteps();

    String getStepsString();

    String getStepsDescription(Context context);

    String getName();

    String getParentName();

    boolean isUser();

    boolean isAssociatedWithUser(AuthenticatedUser user);

    boolean matchesQuery(CharSequence in);

    Intent getIntent(Context context);
}
