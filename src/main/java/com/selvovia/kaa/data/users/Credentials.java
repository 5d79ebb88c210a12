/*
 * An email and password pair, both marked @Serialize, fixed at construction with no setters.
 */
package com.selvovia.kaa.data.users;

import com.selvovia.kaa.data.annotations.Serialize;

public class Credentials {

	@Serialize
	private String email;

	@Serialize
	private String password;

	public Credentials(String email, String password) {
		this.email = email;
		this.password = password;
	}

	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}
}
