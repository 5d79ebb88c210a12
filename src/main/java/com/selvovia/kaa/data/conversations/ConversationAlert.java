package com.selvovia.kaa.data.conversations;

import com.google.gson.JsonElement;
import com.selvovia.kaa.util.JsonUtils;

/**
 * A real-time alert about conversations: its type ("message", "conversation", "remove_conversation")
 * and the object it is about.
 */
public class ConversationAlert {
  private String type;

  private JsonElement data;

  public static ConversationAlert deserialize(String json) {
    return JsonUtils.getGson().fromJson(json, ConversationAlert.class);
  }

  public String getType() {
    return type;
  }

  public JsonElement getData() {
    return data;
  }
}
