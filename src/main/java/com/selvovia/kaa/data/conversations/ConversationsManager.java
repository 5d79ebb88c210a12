package com.selvovia.kaa.data.conversations;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.ui.channels.MessagesChannel;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Manages data about {@link com.selvovia.kaa.data.conversations.Conversation} objects.
 */
public class ConversationsManager extends DataManager<Conversation> {
  public ConversationsManager() {
    super(Conversation.class);

    // Cached conversations count as valid for 5 minutes (300000 ms) under this key.
    CACHE_KEY = "conversations";
    CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);
  }

  @Override
  protected Observable<Conversation> oneFromDatabase(long id) {
    // A missing row completes without emitting rather than emitting null.
    Conversation conversation = getById(id);
    if (conversation != null) {
      return Observable.just(conversation);
    } else {
      return Observable.empty();
    }
  }

  @Override
  protected Observable<Conversation> oneFromNetwork(long id) {
    // Each fetched conversation is stored locally before subscribers receive it.
    return RestClient.getInstance()
      .getConversation(id)
      .map(DataResponse::getFirst)
      .doOnNext(c -> store(c, null));
  }

  @Override
  protected Observable<List<Conversation>> allFromDatabase() {
    // Deferred so the database read happens on subscription, not when this method is called.
    return Observable.defer(() -> {
      List<Conversation> cached = getAll();
      // An empty table and a stale cache both complete without emitting.
      if (cached.size() > 0 && checkCache()) {
        return Observable.just(cached);
      } else {
        return Observable.empty();
      }
    });
  }

  @Override
  protected Observable<List<Conversation>> allFromNetwork() {
    return RestClient.getInstance()
      .getConversations()
      .map(DataResponse::getData)
      .doOnNext(this::store);
  }

  /**
   * Creates a new conversation.
   *
   * @param payload the payload that defines the new conversation, including the message.
   * @return the newly created conversation.
   */
  public Observable<Conversation> createConversation(ConversationPayload payload) {
    return RestClient.getInstance()
      .createConversation(payload)
      .map(DataResponse::getFirst)
      .doOnNext(c -> store(c, null));
  }

  /**
   * Returns the conversation with the given id.
   *
   * @return the conversation, null if not available.
   */
  public static Conversation getById(long id) {
    return query(SQLite.select()
      .from(Conversation.class)
      .where(Conversation_Table.id.eq(id)));
  }

  /**
   * Returns the member with the given user id within the conversation.
   *
   * @return the stored ConversationMember, otherwise a stub member.
   */
  public static ConversationMember getMemberByUserId(long conversationId, long userId) {

    // The member is matched on both conversation and user id.
    ConversationMember instance = query(SQLite.select()
      .from(ConversationMember.class)
      .where(ConversationMember_Table.conversationId.eq(conversationId))
      .and(ConversationMember_Table.userId.eq(userId)));

    // Fall back to a stub member when none is stored.
    return instance == null ? ConversationMember.stubMember(conversationId, userId) : instance;
  }

  /**
   * Marks a conversation as seen on the server, and locally when requested.
   *
   * @param conversation the conversation
   */
  public static Observable<?> markConversationSeen(Conversation conversation, boolean stillRunning) {
    // The local save and the channel publish happen only when stillRunning is true. The server
    // call is returned in both cases.
    if (stillRunning) {
      conversation.setUnseen(false);
      conversation.save();
      // Publish an update to all the conversation channel subscribers
      MessagesChannel.instance().publishConversationUpdate(conversation);
    }
    return RestClient.getInstance().conversationSeen(conversation.getId());
  }
}
