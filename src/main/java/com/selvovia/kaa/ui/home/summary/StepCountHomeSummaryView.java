/*
 * Summary panel that shows today's step count as an animated ticker, the user tile, the points
 * goal bar and a short latest-visit block, ignoring level stats, score background and fill color.
 * init stores the context, inflates and binds the layout, labels the score from the current
 * promotion and configures the ticker. setEntry then rolls the ticker to the entry's steps and
 * tints it by the earned level, and onResume or a tap on the ticker replays the animation.
 * setDestination keeps the destination that the latest-visit click opens.
 */
package com.selvovia.kaa.ui.home.summary;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserLevel;
import com.selvovia.kaa.ui.attractions.AttractionActivity;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.ui.profile.ProfileActivity;
import com.selvovia.kaa.ui.views.PointsBarView;
import com.selvovia.kaa.util.MarkdownParser;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StepCountHomeSummaryView extends LinearLayout implements HomeSummaryView {

    private final int PROFILE_IMAGE_SIZE = (int) Utils.dpToPx(64);

    /**
     * Set at the start of init, before setupTicker and the click handlers use it.
     */
    private Context context;
    private Destination destination;

    @BindView(R.id.lyt_steps)
    ViewGroup lytSteps;
    @BindView(R.id.ticker)
    TickerView tickerView;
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

    @BindView(R.id.lyt_latest_visit)
    ViewGroup lytLatestVisit;
    @BindView(R.id.txt_attraction_name)
    TextView txtDestinationName;
    @BindView(R.id.txt_attraction_location)
    TextView txtDestinationLocation;
    @BindView(R.id.img_level)
    ImageView imgLevel;

    /**
     * Two ticker text colors injected at bind time; the ticker switches between them as contrast
     * mode changes.
     */
    @BindColor(R.color.text_primary_dark_context)
    int tickerTextColor;
    @BindColor(R.color.text_primary_light_context)
    int tickerHcTextColor;

    public StepCountHomeSummaryView(Context context) {
        super(context);
        init(context);
    }

    public StepCountHomeSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Order matters: the context must be stored before setupTicker, and binding must precede both
     * the label and the ticker setup, since those use bound views and colors.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.lyt_step_count_home_summary_view, this);
        ButterKnife.bind(this);
        setOrientation(LinearLayout.VERTICAL);
        txtScoreLabel.setText(PromotionManager.getCurrent().getPointLabelPlural());
        setupTicker();
    }

    private void setupTicker() {
        // The ticker rolls through number characters over 800 ms without animating size changes.
        tickerView.setAnimateMeasurementChange(false);
        tickerView.setAnimationDuration(800);
        tickerView.setCharacterLists(TickerUtils.provideNumberList());
        tickerView.setTypeface(ResourcesCompat.getFont(context, R.font.lato_black));
        tickerView.setInactiveTextColor(ContextCompat.getColor(context, R.color.text_semi_trans));
        // Follows the contrast mode update stream, switching between the two bound colors as it
        // emits.
        tickerView.setTextColor(AccessibilityChannel.instance().getContrastModeUpdates(), tickerTextColor, tickerHcTextColor);
        // The plural form for a count of 0 is chosen and formatted with 0, so the ticker starts
        // from zeros with a matching label.
        String plural = getResources().getQuantityString(R.plurals.steps, 0);
        tickerView.setText("00000", String.format(plural, 0));
    }

    @Override
    public void setUser(AuthenticatedUser user) {
        txtUserName.setText(user.getProfile().getFullName());
        txtTotalSteps.setText(TextUtils.formatTotalSteps(user.getStats().getTotalExerciseSteps()));

        Picasso.with(context)
                .load(user.getProfile().getImage().getFullUrl())
                .resize(PROFILE_IMAGE_SIZE, PROFILE_IMAGE_SIZE)
                .transform(new CircleTransformation())
                .into(imgUser);
    }

    @Override
    public void onResume() {
        tickerView.reanimate();
    }

    @Override
    public void setDestination(Destination destination) {
        // On null only the latest-visit block hides; the earlier destination stays stored, but its
        // clickable layout is gone.
        if (destination == null) {
            lytLatestVisit.setVisibility(GONE);
        }
        else {
            this.destination = destination;
            txtDestinationName.setText(TextUtils.formatHtml(MarkdownParser.markdownToHtml(destination.getName())));
            txtDestinationLocation.setText(TextUtils.formatMarkdown(destination.getDescription()));
            lytLatestVisit.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setGoalData(int score, int goal, int maxScore) {
        goalBarView.setData(score, goal, maxScore);
        // maxScore goes only to the bar.
        txtScore.setText(String.valueOf(score));
        txtGoal.setText(String.valueOf(goal));
    }

    @Override
    public void setEntry(Entry entry) {
        // entry is read directly, so it must be non-null. If the level lookup yields null, the
        // ticker keeps its previous background and level image, but the step text still updates.
        PromotionLevel level = PromotionManager.getLevel(entry.getLevelEarned());
        if (level != null) {
            tickerView.setColumnBackgroundColor(level.getColor(context));
            Picasso.with(context).load(level.getFullImageUrl()).into(imgLevel);
        }

        tickerView.setText(
                TextUtils.formatDailySteps(entry.getTotalSteps()),
                String.format(getResources().getQuantityString(R.plurals.steps, entry.getTotalSteps()), entry.getTotalSteps()),
                false
        );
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
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Returns early until a destination has been set; otherwise opens the attraction screen with
     * its id as DESTINATION_ID.
     */
    @OnClick(R.id.lyt_latest_visit)
    public void onLatestVisitClicked() {
        if (destination == null) {
            return;
        }
        Intent intent = new Intent(context, AttractionActivity.class);
        intent.putExtra("DESTINATION_ID", destination.getId());
        context.startActivity(intent);
    }

    /**
     * Opens the profile screen with RESOURCE_EXTERNAL set to true.
     */
    @OnClick(R.id.lyt_user_tile)
    public void onUserTileClicked() {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("RESOURCE_EXTERNAL", true);
        context.startActivity(intent);
    }

    /**
     * Replays the ticker animation on tap, the same call onResume makes.
     */
    @OnClick(R.id.ticker)
    public void onTickerClicked() {
        tickerView.reanimate();
    }
}
