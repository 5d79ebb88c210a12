/*
 * DBFlow model for a conversation, typed by a one-letter code for team or stub, with name, image
 * and muted and unseen flags. Members are loaded lazily from the ConversationMember table by
 * conversation id and cached in a field that getMembersUserIds reads through. Equality and hashing
 * use only the id.
 */
package com.selvovia.kaa.data.conversations;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Conversation extends BaseModel {
    public static final String TYPE_TEAM = "t";
    public static final String TYPE_STUB = "s";

    private long id;

    private long creatorId;

    private String type;

    private String name;

    private String image;

    private boolean muted;

    private boolean unseen;

    /**
     * Package-private cache filled by getMembersList; null and empty both mean not yet loaded.
     */
    List<ConversationMember> members;

    public Conversation() {
    }

    public Conversation(String type) {
        this.type = type;
    }

    /**
     * With first a team and second not, Boolean.compare(false, true) gives -1, so first sorts
     * earlier; two of the same type give 0.
     */
    public static int sort(Conversation first, Conversation second) {
        // The team conversation leads, the others keep their order
        return Boolean.compare(second.isTeam(), first.isTeam());
    }

    public boolean isTeam() {
        return TYPE_TEAM.equals(type);
    }

    public boolean isStub() {
        return TYPE_STUB.equals(type);
    }

    /**
     * A HashSet, so a user listed twice appears once; calling this may run the database query in
     * getMembersList.
     */
    public Set<Long> getMembersUserIds() {
        Set<Long> userIds = new HashSet<>();
        for (ConversationMember member : getMembersList()) {
            userIds.add(member.getUserId());
        }
        return userIds;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isUnseen() {
        return unseen;
    }

    public void setUnseen(boolean unseen) {
        this.unseen = unseen;
    }

    public List<ConversationMember> getMembersList() {
        // An empty result looks the same as not loaded, so a conversation with no members queries
        // again on every call.
        if (members == null || members.isEmpty()) {
            members = SQLite.select()
                    .from(ConversationMember.class)
                    .where(ConversationMember_Table.conversationId.eq(id))
                    .queryList();
        }

        return members;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Conversation && ((Conversation) obj).id == id;
    }

    @Override
    public int hashCode() {
        return (int) id;
    }
}
