/*
 * Shows notifications in a RecyclerView and reports taps as a stream. setNotifications swaps the
 * list and redraws every row. onBindViewHolder fills each row with title, message, relative age
 * and a background chosen by seen state, then wires the row's tap to the subject behind
 * getNotificationClicks.
 */
package com.selvovia.kaa.ui.notifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.notifications.Notification;
import com.selvovia.kaa.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class NotificationsListAdapter extends RecyclerView.Adapter<NotificationsListAdapter.NotificationViewHolder> {

    /**
     * Only used to build the spoken description of each row's time.
     */
    private Context context;

    /**
     * Kept by reference, not copied, so the caller's later changes appear only after a notify
     * call.
     */
    private List<Notification> notifications;

    private PublishSubject<Notification> notificationClicksSubject = PublishSubject.create();

    public NotificationsListAdapter(Context context) {
        this.context = context;
        this.notifications = new ArrayList<>();
    }

    public void setNotifications(List<Notification> notifications) {
        // Null becomes an empty list so that getItemCount and onBindViewHolder never see null.
        this.notifications = notifications == null ? new ArrayList<>() : notifications;
        notifyDataSetChanged();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return new NotificationViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        Notification notification = notifications.get(position);

        holder.txtTitle.setText(notification.getTitle());
        holder.txtMessage.setText(notification.getMessage());

        // Age in milliseconds from creation to now: a notification created 90 seconds ago gives
        // 90000. It is computed at bind time, so the shown age only changes when the row is bound
        // again.
        long age = System.currentTimeMillis() - notification.getCreatedAt().getTime();
        holder.txtTime.setText(DateUtil.getLongTimeSpanDescription(age));
        holder.txtTime.setContentDescription(DateUtil.getTimeContentDescription(age, context));

        // Notifications that were new when the list opened stand out
        holder.itemView.setBackgroundResource(notification.isSeen() ? R.color.bg_primary_light_context : R.color.bg_accent_light_context);
        // The listener captures this row's notification and is replaced on each rebind, so a
        // recycled row reports the notification it currently shows.
        holder.itemView.setOnClickListener(v -> notificationClicksSubject.onNext(notification));
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Returned as a plain Observable so subscribers cannot push clicks. A PublishSubject delivers
     * only taps made after subscribing.
     */
    public Observable<Notification> getNotificationClicks() {
        return notificationClicksSubject.asObservable();
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_title)
        TextView txtTitle;

        @BindView(R.id.txt_message)
        TextView txtMessage;

        @BindView(R.id.txt_time)
        TextView txtTime;

        NotificationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
