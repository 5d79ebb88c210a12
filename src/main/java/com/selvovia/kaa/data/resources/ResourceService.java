/*
 * Posts a ResourceEmail through the shared RestClient instance and returns the bodiless Retrofit
 * response as an Observable.
 */
package com.selvovia.kaa.data.resources;

import com.selvovia.kaa.data.api.RestClient;

import retrofit2.Response;

import rx.Observable;

public class ResourceService {

  public static Observable<Response<Void>> sendResourceEmail(ResourceEmail resourceEmail) {
    return RestClient.getInstance().sendResourceEmail(resourceEmail);
  }
}
