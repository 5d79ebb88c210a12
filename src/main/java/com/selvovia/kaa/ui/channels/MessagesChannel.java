/*
 * Singleton hub for messaging events: new messages, new and updated conversations, and a running
 * unread count. A new message goes only to in-app subscribers when any exist; otherwise a system
 * notification is posted and the unread count rises. Only the count stream replays its latest
 * value to new subscribers.
 */
package com.selvovia.kaa.ui.channels;

import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.conversations.Conversation;
import com.selvovia.kaa.data.conversations.Message;
import com.selvovia.kaa.ui.messages.ConversationActivity;
import com.selvovia.kaa.ui.notifications.SystemNotificationsManager;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class MessagesChannel {

    private static MessagesChannel instance;

    private final Subject<Message, Message> newMessageSubject = new SerializedSubject<>(PublishSubject.create());
    private final Subject<Conversation, Conversation> newConversationSubject = new SerializedSubject<>(PublishSubject.create());
    private final Subject<Conversation, Conversation> conversationUpdateSubject = new SerializedSubject<>(PublishSubject.create());
    /**
     * Behavior subject with no initial value: new subscribers get the latest count, but nothing
     * until one is first published or incremented.
     */
    private final Subject<Integer, Integer> unreadCountSubject = new SerializedSubject<>(BehaviorSubject.create());
    /**
     * Backing value for the count stream, changed only inside the two synchronized methods so
     * increments and resets do not interleave.
     */
    private int unreadCount;

    public static MessagesChannel instance() {
        if (null == instance) {
            instance = new MessagesChannel();
        }

        return instance;
    }

    public void publishNewMessage(Message message) {
        // Checked at publish time: with any subscriber to getNewMessages the message goes there
        // alone, without a notification or an unread increment.
        if (newMessageSubject.hasObservers()) {
            newMessageSubject.onNext(message);
        }
        else {
            notifyNewMessage(message);
            incrementUnreadCount();
        }
    }

    public void publishNewConversation(Conversation conversation) {
        newConversationSubject.onNext(conversation);
    }

    public void publishConversationUpdate(Conversation conversation) {
        conversationUpdateSubject.onNext(conversation);
    }

    public Observable<Message> getNewMessages() {
        return newMessageSubject.asObservable();
    }

    public Observable<Conversation> getNewConversations() {
        return newConversationSubject.asObservable();
    }

    public Observable<Conversation> getConversationUpdates() {
        return conversationUpdateSubject.asObservable();
    }

    /**
     * Static, so usable without the channel instance; builds a high-priority message notification
     * with vibration, titled with the sender name and showing the content, whose intent opens
     * ConversationActivity with the conversation id.
     */
    public static void notifyNewMessage(Message message) {
        SystemNotificationsManager manager = SystemNotificationsManager.getDefault();

        Intent conversationRedirect = new Intent(manager.getContext(), ConversationActivity.class);
        conversationRedirect.putExtra("conversation_id", message.getConversationId());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(manager.getContext())
            .setSmallIcon(R.drawable.notification_message)
            .setContentTitle(message.getUserName())
            .setContentText(message.getContent())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE);

        manager.notify(ConversationActivity.class, conversationRedirect, 1, builder);
    }

    public synchronized void publishUnreadCount(int count) {
        // Replaces the running count, so later increments start here: publishing 5 then one
        // increment emits 6.
        unreadCount = count;
        unreadCountSubject.onNext(unreadCount);
    }

    public synchronized void incrementUnreadCount() {
        unreadCountSubject.onNext(++unreadCount);
    }

    public Observable<Integer> getUnreadCount() {
        return unreadCountSubject.asObservable();
    }
}
