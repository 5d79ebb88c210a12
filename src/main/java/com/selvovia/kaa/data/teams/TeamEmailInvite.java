/*
 * Serializable request for inviting someone to a team by email; the single constructor sets the
 * invited type, and message is never assigned.
 */
package com.selvovia.kaa.data.teams;

import com.selvovia.kaa.data.annotations.Serialize;

public class TeamEmailInvite {

  private static final String TYPE_INVITED = "I";

  @Serialize
  private String email;

  @Serialize
  private String inviteType;

  @Serialize
  private String message;

  @Serialize
  private long teamId;


  public TeamEmailInvite(long teamId, String email) {
    this.email = email;
    this.inviteType = TYPE_INVITED;
    this.teamId = teamId;
  }

  public long getTeamId() {
    return teamId;
  }
}
