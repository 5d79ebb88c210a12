/*
 * Holds a conversation's id and its count of unread messages as a DBFlow BaseModel, with plain
 * getters and setters and no checks on either value.
 */
package com.selvovia.kaa.data.users;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ConversationSummary extends BaseModel {

    private int id;

    private int unreadMessages;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUnreadMessages() {
        return unreadMessages;
    }

    public void setUnreadMessages(int unreadMessages) {
        this.unreadMessages = unreadMessages;
    }
}
