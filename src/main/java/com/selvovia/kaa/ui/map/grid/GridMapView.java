/*
 * Hosts a three-column grid of one route's destinations and turns the adapter's click streams into
 * screen launches. show builds the adapter for the promotion's current route and fills it. It then
 * creates the presenter and subscribes to route selections from the map channel and to the
 * adapter's clicks, all in one composite that unsubscribe cancels. Route selections and presenter
 * reloads both refill the same adapter.
 */
package com.selvovia.kaa.ui.map.grid;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.viewable.UserViewsManager;
import com.selvovia.kaa.ui.attractions.AttractionActivity;
import com.selvovia.kaa.ui.channels.MapChannel;
import com.selvovia.kaa.ui.map.LogConfirmationActivity;
import com.selvovia.kaa.ui.map.MapPresenter;
import com.selvovia.kaa.ui.map.MapViewInterface;
import com.selvovia.kaa.ui.map.RouteDetailActivity;
import com.selvovia.kaa.ui.map.RouteSelectActivity;
import com.selvovia.kaa.util.LogUtil;

import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class GridMapView extends FrameLayout implements MapViewInterface {

  @BindView(R.id.lyt_grid_view)
  RecyclerView gridView;

  private Context context;
  private GridMapViewAdapter adapter;
  private GridMapPresenter mapPresenter;
  private CompositeSubscription subscriptions;

  public GridMapView(Context context) {
    super(context);
    init(context);
  }

  public GridMapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    View.inflate(context, R.layout.lyt_grid_map, this);
    // Binding must follow inflation, because it searches this view's children for the grid's
    // RecyclerView.
    ButterKnife.bind(this);

    subscriptions = new CompositeSubscription();
  }


  @Override
  public void show(Activity activity, Promotion promotion, UserViewsManager userViewsManager) {
    // The adapter receives the current route's id only here, and later selections do not change
    // it. It compares this id with the shown route to pick the selector cell's layout.
    adapter = new GridMapViewAdapter(context, promotion.getCurrentRoute().getId());
    gridView.setLayoutManager(new GridLayoutManager(context, 3));
    gridView.setAdapter(adapter);

    MapRoute currentRoute = promotion.getCurrentRoute();
    adapter.setupForWeek(currentRoute, DestinationsManager.getByRouteId(currentRoute.getId()));

    // The presenter's constructor reads the adapter through getCurrentRouteClicks, so this must
    // stay after the adapter is created.
    mapPresenter = new GridMapPresenter(this, promotion);

    // Selections are handled on the main thread because the handler refills the adapter.
    subscriptions.add(MapChannel.instance().getRouteSelections()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onRouteSelected, LogUtil::logException));

    subscriptions.add(adapter.getDestinationClicksObservable()
            .subscribe(this::onDestinationClicked));
    subscriptions.add(adapter.getRouteNameClicksObservable()
            .subscribe(routeId -> showRouteDetails(routeId)));
    subscriptions.add(adapter.getRouteSelectorClicksObservable()
            .subscribe(aVoid -> showRouteSelector(aVoid)));
  }

  @Override
  public MapPresenter getMapPresenter() {
    // Null until show has run.
    return mapPresenter;
  }

  @Override
  public void unsubscribe() {
    // Cancels only the view's own subscriptions; the presenter's composite is cancelled by the
    // presenter's unsubscribe.
    subscriptions.unsubscribe();
  }

  private void showRouteSelector(Void aVoid) {
    RouteSelectActivity.launch(context);
  }

  private void showRouteDetails(long routeId) {
    RouteDetailActivity.launch(context, routeId);
  }

  /**
   * Earned destinations open their attraction screen; any other tapped destination opens log
   * confirmation for its date.
   */
  private void onDestinationClicked(Destination destination) {
    if (destination.isEarned()) {
      goToDestination(destination);
    } else {
      goToLog(destination.getDate());
    }
  }

  private void goToDestination(Destination destination) {
    Intent intent = new Intent(context, AttractionActivity.class);
    intent.putExtra("DESTINATION_ID", destination.getId());
    context.startActivity(intent);
  }

  private void goToLog(Date date) {
    LogConfirmationActivity.launch(context, date);
  }

  public void onRouteSelected(MapRoute route) {
    // Swaps the shown route and its destinations. Picking a route other than the current one
    // switches the selector cell to its not-current layout.
    adapter.setupForWeek(route, DestinationsManager.getByRouteId(route.getId()));
  }

  public void refreshView() {
    adapter.refreshItems();
  }

  @Override
  public void updateMapHeight(boolean expand) {
  }

  @Override
  public void layout() {
    this.requestLayout();
  }

  @Override
  public void setupViews(boolean expanded, boolean animate) {
  }

  /**
   * Valid only after show, since it reads the adapter.
   */
  public Observable<Void> getCurrentRouteClicks() {
    return adapter.getCurrentRouteClicksObservable();
  }

  @Override
  public boolean shouldExpand() {
    return false;
  }

  @Override
  public void onMapExpanded() {

  }

  @Override
  public void onMapCollapsed() {

  }

  @Override
  public void updateMaxHeight(int mapExpandedMaxHeight) {

  }

  @Override
  public Animator getCollapseAnimator() {
    return null;
  }

  @Override
  public Animator getExpandAnimator() {
    return null;
  }
}
