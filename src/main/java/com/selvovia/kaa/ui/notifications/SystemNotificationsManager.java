/*
 * Keeps one process-wide manager that posts notifications on a single high-importance channel.
 * init must run before getDefault, which returns null until then. The constructor creates the
 * channel on Oreo and later. notify wraps the caller's intent in a back-stack pending intent, sets
 * it on the builder together with auto-cancel and the channel, and posts it under the given id.
 */
package com.selvovia.kaa.ui.notifications;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.Utils;

/**
 * Posts the app's Android system notifications (new messages while the conversation isn't open).
 */
public class SystemNotificationsManager {

    /**
     * The channel created in the constructor and set on every notification; the two must match for
     * notifications to appear on Oreo and later.
     */
    private static final String CHANNEL_ID = "messages";

    private static SystemNotificationsManager instance;

    private final Context context;
    private final NotificationManagerCompat notificationManager;

    private SystemNotificationsManager(Context context) {
        this.context = context;
        this.notificationManager = NotificationManagerCompat.from(context);

        // NotificationChannel exists only from API 26. Creating a channel with an id that already
        // exists does not add a second channel.
        if (Utils.oreoOrHigher()) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_messages),
                    NotificationManagerCompat.IMPORTANCE_HIGH));
        }
    }

    public static void init(Context context) {
        // Each call replaces the previous instance.
        instance = new SystemNotificationsManager(context);
    }

    public static SystemNotificationsManager getDefault() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Shows the notification; tapping it opens the intent with the activity's parent stack behind it.
     */
    public void notify(Class<?> activityClass, Intent intent, int id, NotificationCompat.Builder builder) {
        // id doubles as the request code. With FLAG_UPDATE_CURRENT, an existing pending intent
        // with the same id is reused and given the new intent's extras, so distinct ids keep
        // distinct tap targets.
        PendingIntent pendingIntent = TaskStackBuilder.create(context)
                .addParentStack(activityClass)
                .addNextIntent(intent)
                .getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setChannelId(CHANNEL_ID);

        // Posting again with an id that is already shown replaces that notification.
        notificationManager.notify(id, builder.build());
    }
}
