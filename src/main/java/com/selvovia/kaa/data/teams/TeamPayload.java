/*
 * Carries a team's name, motto and image as fields marked @Serialize, set once through the
 * constructor, with no accessors.
 */
package com.selvovia.kaa.data.teams;

import com.selvovia.kaa.data.annotations.Serialize;

public class TeamPayload {
    @Serialize
    private String name;

    @Serialize
    private String motto;

    @Serialize
    private String image;

    public TeamPayload(String name, String motto, String image) {
        this.name = name;
        this.motto = motto;
        this.image = image;
    }
}
