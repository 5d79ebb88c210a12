/*
 * Lets a user pick daily points and days per week for activities and, when the promotion has
 * behaviors, for behaviors too. It shows the program goal those picks add up to and saves them to
 * the user's profile. Default picks are read from custom content in onCreate. Once data is loaded,
 * onDataLoaded builds the spinner adapters, selects either the user's saved picks or the defaults,
 * fills in goal and score, and loads the description. A merged stream of all four spinners'
 * selections recomputes the goal on each change, and the set-goal button writes the picks and goal
 * through UserManager. calculateGoal is the one place the goal number is derived, and display,
 * score bar and save all share it.
 */
package com.selvovia.kaa.ui.settings;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.logging.LogInfoActivity;
import com.selvovia.kaa.ui.views.PointsBarView;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;
import com.jakewharton.rxbinding.widget.RxAdapterView;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GoalActivity extends ToolbarActivity
{
    /**
     * Days-per-week choices 0 through 7. One adapter over this array backs both days spinners, so
     * saved day counts are matched against these exact strings.
     */
    private static final String[] DAYS_OPTIONS = { "0","1","2","3","4","5","6","7" };

    @BindView(R.id.btn_set_goal)
    Button btnSetGoal;
    /**
     * Label and container for behavior entry, hidden together in setupOptions when the promotion
     * has no behaviors.
     */
    @BindViews({R.id.txt_daily_behaviors_label, R.id.lyt_behavior_views})
    List<View> behaviorViews;
    /**
     * Score bar and score value, hidden together while the promotion is in prestart, when there is
     * no score to show.
     */
    @BindViews({R.id.score_bar_view, R.id.lyt_score_value})
    List<View> scoreViews;
    @BindView(R.id.txt_goal_value)
    TextView txtGoal;
    @BindView(R.id.txt_max_goal)
    TextView txtMaxGoal;
    @BindView(R.id.txt_points_label)
    TextView txtPointsLabel;
    @BindView(R.id.txt_score)
    TextView txtScore;
    @BindView(R.id.score_bar_view)
    PointsBarView scoreBar;
    @BindView(R.id.txt_goal_description)
    TextView txtDescription;
    @BindView(R.id.spinner_activity_points)
    Spinner spinnerActivityPoints;
    @BindView(R.id.spinner_behavior_points)
    Spinner spinnerBehaviorPoints;
    @BindView(R.id.spinner_activity_days)
    Spinner spinnerActivityDays;
    @BindView(R.id.spinner_behavior_days)
    Spinner spinnerBehaviorDays;
    @BindView(R.id.txt_activity_points_per_day_label)
    TextView txtActivityPointsPerDayLabel;
    @BindView(R.id.txt_behavior_points_per_day_label)
    TextView txtBehaviorPointsPerDayLabel;
    @BindView(R.id.txt_reset_default)
    TextView txtResetDefault;

    @BindColor(R.color.text_accent)
    int accentColor;
    @BindColor(R.color.hc_text_accent)
    int hcAccentColor;
    @BindColor(R.color.text_program_goal)
    int programGoalColor;
    @BindColor(R.color.hc_text_program_goal)
    int hcProgramGoalColor;
    @BindColor(R.color.bg_button_primary)
    int bgButtonPrimary;
    @BindColor(R.color.hc_bg_button_primary)
    int hcBgButtonPrimary;
    @BindDrawable(R.drawable.shape_rect_hc_accent)
    Drawable hcAccentBackground;
    @BindDrawable(R.drawable.shape_rect_accent)
    Drawable accentBackground;
    @BindString(R.string.goal_max)
    String maxGoalFormat;
    @BindString(R.string.label_format)
    String labelFormat;
    @BindString(R.string.goal_points_per_day_label)
    String pointsPerDayLabelFormat;

    /**
     * Default spinner values as option text, read once in onCreate. setToDefault looks them up by
     * equality in the adapters, so each must equal an option string exactly.
     */
    private String defaultActivityPoints;
    private String defaultBehaviorPoints;
    private String defaultActivityDays;
    private String defaultBehaviorDays;
    /**
     * Holds the merged spinner-selection stream from listenForChanges. It is kept apart from the
     * inherited subscriptions and released in onDestroy.
     */
    private Subscription changesSubscription;
    /**
     * Adapters created in setupOptions and null before then, so reading selections through them
     * depends on setupOptions having run.
     */
    private ArrayAdapter<String> activityPointsAdapter;
    private ArrayAdapter<String> behaviorPointsAdapter;
    private ArrayAdapter<String> daysAdapter;
    
    @Override
    protected void onCreate(Bundle state)
    {
        super.onCreate(state);
        // Defaults are read here, before any data load, so they are ready when showGoal may call
        // setToDefault.
        initDefaults();
    }

    @Override
    protected void onDataLoaded()
    {
        super.onDataLoaded();
        // Order matters here: setupOptions creates the adapters that show selects positions in and
        // that calculateGoal reads from.
        setupOptions();
        show();
        setDescription();
    }

    @Override
    protected void onContrastModeUpdate(boolean isSet)
    {
        super.onContrastModeUpdate(isSet);
        // Each view switches between its high-contrast and regular resolved color or drawable. The
        // score bar is handed color resource ids rather than resolved colors.
        btnSetGoal.setBackgroundColor(isSet ? hcBgButtonPrimary : bgButtonPrimary);
        txtScore.setBackground(isSet ? hcAccentBackground : accentBackground);
        txtResetDefault.setTextColor(isSet ? hcProgramGoalColor : programGoalColor);
        scoreBar.setFillColor(isSet ? R.color.hc_accent : R.color.accent);
    }

    private void show()
    {
        // Both per-day labels share one string built from the promotion's plural point label.
        String label = String.format(pointsPerDayLabelFormat, currentPromotion.getPointLabelPlural());
        txtActivityPointsPerDayLabel.setText(label);
        txtBehaviorPointsPerDayLabel.setText(label);
        // The maximum possible points feeds both the max-goal text and the score bar's upper
        // bound.
        int maxScore = currentUser.getStats().getTotalPointsPossible();
        showGoal(maxScore);
        showScore(maxScore);
    }

    private void showGoal(int maxScore)
    {

        // The point label is chosen by count, so a max of 1 and a max of 300 can get different
        // wording. It is lowercased to sit inside the sentence.
        txtMaxGoal.setText(String.format(maxGoalFormat, maxScore, currentPromotion.getPointLabel(maxScore).toLowerCase()));
        // Users who have saved a goal see their own picks; everyone else starts from the content
        // defaults.
        if (currentUser.getFlags().isHasSetGoal())
        {
            setToUsers();
        }
        else
        {
            setToDefault();
        }

        // Computed after the selections are set, so the goal shown matches them.
        txtGoal.setText(String.valueOf(calculateGoal()));
    }

    private void showScore(int maxScore)
    {
        // The plain plural label goes in first and is replaced below by the formatted label
        // whenever the plural is non-empty.
        txtPointsLabel.setText(currentPromotion.getPointLabelPlural());
        if (currentPromotion.isInPrestart())
        {
            // During prestart only the bar and value are hidden; score text and bar data are not
            // set.
            ViewCollections.set(scoreViews, ViewUtils.VISIBLE, View.GONE);
        }
        else
        {
            int currentScore = currentUser.getStats().getTotalPoints();
            txtScore.setText(String.valueOf(currentScore));
            // The bar gets score, goal and max, for example 120 points against a 300 goal out of
            // 900 possible.
            scoreBar.setData(currentScore, calculateGoal(), maxScore);
        }

        if (!TextUtils.isEmpty(currentPromotion.getPointLabelPlural()))
        {
            txtPointsLabel.setText(String.format(labelFormat, currentPromotion.getPointLabelPlural()));
        }
    }

    private void initDefaults()
    {
        // Both defaults live in the goal-options content. The summary holds the activity value and
        // the body holds the behavior value, with paragraph markup stripped to leave plain option
        // text.
        CustomContent defaultPoints = CustomContentManager.getContent(CategoryEnum.GOAL_OPTIONS, "points_default");
        CustomContent defaultDays = CustomContentManager.getContent(CategoryEnum.GOAL_OPTIONS, "days_default");

        defaultActivityPoints = TextUtils.stripParagraphs(defaultPoints.getSummaryHtml());
        defaultBehaviorPoints = TextUtils.stripParagraphs(defaultPoints.getContentHtml());
        defaultActivityDays = TextUtils.stripParagraphs(defaultDays.getSummaryHtml());
        defaultBehaviorDays = TextUtils.stripParagraphs(defaultDays.getContentHtml());
    }

    private void setupOptions()
    {
        CustomContent options = CustomContentManager.getContent(CategoryEnum.GOAL_OPTIONS, "select_options");

        String activityOptionText = TextUtils.stripParagraphs(options.getSummaryHtml());
        String behaviorOptionText = TextUtils.stripParagraphs(options.getContentHtml());
        String[] activityOptions = activityOptionText.split("\n");
        String[] behaviorOptions = behaviorOptionText.split("\n");
        activityPointsAdapter = new ArrayAdapter<>(this, R.layout.lyt_spinner_item, activityOptions);
        activityPointsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerActivityPoints.setAdapter(activityPointsAdapter);
        behaviorPointsAdapter = new ArrayAdapter<>(this, R.layout.lyt_spinner_item, behaviorOptions);
        behaviorPointsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBehaviorPoints.setAdapter(behaviorPointsAdapter);

        daysAdapter = new ArrayAdapter<>(this, R.layout.lyt_spinner_item, DAYS_OPTIONS);
        daysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerActivityDays.setAdapter(daysAdapter);
        // Both days spinners share one adapter because they offer the same 0 to 7 choices.
        spinnerBehaviorDays.setAdapter(daysAdapter);
        // The behavior label and container are shown only when the promotion has behaviors.
        // calculateGoal and updateGoal skip the behavior spinners under the same test.
        ViewCollections.set(behaviorViews, ViewUtils.VISIBLE, currentPromotion.hasBehaviors() ? View.VISIBLE : View.GONE);
        // Listening starts only after the adapters are set, so each emitted selection can be read
        // back through them.
        listenForChanges();
    }

    private void listenForChanges()
    {
        // A change in any of the four spinners emits into one stream, and errors are passed to the
        // logger rather than thrown.
        changesSubscription = Observable.merge(RxAdapterView.itemSelections(spinnerActivityPoints),
                                               RxAdapterView.itemSelections(spinnerActivityDays),
                                               RxAdapterView.itemSelections(spinnerBehaviorPoints),
                                               RxAdapterView.itemSelections(spinnerBehaviorDays))
                                        .subscribe(this::onSelectionChanged, LogUtil::logException);
    }

    /**
     * The emitted value itself is ignored. The goal is recomputed from all four current
     * selections, then shown and pushed to the score bar.
     */
    private void onSelectionChanged(Object change)
    {
        int goal = calculateGoal();
        txtGoal.setText(String.valueOf(calculateGoal()));
        scoreBar.updateGoal(goal);
    }

    private void setDescription()
    {
        // The description text comes from the goal-points content body, rendered from HTML.
        CustomContent content = CustomContentManager.getContent(CategoryEnum.GOAL_POINTS, "description");
        txtDescription.setText(TextUtils.formatHtml(content.getContentHtml()));
    }

    private void setToDefault()
    {
        // getPosition matches by equals on the option string, so each default must equal one
        // option exactly.
        spinnerActivityPoints.setSelection(activityPointsAdapter.getPosition(defaultActivityPoints));
        spinnerBehaviorPoints.setSelection(behaviorPointsAdapter.getPosition(defaultBehaviorPoints));
        spinnerActivityDays.setSelection(daysAdapter.getPosition(defaultActivityDays));
        spinnerBehaviorDays.setSelection(daysAdapter.getPosition(defaultBehaviorDays));
    }

    private void setToUsers()
    {
        // Saved profile numbers are turned into strings to find their matching option, so an
        // activity-per-day of 10 selects the option "10".
        spinnerActivityPoints.setSelection(activityPointsAdapter.getPosition(String.valueOf(currentUser.getProfile().getActivityPerDay())));
        spinnerBehaviorPoints.setSelection(behaviorPointsAdapter.getPosition(String.valueOf(currentUser.getProfile().getBehaviorPerDay())));
        spinnerActivityDays.setSelection(daysAdapter.getPosition(String.valueOf(currentUser.getProfile().getActivityPerWeek())));
        spinnerBehaviorDays.setSelection(daysAdapter.getPosition(String.valueOf(currentUser.getProfile().getBehaviorPerWeek())));
    }

    private void updateGoal()
    {
        // Picks are read from the adapters by selected position and parsed as integers before
        // being stored on the profile.
        currentUser.getProfile().setActivityPerDay(Integer.valueOf(activityPointsAdapter.getItem(spinnerActivityPoints.getSelectedItemPosition())));
        currentUser.getProfile().setActivityPerWeek(Integer.valueOf(daysAdapter.getItem(spinnerActivityDays.getSelectedItemPosition())));

        // Behavior fields are written only for promotions with behaviors. Otherwise the profile
        // keeps whatever behavior values it already had.
        if (currentPromotion.hasBehaviors())
        {
            currentUser.getProfile().setBehaviorPerDay(Integer.valueOf(behaviorPointsAdapter.getItem(spinnerBehaviorPoints.getSelectedItemPosition())));
            currentUser.getProfile().setBehaviorPerWeek(Integer.valueOf(daysAdapter.getItem(spinnerBehaviorDays.getSelectedItemPosition())));
        }

        // The goal is stored as text, computed from the same selections just written. The flag
        // makes showGoal load these picks next time.
        currentUser.getProfile().setGoal(String.valueOf(calculateGoal()));
        currentUser.getFlags().setHasSetGoal(true);

        UserManager manager = new UserManager();
        // The update result is handled on the main thread, with loading shown from subscribe until
        // it ends either way. The subscription joins the inherited subscriptions collection.
        subscriptions.add(manager.updateUser(currentUser)
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .doOnSubscribe(this::showLoading)
                                 .doAfterTerminate(this::hideLoading)
                                 .subscribe(this::onGoalUpdated, this::onGoalUpdateFailed));
    }

    private void onGoalUpdated(AuthenticatedUser updatedUser)
    {
        // Success is confirmed with a short snackbar anchored on the goal text; the returned user
        // is not used.
        Utils.showSnackbar(txtGoal, R.string.goal_update_success, Snackbar.LENGTH_SHORT);
    }

    private void onGoalUpdateFailed(Throwable error)
    {
        // Failure is only logged, and the profile fields changed in updateGoal stay as set
        // locally.
        LogUtil.logException(error);
    }

    // Weekly points target multiplied by the number of weeks in the program;
    // falls back to the stored goal if the selections can't be read.
    private int calculateGoal()
    {
        // Worked example: 5 activity points on 4 days plus 3 behavior points on 2 days gives 20 +
        // 6 = 26 a week. A 30-day program gives 30 / 7 = 4 whole weeks by integer division, so the
        // goal is 104.
        try
        {
            int activityPointsPerDay = Integer.valueOf(activityPointsAdapter.getItem(spinnerActivityPoints.getSelectedItemPosition()));
            int activityDaysPerWeek = Integer.valueOf(daysAdapter.getItem(spinnerActivityDays.getSelectedItemPosition()));
            // The behavior terms stay 0 when the promotion has no behaviors, so only activity
            // counts.
            int behaviorPointsPerDay = 0;
            int behaviorDaysPerWeek = 0;

            if (currentPromotion.hasBehaviors())
            {
                behaviorPointsPerDay = Integer.valueOf(behaviorPointsAdapter.getItem(spinnerBehaviorPoints.getSelectedItemPosition()));
                behaviorDaysPerWeek = Integer.valueOf(daysAdapter.getItem(spinnerBehaviorDays.getSelectedItemPosition()));
            }

            int weeklyGoal = (activityPointsPerDay * activityDaysPerWeek) +
                             (currentPromotion.hasBehaviors() ? (behaviorPointsPerDay * behaviorDaysPerWeek) : 0);

            return weeklyGoal * (currentPromotion.getProgramLength() / 7);
        }
        catch (Exception e)
        {
            // Any failure lands here: a non-numeric option, no selected item, or adapters not yet
            // built. The stored profile goal is then parsed and returned.
            LogUtil.logException(e);
            return Integer.valueOf(currentUser.getProfile().getGoal());
        }
    }

    @OnClick(R.id.txt_reset_default)
    public void onResetClicked()
    {
        // Only the selections change, and the goal display follows through the spinner selection
        // stream. Nothing is saved until the set-goal button is pressed.
        setToDefault();
    }

    @OnClick(R.id.txt_steps_label)
    public void onActivityLabelClicked()
    {
        // Opens the logging info screen with the physical-activity section flagged.
        Intent info = new Intent(this, LogInfoActivity.class);
        info.putExtra(LogInfoActivity.EXTRA_SHOW_PHYSICAL, true);
        startActivity(info);
    }

    @OnClick(R.id.txt_daily_behaviors_label)
    public void onBehaviorsLabelClicked()
    {
        // Opens the same screen, flagged for the behavior-logging section instead.
        Intent info = new Intent(this, LogInfoActivity.class);
        info.putExtra(LogInfoActivity.EXTRA_SHOW_LOGGING_BEHAVIOR, true);
        startActivity(info);
    }

    @OnClick(R.id.btn_set_goal)
    public void onSetGoalButtonClicked()
    {
        // Saving happens only on this explicit press, never on spinner changes.
        updateGoal();
    }

    @Override
    protected void onDestroy()
    {
        // Stops goal recomputation before the base class tears down the activity.
        changesSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_goal;
    }

    @Override
    protected int getTitleId()
    {
        return R.string.title_goal;
    }
}
