/*
 * Renders one friendship as a friends-list row and reports taps on it. When the friendship has no
 * friendee, bind uses the email-invite layout with the address, a default picture and the sent
 * label. Otherwise it shows the friendee's name and picture, a score and goal block, and an add
 * icon or sent label chosen by status. Labels, colors and drawables come from the owning
 * FriendsListAdapter, and the add icon's tint comes from the accessibility contrast stream.
 */
package com.selvovia.kaa.ui.profile.friends;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.ui.base.list.ListItemDelegate;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.util.ImageUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import rx.android.schedulers.AndroidSchedulers;

public class FriendListItem extends ListItemViewModel<Friendship> {

  static final int TYPE = 0;

  public FriendListItem(Friendship item) {
    super(item);
  }

  @Override
  public void bind(ListItemDelegate delegate, RecyclerView.ViewHolder holder) {
    Delegate.ViewHolder viewHolder = (Delegate.ViewHolder) holder;
    FriendsListAdapter friendsListAdapter = (FriendsListAdapter) delegate.getAdapter();

    // first() takes a single contrast value for each bind, and observeOn delivers it on the main
    // thread so the holder can touch its views.
    AccessibilityChannel.instance().getContrastModeUpdates().first()
        .observeOn(AndroidSchedulers.mainThread()).subscribe(viewHolder::onContrastModeUpdate);

    // A null friendee selects the email-invite layout.
    if (item.getFriendee() == null) {
      showEmailInvite(item, viewHolder, friendsListAdapter);
    } else {
      showUserInvite(item, viewHolder, friendsListAdapter);
    }

    // Taps emit the bound Friendship into the adapter's subject, and callers read it through
    // getUserClicks.
    viewHolder.itemView.setOnClickListener(v -> friendsListAdapter.getFriendshipsClicksSubject().onNext(item));
  }

  private void showEmailInvite(Friendship item, Delegate.ViewHolder holder, FriendsListAdapter adapter) {
    // Email invite
    holder.txtName.setText(item.getFriendEmail());
    // Email invites use the default user image path, passed through Utils.fullPath.
    showProfileImage(Utils.fullPath("/images/users/default.png"), holder, adapter);
    // The score block, add icon and sent label are each set explicitly, because a recycled holder
    // may still carry state from a previous row.
    holder.lytScoreAndGoal.setVisibility(View.GONE);
    holder.imgAdd.setVisibility(View.GONE);
    holder.txtSent.setVisibility(View.VISIBLE);
  }

  private void showUserInvite(Friendship item, Delegate.ViewHolder holder, FriendsListAdapter adapter) {
    holder.txtName.setText(item.getFriendee().getProfile().getFullName());
    showProfileImage(item.getFriendee().getProfile().getImage().getFullUrl(), holder, adapter);
    showScore(item, holder, adapter);
    showStatus(item, holder, adapter);
  }

  /**
   * Loads the picture through Picasso with a CircleTransformation applied and puts it into the
   * row's image view.
   */
  private void showProfileImage(String url, Delegate.ViewHolder holder, FriendsListAdapter adapter) {
    Picasso.with(adapter.getContext())
        .load(url)
        .transform(new CircleTransformation())
        .into(holder.imgFriend);
  }

  private void showScore(Friendship item, Delegate.ViewHolder holder, FriendsListAdapter adapter) {
    // The block shows only for status "A" when total points, a profile and a goal are all present;
    // if any of them is missing the block is hidden, so no null value is turned into text.
    if (item.getStatus().equals("A")
        && item.getFriendee().getTotalPoints() != null
        && item.getFriendee().getProfile() != null
        && item.getFriendee().getProfile().getGoal() != null ) {
      holder.lytScoreAndGoal.setVisibility(View.VISIBLE);
      holder.txtScoreLabel.setText(adapter.getScoreLabel());
      holder.txtGoalLabel.setText(adapter.getGoalLabel());
      holder.txtScoreValue.setText(String.valueOf(item.getFriendee().getTotalPoints()));
      holder.txtGoalValue.setText(String.valueOf(item.getFriendee().getProfile().getGoal()));
      // The background and text color follow the adapter's current contrast mode.
      holder.txtScoreValue.setBackground(adapter.getScoreBackgroundDrawable());
      holder.txtScoreValue.setTextColor(adapter.getScoreTextColor());
    } else {
      holder.lytScoreAndGoal.setVisibility(View.GONE);
    }
  }

  private void showStatus(Friendship item, Delegate.ViewHolder holder,
                          FriendsListAdapter adapter) {
    // Both indicators are hidden first so that a recycled holder never shows a stale one, and at
    // most one is turned back on.
    holder.imgAdd.setVisibility(View.GONE);
    holder.txtSent.setVisibility(View.GONE);
    // Status "NONE" or a declined friendship shows the add icon tinted with the accent color.
    // Status "P" sent by the current user shows the sent label. Any other case shows neither.
    if (item.getStatus().equals("NONE") || item.isDeclined()) {
      holder.imgAdd.setVisibility(View.VISIBLE);
      ImageUtils.applyTint(holder.imgAdd, adapter.getAccentColor());
    } else if (item.getStatus().equals("P") && item.sentByCurrentUser()) {
      holder.txtSent.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Orders FriendListItems by their wrapped friendships, using Friendship.sort.
   */
  public static int sort(FriendListItem left, FriendListItem right) {
    return Friendship.sort(left.getItem(), right.getItem());
  }

  @Override
  public int getType() {
    return TYPE;
  }

  public static class Delegate extends ListItemDelegate {

    private static final int LAYOUT_RES = R.layout.list_item_friendship;

    public Delegate(RecyclerView.Adapter adapter) {
      super(adapter);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
      return new Delegate.ViewHolder(inflater.inflate(LAYOUT_RES, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

      @BindColor(R.color.tint_list_item_add) int tintAdd;
      @BindColor(R.color.tint_hc_list_item_add) int hcTintAdd;

      @BindView(R.id.img_friend) ImageView imgFriend;
      @BindView(R.id.txt_friend_name) TextView txtName;
      @BindView(R.id.txt_friend_score_label) TextView txtScoreLabel;
      @BindView(R.id.txt_friend_goal_label) TextView txtGoalLabel;
      @BindView(R.id.txt_friend_score_value) TextView txtScoreValue;
      @BindView(R.id.txt_friend_goal_value) TextView txtGoalValue;
      @BindView(R.id.img_friend_add) ImageView imgAdd;
      @BindView(R.id.txt_friend_status_sent) TextView txtSent;
      @BindView(R.id.lyt_score_and_goal) ViewGroup lytScoreAndGoal;

      ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }

      /**
       * Called from bind with the first contrast value, and chooses which tint filters the add
       * icon.
       */
      public void onContrastModeUpdate(boolean isHighContrast) {
        imgAdd.setColorFilter(isHighContrast ? hcTintAdd : tintAdd);
      }
    }
  }
}
