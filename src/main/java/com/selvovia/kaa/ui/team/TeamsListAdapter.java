package com.selvovia.kaa.ui.team;

import android.content.Context;

import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.ui.base.list.ViewModelListAdapter;
import com.selvovia.kaa.util.Utils;

import rx.Observable;
import rx.subjects.PublishSubject;

public class TeamsListAdapter extends ViewModelListAdapter {

  private static final int IMAGE_SIZE_DP = 50;

  // The max number of members in a team
  private int maxTeamSize;

  // The number of all teams
  private int allTeamsCount;

  // Indicates whether there are any pending invitations or not
  private boolean hasIncomingRequests;

  // The image size used when rendering the circular images
  private int imageSize;

  // Emits click events on team items
  private PublishSubject<Team> teamClicksSubject = PublishSubject.create();

  // Emits click events on team invite items
  private PublishSubject<Team> inviteClicksSubject = PublishSubject.create();

  public TeamsListAdapter(Context context, int maxTeamSize) {
    super(context);
    init(maxTeamSize);

    // Register delegates
    registerType(TeamListItem.TYPE, new TeamListItemDelegate(this));
    // These ids must equal what each view model returns from getType. TeamListItem uses 0, so the
    // other item types must return 1, 2 and 3.
    registerType(1, new TeamInviteListItemDelegate(this));
    registerType(2, new TeamInviteHeaderListItemDelegate(this));
    registerType(3, new AllTeamsHeaderListItemDelegate(this));
  }

  private void init(int maxTeamSize) {
    this.maxTeamSize = maxTeamSize;
    // IMAGE_SIZE_DP passed through Utils.dpToPx and truncated to int; Picasso uses it as both
    // width and height.
    imageSize = (int) Utils.dpToPx((float) IMAGE_SIZE_DP);
  }

  @Override
  public Context getContext() {
    return context;
  }

  public int getAllTeamsCount() {
    return allTeamsCount;
  }

  public void setAllTeamsCount(int allTeamsCount) {
    this.allTeamsCount = allTeamsCount;
  }

  public void setHasIncomingRequests(boolean hasIncomingRequests) {
    this.hasIncomingRequests = hasIncomingRequests;
  }

  public boolean hasIncomingRequests() {
    return hasIncomingRequests;
  }

  /**
   * Row views push clicks into these subjects directly; view code should subscribe through
   * getTeamClicks and getInviteClicks instead.
   */
  public PublishSubject<Team> getTeamClicksSubject() {
    return teamClicksSubject;
  }

  public PublishSubject<Team> getInviteClicksSubject() {
    return inviteClicksSubject;
  }

  public int getMaxTeamSize() {
    return maxTeamSize;
  }

  public int getImageSize() {
    return imageSize;
  }

  // Exposes the team click observable to the view components
  public Observable<Team> getTeamClicks() {
    // asObservable hides the subject so subscribers cannot emit. A PublishSubject replays nothing,
    // so clicks before subscribing are lost.
    return teamClicksSubject.asObservable();
  }

  // Exposes the invite click observable to the view components
  public Observable<Team> getInviteClicks() {
    return inviteClicksSubject.asObservable();
  }
}
