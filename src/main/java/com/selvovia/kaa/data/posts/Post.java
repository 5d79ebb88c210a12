/*
 * Models a wall post as a DBFlow table row whose replies are other Post rows that point back
 * through parentPostId. getLikesList and getPostsList load likes and replies lazily from SQLite
 * and keep them in the likes and posts fields until invalidateLikes or invalidatePosts clears
 * them. Tagged users are parsed once from the JSON held in taggedUsers. Static factories build the
 * partial posts used as payloads for creating top-level posts and replies and for reporting.
 */
package com.selvovia.kaa.data.posts;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.data.adapters.BooleanDeserializer;
import com.selvovia.kaa.data.annotations.Serialize;
import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.likes.UserLike;
import com.selvovia.kaa.data.likes.UserLike_Table;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.UserManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Post extends BaseModel {

    public static final String MODEL_TYPE = "posts";
    /**
     * Resolves to "/images/posts/default.png"; hasImage treats a photo with this URL the same as
     * having no photo.
     */
    public static final String DEFAULT_PHOTO_URL = "/images/" + MODEL_TYPE +  "/default.png";

    private long id;

    @Serialize
    private Integer depth;

    @Serialize
    private Long parentPostId;

    @Serialize
    private String content;

    private Date createdAt;

    private long wallableId;

    private String wallableType;

    private Long postableId;

    private String postableType;

    @Serialize
    private boolean isFlagged;

    @Serialize
    private Long flaggedBy;

    private SerializedData taggedUsers;

    private Image photo;

    private User user;

    /**
     * Reads the id of user, so user must be set before this is called.
     */
    public boolean postedByUser(long id) { return user.getId() == id; }
    /**
     * Goes through getLikesList, so the first call can run a database query for this post's likes.
     */
    public boolean likedByUser(long id) {
        for (UserLike l : this.getLikesList()) {
            if (l.getUserId() == id) return true;
        }

        return false;
    }
    /**
     * A null flaggedBy means nobody reported the post; otherwise the Long is unboxed and compared
     * with id.
     */
    public boolean reportedByUser(long id) { return flaggedBy != null && flaggedBy == id; }

    /**
     * A null photo, a null or empty URL, or the URL "/images/posts/default.png" all give false.
     */
    public boolean hasImage() { return photo != null
            && photo.getUrl() != null
            && !photo.getUrl().isEmpty()
            && !photo.getUrl().equals(DEFAULT_PHOTO_URL); }

    /**
     * True only when both parts of the linked resource, its id and its type, are set.
     */
    public boolean hasResource() {
        return (postableId != null && postableType != null);
    }

    List<UserLike> likes;
    List<Post> posts;
    /**
     * Cache filled by getTaggedUsersList; marked transient, which Java serialization and Gson skip
     * by default.
     */
    transient List<User> taggedUsersList;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public Integer getDepth() { return depth; }
    public void setDepth(Integer depth) { this.depth = depth; }

    public Long getParentPostId() { return parentPostId; }
    public void setParentPostId(Long parentPostId) { this.parentPostId = parentPostId; }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public Date getCreatedAt() { return createdAt; }
    public void setCreatedAt(Date createdAt) { this.createdAt = createdAt; }

    public long getWallableId() { return wallableId; }
    public void setWallableId(long wallableId) { this.wallableId = wallableId; }

    public String getWallableType() { return wallableType; }
    public void setWallableType(String wallableType) { this.wallableType = wallableType; }

    public Long getPostableId() { return postableId; }
    public void setPostableId(Long postableId) { this.postableId = postableId; }

    public String getPostableType() { return postableType; }
    public void setPostableType(String postableType) { this.postableType = postableType; }

    public boolean isFlagged() { return isFlagged; }
    public void setFlagged(boolean flagged) { isFlagged = flagged; }

    public Long getFlaggedBy() { return flaggedBy; }
    public void setFlaggedBy(Long flaggedBy) { this.flaggedBy = flaggedBy; }

    public SerializedData getTaggedUsers() { return taggedUsers; }
    public void setTaggedUsers(SerializedData taggedUsers) { this.taggedUsers = taggedUsers; }

    public Image getPhoto() { return photo; }
    public void setPhoto(Image photo) { this.photo = photo; }

    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }

    public List<UserLike> getLikes() { return likes; }
    public void setLikes(List<UserLike> likes) { this.likes = likes; }

    public List<Post> getPosts() { return posts; }
    public void setPosts(List<Post> posts) { this.posts = posts; }

    /**
     * Parses taggedUsers only on the first call, so taggedUsers must be set by then, and a later
     * setTaggedUsers does not refresh the cached list.
     */
    public List<User> getTaggedUsersList() {
        if (taggedUsersList == null) {
            JsonArray userData = new JsonParser().parse(taggedUsers.getData()).getAsJsonArray();
            Type listType = new TypeToken<ArrayList<User>>() {
            }.getType();
            // Maps snake_case JSON keys, such as is_flagged, onto camelCase fields like isFlagged
            // and reads primitive booleans through BooleanDeserializer.
            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                    .create();

            taggedUsersList = gson.fromJson(userData, listType);
        }
        return taggedUsersList;
    }

    public List<UserLike> getLikesList() {
        // An empty cached list counts as not loaded, so a post with no likes is queried again on
        // every call.
        if (this.likes == null || this.likes.isEmpty()) {
            this.likes = SQLite.select().from(UserLike.class)
                    .where(UserLike_Table.likeableId.eq(id)).queryList();
        }

        return this.likes;
    }

    public List<Post> getPostsList() {
        // Loads only direct replies, matched by parentPostId and ordered oldest first; as with
        // likes, an empty result is queried again on each call.
        if (this.posts == null || this.posts.isEmpty()) {
            this.posts = SQLite.select().from(Post.class)
                    .where(Post_Table.parentPostId.eq(id))
                    .orderBy(Post_Table.createdAt, true).queryList();
        }

        return this.posts;
    }

    /**
     * The next getLikesList call reloads likes from the database.
     */
    public void invalidateLikes() {
        this.likes = null;
    }

    public void invalidatePosts() {
        this.posts = null;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses id alone, so two unsaved posts that both have id 0 are equal.
        return o instanceof Post && ((Post) o).id == this.id;
    }

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits of id, so posts that are equal by id always share a hash.
        return (int) this.id;
    }

    /**
     * A top-level post has no parent, no depth and is not reported.
     */
    public static Post newParentPost(String content) {
        Post p = new Post();
        p.content = content;
        p.parentPostId = null;
        p.depth = null;
        p.isFlagged = false;
        p.flaggedBy = null;

        return p;
    }

    public static Post newChildPost(String content, long parentPostId, int depth) {
        Post p = new Post();
        p.content = content;
        p.parentPostId = parentPostId;
        p.depth = depth;
        p.isFlagged = false;
        p.flaggedBy = null;

        return p;
    }

    public static Post reportPostPayload(boolean flagged) {
        Post p = new Post();
        p.content = null;
        p.parentPostId = null;
        p.depth = null;
        p.isFlagged = flagged;
        // Flagging records the current user as the reporter; unflagging sends a null reporter
        // along with isFlagged set to false.
        p.flaggedBy = flagged ? UserManager.getCurrent().getId() : null;

        return p;
    }

}
