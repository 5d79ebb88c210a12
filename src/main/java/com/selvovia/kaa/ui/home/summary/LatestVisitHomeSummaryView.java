/*
 * Summary panel that shows the most recent destination visit together with the goal bar and level
 * stats, and ignores user and entry data. init inflates the layout into this LinearLayout and
 * binds its children, after which the setters fill them. setDestination stores the destination
 * that the click handler later reads to open the attraction screen, and a null destination hides
 * the whole latest-visit group instead.
 */
package com.selvovia.kaa.ui.home.summary;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserLevel;
import com.selvovia.kaa.ui.attractions.AttractionActivity;
import com.selvovia.kaa.ui.views.LevelSummaryView;
import com.selvovia.kaa.ui.views.PointsBarView;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.MarkdownParser;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LatestVisitHomeSummaryView extends LinearLayout implements HomeSummaryView {

    /**
     * Kept from construction so Picasso and the click handler can use it after init returns.
     */
    private Context context;
    /**
     * Last non-null destination passed in; it stays null until one arrives, which is what makes
     * the click handler return early.
     */
    private Destination destination;

    @BindView(R.id.txt_attraction_number)
    TextView txtNumber;
    @BindView(R.id.txt_attraction_name)
    TextView txtName;
    @BindView(R.id.txt_attraction_blurb)
    TextView txtBlurb;
    @BindView(R.id.txt_attraction_date)
    TextView txtDate;
    @BindView(R.id.img_destination_icon)
    ImageView imgIcon;

    @BindView(R.id.level_summary_view)
    LevelSummaryView levelSummaryView;

    @BindView(R.id.goal_bar_view)
    PointsBarView goalBarView;
    @BindView(R.id.txt_max_score)
    TextView txtMaxScore;
    @BindView(R.id.txt_score)
    TextView txtScore;
    @BindView(R.id.txt_goal)
    TextView txtGoal;

    /**
     * The label, the clickable visit layout and the details block are toggled together, so a
     * missing destination hides all three.
     */
    @BindViews({R.id.txt_latest_label, R.id.lyt_latest_visit, R.id.lyt_destination_details})
    List<View> loggingInfoViews;

    public LatestVisitHomeSummaryView(Context context) {
        super(context);
        init(context);
    }

    public LatestVisitHomeSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Binding has to follow inflation, since the bound children only exist once the layout is
     * inflated into this view.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.lyt_latest_visit_home_summary, this);
        ButterKnife.bind(this);
        // Bottom padding of 16 dp, converted to pixels for the current screen density.
        setPadding(0, 0, 0, (int) Utils.dpToPx(16));
    }

    @Override
    public void setUser(AuthenticatedUser user) {
        // do nothing
    }

    @Override
    public void onResume() {
        // do nothing
    }

    @Override
    public void setDestination(Destination destination) {
        // On null the earlier destination field is left as it was, but the clickable layout is
        // hidden, so it cannot be tapped.
        if (destination == null) {
            ViewCollections.set(loggingInfoViews, ViewUtils.VISIBLE, View.GONE);
        }
        else {
            this.destination = destination;
            // The day number is inserted into a format string resource; name and description go
            // from markdown to HTML to styled text.
            txtNumber.setText(String.format(getResources().getString(R.string.destination_number), destination.getDay()));
            txtName.setText(TextUtils.formatHtml(MarkdownParser.markdownToHtml(destination.getName())));
            txtBlurb.setText(TextUtils.formatHtml(MarkdownParser.markdownToHtml(destination.getDescription())));
            txtDate.setText(DateUtil.formatDate(destination.getDate(), DateUtil.FRIENDLY_FORMAT));
            ViewCollections.set(loggingInfoViews, ViewUtils.VISIBLE, View.VISIBLE);

            // The icon loads asynchronously and lands in imgIcon when ready.
            Picasso.with(context)
                    .load(destination.getIcon1Url())
                    .into(imgIcon);
        }
    }

    @Override
    public void setEntry(Entry entry) {
        // do nothing
    }

    @Override
    public void setGoalData(int score, int goal, int maxScore) {
        // The bar gets all three values, while the text views show each one as a plain integer,
        // e.g. 40, 100 and 150.
        goalBarView.setData(score, goal, maxScore);
        txtMaxScore.setText(String.valueOf(maxScore));
        txtScore.setText(String.valueOf(score));
        txtGoal.setText(String.valueOf(goal));
    }

    @Override
    public void setLevelStats(List<UserLevel> userLevels) {
        levelSummaryView.setUserLevels(userLevels);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void setScoreBackground(int resId) {
        txtScore.setBackgroundResource(resId);
    }

    @Override
    public void setPointsFillColor(int color) {
        goalBarView.setFillColor(color);
    }

    /**
     * Opens the attraction screen for the stored destination, passing its id under the
     * DESTINATION_ID extra.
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
}
