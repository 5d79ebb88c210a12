/*
 * Supplies a fixed grid of nine cells for one route: a title at position 0, destinations at
 * positions 1 to 7 and a route selector at 8. setupForWeek sets the route and its destinations and
 * must run before the first bind, since binding reads both. When a destination cell binds, it
 * looks up its entry and shows one of three things: an earned icon with a level border, an
 * unlocked placeholder, or a locked placeholder where the list runs out. Taps go out on four
 * subjects that the grid view subscribes to.
 */
package com.selvovia.kaa.ui.map.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class GridMapViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * onCreateViewHolder, onBindViewHolder and getItemViewType all switch on these values.
   */
  private static final int VIEW_TYPE_TITLE = 0;
  private static final int VIEW_TYPE_DESTINATION = 1;
  private static final int VIEW_TYPE_ROUTE = 2;
  /**
   * Publish subjects deliver only taps made after a subscriber attaches; the void subjects emit
   * null as their item.
   */
  private PublishSubject<Destination> destinationClicksSubject = PublishSubject.create();
  private PublishSubject<Void> routeSelectorClicksSubject = PublishSubject.create();
  private PublishSubject<Void> currentRouteClicksSubject = PublishSubject.create();
  private PublishSubject<Long> routeNameClicksSubject = PublishSubject.create();
  private Context context;
  private MapRoute route;
  private List<Destination> destinations;
  private String routeDisplayName = "";
  /**
   * Fixed at construction and compared with the shown route's id to choose the selector cell's
   * layout.
   */
  private long latestRouteId;
  /**
   * Pixel size that destination icons are resized to, both width and height.
   */
  private int imageSize;

  public GridMapViewAdapter(Context context, long latestRouteId) {
    this.context = context;
    this.latestRouteId = latestRouteId;
    imageSize = context.getResources().getDimensionPixelSize(R.dimen.grid_map_item_inner_size);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    View view;
    switch (viewType) {
      case VIEW_TYPE_DESTINATION:
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_destination, parent, false);
        return new DestinationViewHolder(view);
      case VIEW_TYPE_TITLE:
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_title, parent, false);
        return new TitleViewHolder(view);
      case VIEW_TYPE_ROUTE:
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_route_selector, parent, false);
        return new RouteSelectorViewHolder(view);
    }
    return null;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    switch (getItemViewType(position)) {
      case VIEW_TYPE_DESTINATION:
        setupDestinationItem((DestinationViewHolder) holder, position);
        break;
      case VIEW_TYPE_TITLE:
        setupTitleItem((TitleViewHolder) holder);
        break;
      case VIEW_TYPE_ROUTE:
        setupRouteItem((RouteSelectorViewHolder) holder);
        break;
    }
  }

  private void setupTitleItem(TitleViewHolder holder) {
    if (TextUtils.isEmpty(this.routeDisplayName)) {
      return;
    }

    // Trims the name and splits it on runs of whitespace. "Harbour Loop" gives two parts and may
    // wrap, while a single word gives one part and stays on one line.
    String[] parts = routeDisplayName.trim().split("\\s++");
    if (parts.length == 1) {
      // single word titles stay on one line
      holder.txtRouteTitle.setMaxLines(1);
    } else {
      // multi word titles can wrap
      holder.txtRouteTitle.setMaxLines(Integer.MAX_VALUE);
    }

    holder.txtRouteTitle.setText(routeDisplayName);

    // Reads the route field when tapped, so it emits the id of whichever route is shown at that
    // moment.
    holder.itemView.setOnClickListener(v -> routeNameClicksSubject.onNext(route.getId()));
  }

  private void setupRouteItem(RouteSelectorViewHolder holder) {
    if (route.getId() == latestRouteId) {
      holder.lytNotCurrentRoute.setVisibility(View.GONE);
      holder.lytCurrentRoute.setVisibility(View.VISIBLE);
    } else {
      holder.lytCurrentRoute.setVisibility(View.GONE);
      holder.lytNotCurrentRoute.setVisibility(View.VISIBLE);
    }

    // The button emits a current-route click, and the presenter answers by showing the promotion's
    // current route. Taps elsewhere in the cell emit a selector click, which opens route
    // selection.
    holder.imgCurrentRouteButton
            .setOnClickListener(v -> currentRouteClicksSubject.onNext(null));
    holder.itemView.setOnClickListener(v -> routeSelectorClicksSubject.onNext(null));
  }

  private void setupDestinationItem(DestinationViewHolder holder, int position) {
    // position 0 is the title item
    int listPos = position - 1;
    // Positions 1 to 7 map to list indices 0 to 6. With five destinations, positions 1 to 5 bind
    // destinations and positions 6 and 7 take the locked branch.
    if (listPos < destinations.size()) {
      holder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
      Destination destination = destinations.get(listPos);

      // A missing or unrecorded entry falls through to the unlocked placeholder.
      Entry entry = new EntriesManager().getOne(destination.getEntryId());
      if (entry != null && entry.isRecorded()) {
        PromotionLevel level = PromotionManager.getLevel(entry.getLevelEarned());
        // A zero border resource means the level has no border drawable, so none is set.
        if (level.getBorderRes() != 0) {
          holder.imgLevelBorder
                  .setImageDrawable(context.getResources().getDrawable(level.getBorderRes()));
        }
        // Picasso loads the icon, resizes it to imageSize square and passes it through
        // CircleTransformation before showing it.
        RequestCreator creator = Picasso.with(context)
                .load(destinations.get(listPos).getIcon1Url());
        creator.resize(imageSize, imageSize)
                .transform(new CircleTransformation())
                .into(holder.imgDestinationIcon);
        holder.itemView.setContentDescription(destination.getName());
      } else {
        holder.imgDestinationIcon.setImageDrawable(
                context.getResources().getDrawable(R.drawable.img_attraction_unlocked));
        holder.imgLevelBorder.setImageDrawable(null);
        holder.itemView.setContentDescription(
                context.getResources().getString(R.string.day_locked));
        // Adds a labelled click action, so accessibility services announce what tapping the
        // unlocked cell does.
        ViewCompat.setAccessibilityDelegate(holder.itemView,
                new AccessibilityDelegateCompat() {
                  @Override public void onInitializeAccessibilityNodeInfo(View host,
                                                                          AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfoCompat.ACTION_CLICK,
                            context.getResources().getString(R.string.log_activity_action)));
                  }
                });

      }
      // Earned and unlocked cells both publish their destination; the grid view chooses the screen
      // from its earned flag.
      holder.itemView.setOnClickListener(v -> destinationClicksSubject.onNext(destination));

    } else {
      holder.imgDestinationIcon.setImageDrawable(
              context.getResources().getDrawable(R.drawable.img_attraction_locked));
      // Locked cells are hidden from accessibility, and their listener is removed so a recycled
      // holder stops publishing its old destination.
      holder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      holder.imgLevelBorder.setImageDrawable(null);
      holder.itemView.setOnClickListener(null);
    }
  }

  @Override
  public int getItemViewType(int position) {
    // With three columns, the nine positions fill three rows: the title first, then seven
    // destinations, then the selector last.
    return position == 0 ? VIEW_TYPE_TITLE :
            position == 8 ? VIEW_TYPE_ROUTE : VIEW_TYPE_DESTINATION;
  }

  /**
   * Route must not be null, since its settings are read here; every cell is then redrawn.
   */
  public void setupForWeek(MapRoute route, List<Destination> destinations) {
    this.route = route;
    this.destinations = destinations;
    this.routeDisplayName = route.getAdjustedSettings().getDisplayName();
    notifyDataSetChanged();
  }

  /**
   * Requires an earlier setupForWeek, since it reads the stored route.
   */
  public void refreshItems() {
    destinations = DestinationsManager.getByRouteId(route.getId());
    notifyDataSetChanged();
  }

  public Observable<Void> getRouteSelectorClicksObservable() {
    return routeSelectorClicksSubject.asObservable();
  }

  public Observable<Void> getCurrentRouteClicksObservable() {
    return currentRouteClicksSubject.asObservable();
  }

  public Observable<Destination> getDestinationClicksObservable() {
    return destinationClicksSubject.asObservable();
  }

  public Observable<Long> getRouteNameClicksObservable() {
    return routeNameClicksSubject.asObservable();
  }

  @Override
  public int getItemCount() {
    // Always nine, whatever the destination count; absent destinations render as locked cells.
    return 9;
  }

  class TitleViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.txt_route_title)
    TextView txtRouteTitle;

    public TitleViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class DestinationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_destination_icon)
    ImageView imgDestinationIcon;
    @BindView(R.id.img_level_border)
    ImageView imgLevelBorder;

    public DestinationViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class RouteSelectorViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.img_current_route_button)
    ImageView imgCurrentRouteButton;
    @BindView(R.id.lyt_current_route)
    ViewGroup lytCurrentRoute;
    @BindView(R.id.lyt_not_current_route)
    ViewGroup lytNotCurrentRoute;

    public RouteSelectorViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
