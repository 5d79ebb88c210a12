/*
 * Friendship model that DBFlow persists and the API exchanges, with the @Serialize fields forming
 * the request body. Factory methods build invite payloads or unsaved stubs. The static getStatus
 * folds the invite status string, the sender and the attached friendee User into one of four int
 * relationship states, and isPending, isActive and sort build on those states. equals and hashCode
 * key on the friendee's id and fall back to the email when no friendee is attached.
 */
package com.selvovia.kaa.data.friendships;

import com.selvovia.kaa.data.annotations.Serialize;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.UserManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Friendship extends BaseModel {

	public static final String INVITE_STATUS_NONE = "NONE";
	public static final String INVITE_STATUS_ACCEPTED = "A";
	public static final String INVITE_STATUS_PENDING = "P";
	public static final String INVITE_STATUS_REQUESTED = "R";
	public static final String INVITE_STATUS_DECLINED = "D";
	public static final String INVITE_STATUS_ALL = "all";

	public static final int STATUS_NOT_FRIENDS = 1;
	public static final int STATUS_FRIENDS = 2;
	public static final int STATUS_PENDING_SENT = 3;
	public static final int STATUS_PENDING_RECEIVED = 4;

	@Serialize
	private Long id;
	@Serialize
	private Long friendeeId;
	private long freinderId;
	private long senderId;
	@Serialize
	private String status;
	@Serialize
	private String friendEmail;
	@Serialize
	private Boolean resend;

	/**
	 * Persisted as the friendee_id foreign key column, which is separate from the serialized
	 * friendeeId number.
	 */
	public User friendee;

	public static Friendship payloadForId(long id) {
		Friendship friendship = new Friendship();
		friendship.setStatus(INVITE_STATUS_PENDING);
		friendship.setFriendeeId(id);
		return friendship;
	}

	public static Friendship payloadForEmail(String email) {
		Friendship friendship = new Friendship();
		friendship.setStatus(INVITE_STATUS_PENDING);
		friendship.setFriendEmail(email);
		return friendship;
	}

	/**
	 * Unsaved placeholder for a user with no stored friendship; its status NONE makes getStatus
	 * return STATUS_NOT_FRIENDS.
	 */
	public static Friendship stubForUser(User user) {
		Friendship friendship = new Friendship();
		friendship.setStatus(INVITE_STATUS_NONE);
		friendship.setFreinderId(user.getId());
		friendship.setFriendee(user);
		return friendship;
	}

	/**
	 * NULL === no relationship
	 */
	public static int getStatus(Friendship friendship) {
		if (friendship == null) {
			return STATUS_NOT_FRIENDS;
		}
		// A friendship with no friendee user, such as an email invite, counts as sent and pending.
		// Past this point status must be non-null, because equals is called on it.
		if (friendship.getFriendee() == null) {
			return STATUS_PENDING_SENT;
		}
		if (friendship.getStatus().equals(INVITE_STATUS_ACCEPTED)) {
			return STATUS_FRIENDS;
		}
		if (friendship.getStatus().equals(INVITE_STATUS_PENDING)) {
			// A pending request that the friendee sent was received. For example, senderId 7 with
			// friendee id 7 gives STATUS_PENDING_RECEIVED, while senderId 3 gives
			// STATUS_PENDING_SENT.
			if (friendship.getSenderId() == friendship.getFriendee().getId()) {
				return STATUS_PENDING_RECEIVED;
			}
			return STATUS_PENDING_SENT;
		}
		return STATUS_NOT_FRIENDS;
	}

	public boolean isPending() {
		return getStatus(this) == STATUS_PENDING_SENT || getStatus(this) == STATUS_PENDING_RECEIVED;
	}

	public boolean isActive() {
		return getStatus(this) == STATUS_FRIENDS;
	}

	/**
	 * Reads the raw status string instead of getStatus, so a declined row is detected whether or
	 * not a friendee is attached.
	 */
	public boolean isDeclined() {
		return status.equals(INVITE_STATUS_DECLINED);
	}

	public boolean sentByCurrentUser() {
		return senderId == UserManager.getCurrent().getId();
	}

    /**
     * Returning an empty string instead of null keeps sort's compareTo from failing on missing
     * profile data.
     */
    public String getFirstName() {
        if (friendee == null || friendee.getProfile() == null || friendee.getProfile().getFirstName() == null) {
            return "";
        }
        return friendee.getProfile().getFirstName();
    }

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getFriendeeId() {
		return friendeeId;
	}

	public void setFriendeeId(Long friendeeId) {
		this.friendeeId = friendeeId;
	}

	public long getFreinderId() {
		return freinderId;
	}

	public void setFreinderId(long freinderId) {
		this.freinderId = freinderId;
	}

	public long getSenderId() {
		return senderId;
	}

	public void setSenderId(long senderId) {
		this.senderId = senderId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFriendEmail() {
		return friendEmail;
	}

	public void setFriendEmail(String friendEmail) {
		this.friendEmail = friendEmail;
	}

	public Boolean getResend() {
		return resend;
	}

	public void setResend(Boolean resend) {
		this.resend = resend;
	}

	public User getFriendee() {
		return friendee;
	}

	public void setFriendee(User friendee) {
		this.friendee = friendee;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Friendship)) {
			return false;
		}
		Friendship friendship = (Friendship) obj;
		if (friendship.friendee == null && friendee == null) {
			return friendEmail.equals(friendship.friendEmail);
		}
		// Friendships don't have ids when they are empty payloads
		return (friendship.friendee != null && friendee != null && friendship.friendee.getId() == friendee.getId());
	}

	@Override
	public int hashCode() {
		// Mirrors equals: it hashes the email when there is no friendee and otherwise uses the
		// friendee id truncated to int, so equal friendships share a hash.
		if (friendee == null) {
			return friendEmail == null ? 0 : friendEmail.hashCode();
		}
		return (int) friendee.getId();
	}

	/**
	 * Comparator that puts pending friendships before all others, then orders by friendee first
	 * name. For example, a pending "Zoe" comes before an accepted "Adam".
	 */
	public static int sort(Friendship friendship1, Friendship friendship2) {
		if (friendship1.isPending() == friendship2.isPending()) {
			return friendship1.getFirstName().compareTo(friendship2.getFirstName());
		}
		return friendship1.isPending() ? -1 : 1;
	}

}
