/*
 * Holds the fields of a comment sent as a payload; every field is marked @Serialize, and the
 * constructor sets only content, depth, parent post id and photo, leaving the user, wallable and
 * postable fields null.
 */
package com.selvovia.kaa.data.posts;

import com.selvovia.kaa.data.annotations.Serialize;

public class CommentPayload {
    @Serialize
    private String photo = null;

    @Serialize
    private String content;

    @Serialize
    private Long userId = null;
    @Serialize
    private Long wallableId = null;

    @Serialize
    private String wallableType = null;
    @Serialize
    private Long parentPostId = null;

    @Serialize
    private Long postableId= null;
    @Serialize
    private String postableType = null;

    @Serialize
    private Integer depth;

    public CommentPayload(String content, Integer depth, Long parentPostId, String photo) {
        this.content = content;
        this.depth = depth;
        this.parentPostId = parentPostId;
        this.photo = photo;
    }
}
