/*
 * Lists the user's notifications. On create, it loads them through NotificationsManager, drops the
 * hidden ones, sorts the rest newest first and shows them. After a successful load it marks all
 * notifications seen and publishes an unread count of zero. Tapping a notification that has a link
 * opens that link through LoginActivity.
 */
package com.selvovia.kaa.ui.notifications;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.notifications.Notification;
import com.selvovia.kaa.data.notifications.NotificationsManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.channels.NotificationsChannel;
import com.selvovia.kaa.ui.startup.LoginActivity;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.Utils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class NotificationsActivity extends DrawerActivity {

    @BindView(R.id.list_notifications)
    EmptyViewRecyclerView listNotifications;
    @BindView(R.id.view_empty_list)
    View emptyView;

    private NotificationsManager notificationsManager;
    private NotificationsListAdapter notificationsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notifications;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_notifications;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_notifications;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each activity creates its own manager.
        notificationsManager = new NotificationsManager();

        initList();
        loadNotifications();
    }

    private void initList() {
        notificationsAdapter = new NotificationsListAdapter(this);
        listNotifications.setLayoutManager(new LinearLayoutManager(this));
        listNotifications.setAdapter(notificationsAdapter);
        subscriptions.add(notificationsAdapter.getNotificationClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNotificationClicked, LogUtil::logException));
    }

    private void loadNotifications() {
        // flatMap(Observable::from) splits the loaded list into single items so that hidden ones
        // can be filtered out. toSortedList gathers the rest back into one list once the source
        // completes. The comparator puts the later createdAt first, so of two notifications the
        // more recent one is listed first.
        subscriptions.add(notificationsManager.loadAll(true)
                .flatMap(Observable::from)
                .filter(notification -> !notification.isHidden())
                .toSortedList((left, right) -> right.getCreatedAt().compareTo(left.getCreatedAt()))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::showNotifications, this::onNotificationsLoadFailed));
    }

    private void showNotifications(List<Notification> notifications) {
        // The empty view is attached only once a result arrives.
        listNotifications.setEmptyView(emptyView);
        notificationsAdapter.setNotifications(notifications);

        // The user has now seen them all
        NotificationsManager.markAllSeen();
        NotificationsChannel.instance().publishUnreadCount(0);
    }

    private void onNotificationsLoadFailed(Throwable throwable) {
        // On failure, nothing is marked seen and the unread count is not published.
        LogUtil.logException(throwable);
        Utils.showSnackbar(getWindow().getDecorView(), R.string.notifications_load_failed, Snackbar.LENGTH_SHORT);
    }

    /**
     * Opens the notification's link the way an opened app link is: LoginActivity routes it to its screen.
     */
    private void onNotificationClicked(Notification notification) {
        // A null or empty link makes the tap do nothing.
        if (TextUtils.isEmpty(notification.getLink())) {
            return;
        }

        // Pairs the VIEW action and the link's URI with an explicit LoginActivity component, so
        // that activity receives the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getLink()), this, LoginActivity.class);
        startActivity(intent);
    }
}
