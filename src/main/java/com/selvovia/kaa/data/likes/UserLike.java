/*
 * DBFlow model recording that a user liked an item named by likeableId together with likeableType,
 * so the id alone does not identify the item. It keeps userId and an optional User object side by
 * side, and nothing here keeps the two in step.
 */
package com.selvovia.kaa.data.likes;

import com.selvovia.kaa.data.users.User;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class UserLike extends BaseModel {

    private long id;

    private long likeableId;

    private String likeableType;

    private long userId;

    private User user;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLikeableId() {
        return likeableId;
    }

    public void setLikeableId(long likeableId) {
        this.likeableId = likeableId;
    }

    public String getLikeableType() {
        return likeableType;
    }

    public void setLikeableType(String likeableType) {
        this.likeableType = likeableType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
