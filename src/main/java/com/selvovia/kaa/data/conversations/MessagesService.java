/*
 * Fetches and creates messages through the REST client and turns real-time conversation alerts
 * into local database writes and channel broadcasts. listen must be called to register the
 * handler. For each conversationAlert event, the first argument is deserialized into a
 * ConversationAlert, and routeAlert dispatches on its type string. Message alerts mark the
 * matching stored conversation unseen, save and publish it, then publish the message. Conversation
 * alerts save and publish the new conversation.
 */
package com.selvovia.kaa.data.conversations;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.realtime.RealTimeService;
import com.selvovia.kaa.ui.channels.MessagesChannel;
import com.selvovia.kaa.util.JsonUtils;

import java.util.List;

import rx.Observable;

public class MessagesService {
  private static final String EVENT_CONVERSATION_ALERT = "conversationAlert";

  public static Observable<List<Message>> getMessages(long messageId) {
    // Unwraps each response to its data list.
    return RestClient.getInstance().getMessages(messageId).map(DataResponse::getData);
  }

  public static Observable<Message> createMessage(MessagePayload msg) {
    // Posts to the payload's own conversation id and emits only the first item of the response
    // data.
    return RestClient.getInstance().createMessage(msg.getConversationId(), msg).map(DataResponse::getFirst);
  }

  private static void onNewMessage(ConversationAlert conversationAlert) {
    Message newMessage = JsonUtils.getGson().fromJson(conversationAlert.getData(), Message.class);
    newMessage.addMember();
    // The conversation list shows it unseen (until an open conversation marks it seen again)
    Conversation conversation = ConversationsManager.getById(newMessage.getConversationId());
    // When the conversation is not stored locally, only the message itself is published.
    if (conversation != null) {
      conversation.setUnseen(true);
      conversation.save();
      MessagesChannel.instance().publishConversationUpdate(conversation);
    }
    MessagesChannel.instance().publishNewMessage(newMessage);
  }

  private static void onNewConversation(ConversationAlert conversationAlert) {
    Conversation conversation = JsonUtils.getGson().fromJson(conversationAlert.getData(), Conversation.class);
    conversation.save();
    MessagesChannel.instance().publishNewConversation(conversation);
  }

  private static void onRemoveConversation(ConversationAlert conversationAlert) {}


  /**
   * Types other than the three listed are ignored.
   */
  private static void routeAlert(ConversationAlert conversationAlert) {
    if (conversationAlert.getType().equals("message")) {
      onNewMessage(conversationAlert);
    } else if (conversationAlert.getType().equals("conversation")) {
      onNewConversation(conversationAlert);
    } else if (conversationAlert.getType().equals("remove_conversation")) {
      onRemoveConversation(conversationAlert);
    }
  }

  public static void listen() {
    RealTimeService.addEventListener(EVENT_CONVERSATION_ALERT,
        args -> routeAlert(ConversationAlert.deserialize(args[0].toString())));
  }
}
