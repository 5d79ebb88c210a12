/*
 * A home tile for the user's team. loadTeam either shows a join prompt, when there is no team id,
 * or loads the team in the background and shows it on the main thread. A shown team gets its name
 * and a circular image, then either a pending label or its score and rank, depending on the team
 * and on the current competition phase. The tile keeps the load's subscription, and unsubscribe
 * cancels it. The two color setters restyle the label and the score.
 */
package com.selvovia.kaa.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamsManager;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.MarkupUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TeamTile extends RelativeLayout {

  @BindView(R.id.img_team) ImageView imgTeam;
  @BindView(R.id.lyt_team) ViewGroup lytTeam;
  @BindView(R.id.txt_no_team) TextView txtNoTeam;
  @BindView(R.id.txt_team_label) TextView txtTeamLabel;
  @BindView(R.id.txt_team_name) TextView txtTeamName;
  @BindView(R.id.txt_team_score) TextView txtTeamScore;
  @BindView(R.id.txt_team_rank) TextView txtTeamRank;
  @BindView(R.id.lyt_stats) ViewGroup lytStats;
  @BindView(R.id.txt_pending_label) TextView txtPendingLabel;

  private Context context;
  private Subscription subscription;

  public TeamTile(Context context) {
    super(context);
    init(context);
  }

  public TeamTile(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  /**
   * The layout must be inflated into this view before bind, because bind finds the child views by
   * id under this view.
   */
  private void init(Context context) {
    this.context = context;
    View.inflate(context, R.layout.lyt_team_tile, this);
    ButterKnife.bind(this);
  }

  /**
   * A null id shows the join message at once. Otherwise the result is delivered on the main
   * thread, because it changes views. A failed load is only logged, so the tile keeps whatever it
   * showed before.
   */
  public void loadTeam(Long teamId) {
    if (teamId == null) {
      showNoTeam();
    } else {
      subscription = new TeamsManager().loadOne(teamId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showTeam, LogUtil::logException);
    }
  }

  public void showNoTeam() {
    lytTeam.setVisibility(GONE);
    txtNoTeam.setVisibility(VISIBLE);
    // The join text comes from custom content under the COMPETITION category and key
    // join_team_tile_message. Its paragraph tags are removed before the HTML is rendered into the
    // TextView.
    txtNoTeam.setText(MarkupUtil.fromHtml(TextUtils.stripParagraphs(
        CustomContentManager.getContent(CategoryEnum.COMPETITION, "join_team_tile_message").getContentHtml())));
  }

  public void showTeam(Team team) {
    txtNoTeam.setVisibility(GONE);
    lytTeam.setVisibility(VISIBLE);

    if (team != null) {
      txtTeamName.setText(team.getName());
      // Picasso loads the image asynchronously, crops it to a circle and puts it into imgTeam when
      // it is ready.
      Picasso.with(context)
        .load(team.getImage().getFullUrl())
        .transform(new CircleTransformation())
        .into(imgTeam);

      if (team.isPending()) {
        showPending();
      } else {
        showStats(team);
      }
    }
  }

  public void showPending() {
    txtPendingLabel.setVisibility(VISIBLE);
    lytStats.setVisibility(GONE);
  }

  public void showStats(Team team) {
    Competition comp = PromotionManager.getCurrent().getCurrentCompetition();
    // Stats are hidden only while enrollment is open and the competition has not started. For
    // example, enrollment true and competition false gives false; enrollment true and competition
    // true gives true; enrollment false always gives true.
    boolean showStats = !comp.isDuringEnrollment() || comp.isDuringCompetition();

    txtPendingLabel.setVisibility(GONE);
    lytStats.setVisibility(showStats ? VISIBLE : GONE);
    if (showStats) {
      // The average points are shown with two decimals, and the rank goes through formatNumber.
      txtTeamScore.setText(TextUtils.formatTwoDecimalPlaces(team.getAvgPoints()));
      txtTeamRank.setText(TextUtils.formatNumber(team.getRank()));
    }
  }

  public void setTeamsColor(int color) {
    txtTeamLabel.setTextColor(color);
  }

  public void setScoreColor(int color) {
    txtTeamScore.setTextColor(color);
  }

  public void unsubscribe() {
    if (subscription != null) subscription.unsubscribe();
  }

}
