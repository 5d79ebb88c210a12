/*
 * Supplies Badge lists under cache key "badges" with a five-minute cache time. allFromNetwork
 * fetches the current promotion's badges, unwraps the response data and stores it. allFromDatabase
 * yields stored rows only when some exist and checkCache passes.
 */
package com.selvovia.kaa.data.badges;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.promotions.PromotionManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class BadgesManager extends DataManager<Badge> {

  public BadgesManager() {
    super(Badge.class);
    this.CACHE_KEY = "badges";
    this.CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);
  }

  @Override
  protected Observable<List<Badge>> allFromNetwork() {
    long promotionId = PromotionManager.getCurrent().getId();
    return RestClient.getInstance()
                     .getAllBadges(promotionId)
                     .map(DataResponse::getData)
                     .doOnNext(this::store);
  }

  @Override
  protected Observable<List<Badge>> allFromDatabase() {
    // Deferred so the database read runs at subscription, not when the Observable is built.
    return Observable.defer(() -> {
      List<Badge> data = getAll();
      return data.size() > 0 && checkCache() ? Observable.just(data) : Observable.empty();
    });
  }
}
