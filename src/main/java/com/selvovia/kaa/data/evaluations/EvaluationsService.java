/*
 * Wraps two evaluation endpoints of the shared REST client as RxJava observables: one fetches an
 * evaluation definition by id, and the other submits a JSON evaluation and then reloads the
 * current user.
 */
package com.selvovia.kaa.data.evaluations;

import com.google.gson.JsonObject;
import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;

import retrofit2.Response;

import rx.Observable;

public class EvaluationsService {

	public static Observable<EvaluationDefinition> getEvaluationDefinition(long evaluationDefinitionId) {
		return RestClient.getInstance()
			.getEvaluationDefinition(evaluationDefinitionId)
			.map(DataResponse::getFirst);
	}

	/**
	 * An unsuccessful HTTP status becomes an IllegalStateException error, and a successful one
	 * chains into a forced reload of the current user.
	 */
	public static Observable<AuthenticatedUser> submitEvaluation(JsonObject evaluation) {
		return RestClient.getInstance()
			.submitEvaluation(evaluation)
			.map(Response::isSuccessful)
			.flatMap(success -> success ? new UserManager().loadCurrent(true)
				: Observable.<AuthenticatedUser>error(new IllegalStateException("Evaluation submission was not successful")));
	}

}
