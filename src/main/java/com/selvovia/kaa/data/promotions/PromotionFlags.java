/*
 * Holds a set of feature switches for a promotion as plain boolean fields with getters and
 * setters, plus an integer id. Extending DBFlow's BaseModel gives instances that library's model
 * operations. The only logic is areDevicesEnabled, which combines the two device fields, and every
 * flag starts out false on a new instance.
 */
package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class PromotionFlags extends BaseModel {
	
	/**
	 * Plain integer with no uniqueness or range checks here.
	 */
	private int id;

	/**
	 * isFitbitEnabled and isValidicEnabled together drive areDevicesEnabled.
	 */
	private boolean isFitbitEnabled;
	private boolean isValidicEnabled;
	private boolean isTeamsEnabled;
	private boolean isShowIndividualLeaderboard;
	private boolean isShowLocationLeaderboard;
	private boolean isLocationDisplayed;
	private boolean isWallEnabled;
	private boolean isBuddyFeatureDisplayed;
	private boolean isMapwalkEnabled;
	private boolean isResourcesEnabled;
	private boolean isFeedbackEnabled;
	private boolean isVideoEnabled;
	/**
	 * hidePrivacyLink and disableManualLogging are phrased as switching something off, so true has
	 * the opposite sense of the is...Enabled fields.
	 */
	private boolean hidePrivacyLink;
	private boolean showOptInParticipationLink;
	private boolean isGoalPageEnabled;
	private boolean disableManualLogging;
	private boolean isManualOverrideEnabled;
	private boolean isSocialMediaDisplayed;
	private boolean isGenderDisplayed;
	private boolean isAddressEnabled;
	private boolean isMessagingEnabled;
	private boolean showStepsOnLeaderboards;
	/**
	 * The explicit false matches Java's default, so a new instance has every flag off, including
	 * this one.
	 */
	private boolean showMascot = false;
	private boolean isNotesEnabled;
	private boolean isDailyBehaviorsEnabled;
	private boolean isCommentPhotoEnabled;

	/**
	 * True when either device field is set, e.g. Fitbit false and Validic true gives true, and
	 * only both false gives false; no field stores this result.
	 */
	public boolean areDevicesEnabled() {
		return isFitbitEnabled || isValidicEnabled;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isFitbitEnabled() {
		return isFitbitEnabled;
	}

	public void setFitbitEnabled(boolean isFitbitEnabled) {
		this.isFitbitEnabled = isFitbitEnabled;
	}

	public boolean isValidicEnabled() {
		return isValidicEnabled;
	}

	public void setValidicEnabled(boolean isValidicEnabled) {
		this.isValidicEnabled = isValidicEnabled;
	}

	public boolean isTeamsEnabled() {
		return isTeamsEnabled;
	}

	public void setTeamsEnabled(boolean isTeamsEnabled) {
		this.isTeamsEnabled = isTeamsEnabled;
	}

	/**
	 * The getters and setters of the two leaderboard flags are declared out of pair order, but
	 * each accessor reads or writes only its own field.
	 */
	public boolean isShowIndividualLeaderboard() {
		return isShowIndividualLeaderboard;
	}

	public boolean isShowLocationLeaderboard() {
		return isShowLocationLeaderboard;
	}

	public void setShowIndividualLeaderboard(boolean isShowIndividualLeaderboard) {
		this.isShowIndividualLeaderboard = isShowIndividualLeaderboard;
	}

	public void setShowLocationLeaderboard(boolean isShowLocationLeaderboard) {
		this.isShowLocationLeaderboard = isShowLocationLeaderboard;
	}

	public boolean isLocationDisplayed() {
		return isLocationDisplayed;
	}

	public void setLocationDisplayed(boolean isLocationDisplayed) {
		this.isLocationDisplayed = isLocationDisplayed;
	}

	public boolean isWallEnabled() {
		return isWallEnabled;
	}

	public void setWallEnabled(boolean isWallEnabled) {
		this.isWallEnabled = isWallEnabled;
	}

	public boolean isBuddyFeatureDisplayed() {
		return isBuddyFeatureDisplayed;
	}

	public void setBuddyFeatureDisplayed(boolean isBuddyFeatureDisplayed) {
		this.isBuddyFeatureDisplayed = isBuddyFeatureDisplayed;
	}

	public boolean isMapwalkEnabled() {
		return isMapwalkEnabled;
	}

	public void setMapwalkEnabled(boolean isMapwalkEnabled) {
		this.isMapwalkEnabled = isMapwalkEnabled;
	}

	public boolean isResourcesEnabled() {
		return isResourcesEnabled;
	}

	public void setResourcesEnabled(boolean isResourcesEnabled) {
		this.isResourcesEnabled = isResourcesEnabled;
	}

	public boolean isFeedbackEnabled() {
		return isFeedbackEnabled;
	}

	public void setFeedbackEnabled(boolean isFeedbackEnabled) {
		this.isFeedbackEnabled = isFeedbackEnabled;
	}

	public boolean isVideoEnabled() {
		return isVideoEnabled;
	}

	public void setVideoEnabled(boolean isVideoEnabled) {
		this.isVideoEnabled = isVideoEnabled;
	}

  public boolean isHidePrivacyLink() {
    return hidePrivacyLink;
  }

  public void setHidePrivacyLink(boolean hidePrivacyLink) {
    this.hidePrivacyLink = hidePrivacyLink;
  }

	public boolean isShowOptInParticipationLink() {
		return showOptInParticipationLink;
	}

	public void setShowOptInParticipationLink(boolean showOptInParticipationLink) {
		this.showOptInParticipationLink = showOptInParticipationLink;
	}

	public boolean isGoalPageEnabled() {
		return isGoalPageEnabled;
	}

	public void setGoalPageEnabled(boolean isGoalPageEnabled) {
		this.isGoalPageEnabled = isGoalPageEnabled;
	}

	/**
	 * Returns the raw field, so callers wanting to know whether manual logging is allowed must
	 * negate it.
	 */
	public boolean isDisableManualLogging() {
		return disableManualLogging;
	}

	public void setDisableManualLogging(boolean disableManualLogging) {
		this.disableManualLogging = disableManualLogging;
	}

	public boolean isManualOverrideEnabled() {
		return isManualOverrideEnabled;
	}

	public void setManualOverrideEnabled(boolean isManualOverrideEnabled) {
		this.isManualOverrideEnabled = isManualOverrideEnabled;
	}

	public boolean isGenderDisplayed() {
		return isGenderDisplayed;
	}

	public void setGenderDisplayed(boolean isGenderDisplayed) {
		this.isGenderDisplayed = isGenderDisplayed;
	}

	public boolean isSocialMediaDisplayed() {
		return isSocialMediaDisplayed;
	}

	public void setSocialMediaDisplayed(boolean isSocialMediaDisplayed) {
		this.isSocialMediaDisplayed = isSocialMediaDisplayed;
	}

	public boolean isAddressEnabled() {
		return isAddressEnabled;
	}

	public void setAddressEnabled(boolean isAddressEnabled) {
		this.isAddressEnabled = isAddressEnabled;
	}

	public boolean isMessagingEnabled() {
		return isMessagingEnabled;
	}

	public void setMessagingEnabled(boolean isMessagingEnabled) {
		this.isMessagingEnabled = isMessagingEnabled;
	}

	public boolean isShowStepsOnLeaderboards() {
		return showStepsOnLeaderboards;
	}

	public void setShowStepsOnLeaderboards(boolean showStepsOnLeaderboards) {
		this.showStepsOnLeaderboards = showStepsOnLeaderboards;
	}

	public boolean isShowMascot() {
		return showMascot;
	}

	public void setShowMascot(boolean showMascot) {
		this.showMascot = showMascot;
	}

	public boolean isNotesEnabled() {
		return isNotesEnabled;
	}

	/**
	 * The last three setters name their parameter without the "is" prefix, so the field can be
	 * assigned without "this".
	 */
	public void setNotesEnabled(boolean notesEnabled) {
		isNotesEnabled = notesEnabled;
	}

	public boolean isDailyBehaviorsEnabled() {
		return isDailyBehaviorsEnabled;
	}

	public void setDailyBehaviorsEnabled(boolean dailyBehaviorsEnabled) {
		isDailyBehaviorsEnabled = dailyBehaviorsEnabled;
	}

	public boolean isCommentPhotoEnabled() {
		return isCommentPhotoEnabled;
	}

	public void setCommentPhotoEnabled(boolean commentPhotoEnabled) {
		isCommentPhotoEnabled = commentPhotoEnabled;
	}
}
