/*
 * Supplies the static footer row of the friends list: a view model with type id 2 and a delegate
 * that inflates the footer layout into a holder with no bound views. FriendsListAdapter registers
 * the delegate under the same id, so rows of this type use this layout.
 */
package com.selvovia.kaa.ui.profile.friends;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.list.ListItemDelegate;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;

public class FriendInviteFooterListItem extends ListItemViewModel {

  static final int TYPE = 2;

  @Override
  public int getType() {
    return TYPE;
  }

  /**
   * Nothing is bound, because the inflated footer layout is shown as it is.
   */
  @Override
  public void bind(ListItemDelegate adapter, RecyclerView.ViewHolder holder) {
  }

  public static class Delegate extends ListItemDelegate {

    private static final int LAYOUT_RES = R.layout.list_item_friendship_invites_footer;

    public Delegate(RecyclerView.Adapter adapter) {
      super(adapter);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
      return new ViewHolder(inflater.inflate(LAYOUT_RES, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

      ViewHolder(View itemView) {
        super(itemView);
      }
    }
  }
}
