/*
 * Connects the grid map view to data reloads and to the tap that returns to the promotion's
 * current route. The constructor subscribes to the view's current-route clicks, so the view's
 * adapter must already exist when it runs. reload waits for destinations and entries to load, then
 * asks the view to refresh on the main thread. One composite holds every subscription, and
 * unsubscribe cancels them together.
 */
package com.selvovia.kaa.ui.map.grid;

import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.ui.map.MapPresenter;
import com.selvovia.kaa.util.LogUtil;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class GridMapPresenter implements MapPresenter {

  private GridMapView mapView;
  private CompositeSubscription subscriptions;
  private DestinationsManager destinationsManager = new DestinationsManager();
  private EntriesManager entriesManager = new EntriesManager();
  private Promotion promotion;

  public GridMapPresenter(GridMapView mapView, Promotion promotion) {
    this.mapView = mapView;
    this.promotion = promotion;
    subscriptions = new CompositeSubscription();
    subscriptions.add(mapView.getCurrentRouteClicks().subscribe(this::onCurrentRouteSelected));
  }

  private void onCurrentRouteSelected(Void aVoid) {
    mapView.onRouteSelected(promotion.getCurrentRoute());
  }

  @Override
  public void reload() {
    // zip emits only once both loads have emitted, and it keeps just the destinations list.
    // onReloadSuccess ignores that list anyway, because the adapter re-reads destinations for its
    // own route, and load errors are only logged.
    subscriptions.add(
            Observable.zip(destinationsManager.loadAll(),
                    entriesManager.loadAll(),
                    (d, e) -> d)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onReloadSuccess, LogUtil::logException));
  }

  private void onReloadSuccess(List<Destination> destinations) {
    mapView.refreshView();
  }

  @Override
  public void unsubscribe() {
    subscriptions.unsubscribe();
  }

  @Override
  public long getRouteId() {
    return 0;
  }

  @Override
  public boolean shouldExpandLandscape() {
    return false;
  }

  @Override
  public void hideDestinationView() {
  }
}
