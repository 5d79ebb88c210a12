/*
 * Creates holders for the all-teams header row. Each holder inflates list_item_all_teams_header
 * and lets ButterKnife fill its label field, which AllTeamsHeaderListItem later sets.
 */
package com.selvovia.kaa.ui.team;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.list.ListItemDelegate;

public class AllTeamsHeaderListItemDelegate extends ListItemDelegate {

	private static final int LAYOUT_RES = R.layout.list_item_all_teams_header;

	public AllTeamsHeaderListItemDelegate(RecyclerView.Adapter adapter) {
		super(adapter);
	}

	@Override public RecyclerView.ViewHolder
	createViewHolder(LayoutInflater inflater, ViewGroup container) {

		// Passing false leaves attaching to RecyclerView, while container still supplies the
		// layout params.
		View view = inflater.inflate(LAYOUT_RES, container, false);
		return new ViewHolder(view);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.txt_all_label)
		TextView txtAllLabel;

		ViewHolder(View itemView) {
			super(itemView);
			// ButterKnife.bind locates this holder's ViewBinding class, which assigns txtAllLabel
			// from itemView.
			ButterKnife.bind(this, itemView);
		}
	}
}
