/*
 * Fetches the remote config from the URL in Constants through RestClient's unauthorized API
 * service, returning it as an Observable.
 */
package com.selvovia.kaa.data.remote;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.util.Constants;

import rx.Observable;

public class RemoteConfigService {
  public static Observable<RemoteConfig> getRemoteConfig() {
    return RestClient.getUnauthorizedApiService().getRemoteConfig(Constants.REMOTE_CONFIG_URL);
  }
}
