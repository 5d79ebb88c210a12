/*
 * Shows one team invite as a list row. bind fills a recycled holder with the invitee's name or
 * email, a round avatar and a status line, and sets a row click that hands the invite to the
 * adapter's invite-click subject. Delegate inflates the row layout and builds the
 * ButterKnife-bound holder. getType returns 1, which sets this row apart from the other item types
 * in this package (0, 2, 3 and 4).
 */
package com.selvovia.kaa.ui.team.teammates;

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
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.ui.base.list.ListItemDelegate;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * List item to represent a team invite
 */
public class TeamInviteListItem extends ListItemViewModel<TeamInvite> {

    static final int TYPE = 1;
    /**
     * Avatar edge in pixels, computed once for the class; the int cast drops any fraction, so a
     * result of 137.5 becomes 137.
     */
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(50);

    public TeamInviteListItem(TeamInvite invite) {
        super(invite);
    }

    @Override
    public void bind(ListItemDelegate delegate, RecyclerView.ViewHolder viewholder) {
        // Both casts assume the holder came from this Delegate and the delegate's adapter is a
        // TeammatesListAdapter; otherwise a ClassCastException is thrown.
        Delegate.ViewHolder viewHolder = (Delegate.ViewHolder) viewholder;
        TeammatesListAdapter adapter = (TeammatesListAdapter) delegate.getAdapter();
        User user = item.getUser();
        // An invite with no linked user has only an email, so the email stands in for the name and
        // a default image path stands in for the avatar.
        if (user == null) {
            viewHolder.txtUserName.setText(item.getEmail());
            showImage(viewHolder, adapter.getContext(), Utils.fullPath("/images/users/default.png"));
            viewHolder.itemView.setOnClickListener(v -> adapter.getInviteClicksSubject().onNext(item));
        } else {
            viewHolder.txtUserName.setText(user.getProfile().getFullName());
            showImage(viewHolder, adapter.getContext(), user.getProfile().getImage().getFullUrl());
            viewHolder.itemView.setOnClickListener(v -> adapter.getInviteClicksSubject().onNext(item));
        }
        // Request invites read as pending in the teams color; any other invite reads as sent in
        // the secondary text color. Both cases set a color, so a recycled holder never keeps the
        // previous row's color.
        viewHolder.txtStatus.setText(item.isRequest() ? R.string.teams_invite_status_pending : R.string.teams_invite_status_sent);
        if (item.isRequest()) {
            viewHolder.txtStatus.setTextColor(adapter.getTeamsColor());
        } else {
            viewHolder.txtStatus.setTextColor(ContextCompat.getColor(adapter.getContext(), R.color.text_secondary_light_context));
        }
    }

    private void showImage(Delegate.ViewHolder viewHolder, Context context, String imageUrl) {
        RequestCreator creator = Picasso.with(context)
                .load(imageUrl);
        creator.resize(IMAGE_SIZE, IMAGE_SIZE)
                .transform(new CircleTransformation())
                .into(viewHolder.imgUser);
    }

    @Override
    public int getType() {
        return TYPE;
    }


    public static class Delegate extends ListItemDelegate {

        private static final int LAYOUT_RES = R.layout.list_item_team_leader_invite;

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

            @BindView(R.id.txt_user_name)
            TextView txtUserName;

            @BindView(R.id.txt_status)
            TextView txtStatus;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
