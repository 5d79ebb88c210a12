/*
 * Sends feedback through the shared REST client and returns the raw Retrofit response without
 * checking its status.
 */
package com.selvovia.kaa.data.feedback;

import com.selvovia.kaa.data.api.RestClient;

import retrofit2.Response;

import rx.Observable;

public class FeedbackService {

	public static Observable<Response<Void>> sendFeedback(Feedback feedback) {
		return RestClient.getInstance()
			.sendFeedback(feedback);
	}

}
