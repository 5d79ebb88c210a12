/*
 * Binds one team invite into a list row: the team name, the leader's name, a status label, and a
 * round team image loaded with Picasso at the adapter's image size. A tap sends the invite's team
 * to the adapter's invite-clicks subject. An accessibility delegate gives the click action a
 * readable label.
 */
package com.selvovia.kaa.ui.team;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.ui.base.list.ListItemDelegate;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

public class TeamInviteListItem extends ListItemViewModel<TeamInvite> {
    /**
     * Row type 1, kept apart from the header row's type 2 in the same adapter.
     */
    final static int TYPE = 1;

    public TeamInviteListItem(TeamInvite item) {
        super(item);
    }

    @Override
    public void bind(ListItemDelegate delegate, RecyclerView.ViewHolder holder) {
        TeamInviteListItemDelegate.ViewHolder vh = (TeamInviteListItemDelegate.ViewHolder) holder;
        TeamsListAdapter adapter = (TeamsListAdapter) delegate.getAdapter();

        Team team = item.getTeam();

        vh.txtTeamName.setText(team.getName());
        vh.txtLeaderName.setText(team.getLeader().getProfile().getFullName());

        // Only type "R" invites get the sent-status text. Other types get the empty string, which
        // also clears text left over from a recycled row.
        vh.txtStatus.setText(item.getInviteType().equals("R") ? R.string.teams_invite_status_sent : R.string.empty);
        // Emits the team rather than the invite, so subscribers receive a Team.
        vh.itemView.setOnClickListener(v -> adapter.getInviteClicksSubject().onNext(team));

        Picasso
            .with(adapter.getContext())
            .load(team.getImage().getFullUrl())
            .resize(adapter.getImageSize(), adapter.getImageSize())
            .transform(new CircleTransformation())
            .into(vh.imgTeam);

        // Labels the standard click action with the open-team-details string, so accessibility
        // services announce what a tap does.
        ViewCompat.setAccessibilityDelegate(
            vh.itemView,
            new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.addAction(
                        new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfoCompat.ACTION_CLICK,
                            adapter.getContext().getResources().getString(R.string.open_team_details)
                        )
                    );
                }
            }
        );
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
