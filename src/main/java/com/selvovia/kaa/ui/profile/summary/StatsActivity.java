/*
 * Fills a statistics screen from the current user's stats once, when the activity is created. The
 * layout and title come from the two overrides, and showStats writes each total, average and count
 * into its bound text view, taking the point and badge labels from the current promotion's
 * wording.
 */
package com.selvovia.kaa.ui.profile.summary;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.users.UserStats;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.util.TextUtils;

/**
 * The current user's quick stats, opened from the profile summary.
 */
public class StatsActivity extends ToolbarActivity {

    @BindView(R.id.txt_stats_points_label) TextView txtPointsLabel;
    @BindView(R.id.txt_stats_points) TextView txtPoints;
    @BindView(R.id.txt_stats_steps) TextView txtSteps;
    @BindView(R.id.txt_stats_average_steps) TextView txtAverageSteps;
    @BindView(R.id.txt_stats_minutes) TextView txtMinutes;
    @BindView(R.id.txt_stats_average_minutes) TextView txtAverageMinutes;
    @BindView(R.id.txt_stats_days_logged) TextView txtDaysLogged;
    @BindView(R.id.txt_stats_badges_label) TextView txtBadgesLabel;
    @BindView(R.id.txt_stats_badges) TextView txtBadges;
    @BindView(R.id.txt_stats_quizzes) TextView txtQuizzes;

    @BindString(R.string.stats_quizzes_format) String quizzesFormat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stats;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_stats;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, since showStats writes to the bound views and reads the
        // currentUser and currentPromotion fields, none of which this class sets itself.
        showStats(currentUser.getStats());
    }

    private void showStats(UserStats stats) {
        // Without stats nothing is written, and every view keeps the text its layout gives it.
        if (stats == null) {
            return;
        }

        txtPointsLabel.setText(currentPromotion.getPointLabelPlural());
        txtPoints.setText(TextUtils.formatNumber(stats.getTotalPoints()));
        txtSteps.setText(TextUtils.formatTotalStepsWithoutLineBreak(stats.getTotalExerciseSteps()));
        // Averages are rounded to the nearest whole number before formatting: 1234.5 steps becomes
        // 1235, because Math.round rounds halves up.
        txtAverageSteps.setText(TextUtils.formatNumber(Math.round(stats.getAverageExerciseSteps())));
        txtMinutes.setText(TextUtils.formatTotalMinutes(stats.getTotalExerciseMinutes()));
        txtAverageMinutes.setText(TextUtils.formatNumber(Math.round(stats.getAverageExerciseMinutes())));
        txtDaysLogged.setText(String.valueOf(stats.getTotalDaysLogged()));
        txtBadgesLabel.setText(currentPromotion.getBadgeLabelPlural());
        txtBadges.setText(String.valueOf(stats.getTotalBadges()));
        // The format gets the correct count first and the taken count second, so 7 correct out of
        // 10 fills its two placeholders in that order.
        txtQuizzes.setText(String.format(quizzesFormat, stats.getTotalQuizzesCorrect(), stats.getTotalQuizzesTaken()));
    }
}
