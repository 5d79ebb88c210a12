/*
 * Carries the fields of a wall post for serialization, each marked @Serialize so it is included.
 * One constructor sets content plus a postable type and id, and the other sets content plus a
 * photo and tagged users. Whatever a constructor does not set stays null.
 */
package com.selvovia.kaa.data.posts;

import com.selvovia.kaa.data.annotations.Serialize;

import java.util.Collection;

public class WallPostPayload {

    @Serialize
    private String photo = null;

    @Serialize
    private Collection taggedUsers = null;

    @Serialize
    private Long userId = null;

    @Serialize
    private Long wallableId = null;

    @Serialize
    private String wallableType = null;

    //Nullable
    @Serialize
    private Long postableId = null;

    //Nullable
    @Serialize
    private String postableType = null;

    //Nullable
    @Serialize
    private String content;

    /**
     * Leaves photo and taggedUsers null; postableType and postableId may also be passed as null.
     */
    public WallPostPayload(String content, String postableType, Long postableId) {
        this.content = content;
        this.postableType = postableType;
        this.postableId = postableId;
    }
    /**
     * Leaves postableType and postableId null, so the fields that are set tell the two forms
     * apart.
     */
    public WallPostPayload(String content, String photo, Collection taggedUsers){
        this.content = content;
        this.photo = photo;
        this.taggedUsers = taggedUsers;
    }
}
