/*
 * Creates view holders for the pending-invites header row by inflating its layout. The holder
 * binds its three views on construction, and TeamInviteHeaderListItem then fills them in.
 */
package com.selvovia.kaa.ui.team;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.list.ListItemDelegate;

public class TeamInviteHeaderListItemDelegate extends ListItemDelegate {

    public TeamInviteHeaderListItemDelegate(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    private static final int LAYOUT_RES = R.layout.list_item_team_invite_header;

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(LAYOUT_RES, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_pending_label) TextView txtLabel;
        @BindView(R.id.img_expand_button) ImageView imgExpand;
        @BindView(R.id.img_indicator) ImageView indicator;

        /**
         * Binding inside the constructor means every holder's fields are ready before bind is
         * called.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
