/*
 * A leaderboard row for a team, scored by average points and average steps. Tapping it opens the
 * current user's own team screen or the general team screen.
 */
package com.selvovia.kaa.data.leaderboard;

import android.content.Context;
import android.content.Intent;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.team.CurrentTeamActivity;
import com.selvovia.kaa.ui.team.TeamActivity;
import com.selvovia.kaa.util.TextUtils;

public class LeaderboardTeam implements Leaderboardable {
    private long id;
    private int rank;
    private String name;
    private float avgPoints;
    private float avgSteps;
    private int totalPoints;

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
        return avgPoints;
    }

    @Override
    public String getScoreString() {
        return TextUtils.formatTwoDecimalPlaces(avgPoints);
    }

    @Override
    public String getScoreDescription() {
        // The singular label is used only when the average is exactly 1.0.
        String pointLabel = avgPoints == 1f ? PromotionManager.getCurrent().getPointLabel() : PromotionManager.getCurrent().getPointLabelPlural();
        return String.format("%1$s %2$s", TextUtils.formatTwoDecimalPlaces(avgPoints), pointLabel);
    }

    @Override
    public float getSteps() {
        return avgSteps;
    }

    @Override
    public String getStepsString() {
        return TextUtils.formatTwoDecimalPlaces(avgSteps);
    }

    @Override
    public String getStepsDescription(Context context) {
        // The string resource is filled with avgSteps as a float argument.
        return String.format(context.getResources().getString(R.string.leaderboard_steps_description), avgSteps);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getParentName() {
        // Teams have no parent grouping, so there is no subtitle.
        return null;
    }

    @Override
    public boolean isUser() {
        return false;
    }

    @Override
    public boolean isAssociatedWithUser(AuthenticatedUser user) {
        // The null check comes first, so a user without a team is never unboxed; otherwise the ids
        // are compared.
        return user.getTeamId() != null && id == user.getTeamId();
    }

    @Override
    public boolean matchesQuery(CharSequence query) {
        return name.toLowerCase().contains(query.toString().toLowerCase());
    }

    @Override
    public Intent getIntent(Context context) {
        AuthenticatedUser current = UserManager.getCurrent();
        // isOnTeam is checked before getTeamId is compared. The user's own team opens
        // CurrentTeamActivity with RESOURCE_EXTERNAL set, and any other team opens TeamActivity
        // with its id.
        if (current.isOnTeam() && id == current.getTeamId()) {
            Intent intent = new Intent(context, CurrentTeamActivity.class);
            intent.putExtra("RESOURCE_EXTERNAL", true);
            return intent;
        } else {
            Intent intent = new Intent(context, TeamActivity.class);
            intent.putExtra("team_id", id);
            return intent;
        }
    }
}
