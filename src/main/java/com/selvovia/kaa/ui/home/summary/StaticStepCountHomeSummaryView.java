/*
 * Summary panel that shows the user's name, photo and total steps, today's step counter filled
 * from an entry, and the points goal bar, while ignoring destination and level data. init inflates
 * and binds the layout, then labels the score with the current promotion's plural point name, so
 * PromotionManager must already have a current promotion when this view is built. show and hide
 * only toggle the today's-steps label and steps block, leaving the user tile and goal bar on
 * screen.
 */
package com.selvovia.kaa.ui.home.summary;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserLevel;
import com.selvovia.kaa.ui.profile.ProfileActivity;
import com.selvovia.kaa.ui.views.PointsBarView;
import com.selvovia.kaa.ui.views.StaticStepsCounterView;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StaticStepCountHomeSummaryView extends LinearLayout implements HomeSummaryView {

    /**
     * Profile photo size: 64 dp converted to pixels once per instance when the view is
     * constructed.
     */
    private final int PROFILE_IMAGE_SIZE = (int) Utils.dpToPx(64);

    @BindView(R.id.txt_todays_steps)
    TextView txtTodaysStepsLabel;
    @BindView(R.id.lyt_steps)
    ViewGroup lytSteps;
    @BindView(R.id.lyt_steps_counter)
    StaticStepsCounterView lytStepsCounter;
    @BindView(R.id.txt_total_steps)
    TextView txtTotalSteps;

    @BindView(R.id.goal_bar_view)
    PointsBarView goalBarView;
    @BindView(R.id.txt_score)
    TextView txtScore;
    @BindView(R.id.txt_goal)
    TextView txtGoal;
    @BindView(R.id.txt_score_label)
    TextView txtScoreLabel;

    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.lyt_user_tile)
    ViewGroup lytUserTile;

    public StaticStepCountHomeSummaryView(Context context) {
        super(context);
        init(context);
    }

    public StaticStepCountHomeSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The label text can only be set after binding, which in turn needs the inflated layout.
     */
    private void init(Context context) {
        inflate(context, R.layout.lyt_static_step_count_home_summary_view, this);
        ButterKnife.bind(this);
        setOrientation(LinearLayout.VERTICAL);
        txtScoreLabel.setText(PromotionManager.getCurrent().getPointLabelPlural());
    }

    @Override
    public void setUser(AuthenticatedUser user) {
        // Expects a non-null user with a profile, stats and image, as each is dereferenced
        // directly.
        txtUserName.setText(user.getProfile().getFullName());
        txtTotalSteps.setText(TextUtils.formatTotalSteps(user.getStats().getTotalExerciseSteps()));

        // The photo is scaled to the square size and cropped to a circle before it lands in
        // imgUser.
        Picasso.with(getContext())
                .load(user.getProfile().getImage().getFullUrl())
                .resize(PROFILE_IMAGE_SIZE, PROFILE_IMAGE_SIZE)
                .transform(new CircleTransformation())
                .into(imgUser);
    }

    @Override
    public void onResume() {
        // do nothing
    }

    @Override
    public void setDestination(Destination destination) {
        // do nothing
    }

    @Override
    public void setGoalData(int score, int goal, int maxScore) {
        // maxScore reaches only the bar; no text view shows it here.
        goalBarView.setData(score, goal, maxScore);
        txtScore.setText(String.valueOf(score));
        txtGoal.setText(String.valueOf(goal));
    }

    @Override
    public void setEntry(Entry entry) {
        lytStepsCounter.fillData(entry);
    }

    @Override
    public void setLevelStats(List<UserLevel> userLevels) {
        // do nothing
    }

    @Override
    public void setScoreBackground(int resId) {
        // do nothing
    }

    @Override
    public void setPointsFillColor(int color) {
        // do nothing
    }

    @Override
    public void show() {
        txtTodaysStepsLabel.setVisibility(View.VISIBLE);
        lytSteps.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        txtTodaysStepsLabel.setVisibility(View.GONE);
        lytSteps.setVisibility(View.GONE);
    }

    /**
     * Opens the profile screen with RESOURCE_EXTERNAL set to true.
     */
    @OnClick(R.id.lyt_user_tile)
    public void onUserTileClicked() {
        Intent intent = new Intent(getContext(), ProfileActivity.class);
        intent.putExtra("RESOURCE_EXTERNAL", true);
        getContext().startActivity(intent);
    }
}
