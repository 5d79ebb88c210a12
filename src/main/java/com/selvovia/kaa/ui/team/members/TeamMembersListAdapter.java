/*
 * Renders team members as rows with a circular profile picture and full name, and reports row taps
 * as a stream. setTeamMembers replaces the backing list and redraws every row. onBindViewHolder
 * reads the member at the row's position, loads its image through Picasso and attaches a click
 * listener that pushes that member into one shared subject. Callers read the taps through
 * getMemberClicks.
 */
package com.selvovia.kaa.ui.team.members;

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
import com.selvovia.kaa.data.teams.TeamMember;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class TeamMembersListAdapter extends RecyclerView.Adapter<TeamMembersListAdapter.TeamMemberViewHolder> {

    /**
     * Edge length of the square avatar in pixels, converted from 50dp once when the class loads.
     */
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(50.0F);

    private Context context;

    private List<TeamMember> members;

    /**
     * A PublishSubject delivers each click only to subscribers present at that moment; earlier
     * clicks are not replayed to later subscribers.
     */
    private PublishSubject<TeamMember> memberClicksSubject = PublishSubject.create();

    public TeamMembersListAdapter(Context context) { init(context, new ArrayList<>()); }

    private void init(Context context, List<TeamMember> members) {
        this.context = context;
        this.members = members;
    }

    public void setTeamMembers(List<TeamMember> members) {
        // A null list is replaced by an empty one, so getItemCount and onBindViewHolder never
        // dereference null.
        this.members = members == null ? new ArrayList<>() : members;
        notifyDataSetChanged();
    }

    @Override
    public TeamMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamMemberViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(com.selvovia.kaa.R.layout.list_item_team_member, parent, false));
    }

    @Override
    public void onBindViewHolder(TeamMemberViewHolder holder, int position) {
        TeamMember member = members.get(position);

        holder.txtName.setText(member.getUser().getProfile().getFullName());
        // The image is scaled to IMAGE_SIZE by IMAGE_SIZE and then passed through
        // CircleTransformation before it is shown in imgUser.
        Picasso.with(context).load(member.getUser().getProfile().getImage().getFullUrl())
                .resize(IMAGE_SIZE, IMAGE_SIZE)
                .transform(new CircleTransformation())
                .into(holder.imgUser);

        // The listener captures the member object rather than the position and is replaced on
        // every bind, so a recycled row reports the member it currently shows.
        holder.itemView.setOnClickListener(v -> memberClicksSubject.onNext(member));
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Exposing the subject as a plain Observable lets callers subscribe without being able to emit
     * clicks themselves.
     */
    public Observable<TeamMember> getMemberClicks() { return memberClicksSubject.asObservable(); }

    public static class TeamMemberViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_user)
        ImageView imgUser;

        @BindView(R.id.txt_name)
        TextView txtName;

        TeamMemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
