/*
 * Sends a TrackedRequest through the shared RestClient instance and returns the bodiless Retrofit
 * response as an Observable.
 */
package com.selvovia.kaa.data.requests;

import com.selvovia.kaa.data.api.RestClient;

import retrofit2.Response;

import rx.Observable;

public class RequestsService {

  public static Observable<Response<Void>> trackAction(TrackedRequest trackedRequest) {
    return RestClient.getInstance().trackRequest(trackedRequest);
  }
}
