/*
 * Gson-mapped container for one EOP summary response: an id plus six nested summaries, each filled
 * from the JSON key named in its SerializedName rather than from the field name.
 */
package com.selvovia.kaa.data.eop;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class EOPSummary extends BaseModel {
  /**
   * Has no SerializedName, so Gson reads this from a JSON key literally named id.
   */
  private long id;

  /**
   * Filled from the attractions key; left null when the response omits it.
   */
  @SerializedName("attractions")
  private AttractionsSummary attractionsSummary;

  @SerializedName("badges")
  private BadgesSummary badgesSummary;

  @SerializedName("points")
  private PointsSummary pointsSummary;

  /**
   * The activity object carries the step and minute totals mapped by ActivitySummary.
   */
  @SerializedName("activity")
  private ActivitySummary activitySummary;

  @SerializedName("quiz")
  private QuizSummary quizSummary;

  /**
   * Read from the team key; like the other summaries, its getter returns whatever Gson set,
   * possibly null.
   */
  @SerializedName("team")
  private TeamSummary teamSummary;

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public AttractionsSummary getAttractionsSummary() {
    return attractionsSummary;
  }

  public void setAttractionsSummary(AttractionsSummary attractionsSummary) {
    this.attractionsSummary = attractionsSummary;
  }

  public PointsSummary getPointsSummary() {
    return pointsSummary;
  }

  public void setPointsSummary(PointsSummary pointsSummary) {
    this.pointsSummary = pointsSummary;
  }

  public BadgesSummary getBadgesSummary() {
    return badgesSummary;
  }

  public void setBadgesSummary(BadgesSummary badgesSummary) {
    this.badgesSummary = badgesSummary;
  }

  public ActivitySummary getActivitySummary() {
    return activitySummary;
  }

  public void setActivitySummary(ActivitySummary activitySummary) {
    this.activitySummary = activitySummary;
  }

  public QuizSummary getQuizSummary() {
    return quizSummary;
  }

  public void setQuizSummary(QuizSummary quizSummary) {
    this.quizSummary = quizSummary;
  }

  public TeamSummary getTeamSummary() {
    return teamSummary;
  }

  public void setTeamSummary(TeamSummary teamSummary) {
    this.teamSummary = teamSummary;
  }
}
