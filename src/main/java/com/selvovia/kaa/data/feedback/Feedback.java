/*
 * A feedback message with the sender's name and email. Every field is marked @Serialize and set
 * only through setters.
 */
package com.selvovia.kaa.data.feedback;

import com.selvovia.kaa.data.annotations.Serialize;

public class Feedback {

	@Serialize
	private String name;

	@Serialize
	private String email;

	@Serialize
	private String feedback;

	public void setName(String name) {
		this.name = name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}
}
