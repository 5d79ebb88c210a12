/*
 * Header row for the pending-invites section of the teams list. bind shows an accent dot, and an
 * accessibility description, when the TeamsListAdapter reports incoming requests. It picks the
 * dot's drawable from the current contrast mode.
 */
package com.selvovia.kaa.ui.team;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.list.ListItemDelegate;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;

import rx.android.schedulers.AndroidSchedulers;

public class TeamInviteHeaderListItem extends ListItemViewModel {
    /**
     * Row type 2, which sets this header apart from invite rows (type 1).
     */
    final static int TYPE = 2;

    @Override
    public void bind(ListItemDelegate delegate, RecyclerView.ViewHolder holder) {
        TeamInviteHeaderListItemDelegate.ViewHolder vh = (TeamInviteHeaderListItemDelegate.ViewHolder) holder;
        listenForContrastUpdates(vh);

        TeamsListAdapter adapter = (TeamsListAdapter) delegate.getAdapter();
        vh.indicator.setVisibility(adapter.hasIncomingRequests() ? View.VISIBLE : View.INVISIBLE);

        if(adapter.hasIncomingRequests()) {
            vh.itemView.setContentDescription(adapter.getContext().getResources().getString(R.string.pending_incoming));
        }
    }

    /**
     * first() takes only the next contrast value and then completes, so the dot is not restyled on
     * later changes while the row stays bound.
     */
    private void listenForContrastUpdates(TeamInviteHeaderListItemDelegate.ViewHolder vh) {
        AccessibilityChannel.instance()
            .getContrastModeUpdates()
            .first()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(isHighContrastModeEnabled -> vh.indicator.setImageResource(
                isHighContrastModeEnabled ? R.drawable.shape_oval_hc_accent : R.drawable.shape_oval_accent
            ));
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
