package com.selvovia.kaa.data.users;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.data.annotations.Serialize;
import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.devices.ValidicUser;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.data.promotions.PromotionActivity;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.util.DateUtil;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * Signed-in user's record, stored through DBFlow. The evaluation ids, recent activities, levels
 * and custom prompts are kept as raw JSON text in SerializedData fields and parsed on demand by
 * the list getters below.
 */
public class AuthenticatedUser extends BaseModel implements Profileable {

	public static final String DEVICE_HEALTHKIT = "APPLE";
	public static final String DEVICE_FITBIT = "FITBIT";
	public static final String DEVICE_VALIDIC = "VALIDIC";
	public static final String DEVICE_MANUAL = "MANUAL";

	public ConversationSummary conversationSummary;
	@SerializedName("extended_stats")
	public UserStats stats;
	@Serialize
	public UserFlags flags;
	public ValidicUser validicUser;
	@Serialize
	public Profile profile;
	private long id;
	@Serialize
	private String email;
	private long promotionId;
	@Serialize
	private Long locationId;
	private UserLocation location;
	@Serialize
	private boolean optedInFriendsLeaderboard;
	@Serialize
	private boolean optedInIndividualLeaderboard;
	@Serialize
	private String password;
	@Serialize
	private UserSubscription subscription;
	private String teamName;
	private Long teamId;
	private Integer totalPoints;
	@Serialize
	private String activeDevice;
	private boolean showEop;
	private SerializedData levels;
	private String websocketChannel;
	@SerializedName("evaluation_custom_prompts")
	@Serialize
	private SerializedData customPrompts;
	private SerializedData completedEvaluationDefinitionIds;
	private SerializedData activeEvaluationDefinitionIds;
	private SerializedData recentActivities;

	private List<Long> followedUserIds = new ArrayList<>();
	private List<Long> completedEvaluationIdsList;
	private List<Long> activeEvaluationIdsList;
	private List<PromotionActivity> recentActivitiesList;

	/**
	 * A null or non-positive id means no team, so a stored 0 does not count as membership.
	 */
	public boolean isOnTeam() {
		return teamId != null && teamId > 0;
	}

	/**
	 * Unlike setTeamId, this writes the whole model to the database at once.
	 */
	public void updateTeamId(long teamId) {
		this.teamId = teamId;
		save();
	}

	public boolean hasSetGoal() {
		return flags != null && flags.isHasSetGoal();
	}

	public boolean hasPickedLoggingMethod() {
		return (activeDevice != null) && (!activeDevice.isEmpty());
	}

	/**
	 * A MANUAL choice counts as having picked a logging method but not as a connected device. The
	 * comparison here is case-sensitive.
	 */
	public boolean hasConnectedDevice() {
		return (activeDevice != null) && (!activeDevice.isEmpty()) && (!activeDevice.equals(DEVICE_MANUAL));
	}

	public boolean hasFitbit() {
		return activeDevice != null && activeDevice.equalsIgnoreCase(DEVICE_FITBIT);
	}

	public boolean isLoggingManually() {
		return DEVICE_MANUAL.equals(activeDevice);
	}

	/**
	 * True when any active id is absent from the completed list. With no active ids this is false.
	 * Each check scans the completed list, so cost grows with active times completed.
	 */
	public boolean hasOutstandingEvaluation() {
		for (Long id : getActiveEvaluationIdsList()) {
			if (!getCompletedEvaluationIdsList().contains(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the same test as hasOutstandingEvaluation and keeps the active list's order. Returns
	 * null when every active id is completed.
	 */
	public Long getFirstOutstandingEvaluationId() {
		for (Long id : getActiveEvaluationIdsList()) {
			if (!getCompletedEvaluationIdsList().contains(id)) {
				return id;
			}
		}
		return null;
	}

	/**
	 * A null date skips the backlog check. Otherwise profile must be non-null. The check is
	 * strict: with a backlog date on the 10th, the 9th is refused and the 10th allowed. The
	 * current promotion must also not have ended logging.
	 */
	public boolean canLog(LocalDate localDate) {
		boolean backlog = localDate != null
				&& profile.getBacklogDate() != null
				&& localDate.isBefore(DateUtil.utilToLocal(profile.getBacklogDate()));
		return !backlog && !PromotionManager.getCurrent().hasLoggingEnded();
	}

	@Override
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public long getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(long promotionId) {
		this.promotionId = promotionId;
	}

	public Long getLocationId() {
		return locationId;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}

	@Override
	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public Long getTeamId() {
		return teamId;
	}

	public void setTeamId(Long teamId) {
		this.teamId = teamId;
	}

	/**
	 * Reads from stats rather than the totalPoints field, so stats must be set before this is
	 * called.
	 */
	@Override
	public Integer getTotalPoints() {
		return stats.getTotalPoints();
	}

	public void setTotalPoints(Integer totalPoints) {
		this.totalPoints = totalPoints;
	}

	public String getActiveDevice() {
		return activeDevice;
	}

	public void setActiveDevice(String activeDevice) {
		this.activeDevice = activeDevice;
	}

	public boolean isShowEop() {
		return showEop;
	}

	public void setShowEop(boolean showEop) {
		this.showEop = showEop;
	}

	public String getWebsocketChannel() {
		return websocketChannel;
	}

	public void setWebsocketChannel(String websocketChannel) {
		this.websocketChannel = websocketChannel;
	}

	public boolean isOptedInIndividualLeaderboard() {
		return optedInIndividualLeaderboard;
	}

	public void setOptedInIndividualLeaderboard(boolean optedInIndividualLeaderboard) {
		this.optedInIndividualLeaderboard = optedInIndividualLeaderboard;
	}

	public boolean isOptedInFriendsLeaderboard() {
		return optedInFriendsLeaderboard;
	}

	public void setOptedInFriendsLeaderboard(boolean optedInFriendsLeaderboard) {
		this.optedInFriendsLeaderboard = optedInFriendsLeaderboard;
	}

	@SuppressWarnings("unused")
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public UserLocation getLocation() {
		return location;
	}

	public void setLocation(UserLocation location) {
		this.location = location;
	}

	public UserSubscription getSubscription() {
		return subscription;
	}

	public void setSubscription(UserSubscription subscription) {
		this.subscription = subscription;
	}

	public UserStats getStats() {
		return stats;
	}

	public void setStats(UserStats stats) {
		this.stats = stats;
	}

	public UserFlags getFlags() {
		return flags;
	}

	@SuppressWarnings("unused")
	public void setFlags(UserFlags flags) {
		this.flags = flags;
	}

	public SerializedData getRecentActivities() {
		return recentActivities;
	}

	public void setRecentActivities(SerializedData rawRecentActivities) {
		this.recentActivities = rawRecentActivities;
	}

	@Override
	public Profile getProfile() {
		return profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	@Override
	public Friendship getFriendship() {
		// not applicable when user is *you*
		return null;
	}

	public ConversationSummary getConversationSummary() {
		return conversationSummary;
	}

	public void setConversationSummary(ConversationSummary conversationSummary) {
		this.conversationSummary = conversationSummary;
	}

	public ValidicUser getValidicUser() {
		return validicUser;
	}

	@SuppressWarnings("unused")
	public void setValidicUser(ValidicUser validicUser) {
		this.validicUser = validicUser;
	}

	public SerializedData getCompletedEvaluationDefinitionIds() {
		return completedEvaluationDefinitionIds;
	}

	public void setCompletedEvaluationDefinitionIds(SerializedData rawCompletedEvaluationDefinitionIds) {
		this.completedEvaluationDefinitionIds = rawCompletedEvaluationDefinitionIds;
	}

	public SerializedData getActiveEvaluationDefinitionIds() {
		return activeEvaluationDefinitionIds;
	}

	public void setActiveEvaluationDefinitionIds(SerializedData rawActiveEvaluationDefinitionIds) {
		this.activeEvaluationDefinitionIds = rawActiveEvaluationDefinitionIds;
	}

	public SerializedData getLevels() {
		return levels;
	}

	public void setLevels(SerializedData levels) {
		this.levels = levels;
	}

	public SerializedData getCustomPrompts() {
		return customPrompts;
	}

	public void setCustomPrompts(SerializedData customPrompts) {
		this.customPrompts = customPrompts;
	}

	public List<Long> getFollowedUserIds() {
		return followedUserIds;
	}

	public void setFollowedUserIds(List<Long> followedUserIds) {
		this.followedUserIds = followedUserIds;
	}

	/**
	 * Keeps the list free of duplicates. followedUserIds must not be null, so a null passed to
	 * setFollowedUserIds breaks this.
	 */
	public void addFollow(Long id) {
		if (!followedUserIds.contains(id)) {
			followedUserIds.add(id);
		}
	}

	@SuppressWarnings("unused")
	public void removeFollow(Long id) {
		// Passing a Long selects remove(Object), which removes by value rather than by index.
		followedUserIds.remove(id);
	}

	/**
	 * When no raw data is present, each call returns a fresh empty list, so additions to it are
	 * not kept. The raw data must be a JSON array or getAsJsonArray throws.
	 */
	public List<Long> getCompletedEvaluationIdsList() {
		if (completedEvaluationDefinitionIds == null) {
			return new ArrayList<>();
		}
		// Parsed once and cached. Replacing the raw data afterwards through the setter does not
		// rebuild this list.
		if (completedEvaluationIdsList == null) {
			JsonElement element = new JsonParser().parse(completedEvaluationDefinitionIds.getData());
			JsonArray array = element.getAsJsonArray();
			// The anonymous subclass keeps the ArrayList<Long> element type, which erasure would
			// otherwise drop.
			Type listType = new TypeToken<ArrayList<Long>>() {
			}.getType();
			completedEvaluationIdsList = new GsonBuilder()
					.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
					.create()
					.fromJson(array, listType);
		}
		return completedEvaluationIdsList;
	}

	/**
	 * Same caching and empty-list rules as getCompletedEvaluationIdsList.
	 */
	public List<Long> getActiveEvaluationIdsList() {
		if (activeEvaluationDefinitionIds == null) {
			return new ArrayList<>();
		}
		if (activeEvaluationIdsList == null) {
			JsonElement element = new JsonParser().parse(activeEvaluationDefinitionIds.getData());
			JsonArray array = element.getAsJsonArray();
			Type listType = new TypeToken<ArrayList<Long>>() {
			}.getType();
			activeEvaluationIdsList = new GsonBuilder()
					.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
					.create()
					.fromJson(array, listType);
		}
		return activeEvaluationIdsList;
	}

	public List<PromotionActivity> getRecentActivitiesList() {
		if (recentActivities == null) {
			return new ArrayList<>();
		}
		// Parsed once and cached. The naming policy maps snake_case keys onto camelCase fields, so
		// a field recentDate reads the key recent_date.
		if (recentActivitiesList == null) {
			JsonElement element = new JsonParser().parse(recentActivities.getData());
			JsonArray array = element.getAsJsonArray();
			Type listType = new TypeToken<ArrayList<PromotionActivity>>() {
			}.getType();
			recentActivitiesList = new GsonBuilder()
					.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
					.create()
					.fromJson(array, listType);
		}
		return recentActivitiesList;
	}

	/**
	 * Not cached, unlike the other list getters: the JSON is parsed again and a new list is
	 * returned on every call.
	 */
	@Override
	public List<UserLevel> getLevelsList() {
		if (levels == null) {
			return new ArrayList<>();
		}
		JsonElement element = new JsonParser().parse(levels.getData());
		JsonArray array = element.getAsJsonArray();
		Type listType = new TypeToken<ArrayList<UserLevel>>() {
		}.getType();
		return new GsonBuilder()
				.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
				.create()
				.fromJson(array, listType);
	}

	/**
	 * The prompts are stored as a JSON object rather than an array. This is re-parsed on every
	 * call, so edits to the returned object are not stored back.
	 */
	public JsonObject getPromptsObject() {
		if (customPrompts == null) {
			return new JsonObject();
		}
		JsonElement element = new JsonParser().parse(customPrompts.getData());
		return element.getAsJsonObject();
	}
}
