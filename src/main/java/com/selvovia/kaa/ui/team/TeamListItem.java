/*
 * Shows one Team in a team row. It writes the name, the leader and a full/empty status into the
 * holder, sends row clicks to the adapter's team click subject, and loads the team image as a
 * resized circle. TYPE is the key the adapter registers TeamListItemDelegate under, so this item's
 * rows get that delegate's holder.
 */
package com.selvovia.kaa.ui.team;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.ui.base.list.ListItemDelegate;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

public class TeamListItem extends ListItemViewModel<Team> {

  static final int TYPE = 0;

  public TeamListItem(Team item) {
    super(item);
  }

  @Override
  public void bind(ListItemDelegate delegate, RecyclerView.ViewHolder viewHolder) {
    // Both casts assume this item is only shown by a TeamsListAdapter through
    // TeamListItemDelegate; any other pairing throws ClassCastException.
    TeamListItemDelegate.ViewHolder holder = ((TeamListItemDelegate.ViewHolder) viewHolder);
    TeamsListAdapter adapter = (TeamsListAdapter) delegate.getAdapter();
    holder.txtTeamName.setText(item.getName());
    holder.txtLeaderName.setText(item.getLeader() != null ? item.getLeader().getProfile().getFullName() : "");
    // A team counts as full once its members reach the maximum: with a maximum of 5, four members
    // show the empty string and five show the full label.
    holder.txtStatus.setText(item.getMemberCount() < adapter.getMaxTeamSize() ? R.string.empty : R.string.teams_status_full);
    // Rebinding a recycled holder replaces the listener, so a click emits the team currently bound
    // to that row.
    holder.itemView.setOnClickListener(v -> adapter.getTeamClicksSubject().onNext(item));

    Picasso.with(adapter.getContext())
        .load(item.getImage().getFullUrl())
        .resize(adapter.getImageSize(), adapter.getImageSize())
        .transform(new CircleTransformation())
        .into(holder.imgTeam);

    // Add the option to click on the list item
    ViewCompat.setAccessibilityDelegate(holder.itemView, new AccessibilityDelegateCompat() {
      @Override
      public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(v, info);
        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
            AccessibilityNodeInfoCompat.ACTION_CLICK,
            adapter.getContext().getResources().getString(R.string.open_team_details)));
      }
    });
  }

  @Override
  public int getType() {
    return TYPE;
  }

}
