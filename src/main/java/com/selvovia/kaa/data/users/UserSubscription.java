/*
 * Holds one user's email notification settings as a DBFlow model, and UserSubscription_Table reads
 * and writes each field through these getters and setters.
 */
package com.selvovia.kaa.data.users;

import com.selvovia.kaa.data.annotations.Serialize;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class UserSubscription extends BaseModel {
	/**
	 * Primary key; the table adapter finds rows for update, delete and exists checks by this value
	 * alone.
	 */
	@Serialize
	private int id;
	/**
	 * This is an int, unlike the flag fields below, so it is stored as a plain integer rather than
	 * mapped to 1 or 0.
	 */
	@Serialize
	private int emailDaily;
	@Serialize
	private boolean emailFriendRequests;
	@Serialize
	private boolean emailTeam;
	@Serialize
	private boolean emailWallPosts;
	@Serialize
	private boolean emailUnsubscribeAll;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getEmailDaily() {
		return emailDaily;
	}

	public void setEmailDaily(int emailDaily) {
		this.emailDaily = emailDaily;
	}

	public boolean isEmailFriendRequests() {
		return emailFriendRequests;
	}

	public void setEmailFriendRequests(boolean emailFriendRequests) {
		this.emailFriendRequests = emailFriendRequests;
	}

	public boolean isEmailTeam() {
		return emailTeam;
	}

	public void setEmailTeam(boolean emailTeam) {
		this.emailTeam = emailTeam;
	}

	public boolean isEmailWallPosts() {
		return emailWallPosts;
	}

	public void setEmailWallPosts(boolean emailWallPosts) {
		this.emailWallPosts = emailWallPosts;
	}

	public boolean isEmailUnsubscribeAll() {
		return emailUnsubscribeAll;
	}

	public void setEmailUnsubscribeAll(boolean emailUnsubscribeAll) {
		this.emailUnsubscribeAll = emailUnsubscribeAll;
	}
}
