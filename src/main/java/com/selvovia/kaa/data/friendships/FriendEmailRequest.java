/*
 * Request body for inviting a friend by email; it sends only the two @Serialize fields, and the
 * status is always pending.
 */
package com.selvovia.kaa.data.friendships;

import com.selvovia.kaa.data.annotations.Serialize;

public class FriendEmailRequest {

	private static final String INVITE_STATUS_PENDING = "P";

	@Serialize
	private String friendEmail;
	@Serialize
	private String status;

	public FriendEmailRequest(String email) {
		friendEmail = email;
		status = INVITE_STATUS_PENDING;
	}

}
