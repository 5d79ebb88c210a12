/*
 * A profile image update. Only image is marked @Serialize; id and userId ride along for callers to
 * read.
 */
package com.selvovia.kaa.data.users;

import com.selvovia.kaa.data.annotations.Serialize;

public class ProfileImagePayload {

	private long id;

	private long userId;

	@Serialize
	private String image;

	public ProfileImagePayload(long id, long userId, String image) {
		this.id = id;
		this.userId = userId;
		this.image = image;
	}

	public long getId() {
		return id;
	}

	public long getUserId() {
		return userId;
	}
}
