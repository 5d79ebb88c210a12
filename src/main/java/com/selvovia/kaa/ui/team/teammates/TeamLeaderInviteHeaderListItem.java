/*
 * Draws the collapsible header above pending invites. bind reads the adapter's expanded flag and
 * whether incoming requests exist, turns the arrow, shows or hides the indicator, and builds a
 * spoken description from both states. A row click pushes the row view into the adapter's
 * expand-click subject. getType returns 3.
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
import com.selvovia.kaa.ui.base.list.ListItemDelegate;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;

public class TeamLeaderInviteHeaderListItem extends ListItemViewModel {

    static final int TYPE = 3;

    @Override
    public void bind(ListItemDelegate delegate, RecyclerView.ViewHolder viewholder) {
        Delegate.ViewHolder viewHolder = (Delegate.ViewHolder) viewholder;
        TeammatesListAdapter adapter = (TeammatesListAdapter) delegate.getAdapter();

        // Expanded leaves the arrow at 0 degrees; collapsed turns it 180 so it points the other
        // way.
        viewHolder.imgExpand.setRotation(adapter.isPendingExpanded() ? 0 : 180);
        viewHolder.itemView.setOnClickListener(v -> adapter.getExpandClicksSubject().onNext(viewHolder.itemView));

        // INVISIBLE rather than GONE keeps the indicator's space in the layout when there are no
        // incoming requests.
        viewHolder.indicator.setVisibility(adapter.hasIncomingRequests() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.indicator.setImageDrawable(adapter.getIndicatorDrawable());

        // With no incoming requests the second format argument is an empty string, so only the
        // expanded or collapsed text fills a slot of the description.
        String pendingIncoming = adapter.hasIncomingRequests() ?
                adapter.getContext().getResources().getString(R.string.pending_incoming) : "";
        String expandedState = adapter.getContext().getResources().getString(
                adapter.isPendingExpanded() ? R.string.expanded : R.string.collapsed);

        viewHolder.itemView.setContentDescription(
                String.format(adapter.getContext().getResources().getString(R.string.pending_description),
                        expandedState, pendingIncoming));
    }

    @Override
    public int getType() {
        return TYPE;
    }


    public static class Delegate extends ListItemDelegate {

        private static final int LAYOUT_RES = R.layout.list_item_team_invite_header;

        public Delegate(RecyclerView.Adapter clickListener) {
            super(clickListener);
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup container) {
            View itemView = inflater.inflate(LAYOUT_RES, container, false);
            return new ViewHolder(itemView);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_pending_label)
            TextView txtLabel;

            @BindView(R.id.img_expand_button)
            ImageView imgExpand;

            @BindView(R.id.img_indicator)
            ImageView indicator;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // Runs after ButterKnife.bind so the field is already set; the arrow is forced
                // visible whatever its layout default.
                imgExpand.setVisibility(View.VISIBLE);
            }
        }
    }
}
