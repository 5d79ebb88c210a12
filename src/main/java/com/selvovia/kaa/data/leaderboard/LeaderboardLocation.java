/*
 * A leaderboard row for a location, ranked by average points, with its parent location's name as a
 * subtitle. It has no step data and opens no detail screen.
 */
package com.selvovia.kaa.data.leaderboard;

import android.content.Context;
import android.content.Intent;

import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserLevel;
import com.selvovia.kaa.util.TextUtils;

import java.util.List;

public class LeaderboardLocation implements Leaderboardable {
    private long id;
    private int rank;
    private String name;
    private Float avgPoints;
    private LeaderboardUser.Location parentLocation;
    private List<UserLevel> levels;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getRank() {
        return rank;
    }

    @Override
    public float getScore() {
        // avgPoints must be set, because unboxing a null Float throws.
        return avgPoints;
    }

    @Override
    public String getScoreString() {
        return TextUtils.formatTwoDecimalPlaces(avgPoints);
    }

    @Override
    public String getScoreDescription() {
        // Exactly 1.0 picks the singular label, and any other value, 0 included, picks the plural
        // one; e.g. 2.5 gives the formatted number followed by the plural label.
        String pointLabel = avgPoints == 1f ? PromotionManager.getCurrent().getPointLabel() :  PromotionManager.getCurrent().getPointLabelPlural();
        return String.format("%1$s %2$s", TextUtils.formatTwoDecimalPlaces(avgPoints), pointLabel);
    }

    @Override
    public float getSteps() {
        // Locations carry no step data, so the step getters return 0 or null.
        return 0;
    }

    @Override
    public String getStepsString() {
        return null;
    }

    @Override
    public String getStepsDescription(Context context) {
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getParentName() {
        // Requires parentLocation, since a null parent throws here.
        return parentLocation.getName();
    }

    @Override
    public boolean isUser() {
        return false;
    }

    @Override
    public boolean isAssociatedWithUser(AuthenticatedUser user) {
        // Matches when the user's location id equals this location's id.
        return user.getLocationId() == id;
    }

    @Override
    public boolean matchesQuery(CharSequence query) {
        // Case-insensitive substring match on the name; an empty query matches every row.
        return name.toLowerCase().contains(query.toString().toLowerCase());
    }

    @Override
    public Intent getIntent(Context context) {
        // Locations have no detail screen, so callers get null.
        return null;
    }
}
