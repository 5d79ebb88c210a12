/*
 * RecyclerView adapter that shows team invites as rows with the team image, name, leader name and
 * a status label. It keeps its own mutable invite list. setInvites replaces the list wholesale,
 * while addInvite, updateInvite and removeInvite edit it in place and send the matching change
 * notifications. Row taps go to a PublishSubject and are exposed as an Observable of the tapped
 * team.
 */
package com.selvovia.kaa.data.teams;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class TeamInvitesListAdapter extends RecyclerView.Adapter<TeamInvitesListAdapter.TeamInviteViewHolder> {
  private static final int IMAGE_SIZE_DP = 50;

  private Context context;
  private List<TeamInvite> invites;
  /**
   * Emits the team of each tapped row; as a PublishSubject it replays nothing, so subscribers see
   * only taps made after they subscribe.
   */
  private PublishSubject<Team> teamClicksSubject = PublishSubject.create();
  /**
   * Image edge length in pixels, converted once from 50dp.
   */
  private final int imageSize;

  public static class TeamInviteViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.img_team)
    ImageView imgTeam;
    @BindView(R.id.txt_team_name)
    TextView txtTeamName;
    @BindView(R.id.txt_team_leader)
    TextView txtLeaderName;
    @BindView(R.id.txt_status)
    TextView txtStatus;

    TeamInviteViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public TeamInvitesListAdapter(Context context) {
    // Starts with an empty list, so getItemCount is 0 before setInvites is called.
    init(context, new ArrayList<>());
    this.imageSize = (int) Utils.dpToPx(IMAGE_SIZE_DP);
  }

  private void init(Context context, List<TeamInvite> invites) {
    this.context = context;
    this.invites = invites;
  }

  public void setInvites(List<TeamInvite> invites) {
    // Null becomes an empty list. The given list is stored without copying, so later add, update
    // and remove calls also change the caller's list.
    this.invites = invites != null ? invites : new ArrayList<>();
    notifyDataSetChanged();
  }

  public List<TeamInvite> getInvites() {
    return invites;
  }

  @Override
  public TeamInviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    View view = layoutInflater.inflate(R.layout.list_item_team, parent, false);

    TeamInviteViewHolder settingHolder = new TeamInviteViewHolder(view);
    // The status color is applied once per holder at creation, since it is the same for every row.
    settingHolder.txtStatus.setTextColor(ContextCompat.getColor(context, R.color.teams));
    return settingHolder;
  }

  @Override
  public void onBindViewHolder(TeamInviteViewHolder holder, int position) {
    // Each invite must carry its team, and the team its leader profile and image; a null anywhere
    // in that chain throws during binding.
    final TeamInvite invite = invites.get(position);
    final Team team = invite.getTeam();

    holder.txtTeamName.setText(team.getName());
    String teamLeaderName = team.getLeader().getProfile().getFullName();
    holder.txtLeaderName.setText(teamLeaderName);
    // Requests show the sent label; every other type shows the empty string resource.
    holder.txtStatus.setText(invite.isRequest() ? R.string.teams_invite_status_sent : R.string.empty);
    // The listener is replaced on each bind, so a recycled row emits the team it currently shows.
    holder.itemView.setOnClickListener(v -> teamClicksSubject.onNext(team));

    // Loads the team image resized to imageSize square and cropped to a circle; a new load into
    // the same view replaces any pending one.
    Picasso.with(context).load(team.getImage().getFullUrl())
        .resize(imageSize, imageSize)
        .transform(new CircleTransformation())
        .into(holder.imgTeam);
  }

  @Override
  public int getItemCount() {
    return invites.size();
  }

  public void addInvite(TeamInvite invite) {
    // New invites go to the top, and the whole list is refreshed rather than animating one insert.
    invites.add(0, invite);
    notifyDataSetChanged();
  }

  public void updateInvite(TeamInvite invite) {
    // indexOf relies on TeamInvite.equals, which compares ids. For example, if the stored invite
    // with id 7 is at index 2, a new object with id 7 replaces it and row 2 is refreshed; no match
    // leaves the list unchanged.
    int index = invites.indexOf(invite);
    if (index > -1) {
      invites.set(index, invite);
      notifyItemChanged(index);
    }
  }

  public void removeInvite(TeamInvite invite) {
    // Matched by id through equals; when no invite matches, the list stays as it is and no
    // notification is sent.
    int index = invites.indexOf(invite);
    if (index > -1) {
      invites.remove(index);
      notifyItemRemoved(index);
    }
  }

  public Observable<Team> getTeamClicks() {
    return teamClicksSubject.asObservable();
  }
}
