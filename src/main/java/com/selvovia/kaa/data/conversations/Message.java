/*
 * DBFlow model for a chat message with content, times, action, sender details and an optional
 * attached Image. The sender's ConversationMember can be attached after loading through addMember,
 * which looks it up by this message's conversation and user ids, and hasImage decides whether an
 * image with a usable URL is present.
 */
package com.selvovia.kaa.data.conversations;

import com.selvovia.kaa.data.images.Image;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class Message extends BaseModel {

    private long id;

    private long conversationId;

    private String content;

    private Date createdAt;

    private String createdAtFormatted;

    private String action;

    private long userId;

    private String userName;

    private String userImage;

    private Image image;

    /**
     * Gson skips transient fields by default, so this is never filled from JSON; it stays null
     * until addMember runs.
     */
    private transient ConversationMember member;

    /**
     * Uses the current conversationId and userId, so call it after both are set; changing either
     * later leaves the earlier member here.
     */
    public void addMember() {
        member = ConversationsManager.getMemberByUserId(conversationId, userId);
    }

    /**
     * False for no Image, a null URL or an empty one; a URL made of spaces still passes.
     */
    public boolean hasImage() {
        return image != null && image.getUrl() != null && !image.getUrl().isEmpty();
    }

    public ConversationMember getMember() {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAtFormatted() {
        return createdAtFormatted;
    }

    public void setCreatedAtFormatted(String createdAtFormatted) {
        this.createdAtFormatted = createdAtFormatted;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }
}
