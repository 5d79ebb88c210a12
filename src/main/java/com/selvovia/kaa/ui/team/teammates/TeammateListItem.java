/*
 * Shows one team member as a list row. bind sets the name and a round avatar, plus a click that
 * sends the member's user id to the adapter's teammate-click subject. Only when the adapter asks
 * for individual scores does showScores fill the points block. The adapter also supplies the
 * labels, the colors and whether competition behaviors exist, so the same member can render
 * differently under different adapters. getType returns 0.
 */
package com.selvovia.kaa.ui.team.teammates;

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
import com.selvovia.kaa.ui.base.list.ListItemDelegate;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * List item to represent a teammate
 */
public class TeammateListItem extends ListItemViewModel<TeamMember> {

    static final int TYPE = 0;

    /**
     * Avatar edge in pixels from Utils.dpToPx(50); the int cast truncates, so 137.5 would become
     * 137.
     */
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(50);

    public TeammateListItem(TeamMember item) {
        super(item);
    }

    @Override
    public void bind(ListItemDelegate delegate, RecyclerView.ViewHolder viewholder) {
        Delegate.ViewHolder viewHolder = (Delegate.ViewHolder) viewholder;
        TeammatesListAdapter adapter = (TeammatesListAdapter) delegate.getAdapter();

        viewHolder.txtName.setText(item.getUser().getProfile().getFullName());

        // Both branches set the points container's visibility, because a recycled holder may
        // arrive with it in either state.
        if (adapter.shouldShowIndividualScores()) {
            showScores(viewHolder, item, adapter);
        } else {
            viewHolder.lytTeammatePoints.setVisibility(View.GONE);
        }

        // Resizing to an IMAGE_SIZE square scales the loaded image to the avatar size before
        // CircleTransformation runs.
        RequestCreator creator = Picasso.with(adapter.getContext())
                .load(item.getUser().getProfile().getImage().getFullUrl());
        creator.resize(IMAGE_SIZE, IMAGE_SIZE)
                .transform(new CircleTransformation())
                .into(viewHolder.imgUser);

        viewHolder.itemView.setOnClickListener(v ->
                adapter.getTeammateClicksSubject().onNext(item.getUser().getId()));

    }

    private void showScores(Delegate.ViewHolder viewHolder, TeamMember item, TeammatesListAdapter adapter) {
        viewHolder.lytTeammatePoints.setVisibility(View.VISIBLE);
        // String.valueOf turns the total into text; for an integer total, 120 becomes "120", shown
        // in the accent color.
        viewHolder.txtTeammateScore.setText(String.valueOf(item.getTotalExerciseBehaviorPoints()));
        viewHolder.txtTeammatePointsLabel.setText(adapter.getActivityPointsLabel());
        viewHolder.txtTeammateScore.setTextColor(adapter.getAccentColor());

        // The behavior pair is shown and filled, in the teams color, only when the adapter reports
        // competition behaviors. Otherwise both views are hidden with GONE so they take no space,
        // and any text left from a recycled row stays unseen.
        if (adapter.hasCompetitionBehaviors()) {
            viewHolder.txtTeammateBehaviorPointsLabel.setVisibility(View.VISIBLE);
            viewHolder.txtTeammateBehaviorPoints.setVisibility(View.VISIBLE);
            viewHolder.txtTeammateBehaviorPointsLabel.setText(adapter.getBehaviorPointsLabel());
            viewHolder.txtTeammateBehaviorPoints.setText(String.valueOf(item.getTotalCompetitionBehaviorPoints()));
            viewHolder.txtTeammateBehaviorPoints.setTextColor(adapter.getTeamsColor());

        } else {
            viewHolder.txtTeammateBehaviorPointsLabel.setVisibility(View.GONE);
            viewHolder.txtTeammateBehaviorPoints.setVisibility(View.GONE);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }


    public static class Delegate extends ListItemDelegate {

        private static final int LAYOUT_RES = R.layout.list_item_teammate;

        public Delegate(RecyclerView.Adapter clickListener) {
            super(clickListener);
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup container) {
            View itemView = inflater.inflate(LAYOUT_RES, container, false);
            return new ViewHolder(itemView);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.img_user)
            ImageView imgUser;

            @BindView(R.id.txt_name)
            TextView txtName;

            @BindView(R.id.lyt_teammates_points)
            ViewGroup lytTeammatePoints;

            @BindView(R.id.txt_teammate_score)
            TextView txtTeammateScore;

            @BindView(R.id.txt_teammate_activity_points_label)
            TextView txtTeammatePointsLabel;

            @BindView(R.id.txt_teammate_behavior_points)
            TextView txtTeammateBehaviorPoints;

            @BindView(R.id.txt_teammate_behavior_points_label)
            TextView txtTeammateBehaviorPointsLabel;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
