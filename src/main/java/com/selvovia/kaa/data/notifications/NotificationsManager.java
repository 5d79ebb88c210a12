/*
 * Supplies notifications from a cached copy in the local database or from the REST API, and offers
 * static helpers for the unseen count and for marking everything seen. allFromDatabase emits the
 * stored rows only when some exist and checkCache passes, and otherwise completes without
 * emitting. allFromNetwork fetches from RestClient and stores each result. update and markAllSeen
 * each create a fresh manager and do their work inside asynchronous subscriptions.
 */
package com.selvovia.kaa.data.notifications;

import com.google.gson.JsonObject;
import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.ui.channels.NotificationsChannel;
import com.selvovia.kaa.util.LogUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class NotificationsManager extends DataManager<Notification> {

  private static final String TAG = "NotificationManager";

  public NotificationsManager() {
    super(Notification.class);
    // These inherited settings name the cache entry and give it a lifetime of five minutes, which
    // is 300000 ms.
    CACHE_KEY = "notifications";
    CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);
  }

  @Override
  protected Observable<List<Notification>> allFromDatabase() {
    // defer postpones the database read until subscription, so each subscriber gets the rows
    // present at that moment.
    return Observable.defer(() -> {
      List<Notification> notifications = getAll();
      // An empty table and a failed cache check both lead to an empty Observable, which emits no
      // list at all.
      if(notifications.size() > 0 && checkCache()) {
        return Observable.just(notifications);
      } else {
        return Observable.empty();
      }
    });
  }

  @Override
  protected Observable<List<Notification>> allFromNetwork() {
    return RestClient.getInstance().getNotifications()
      .map(DataResponse::getData)
      .doOnNext(this::store);
  }

  public static void update() {
    // The count covers notifications whose seen flag is false, not their read flag; zero unseen
    // still publishes 0.
    new NotificationsManager()
      .loadAll(true)
      .flatMap(Observable::from)
      .filter(notification -> !notification.isSeen())
      .count()
      .subscribe(
        integer -> NotificationsChannel.instance().publishUnreadCount(integer),
        LogUtil::logException
      );
  }

  public static void markAllSeen() {
    final NotificationsManager manager = new NotificationsManager();
    final JsonObject json = new JsonObject();
    // Sends the string "all" as ids instead of a list of ids.
    json.addProperty("ids", "all");
    RestClient.getInstance()
      .markNotificationsSeen(json)
      .subscribe(response -> {
        if(response.isSuccessful()) {
          // Local rows are marked only after a successful response, and they are read at that
          // point, then all saved as seen inside one transaction.
          List<Notification> notifications = manager.getAll();
          doTransaction(wrapper -> {
            for(Notification notification : notifications) {
              notification.setSeen(true);
              notification.save(wrapper);
            }
          });
        }
      }, LogUtil::logException);
  }
}
