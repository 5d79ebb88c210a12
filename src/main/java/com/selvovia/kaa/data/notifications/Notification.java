/*
 * DBFlow model for a notification with key, link, message, title, creation date, a package-private
 * User and three independent flags: read, seen and hidden. Setting one flag never changes another
 * here.
 */
package com.selvovia.kaa.data.notifications;

import com.selvovia.kaa.data.users.User;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class Notification extends BaseModel {

    private long id;

    /**
     * Plain string with no lookup or parsing here.
     */
    private String key;

    /**
     * Stored as text; nothing here resolves or opens it.
     */
    private String link;

    private String message;

    private String title;

    private boolean read;

    private boolean seen;

    private boolean hidden;

    private Date createdAt;

    /**
     * Package-private with no accessors, so outside this package it cannot be read or set
     * directly.
     */
    User user;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
