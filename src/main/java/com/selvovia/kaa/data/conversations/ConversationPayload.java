package com.selvovia.kaa.data.conversations;

import com.selvovia.kaa.data.annotations.Serialize;

import java.util.Collection;

/**
 * Represents the payload for creating a new {@link Conversation}
 */
public class ConversationPayload {

  /**
   * Serialized as given; the member ids are whatever collection the caller passed in.
   */
  @Serialize
  private Collection<Long> members;

  @Serialize
  private MessagePayload message;

  /**
   * Keeps the caller's collection itself, so later changes to it show in the payload.
   */
  public ConversationPayload(Collection<Long> members, MessagePayload message) {
    this.members = members;
    this.message = message;
  }
}
