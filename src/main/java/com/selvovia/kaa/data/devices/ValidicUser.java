/*
 * A persistent record of a user's linked account, read from JSON and stored through
 * ValidicUser_Table, where id is the primary key.
 */
package com.selvovia.kaa.data.devices;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class ValidicUser extends BaseModel {

    private long id;

    private long userId;

    @SerializedName("v_id")
    private String validicId;

    /**
     * The JSON key is plural, but the value is kept as a single string.
     */
    @SerializedName("applications")
    private String application;

    /**
     * Stored in an INTEGER column through the table's DateConverter, and a null date is written as
     * SQL NULL.
     */
    private Date updatedAt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getValidicId() {
        return validicId;
    }

    public void setValidicId(String validicId) {
        this.validicId = validicId;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
