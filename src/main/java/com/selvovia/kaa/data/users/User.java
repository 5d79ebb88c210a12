/*
 * Holds one user's account data as a DBFlow model and serves it through Profileable. Most fields
 * are plain getters and setters. levels keeps its list as serialized JSON, which getLevelsList
 * parses on every call. getFriendship builds a Friendship query instead of reading a stored field.
 * Equality and hashing rest on id alone.
 */
package com.selvovia.kaa.data.users;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.data.annotations.Serialize;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.data.friendships.Friendship_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class User extends BaseModel implements Profileable {

    private long id;

    private String teamName;

    private Long teamId;

    @Serialize
    private String email;

    private Integer totalPoints;

    /**
     * Serialized form of the user's levels, read through getLevelsList, which parses it into
     * UserLevel objects.
     */
    private SerializedData levels;

    private UserLocation location;

    private boolean isWallExpert;

    @Serialize
    public Profile profile;

    @Override
    public Friendship getFriendship() {
        // Selects the Friendship whose friendee_id equals this user's id and hands that query to
        // DataManager to run.
        return DataManager.query(SQLite.select().from(Friendship.class).where(Friendship_Table.friendee_id.eq(id)));
    }

    public boolean isOnTeam() {
        // A null teamId and a non-positive one both count as no team, so 0 acts as an absent
        // value.
        return teamId != null && teamId > 0;
    }

    public boolean matchesQuery(CharSequence query) {
        // Lower-casing both sides makes the match case-insensitive: the query ANN matches a full
        // name containing ann in any case. The email is checked only when it is non-null.
        query = query.toString().toLowerCase();
        return profile.getFullName().toLowerCase().contains(query) || (email != null && email.toLowerCase().contains(query));
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    @Override
    public Integer getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(Integer totalPoints) {
        this.totalPoints = totalPoints;
    }

    public SerializedData getLevels() {
        return levels;
    }

    public void setLevels(SerializedData levels) {
        this.levels = levels;
    }

    public Boolean isWallExpert() {
        return isWallExpert;
    }

    public void setWallExpert(Boolean wallExpert) {
        isWallExpert = wallExpert;
    }

    @Override
    public UserLocation getLocation() {
        return location;
    }

    public void setLocation(UserLocation location) {
        this.location = location;
    }

    @Override
    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    @Override
    public List<UserLevel> getLevelsList() {
        // With no levels data the result is an empty, modifiable list rather than null.
        if (levels == null) {
            return new ArrayList<>();
        }
        // The stored text must hold a JSON array. Its objects map to UserLevel by snake_case keys,
        // so a key such as level_name fills a field named levelName.
        JsonElement element = new JsonParser().parse(levels.getData());
        JsonArray jsonArray = element.getAsJsonArray();
        Type listType = new TypeToken<ArrayList<UserLevel>>() {
        }.getType();
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        return gson.fromJson(jsonArray, listType);
    }

    @Override
    public boolean equals(Object o) {
        // Two users are equal when their ids match, whatever their other fields hold.
        return o instanceof User && ((User) o).id == id;
    }

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits of id, so equal ids always hash alike. Distinct ids can
        // still collide, for example 1 and 4294967297.
        return (int) id;
    }
}
