/*
 * Holds a contact request for one user. The user id is fixed at construction, and the other fields
 * are filled through setters. Every field carries the app's Serialize annotation, and the class
 * has no getters, so its values are only read through that annotation.
 */
package com.selvovia.kaa.data.contact;

import com.selvovia.kaa.data.annotations.Serialize;

public class ContactRequest {

    @Serialize
    private long userId;

    @Serialize
    private String firstName;

    @Serialize
    private String lastName;

    @Serialize
    private String email;

    @Serialize
    private String organization;

    @Serialize
    private String phone;

    @Serialize
    private String comments;

    @Serialize
    private String tag;

    /**
     * userId is the only value required up front. Any string field whose setter is never called
     * stays null.
     */
    public ContactRequest(long userId) {
        this.userId = userId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
