/*
 * Holds the conversation id, text content and image sent when creating a message. All three fields
 * are marked for serialization, and the no-argument constructor leaves each one null.
 */
package com.selvovia.kaa.data.conversations;

import com.selvovia.kaa.data.annotations.Serialize;

/**
 * Represents the payload for creating a new {@link Message}
 */
public class MessagePayload {

  @Serialize
  private Long conversationId;

  @Serialize
  private String content;

  @Serialize
  private String image;

  public MessagePayload(Long conversationId, String content, String image) {
    this.conversationId = conversationId;
    this.content = content;
    this.image = image;
  }

  public MessagePayload() {
    this.conversationId = null;
    this.content = null;
    this.image = null;
  }

  public Long getConversationId() {
    return this.conversationId;
  }
}
