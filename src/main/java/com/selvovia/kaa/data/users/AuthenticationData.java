package com.selvovia.kaa.data.users;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Holds a stored Basic authorization header value. The id is assigned by the table on insert.
 */
public class AuthenticationData extends BaseModel {

	private long id;
	private String authBasicHeader;

	public AuthenticationData() {
	}

	public AuthenticationData(String authBasicHeader) {
		this.authBasicHeader = authBasicHeader;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAuthBasicHeader() {
		return authBasicHeader;
	}

	public void setAuthBasicHeader(String authBasicHeader) {
		this.authBasicHeader = authBasicHeader;
	}
}
