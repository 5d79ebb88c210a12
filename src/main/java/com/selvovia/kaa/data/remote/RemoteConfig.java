/*
 * Holds the minimum Android version value read from the remote config.
 */
package com.selvovia.kaa.data.remote;

public class RemoteConfig {
  @SuppressWarnings("unused")
  private int minimumAndroidVersion;

  public int getMinimumVersion() {
    return minimumAndroidVersion;
  }
}
