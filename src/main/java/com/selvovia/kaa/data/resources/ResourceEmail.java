/*
 * Payload for emailing a resource, passed to ResourceService.sendResourceEmail; all four fields
 * are marked for serialization and are set only through the constructor.
 */
package com.selvovia.kaa.data.resources;

import com.selvovia.kaa.data.annotations.Serialize;

public class ResourceEmail {

  @Serialize
  private String message;

  @Serialize
  private String emails;

  @Serialize
  private String model;

  @Serialize
  private long id;

  public ResourceEmail(String message, String emails, String model, long id) {
    this.message = message;
    this.emails = emails;
    this.model = model;
    this.id = id;
  }
}
