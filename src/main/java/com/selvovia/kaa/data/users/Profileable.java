/*
 * Shared read-only surface through which callers get a user's id, profile, standing and team; User
 * implements it.
 */
package com.selvovia.kaa.data.users;

import com.selvovia.kaa.data.friendships.Friendship;

import java.util.List;

public interface Profileable {
    long getId();

    Friendship getFriendship();

    Profile getProfile();

    List<UserLevel> getLevelsList();

    UserLocation getLocation();

    Integer getTotalPoints();

    String getTeamName();
}
