/*
 * Models the header row that shows how many teams exist. When bound, it casts the holder and
 * adapter to their team-list types and fills the label by formatting a string resource with the
 * adapter's team count.
 */
package com.selvovia.kaa.ui.team;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.list.ListItemDelegate;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;

public class AllTeamsHeaderListItem extends ListItemViewModel {

	static final int TYPE = 3;

	public AllTeamsHeaderListItem() {
	}

	@Override public void bind(ListItemDelegate delegate, RecyclerView.ViewHolder viewHolder) {
		AllTeamsHeaderListItemDelegate.ViewHolder holder =
				(AllTeamsHeaderListItemDelegate.ViewHolder) viewHolder;

		// Both casts assume a TeamsListAdapter and a holder from AllTeamsHeaderListItemDelegate;
		// any other pairing throws ClassCastException.
		TeamsListAdapter adapter = (TeamsListAdapter) delegate.getAdapter();

		String allTeamsLabel = String.format(
				adapter.getContext().getResources().getString(R.string.teams_all_teams_label),
				adapter.getAllTeamsCount()
		);
		holder.txtAllLabel.setText(allTeamsLabel);
	}

	@Override public int getType() {
		return TYPE;
	}

}
