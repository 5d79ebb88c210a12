/*
 * A leaderboard row for one person, scored by total points and total steps. Nested classes hold
 * the profile name and photo and an optional location. getIntent opens the user screen, passing
 * the id, full name and photo URL, plus the location name when there is one.
 */
package com.selvovia.kaa.data.leaderboard;

import android.content.Context;
import android.content.Intent;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.ui.users.UserActivity;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;

public class LeaderboardUser implements Leaderboardable {
    private long id;
    private int rank;
    private int totalPoints;
    private int totalSteps;
    private Profile profile;
    private Location location;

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
        // The integer total is widened to float to fit the shared interface.
        return totalPoints;
    }

    @Override
    public String getScoreString() {
        return String.valueOf(totalPoints);
    }

    @Override
    public String getScoreDescription() {
        return PromotionManager.getCurrent().buildPointLabel(totalPoints);
    }

    @Override
    public float getSteps() {
        return totalSteps;
    }

    @Override
    public String getStepsString() {
        return TextUtils.formatNumber(totalSteps);
    }

    @Override
    public String getStepsDescription(Context context) {
        // The quantity string picks the plural form for totalSteps, and the count is then
        // formatted into it.
        return String.format(context.getResources().getQuantityString(R.plurals.steps, totalSteps), totalSteps);
    }

    @Override
    public String getName() {
        // Joins first and last name with a space; a null part shows up as the text "null".
        return profile.getFullName();
    }

    @Override
    public String getParentName() {
        return null;
    }

    @Override
    public boolean isUser() {
        return true;
    }

    @Override
    public boolean isAssociatedWithUser(AuthenticatedUser user) {
        // Compares against the signed-in user's id.
        return id == user.getId();
    }

    @Override
    public boolean matchesQuery(CharSequence query) {
        return getName().toLowerCase().contains(query.toString().toLowerCase());
    }

    @Override
    public Intent getIntent(Context context) {
        Intent userIntent = new Intent(context, UserActivity.class);
        userIntent.putExtra("USER_ID", id);
        userIntent.putExtra("USER_NAME", profile.getFullName());
        // Requires profile and its image; only location is null-checked.
        userIntent.putExtra("USER_PHOTO", profile.image.fullUrl());
        if(location != null) {
            userIntent.putExtra("USER_LOCATION", location.name);
        }
        return userIntent;
    }

    /**
     * These are non-static inner classes, so each instance holds a reference to its enclosing row.
     */
    public class Profile {
        private Image image;
        private String firstName;
        private String lastName;

        public String getFullName() {
            return firstName + " " + lastName;
        }

        public class Image {
            private String url;

            public String fullUrl() {
                // Passes the stored url through Utils.fullPath; the result is the USER_PHOTO
                // extra.
                return Utils.fullPath(url);
            }
        }
    }

    public class Location {
        private long id;
        private String name;

        public String getName() {
            return name;
        }
    }
}
