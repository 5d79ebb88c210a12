/*
 * Shows one user search result as a list row backed by a TeamInvite. bind sets the name and round
 * avatar and reads the current contrast mode once to tint the add icon. showInviteStatus then
 * picks the status text, add icon and click target from the user's team membership and the invite
 * state. Clicks reach the adapter either as a user id on the teammate-click subject or as the
 * whole invite on the invite-click subject. getType returns 2.
 */
package com.selvovia.kaa.ui.team.teammates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.ui.base.list.ListItemDelegate;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.util.ImageUtils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import rx.android.schedulers.AndroidSchedulers;

/**
 * List item to represent user search results
 */
public class TeamSearchListItem extends ListItemViewModel<TeamInvite> {

    static final int TYPE = 2;

    public TeamSearchListItem(TeamInvite item) {
        super(item);
    }

    @Override
    public boolean equals(Object o) {
        // With a wrapped invite, two search items match when their user ids compare equal with ==,
        // and any other object goes to the invite's own equals; with no invite the superclass
        // decides.
        if (item != null) {

            if (o instanceof TeamSearchListItem) {
                TeamSearchListItem listItem = (TeamSearchListItem) o;
                return (item.getUserId() == listItem.getItem().getUserId());

            } else {
                return item.equals(o);
            }
        }

        return super.equals(o);
    }

    @Override
    public void bind(ListItemDelegate delegate, RecyclerView.ViewHolder viewholder) {
        Delegate.ViewHolder viewHolder = (Delegate.ViewHolder) viewholder;
        TeammatesListAdapter adapter =(TeammatesListAdapter) delegate.getAdapter();
        viewHolder.txtName.setText(item.getUser().getProfile().getFullName());
        // first() takes only the current contrast value, so the subscription completes after one
        // value instead of staying open, and observeOn moves the tint call onto the main thread
        // where views may be touched.
        AccessibilityChannel.instance().getContrastModeUpdates()
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewHolder::onContrastModeUpdate);

        Picasso.with(adapter.getContext())
                .load(item.getUser().getProfile().getImage().getFullUrl())
                .transform(new CircleTransformation())
                .into(viewHolder.imgUser);

        showInviteStatus(item, viewHolder, adapter);
    }

    private void showInviteStatus(TeamInvite invite, Delegate.ViewHolder viewHolder, TeammatesListAdapter adapter) {
        User user = invite.getUser();
        // Reset to status visible and add icon hidden first, because the holder may be recycled
        // from a row in another state; the declined or stub branch flips both back.
        viewHolder.imgAdd.setVisibility(View.GONE);
        viewHolder.txtStatus.setVisibility(View.VISIBLE);
        // The default click passes the whole invite on; the on-team and accepted branches replace
        // it with a click that passes only the user id.
        View.OnClickListener onClickListener = v -> adapter.getInviteClicksSubject().onNext(invite);

        // Team membership is checked before invite state. Example: a user whose team id equals the
        // current user's team reads as teammate, one on any other team reads as on team, and
        // either opens the teammate by id.
        if (user.isOnTeam()) {
            viewHolder.txtStatus.setText(user.getTeamId().equals(adapter.getCurrentUsersTeamId()) ?
                    R.string.team_invites_status_teammate : R.string.team_invites_status_on_team);
            onClickListener = v -> adapter.getTeammateClicksSubject().onNext(invite.getUserId());

        } else if (invite.isAccepted()) {
            onClickListener = v -> adapter.getTeammateClicksSubject().onNext(invite.getUserId());
            viewHolder.txtStatus.setText(R.string.team_invites_status_teammate);

        } else if (invite.isDeclined() || invite.isStub()) {
            viewHolder.txtStatus.setVisibility(View.GONE);
            viewHolder.imgAdd.setVisibility(View.VISIBLE);
            ImageUtils.applyTint(viewHolder.imgAdd, adapter.getAccentColor());

        } else {
            // Only an invite type of exactly "R" counts as a request and reads as pending; any
            // other type reads as sent.
            boolean isRequest = invite.getInviteType().equals("R");
            viewHolder.txtStatus.setTextColor(ContextCompat.getColor(adapter.getContext(), R.color.text_secondary_light_context));
            viewHolder.txtStatus.setText(isRequest ? R.string.teams_invite_status_pending : R.string.teams_invite_status_sent);
        }

        viewHolder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public int getType() {
        return TYPE;
    }


    public static class Delegate extends ListItemDelegate {

        private static final int LAYOUT_RES = R.layout.list_item_team_leader_user_search_result;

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

            @BindView(R.id.txt_status)
            TextView txtStatus;

            @BindView(R.id.img_add)
            ImageView imgAdd;

            @BindColor(R.color.tint_btn_add_team) int tintAdd;
            @BindColor(R.color.tint_hc_btn_add_team) int hcTintAdd;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            public void onContrastModeUpdate(boolean contrastMode) {
                imgAdd.setColorFilter(contrastMode ? hcTintAdd : tintAdd);
            }
        }
    }
}
