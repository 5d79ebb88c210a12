/*
 * Shows a list of users as name tags in a RecyclerView, optionally with a single header row first,
 * and reports the tags that get tapped away. Adapter positions and list indices differ by
 * getItemOffset, which is one when the header is shown, so binding, counting and removal all shift
 * by it. When tags are editable, tapping a tag's frame removes that user from the list and then
 * emits the user on the subject exposed through getRemovalUpdates. The editable flag is read both
 * when a holder is inflated and when it is bound.
 */
package com.selvovia.kaa.ui.users;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class UserTagsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int TYPE_HEADER = 0;
  private static final int TYPE_TAG = 1;
  private Context context;
  private List<User> users;
  /**
   * Changing tagsEditable does not notify the adapter. Holders that already exist keep the layout
   * they were inflated with and only change click wiring on their next bind.
   */
  private boolean tagsEditable = true;
  private boolean showHeader = false;
  private PublishSubject<User> userRemovedSubject = PublishSubject.create();

  public UserTagsListAdapter(Context context) {
    this.init(context, new ArrayList<>());
  }

  public UserTagsListAdapter(Context context, List<User> users) {
    this.init(context, users);
  }

  /**
   * The list is kept by reference, so add and remove change the caller's list.
   */
  private void init(Context context, List<User> users) {
    this.context = context;
    this.users = users;
  }

  public void setTagsEditable(boolean editable) {
    tagsEditable = editable;
  }

  public void setShowHeader(boolean showHeader) {
    this.showHeader = showHeader;
  }

  public void setUsers(List<User> users) {
    // A null list becomes an empty one, so getItemCount can always call size.
    if (users == null) {
      users = new ArrayList<>();
    }
    this.users = users;
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    if (viewType == TYPE_HEADER) {
      View v = inflater.inflate(R.layout.list_header_tags, parent, false);
      return new HeaderViewHolder(v);
    } else {
      View v = inflater.inflate(tagsEditable ? R.layout.list_item_user_tag_editable
          : R.layout.list_item_user_tag_viewable, parent, false);
      return new UserTagViewHolder(v);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Header rows carry no data, so only tag holders are bound.
    if (!(holder instanceof UserTagViewHolder)) {
      return;
    }
    UserTagViewHolder tagHolder = (UserTagViewHolder) holder;
    // With the header shown, adapter position 1 maps to users index 0.
    int itemPosition = position - getItemOffset();
    User user = users.get(itemPosition);
    tagHolder.txtName.setText(user.getProfile().getFullName());
    if (tagsEditable) {
      tagHolder.lytFrame.setClickable(true);
      // The listener is replaced on every bind, so a tap removes the user most recently bound to
      // this holder.
      tagHolder.lytFrame.setOnClickListener(clickView -> onRemoveClicked(user));
      // Labels the click action for accessibility services with the remove text, so the action is
      // announced as removal rather than a plain click.
      ViewCompat.setAccessibilityDelegate(tagHolder.lytFrame, new AccessibilityDelegateCompat() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host,
            AccessibilityNodeInfoCompat info) {
          super.onInitializeAccessibilityNodeInfo(host, info);
          AccessibilityNodeInfoCompat.AccessibilityActionCompat removeAction =
              new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
              AccessibilityNodeInfoCompat.ACTION_CLICK,
                  context.getResources().getString(R.string.remove_action));
          info.addAction(removeAction);
        }
      });
    } else {
      tagHolder.lytFrame.setClickable(false);
    }
  }

  private void onRemoveClicked(User user) {
    // The user is removed before being emitted, so subscribers already see the shortened list.
    remove(user);
    userRemovedSubject.onNext(user);
  }

  private int getItemOffset() {
    return showHeader ? 1 : 0;
  }

  private boolean isHeaderPosition(int position) {
    return showHeader && position == 0;
  }

  @Override
  public int getItemViewType(int position) {
    return isHeaderPosition(position) ? TYPE_HEADER : TYPE_TAG;
  }

  @Override
  public int getItemCount() {
    return users.size() + getItemOffset();
  }

  public void add(User user) {
    // Rebinds every row, even though the new user is only appended at the end.
    users.add(user);
    notifyDataSetChanged();
  }

  public void remove(User user) {
    // indexOf returns -1 for a user not in the list, and remove(int) ignores that value.
    remove(users.indexOf(user));
  }

  /**
   * position is a list index, not an adapter position. The header offset is added only for the
   * notification.
   */
  public void remove(int position) {
    if (position > -1) {
      users.remove(position);
      notifyItemRemoved(position + getItemOffset());
    }
  }

  public Observable<User> getRemovalUpdates() {
    // asObservable hides the subject, so callers can subscribe but cannot emit.
    return userRemovedSubject.asObservable();
  }

  /**
   * Only the first contrast value is taken, so holders created before a contrast change keep their
   * old background.
   */
  public static class UserTagViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.txt_name) TextView txtName;
    @BindView(R.id.lyt_frame) ViewGroup lytFrame;

    UserTagViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Background follows the current contrast mode, read once
      AccessibilityChannel.instance().getContrastModeUpdates()
          .first()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              highContrast -> lytFrame.setBackgroundResource(
                  highContrast ? R.drawable.shape_rect_button_hc_primary :
                      R.drawable.shape_rect_button_primary));
    }
  }

  /**
   * Holds the static header layout. onBindViewHolder never writes to it.
   */
  public static class HeaderViewHolder extends RecyclerView.ViewHolder {
    HeaderViewHolder(View itemView) {
      super(itemView);
    }
  }
}
