/*
 * Turns a list of teams into RecyclerView rows, each showing the team's image cropped to a circle,
 * its name, its leader's full name and an official or pending label. setTeams replaces the whole
 * list and redraws every row. Row taps are pushed into a subject that callers subscribe to through
 * getTeamClicks. Row views come from the inflated item layout and are wired into TeamViewHolder by
 * ButterKnife.
 */
package com.selvovia.kaa.ui.team.all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class AllTeamsListAdapter extends RecyclerView.Adapter<AllTeamsListAdapter.TeamViewHolder> {

    /**
     * Fixed pixel edge for the loaded image, converted from 50 dp once when the class loads.
     */
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(50);

    private Context context;
    private List<Team> teams;

    private PublishSubject<Team> teamClicksSubject = PublishSubject.create();

    public AllTeamsListAdapter(Context context) {
        init(context, new ArrayList<>());
    }

    private void init(Context context, List<Team> teams) {
        this.context = context;
        this.teams = teams;
    }

    public void setTeams(List<Team> teams) {
        // A null list is replaced by an empty one, so getItemCount and onBindViewHolder never see
        // null.
        this.teams = (teams == null) ? new ArrayList<>() : teams;
        notifyDataSetChanged();
    }

    public Observable<Team> getTeamClicks() {
        // Exposing the subject only as an Observable keeps subscribers from emitting clicks
        // themselves.
        return teamClicksSubject.asObservable();
    }

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_team, parent, false);
        return new TeamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamViewHolder holder, int i) {
        Team team = teams.get(i);

        holder.teamName.setText(team.getName());
        holder.teamLeader.setText(team.getLeader().getProfile().getFullName());

        if (team.isOfficial()) {
            holder.teamStatus.setText(R.string.teams_status_official_short);
        } else {
            holder.teamStatus.setText(R.string.teams_status_pending_short);
        }

        Picasso.with(context).load(team.getImage().getFullUrl())
                .resize(IMAGE_SIZE, IMAGE_SIZE)
                .transform(new CircleTransformation())
                .into(holder.teamImage);

        // The listener is reset on each bind, so a recycled row emits the team it now shows rather
        // than the one it showed before.
        holder.itemView.setOnClickListener(view -> teamClicksSubject.onNext(team));
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    public static class TeamViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_team)
        ImageView teamImage;
        @BindView(R.id.txt_team_name)
        TextView teamName;
        @BindView(R.id.txt_team_leader)
        TextView teamLeader;
        @BindView(R.id.txt_status)
        TextView teamStatus;

        TeamViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
