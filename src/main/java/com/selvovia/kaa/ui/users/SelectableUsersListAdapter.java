/*
 * Shows a list of users with a checkbox each, and tracks selected user IDs in a set shared with
 * the creator. Row taps toggle both the checkbox and the set, and each real change is published on
 * a selection or deselection stream. deselectUser removes an ID from outside without publishing.
 * Rows are recycled, so every bind restores the checkbox from the set.
 */
package com.selvovia.kaa.ui.users;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class SelectableUsersListAdapter extends RecyclerView.Adapter<SelectableUsersListAdapter.SelectableUserViewHolder> {

    private List<User> users;
    /**
     * PublishSubjects deliver only to current subscribers, so selections made before anyone
     * subscribes are not replayed.
     */
    private PublishSubject<User> userSelectedSubject = PublishSubject.create();
    private PublishSubject<User> userDeselectedSubject = PublishSubject.create();
    /**
     * The set is not copied: the caller's set is mutated directly and returned by
     * getSelectedUserIds.
     */
    private Set<Long> selectedUserIds;
    private Context context;

    public SelectableUsersListAdapter(Context context, Set<Long> selectedUserIds) {
        init(context, new ArrayList<>());
        this.selectedUserIds = selectedUserIds;
    }

    private void init(Context context, List<User> users) {
        this.context = context;
        this.users = users;
    }

    public void setUsers(List<User> users) {
        // Null becomes an empty list, so getItemCount always has a list to size.
        this.users = users == null ? new ArrayList<>() : users;
        notifyDataSetChanged();
    }

    @Override
    public SelectableUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.list_item_selectable_user, parent, false);
        return new SelectableUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectableUserViewHolder holder, int position) {
        final User user = users.get(position);
        final Long userId = user.getId();

        // The checked state comes from the set, not the recycled view, so a reused row does not
        // show the previous user's state.
        holder.checkBox.setChecked(selectedUserIds.contains(userId));
        holder.txtName.setText(user.getProfile().getFullName());

        // The avatar loads through Picasso, cropped to a circle.
        Picasso.with(context)
               .load(user.getProfile().getImage().getFullUrl())
               .transform(new CircleTransformation())
               .into(holder.imgUser);

        // Each bind sets a fresh listener that captures this row's user and ID.
        holder.itemView.setOnClickListener(v -> {
            boolean isSelected = !holder.checkBox.isChecked();
            holder.checkBox.setChecked(isSelected);

            // Set.add and Set.remove report whether the set changed, so an event goes out only on
            // a real change. For example, tapping a checked row for ID 7 gives isSelected false,
            // remove returns true, and a deselection is emitted.
            boolean changed = isSelected ? selectedUserIds.add(userId)
                                         : selectedUserIds.remove(userId);
            if (changed) {
                publishSelectionUpdate(user, isSelected);
            }
        });
    }

    private void publishSelectionUpdate(User user, boolean selected) {
        if (selected) {
            userSelectedSubject.onNext(user);
        }
        else {
            userDeselectedSubject.onNext(user);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Removes the ID without emitting a deselection event, then redraws all rows so the checkbox
     * clears.
     */
    public void deselectUser(User user) {
        selectedUserIds.remove(user.getId());
        notifyDataSetChanged();
    }

    public Set<Long> getSelectedUserIds() {
        return selectedUserIds;
    }

    public Observable<User> getSelectionUpdates() {
        // asObservable hides the subject, so callers can subscribe but not emit.
        return userSelectedSubject.asObservable();
    }

    public Observable<User> getDeselectionUpdates() {
        return userDeselectedSubject.asObservable();
    }

    public static class SelectableUserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_user) ImageView imgUser;
        @BindView(R.id.txt_name) TextView txtName;
        @BindView(R.id.checkbox) CheckBox checkBox;

        @BindColor(R.color.bg_button_primary) int bgButtonPrimary;
        @BindColor(R.color.hc_bg_button_primary) int hcBgButtonPrimary;
        @BindColor(R.color.bg_accent_light_context) int checkBoxNormal;

        SelectableUserViewHolder(View itemView) {
            super(itemView);

            // Binding first fills checkBox and the colour fields that the subscriber below reads.
            ButterKnife.bind(this, itemView);

            // ColorStateList matches states in order: the checked entry comes first, and the empty
            // set matches everything else.
            final int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked },
                new int[] {}
            };

            // first() takes only the current contrast mode, so a holder keeps the tint it was
            // created with; the tint is applied on the main thread.
            AccessibilityChannel.instance()
                                .getContrastModeUpdates()
                                .first()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(hc -> {
                                    int bgButtonPrimary = hc ? this.hcBgButtonPrimary : this.bgButtonPrimary;
                                    final int[] colors = new int[] {
                                        bgButtonPrimary, checkBoxNormal
                                    };
                                    CompoundButtonCompat.setButtonTintList(checkBox, new ColorStateList(states, colors));
                                });
        }
    }
}
