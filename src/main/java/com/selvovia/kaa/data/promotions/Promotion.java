/*
 * Holds one promotion's settings as a DBFlow model: its dates, display labels, route, competition,
 * flags and child lists, with plain getters and setters plus a few derived checks. Date checks
 * turn the stored java.util.Date fields into threeten LocalDate values and compare them with
 * today's local date, so they work by whole days. Hub routing and the behavior check ask
 * PromotionManager rather than reading this object's own fields. getMapsList reads every stored
 * Map row when none are held in memory. Label methods that take a count choose the singular or
 * plural form from that count.
 */
package com.selvovia.kaa.data.promotions;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.data.entries.DailyBehavior;
import com.selvovia.kaa.data.evaluations.EvaluationDefinition;
import com.selvovia.kaa.data.maps.Map;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.util.DateUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDate;

public class Promotion extends BaseModel {
    public static final String MODEL_TYPE = "promotions";

    private long id;

    private Date startsOn;

    private Date endsOn;

    /**
     * Optional; when null, hasLoggingEnded reports false.
     */
    private Date loggingEndsOn;

    /**
     * Optional; when null, isPromotionDisabled reports false.
     */
    private Date disabledOn;

    private Date currentDate;

    private String subdomain;

    private String theme;

    private String logo;

    private String friendLabel;

    private String friendLabelPlural;

    private String programName;

    private int programLength;

    /**
     * Boxed so that null can mean no limit; isBacklogLimited checks only for null.
     */
    private Integer backlogDays;

    private String pointLabel;

    private String pointLabelPlural;

    private Integer defaultGoal;

    private String webSocketChannel;

    private boolean isLaunchpad;

    /**
     * May be null; getBadgeLabel substitutes a default in that case, and badgeLabelPlural is
     * handled the same way.
     */
    private String badgeLabel;

    private String badgeLabelPlural;

    private String levelLabel;

    private String levelLabelPlural;

    private String wallLabel;

    private String attractionLabel;

    private String attractionsLabel;

    private String dailyBehaviorsLabel;

    /**
     * isHubPromotion reads this without a null check, so it must be set before isHubPromotion or
     * getCurrentRoute is called.
     */
    private MapRoute route;

    private Competition currentCompetition;

    private Organization organization;

    /**
     * areDevicesEnabled treats a null value as devices being off.
     */
    private PromotionFlags flags;

    /**
     * Package-private cache; getMapsList fills it from the database when it is null or empty.
     */
    List<Map> maps;

    private List<PromotionLevel> levels;

    private List<PromotionActivity> exerciseActivities;

    private List<PromotionBehavior> behaviors;

    private List<BehaviorPointThreshold> behaviorsPointThresholds;

    private List<BehaviorPointThreshold> minutesPointThresholds;

    private List<BehaviorPointThreshold> stepsPointThresholds;

    private List<PromotionLocation> locations;

    /**
     * Wraps JSON text that getLocationLabelsList parses as an array of strings.
     */
    private SerializedData locationLabels;

    private EvaluationDefinition initialEvaluation;

    private List<DailyBehavior> dailyBehaviors;

    public boolean isInPrestart() {
        // Compares whole days: a start date equal to today is not after today, so prestart ends on
        // the start day itself. Example: a start of tomorrow gives true, and a start of today
        // gives false.
        return DateUtil.utilToLocal(getStartsOn()).isAfter(LocalDate.now());
    }

    public boolean isHubPromotion() {
        return route.isHub();
    }

    public MapRoute getCurrentRoute() {
        // Hub promotions use the route PromotionManager currently tracks; any other promotion
        // returns its stored route unchanged.
        if (isHubPromotion()) {
            return PromotionManager.getCurrentHubRoute();
        }
        return route;
    }

    public boolean areDevicesEnabled() {
        // A missing flags object means devices are treated as disabled.
        if (flags != null) {
            return flags.areDevicesEnabled();
        }
        return false;
    }

    public boolean hasBehaviors() {
        // Uses PromotionManager's full behavior list, not this object's behaviors field, so the
        // answer depends on that manager's state.
        return !PromotionManager.getAllBehaviors().isEmpty();
    }

    public boolean hasActiveCompetition() {
        // A null competition counts as having no active competition.
        return currentCompetition != null && currentCompetition.isActive();
    }

    public CompetitionBehavior getActiveBehavior() {
        // Returns the first active behavior in the competition's list order. It returns null when
        // no competition is active or when none of its behaviors is active.
        if (!hasActiveCompetition()) {
            return null;
        }
        for (CompetitionBehavior behavior : currentCompetition.getCompetitionBehaviors()) {
            if (behavior.isActive())
                return behavior;
        }
        return null;
    }

    public boolean showLeaderboard() {
        // Any one of the two flags, or an active competition, is enough to show the leaderboard.
        return this.flags.isShowIndividualLeaderboard() || this.flags.isBuddyFeatureDisplayed() || hasActiveCompetition();
    }

    public String getPointLabel(int i) {
        // Only a count of exactly 1 uses the singular label; 0, 2 and negative counts all take the
        // plural.
        return (i == 1) ? this.pointLabel : this.pointLabelPlural;
    }

    public String buildPointLabel(int i) {
        // Lowercases with the default locale. Example: with labels "Point" and "Points", 1 gives
        // "1 point" and 3 gives "3 points".
        return String.valueOf(i) + " " + this.getPointLabel(i).toLowerCase();
    }

    public boolean isBacklogLimited() {
        // Zero days still counts as limited, because only null means no limit.
        return backlogDays != null;
    }

    public boolean hasLoggingEnded() {
        // The comparison is strict, so logging stays open on the loggingEndsOn day itself and ends
        // from the next day.
        return loggingEndsOn != null && LocalDate.now().isAfter(DateUtil.utilToLocal(loggingEndsOn));
    }

    public boolean isPromotionDisabled() {
        // The comparison is strict, so the promotion is still enabled on the disabledOn day and
        // counts as disabled from the next day.
        return disabledOn != null && LocalDate.now().isAfter(DateUtil.utilToLocal(disabledOn));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getStartsOn() {
        return startsOn;
    }

    public void setStartsOn(Date startsOn) {
        this.startsOn = startsOn;
    }

    public Date getEndsOn() {
        return endsOn;
    }

    public void setEndsOn(Date endsOn) {
        this.endsOn = endsOn;
    }

    public Date getLoggingEndsOn() {
        return loggingEndsOn;
    }

    public void setLoggingEndsOn(Date loggingEndsOn) {
        this.loggingEndsOn = loggingEndsOn;
    }

    public Date getDisabledOn() {
        return disabledOn;
    }

    public void setDisabledOn(Date disabledOn) {
        this.disabledOn = disabledOn;
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public void setSubdomain(String subdomain) {
        this.subdomain = subdomain;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFriendLabel() {
        return friendLabel;
    }

    public void setFriendLabel(String friendLabel) {
        this.friendLabel = friendLabel;
    }

    public String getFriendLabelPlural() {
        return friendLabelPlural;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public int getProgramLength() {
        return programLength;
    }

    public void setProgramLength(int programLength) {
        this.programLength = programLength;
    }

    public Integer getBacklogDays() {
        return backlogDays;
    }

    public void setBacklogDays(Integer backlogDays) {
        this.backlogDays = backlogDays;
    }

    public String getPointLabel() {
        return pointLabel;
    }

    public void setPointLabel(String pointLabel) {
        this.pointLabel = pointLabel;
    }

    public String getPointLabelPlural() {
        return pointLabelPlural;
    }

    public void setPointLabelPlural(String pointLabelPlural) {
        this.pointLabelPlural = pointLabelPlural;
    }

    public Integer getDefaultGoal() {
        return defaultGoal;
    }

    public void setDefaultGoal(Integer defaultGoal) {
        this.defaultGoal = defaultGoal;
    }

    public String getWebSocketChannel() {
        return webSocketChannel;
    }

    public void setWebSocketChannel(String webSocketChannel) {
        this.webSocketChannel = webSocketChannel;
    }

    public boolean isLaunchpad() {
        return isLaunchpad;
    }

    public void setLaunchpad(boolean launchpad) {
        isLaunchpad = launchpad;
    }

    public void setFriendLabelPlural(String friendLabelPlural) {
        this.friendLabelPlural = friendLabelPlural;
    }

    public String getBadgeLabel() {
        // Falls back to "Badge" only when no label was set.
        return this.badgeLabel == null ? "Badge" : this.badgeLabel;
    }

    public void setBadgeLabel(String badgeLabel) {
        this.badgeLabel = badgeLabel;
    }

    public String getBadgeLabelPlural() {
        return this.badgeLabelPlural == null ? "Badges" : this.badgeLabelPlural;
    }

    public void setBadgeLabelPlural(String badgeLabelPlural) {
        this.badgeLabelPlural = badgeLabelPlural;
    }

    public String getLevelLabel() {
        return levelLabel;
    }

    public void setLevelLabel(String levelLabel) {
        this.levelLabel = levelLabel;
    }

    public String getLevelLabelPlural() {
        return levelLabelPlural;
    }

    public void setLevelLabelPlural(String levelLabelPlural) {
        this.levelLabelPlural = levelLabelPlural;
    }

    public String getWallLabel() {
        return wallLabel;
    }

    public void setWallLabel(String wallLabel) {
        this.wallLabel = wallLabel;
    }

    public String getAttractionLabel() {
        return attractionLabel;
    }

    public void setAttractionLabel(String attractionLabel) {
        this.attractionLabel = attractionLabel;
    }

    public String getAttractionsLabel() {
        return attractionsLabel;
    }

    public void setAttractionsLabel(String attractionsLabel) {
        this.attractionsLabel = attractionsLabel;
    }

    public MapRoute getTopRoute() {
        // Always returns the stored route, even for hub promotions, whereas getCurrentRoute swaps
        // in the hub route.
        return this.getRoute();
    }

    public MapRoute getRoute() {
        return route;
    }

    public void setRoute(MapRoute route) {
        this.route = route;
    }

    public Competition getCurrentCompetition() {
        return currentCompetition;
    }

    public void setCurrentCompetition(Competition currentCompetition) {
        this.currentCompetition = currentCompetition;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public PromotionFlags getFlags() {
        return flags;
    }

    public void setFlags(PromotionFlags flags) {
        this.flags = flags;
    }

    public List<PromotionLevel> getLevels() {
        return levels;
    }

    public void setLevels(List<PromotionLevel> levels) {
        this.levels = levels;
    }

    public List<PromotionActivity> getExerciseActivities() {
        return exerciseActivities;
    }

    public void setExerciseActivities(List<PromotionActivity> exerciseActivities) {
        this.exerciseActivities = exerciseActivities;
    }

    public List<PromotionBehavior> getBehaviors() {
        return behaviors;
    }

    public void setBehaviors(List<PromotionBehavior> promotionBehaviors) {
        this.behaviors = promotionBehaviors;
    }

    public List<BehaviorPointThreshold> getBehaviorsPointThresholds() {
        return behaviorsPointThresholds;
    }

    public void setBehaviorsPointThresholds(List<BehaviorPointThreshold> behaviorsPointThresholds) {
        this.behaviorsPointThresholds = behaviorsPointThresholds;
    }

    public List<BehaviorPointThreshold> getMinutesPointThresholds() {
        return minutesPointThresholds;
    }

    public List<BehaviorPointThreshold> getStepsPointThresholds() {
        return stepsPointThresholds;
    }

    public List<PromotionLocation> getLocations() {
        return locations;
    }

    public void setLocations(List<PromotionLocation> locations) {
        this.locations = locations;
    }

    public SerializedData getLocationLabels() {
        return locationLabels;
    }

    public void setLocationLabels(SerializedData locationLabels) {
        this.locationLabels = locationLabels;
    }

    public EvaluationDefinition getInitialEvaluation() {
        return initialEvaluation;
    }

    public void setInitialEvaluation(EvaluationDefinition initialEvaluation) {
        this.initialEvaluation = initialEvaluation;
    }

    public String getDailyBehaviorsLabel() {
        return dailyBehaviorsLabel;
    }

    public void setDailyBehaviorsLabel(String dailyBehaviorsLabel) {
        this.dailyBehaviorsLabel = dailyBehaviorsLabel;
    }

    public List<DailyBehavior> getDailyBehaviors() {
        return dailyBehaviors;
    }

    public void setDailyBehaviors(List<DailyBehavior> dailyBehaviors) {
        this.dailyBehaviors = dailyBehaviors;
    }

    public void setMinutesPointThresholds(List<BehaviorPointThreshold> minutesPointThresholds) {
        this.minutesPointThresholds = minutesPointThresholds;
    }

    public void setStepsPointThresholds(List<BehaviorPointThreshold> stepsPointThresholds) {
        this.stepsPointThresholds = stepsPointThresholds;
    }

    public List<String> getLocationLabelsList() {
        // A new Gson instance is built on each call. The naming policy only renames object fields,
        // so it has no effect on a plain list of strings.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        // The stored text must be a JSON array; getAsJsonArray throws IllegalStateException for
        // any other JSON element.
        JsonElement elem = new JsonParser().parse(this.locationLabels.getData());
        // The anonymous TypeToken subclass keeps the ArrayList<String> element type, which erasure
        // would otherwise drop.
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        return gson.fromJson(elem.getAsJsonArray(), listType);
    }

    public List<Map> getMaps() {
        return maps;
    }

    public void setMaps(List<Map> maps) {
        this.maps = maps;
    }

    public List<Map> getMapsList() {
        // An empty list is treated the same as null. While no Map rows are stored, each call
        // therefore queries the database again.
        if (this.maps == null || this.maps.isEmpty()) {
            // Loads every Map row with no filter and caches the result in the field for later
            // calls.
            List<Map> maps = SQLite.select().from(Map.class).queryList();
            this.maps = maps;
        }
        return this.maps;
    }
}
