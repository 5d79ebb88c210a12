/*
 * Builds a horizontal row of summary cards from an EOPSummary. showEopSummary clears the row and
 * calls one builder per card; each builder formats a resource string with numbers from its
 * summary, picks an icon view and hands both to makeCard. makeCard inflates the shared card
 * layout, fills it and records it in cardViews, which onContrastModeUpdate later walks to repaint
 * every card title. The header color lives in currentHeaderBackgroundColor, so cards built after a
 * contrast change also get the new color.
 */
package com.selvovia.kaa.ui.home;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.eop.ActivitySummary;
import com.selvovia.kaa.data.eop.AttractionsSummary;
import com.selvovia.kaa.data.eop.BadgesSummary;
import com.selvovia.kaa.data.eop.EOPSummary;
import com.selvovia.kaa.data.eop.PointsSummary;
import com.selvovia.kaa.data.eop.QuizSummary;
import com.selvovia.kaa.data.eop.TeamSummary;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.teams.TeamsManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.views.LevelSummaryView;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EOPView extends LinearLayout {
    /**
     * Kept so the card builders can create ImageView and LevelSummaryView icons and resolve title
     * strings.
     */
    private Context context;

    /**
     * Both header colors are filled in by ButterKnife.bind in init. The title background uses the
     * high-contrast one only while the last value passed to onContrastModeUpdate was true.
     */
    @BindColor(R.color.bg_eop_header) int headerBackground;
    @BindColor(R.color.hc_bg_eop_header) int hcHeaderBackground;
    @BindString(R.string.eop_content_attractions) String contentAttractions;
    @BindString(R.string.eop_content_points) String contentPoints;
    @BindString(R.string.eop_content_badges) String contentBadges;
    @BindString(R.string.eop_content_activity) String contentActivity;
    @BindString(R.string.eop_content_activity_without_line_break) String contentActivityWithoutBreakLine;
    @BindString(R.string.eop_content_minutes_without_line_break) String minutesActivityWithoutBreakLine;
    @BindString(R.string.eop_content_quiz) String contentQuiz;
    @BindString(R.string.eop_content_team) String contentTeam;
    @BindString(R.string.default_attraction_label_plural) String defaultAttractionsLabel;

    private LayoutInflater inflater;
    /**
     * Java runs this initializer before the constructor body, when headerBackground is still 0.
     * For that reason init assigns the field again after binding.
     */
    private int currentHeaderBackgroundColor = headerBackground;
    /**
     * Holds exactly the cards now in the row: showEopSummary clears it together with
     * removeAllViews, and makeCard appends each new card.
     */
    private List<View> cardViews = new ArrayList<>();

    /**
     * Read once in init. The attractions label and the team check use these snapshots, while the
     * point and badge labels are read from PromotionManager each time a card is built.
     */
    private AuthenticatedUser currentUser;
    private Promotion currentPromotion;

    public EOPView(Context context) {
        super(context);
        init(context);
    }

    public EOPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        currentUser = UserManager.getCurrent();
        currentPromotion = PromotionManager.getCurrent();
        setOrientation(HORIZONTAL);

        inflater = LayoutInflater.from(context);
        // Binding has to come before the next assignment; otherwise that assignment would copy the
        // still-unset 0.
        ButterKnife.bind(this);
        currentHeaderBackgroundColor = headerBackground;
    }

    /**
     * Stores the chosen color first so cards built later use it, then repaints the title of each
     * existing card. With no cards, only the stored color changes.
     */
    public void onContrastModeUpdate(boolean highContrastModeEnabled) {
        currentHeaderBackgroundColor =
                highContrastModeEnabled ? hcHeaderBackground : headerBackground;

        if (cardViews.isEmpty()) { return; }

        for (View cardView : cardViews) {
            TextView txtTitle = cardView.findViewById(R.id.txt_eop_card_title);
            txtTitle.setBackgroundColor(currentHeaderBackgroundColor);
        }
    }

    /**
     * Rebuilds the row from scratch. Old cards are removed and forgotten, then four cards are
     * added in a fixed order: attractions, points, badges, activity. A team card follows only when
     * the user is on a team; otherwise the team summary is not read.
     */
    public void showEopSummary(EOPSummary summary) {
        removeAllViews();
        cardViews.clear();

        addView(getAttractionsCard(summary.getAttractionsSummary()));
        addView(getPointsCard(summary.getPointsSummary()));
        addView(getBadgesCard(summary.getBadgesSummary()));
        addView(getActivityCard(summary.getActivitySummary()));

        if (currentUser.isOnTeam()) {
            addView(getTeamCard(summary.getTeamSummary()));
        }
    }

    private View getAttractionsCard(AttractionsSummary summary) {
        Spanned cardContent =
                Html.fromHtml(String.format(
                        contentAttractions,
                        summary.getEarned(),
                        summary.getTotal(),
                        summary.getPercentage()));

        ImageView cardIcon = new ImageView(context);
        cardIcon.setImageResource(R.drawable.img_eop_attractions);
        // Falls back to the default plural label when TextUtils.isEmpty reports the promotion's
        // own label empty. Passing a CharSequence selects the makeCard overload that uses the
        // title as given, without formatting.
        CharSequence label = TextUtils.isEmpty(currentPromotion.getAttractionsLabel())
                ? defaultAttractionsLabel
                : currentPromotion.getAttractionsLabel();

        return makeCard(label, cardIcon, cardContent, HORIZONTAL);
    }

    private View getPointsCard(PointsSummary summary) {
        Spanned cardContent = Html.fromHtml(String.format(
                contentPoints,
                summary.getTotal()));

        // The icon here is a level widget built from the user's levels rather than an image, and
        // this card stacks icon and text vertically.
        LevelSummaryView cardIcon = new LevelSummaryView(context);
        cardIcon.setUserLevels(currentUser.getLevelsList(), R.color.text_secondary_light_context);

        return makeCard(PromotionManager.getCurrent().getPointLabelPlural(), cardIcon, cardContent, VERTICAL);
    }

    private View getBadgesCard(BadgesSummary summary) {
        Spanned cardContent = Html.fromHtml(String.format(
                contentBadges,
                summary.getEarned(),
                summary.getTotal()));

        ImageView cardIcon = new ImageView(context);
        cardIcon.setImageResource(R.drawable.img_eop_badges);
        // The int overload looks up this title and formats it with the promotion's plural badge
        // label.
        return makeCard(R.string.eop_title_badges, cardIcon, cardContent, VERTICAL);
    }

    private View getActivityCard(ActivitySummary summary) {
        Spanned cardContent = Html.fromHtml(String.format(
                contentActivity,
                TextUtils.formatTotalStepsWithoutLineBreak(summary.getTotalExerciseSteps())));

        ImageView cardIcon = new ImageView(context);
        cardIcon.setImageResource(R.drawable.img_eop_activity);
        return makeCard(R.string.eop_title_activity, cardIcon, cardContent, HORIZONTAL);
    }

    /**
     * Builds a quiz card from earned and total counts, in the same way as the badges card but with
     * a horizontal layout.
     */
    private View getQuizCard(QuizSummary summary) {
        Spanned cardContent = Html.fromHtml(String.format(
                contentQuiz,
                summary.getEarned(),
                summary.getTotal()));

        ImageView cardIcon = new ImageView(context);
        cardIcon.setImageResource(R.drawable.img_eop_quiz);
        return makeCard(R.string.eop_title_quiz, cardIcon, cardContent, HORIZONTAL);
    }

    private View getTeamCard(TeamSummary summary) {
        Spanned cardContent = Html.fromHtml(String.format(
                contentTeam,
                summary.getScore(),
                summary.getRank()));

        ImageView cardIcon = new ImageView(context);
        // Picasso loads the team image asynchronously, so the card is returned and shown before
        // the picture arrives.
        Picasso.with(context)
                .load(TeamsManager.getCurrent().getImage().getFullUrl())
                .transform(new CircleTransformation())
                .into(cardIcon);
        return makeCard(R.string.eop_title_team, cardIcon, cardContent, HORIZONTAL);
    }

    /**
     * Resolves the title resource and formats it with the current promotion's plural badge label.
     * String.format ignores the extra argument when the string has no placeholder, so such titles
     * come out unchanged. For example, "My %s" with the label Stickers becomes "My Stickers".
     */
    private View makeCard(int title, View iconView, CharSequence content, int orientation) {
        String replacedTitle = String.format(
                context.getString(title),
                PromotionManager.getCurrent().getBadgeLabelPlural());
        return makeCard(replacedTitle, iconView, content, orientation);
    }

    private View makeCard(CharSequence title, View iconView, CharSequence content, int orientation) {
        // Inflating with this row as parent but attachToRoot false gives the card the row's layout
        // params without adding it; showEopSummary does the adding.
        View card = inflater.inflate(R.layout.lyt_eop_card, this, false);
        LinearLayout layout = card.findViewById(R.id.lyt_eop_card_content);
        TextView txtTitle = card.findViewById(R.id.txt_eop_card_title);
        TextView txtContent = card.findViewById(R.id.txt_eop_card_content);
        ViewGroup frmContent = card.findViewById(R.id.frame_eop_card_content);

        layout.setOrientation(orientation);
        txtTitle.setText(title);
        // Applies whichever header color is current, so a card built after a contrast change
        // matches the cards that onContrastModeUpdate repainted.
        txtTitle.setBackgroundColor(currentHeaderBackgroundColor);
        txtContent.setText(content);
        frmContent.addView(iconView);
        // Every card built is tracked here, including one a caller never adds to the row.
        cardViews.add(card);
        return card;
    }
}
