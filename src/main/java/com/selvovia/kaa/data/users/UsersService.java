/*
 * Fetches one user by id through the shared RestClient, mapping each DataResponse to its first
 * element with getFirst.
 */
package com.selvovia.kaa.data.users;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataResponse;

import rx.Observable;

public class UsersService {
	public static Observable<User> getUser(long id) {
		return RestClient.getInstance()
				.getUser(id)
				.map(DataResponse::getFirst);
	}
}
