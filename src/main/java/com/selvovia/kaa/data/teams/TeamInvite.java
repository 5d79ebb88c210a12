/*
 * Team membership invite or join request, stored locally through DBFlow's BaseModel and partly
 * serialized for the API. Status and type are one-letter codes. A stub wraps a bare user, with
 * both status and type set to the stub code. Identity rests on id alone: equals and hashCode use
 * only id, so any two invites that both have id 0 count as equal.
 */
package com.selvovia.kaa.data.teams;

import com.selvovia.kaa.data.annotations.Serialize;
import com.selvovia.kaa.data.users.User;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class TeamInvite extends BaseModel {

  public static final String STATUS_UNRESPONDED = "U";
  public static final String STATUS_DECLINED = "D";
  public static final String STATUS_ACCEPTED = "A";
  public static final String STATUS_STUB = "S";

  public static final String TYPE_INVITED = "I";
  public static final String TYPE_REQUESTED = "R";
  public static final String TYPE_STUB = "S";

  /**
   * Primary key of the local table; not marked for serialization.
   */
  private long id;

  private long competitionId;

  @Serialize
  private String inviteType;

  @Serialize
  private long teamId;

  @Serialize
  private Long userId;

  @Serialize
  private String status;

  private String message;

  private String email;

  private User user;

  private Team team;

  /**
   * Serialized flag; this class offers a setter but no getter.
   */
  @Serialize
  private boolean resend;

  public TeamInvite() {
  }

  /**
   * Status starts null, so the status checks below must not be called until a status is set,
   * because they call status.equals.
   */
  public TeamInvite(long teamId, long userId, String inviteType) {
    this.teamId = teamId;
    this.userId = userId;
    this.inviteType = inviteType;
    this.status = null;
  }

  /**
   * Stub for a user: userId is copied from the user, status and type both take the stub code, and
   * teamId stays 0.
   */
  public TeamInvite(User user) {
    this.user = user;
    this.userId = user.getId();
    this.status = STATUS_STUB;
    this.inviteType = TYPE_STUB;
  }

  /**
   * Email invite: status and userId stay null.
   */
  public TeamInvite(String email, long teamId) {
    this.email = email;
    this.inviteType = TYPE_INVITED;
    this.teamId = teamId;
  }

  public static TeamInvite stubForUser(User user) {
    return new TeamInvite(user);
  }

  public static TeamInvite inviteForEmail(String email, long teamId) {
    return new TeamInvite(email, teamId);
  }

  /**
   * Calls equals on inviteType, so it must be non-null; the no-arg constructor leaves it null
   * until loaded or set.
   */
  public boolean isRequest() {
    return inviteType.equals(TYPE_REQUESTED);
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public long getCompetitionId() {
    return competitionId;
  }

  public void setCompetitionId(long competitionId) {
    this.competitionId = competitionId;
  }

  public String getInviteType() {
    return inviteType;
  }

  public void setInviteType(String inviteType) {
    this.inviteType = inviteType;
  }

  public long getTeamId() {
    return teamId;
  }

  public void setTeamId(long teamId) {
    this.teamId = teamId;
  }

  public Long getUserId() {
    return userId;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }

  public Team getTeam() {
    return team;
  }

  public void setTeam(Team team) {
    this.team = team;
  }

  public void setResend(boolean resend) {
    this.resend = resend;
  }

  /**
   * isAccepted, isDeclined, isUnresponded and isStub all call status.equals, so status must be
   * non-null. It is null after the three-argument and email constructors.
   */
  public boolean isAccepted() {
    return status.equals(STATUS_ACCEPTED);
  }

  public boolean isDeclined() {
    return status.equals(STATUS_DECLINED);
  }

  public boolean isUnresponded() {
    return status.equals(STATUS_UNRESPONDED);
  }

  public boolean isStub() {
    return status.equals(STATUS_STUB);
  }

  @Override
  public boolean equals(Object object) {
    // Compares ids only. For example, a freshly loaded copy with id 7 equals the stored invite
    // with id 7, which lets the list adapter's indexOf find it.
    return object instanceof TeamInvite && ((TeamInvite) object).getId() == getId();
  }

  @Override
  public int hashCode() {
    // Narrows the long id to int; equal ids give equal hashes, which keeps this consistent with
    // equals.
    return (int) id;
  }
}
