/*
 * Body of a tracking call, as passed to RequestsService.trackAction: a uri and info pair, both
 * marked for serialization.
 */
package com.selvovia.kaa.data.requests;

import com.selvovia.kaa.data.annotations.Serialize;

public class TrackedRequest {

  private static final String URI_LOGIN = "/login/success";
  private static final String INFO_ANDROID = "android";

  @Serialize
  private String uri;

  @Serialize
  private String info;

  public TrackedRequest(String uri, String info) {
    this.uri = uri;
    this.info = info;
  }

  /**
   * Preset for a successful login, tagged with the Android platform string.
   */
  public static TrackedRequest newLoginRequest() {
    return new TrackedRequest(URI_LOGIN, INFO_ANDROID);
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  public void setInfo(String info) {
    this.info = info;
  }
}
