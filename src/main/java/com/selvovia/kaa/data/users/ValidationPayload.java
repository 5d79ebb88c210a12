/*
 * Pairs a field name, "email" by default, with the value given to the constructor.
 */
package com.selvovia.kaa.data.users;

import com.selvovia.kaa.data.annotations.Serialize;

public class ValidationPayload {
	@Serialize
	private String field = "email";
	@Serialize
	private String value;

	public ValidationPayload(String value) {
		this.value = value;
	}
}
