/*
 * Renders a footer row for the teammates list: it carries no data, so bind leaves the inflated
 * layout as it is, and getType returns 4 so this Delegate is the one that creates its holder.
 */
package com.selvovia.kaa.ui.team.teammates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.list.ListItemDelegate;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;

public class TeamLeaderInviteFooterListItem extends ListItemViewModel {

    static final int TYPE = 4;

    @Override
    public void bind(ListItemDelegate delegate, RecyclerView.ViewHolder viewholder) {
    }

    @Override
    public int getType() {
        return TYPE;
    }


    public static class Delegate extends ListItemDelegate {

        private static final int LAYOUT_RES = R.layout.list_item_friendship_invites_footer;

        public Delegate(RecyclerView.Adapter clickListener) {
            super(clickListener);
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup container) {
            View itemView = inflater.inflate(LAYOUT_RES, container, false);
            return new ViewHolder(itemView);
        }

        /**
         * Has no bound fields, so the constructor skips ButterKnife binding and the holder keeps
         * nothing but its row view.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {

            ViewHolder(View view) {
                super(view);
            }
        }
    }
}
