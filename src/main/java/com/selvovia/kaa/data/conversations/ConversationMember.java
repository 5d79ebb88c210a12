/*
 * DBFlow model for one user's membership in a conversation, with display name, image, join date
 * and mute date. stubMember builds a minimal entry from just the conversation and user ids.
 */
package com.selvovia.kaa.data.conversations;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class ConversationMember extends BaseModel {

    private long id;

    private long conversationId;

    private long userId;

    private String fullName;

    private String image;

    private Date joined;

    /**
     * Null unless set; nothing here derives a muted state from it.
     */
    private Date mutedAt;

    /**
     * Only conversationId and userId are set; id stays 0 and name, image and both dates stay null,
     * so the result carries no display data.
     */
    public static ConversationMember stubMember(long conversationId, long userId) {
        ConversationMember member = new ConversationMember();
        member.conversationId = conversationId;
        member.userId = userId;
        return member;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Date getJoined() {
        return joined;
    }

    public void setJoined(Date joined) {
        this.joined = joined;
    }

    public Date getMutedAt() {
        return mutedAt;
    }

    public void setMutedAt(Date mutedAt) {
        this.mutedAt = mutedAt;
    }
}
