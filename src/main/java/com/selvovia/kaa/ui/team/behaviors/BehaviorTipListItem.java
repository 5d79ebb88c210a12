/*
 * A list row model that shows the competition's challenge tip. Its type number picks the Delegate
 * that the adapter registered for it. The Delegate inflates the tip layout and builds a
 * ViewHolder, and bind then fills the holder's text from content held by the adapter, not by this
 * model.
 */
package com.selvovia.kaa.ui.team.behaviors;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.list.ListItemDelegate;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;
import com.selvovia.kaa.util.MarkupUtil;
import com.selvovia.kaa.util.TextUtils;

public class BehaviorTipListItem extends ListItemViewModel<BehaviorTipListItem.Delegate.ViewHolder> {

	/**
	 * CompetitionBehaviorsListAdapter registers the tip Delegate under this constant, so getType
	 * and the registration always agree.
	 */
	static final int TYPE = 1;

	@Override
	public int getType() {
		return TYPE;
	}

	@Override
	public void bind(ListItemDelegate delegate, RecyclerView.ViewHolder holder) {
		Delegate.ViewHolder behaviorHolder = (Delegate.ViewHolder) holder;

		// This cast assumes the delegate belongs to a CompetitionBehaviorsListAdapter; with any
		// other adapter it throws ClassCastException.
		CompetitionBehaviorsListAdapter adapter = (CompetitionBehaviorsListAdapter) delegate.getAdapter();

		// Paragraph tags are stripped before the HTML is converted. The text comes from the
		// adapter's single tip, so every tip row shows the same content.
		behaviorHolder.txtChallengeTip.setText(MarkupUtil.fromHtml(TextUtils.stripParagraphs(adapter.getChallengeTip().getContentHtml())));
	}

	public static class Delegate extends ListItemDelegate {

		private static final int LAYOUT_RES = R.layout.list_item_challenge_tip;

		public Delegate(RecyclerView.Adapter adapter) {
			super(adapter);
		}

		@Override
		public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
			// attachToRoot is false because the RecyclerView attaches the row itself.
			return new Delegate.ViewHolder(inflater.inflate(LAYOUT_RES, parent, false));
		}

		public static class ViewHolder extends RecyclerView.ViewHolder {

			@BindView(R.id.txt_challenge_tip) TextView txtChallengeTip;

			ViewHolder(View itemView) {
				super(itemView);

				// This fills txtChallengeTip from the inflated row, so the field is set before
				// bind ever runs.
				ButterKnife.bind(this, itemView);
			}
		}
	}
}
