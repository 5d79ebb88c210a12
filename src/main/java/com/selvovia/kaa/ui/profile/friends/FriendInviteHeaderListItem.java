/*
 * Builds the collapsible pending-requests header row of the friends list. bind reads the expanded
 * flag, the incoming-request flag and the indicator drawable from the owning FriendsListAdapter.
 * It turns the arrow, shows or hides the indicator, writes a spoken description and routes taps
 * into the adapter's expand-clicks subject. The adapter registers the delegate under type id 1,
 * and the holder gets its views through ButterKnife.
 */
package com.selvovia.kaa.ui.profile.friends;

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

public class FriendInviteHeaderListItem extends ListItemViewModel {

  static final int TYPE = 1;

  @Override
  public int getType() {
    return TYPE;
  }

  @Override
  public void bind(ListItemDelegate adapter, RecyclerView.ViewHolder holder) {
    Delegate.ViewHolder viewHolder = (Delegate.ViewHolder) holder;
    // This cast holds only when the delegate was created with a FriendsListAdapter, as that
    // adapter's constructor does.
    FriendsListAdapter friendsListAdapter = (FriendsListAdapter) adapter.getAdapter();
    // The arrow sits at 0 degrees when the section is expanded and is flipped to 180 degrees when
    // it is collapsed.
    viewHolder.imgExpand.setRotation(friendsListAdapter.isPendingExpanded() ? 0 : 180);
    viewHolder.imgIndicator.setVisibility(friendsListAdapter.hasIncomingRequests() ? View.VISIBLE
        : View.GONE);
    viewHolder.imgIndicator.setImageDrawable(friendsListAdapter.getIndicatorDrawable());

    // The header view itself is emitted, so subscribers to getExpandClicks receive the tapped
    // view.
    viewHolder.itemView.setOnClickListener(
        v -> friendsListAdapter.getExpandClicksSubject().onNext(viewHolder.itemView));
    String incomingRequests =
        friendsListAdapter.hasIncomingRequests() ? friendsListAdapter.getContext().getResources()
            .getString(R.string.pending_incoming) : "";
    String expanded = friendsListAdapter.getContext().getResources().getString(
        friendsListAdapter.isPendingExpanded() ? R.string.expanded : R.string.collapsed);
    // The pending_description format takes the expanded or collapsed word first and the
    // incoming-request note second; the note is an empty string when there are no incoming
    // requests.
    viewHolder.itemView
        .setContentDescription(String.format(friendsListAdapter.getContext().getResources()
            .getString(R.string.pending_description), expanded, incomingRequests));
  }

  public static class Delegate extends ListItemDelegate {

    private static final int LAYOUT_RES = R.layout.list_item_pending_friendships_header;

    public Delegate(RecyclerView.Adapter adapter) {
      super(adapter);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
      return new ViewHolder(inflater.inflate(LAYOUT_RES, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.txt_pending_label)
      TextView txtLabel;
      @BindView(R.id.img_expand_pending_button)
      ImageView imgExpand;
      @BindView(R.id.img_indicator)
      ImageView imgIndicator;

      ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }
    }
  }
}
