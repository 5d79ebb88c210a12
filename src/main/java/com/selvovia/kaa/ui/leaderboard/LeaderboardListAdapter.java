/*
 * A RecyclerView adapter for the leaderboard that puts a header row with a selector bar and a
 * search bar at the top. When a spotlight entry is set, one extra row for it sits above the
 * header. Row positions map to list indexes by subtracting these one or two leading rows, and
 * getItemCount, getItemViewType, getAdjustedIndex and setSearchItems all rely on that same offset.
 * Row taps, selector taps and search text changes go into subjects that callers observe through
 * three getters. Contrast-mode and query subscriptions are gathered in one composite, which is
 * cleared when the adapter is detached.
 */
package com.selvovia.kaa.ui.leaderboard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.leaderboard.LeaderboardLocation;
import com.selvovia.kaa.data.leaderboard.Leaderboardable;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.views.ExpandableSearchBarView;
import com.selvovia.kaa.ui.views.SelectorBarView;
import com.selvovia.kaa.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class LeaderboardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_SELECTOR = 1;
    /**
     * Number of rows above the list when a spotlight item is shown: the spotlight row and the
     * header.
     */
    private static final int TEMP_CAROUSEL_COUNT = 2;
    private Context context;
    /**
     * Selector labels; only their count is read here, to decide whether the selector is enabled.
     */
    private ArrayList<String> typesArray;
    private List<? extends Leaderboardable> items;
    /**
     * The subjects live as long as the adapter, so observers keep getting events while rows are
     * rebound.
     */
    private PublishSubject<Leaderboardable> itemClicksSubject = PublishSubject.create();
    private PublishSubject<Void> selectorClicksSubject = PublishSubject.create();
    private PublishSubject<CharSequence> searchBarQuerySubject = PublishSubject.create();
    private AuthenticatedUser currentUser;
    private int scoreColorNormal;
    /**
     * Colour for the current user's score and steps; contrast-mode updates replace it.
     */
    private int scoreColorHighlight;
    /**
     * When non-null it takes position 0, which moves the header to position 1 and each list entry
     * down one more row.
     */
    private Leaderboardable spotlightItem;
    /**
     * The last header search bar bound while a listener was set; null until then.
     */
    private ExpandableSearchBarView searchBarView;
    private ExpandableSearchBarView.SearchBarListener listener;
    private boolean isSearch = false;
    private boolean showSteps = false;
    private String type;
    /**
     * Holds each subscription this adapter makes, so a single clear stops all of them.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public LeaderboardListAdapter(Context context) {
        // Both constructors start with an empty selector label list.
        init(context, new ArrayList<>(), new ArrayList<>());
    }

    public LeaderboardListAdapter(Context context, List<? extends Leaderboardable> items) {
        init(context, items, new ArrayList<>());
    }

    private void init(Context context, List<? extends Leaderboardable> items, ArrayList<String> typesArray) {
        this.context = context;
        this.items = items;
        this.typesArray = typesArray;

        // Read only here, so rows are highlighted for the user who was current when the adapter
        // was built.
        currentUser = UserManager.getCurrent();
        scoreColorNormal = ContextCompat.getColor(context, R.color.text_primary_light_context);
        scoreColorHighlight = ContextCompat.getColor(context, R.color.text_accent);

        listenForContrastMode();
    }

    private void listenForContrastMode() {
        // Delivered on the main thread because the handler changes a colour and notifies the
        // RecyclerView; the subscription lasts until the composite is cleared on detach.
        subscriptions.add(AccessibilityChannel.instance()
                .getContrastModeUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onContrastModeUpdate, LogUtil::logException));
    }

    private void onContrastModeUpdate(boolean isHighContrastEnabled) {
        scoreColorHighlight = ContextCompat.getColor(context, isHighContrastEnabled ? R.color.hc_text_accent : R.color.accent);
        // A full rebind, so every visible row picks up the new highlight colour.
        notifyDataSetChanged();
    }

    public void setItems(List<? extends Leaderboardable> items) {
        // Null becomes an empty list, so items is never null after this call and getItemCount can
        // always read its size.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list and sends range notifications starting after the leading rows, so the header
     * row is not rebound. Example without a spotlight (offset 1), with 5 old and 3 new entries:
     * difference 2 removes positions 4 and 5, then changes positions 1 to 3.
     */
    public void setSearchItems(List<? extends Leaderboardable> items) {
        if (items == null) {
            items = new ArrayList<>();
        }

        // Read before items is replaced, because the old size decides which range is added or
        // removed.
        int oldSize = this.items.size();
        int newSize = items.size();
        int difference = oldSize - newSize;

        this.items = items;

        int offset = spotlightItem == null ? 1 : 2;

        if (difference == 0) {
            notifyItemRangeChanged(offset, oldSize);
        } else if (difference > 0) {
            notifyItemRangeRemoved(offset + newSize, difference);
            notifyItemRangeChanged(offset, newSize);
        } else if (difference < 0) {
            // Growth case: with 2 old and 5 new entries and a spotlight (offset 2), 3 rows are
            // inserted at position 4 and then positions 2 to 6 are marked changed.
            notifyItemRangeInserted(offset + oldSize, difference * -1);
            notifyItemRangeChanged(offset, newSize);
        }
    }

    /**
     * Equals the number of leading rows, so getItemCount reaches this value exactly when the list
     * is empty.
     */
    public int getEmptyThreshold() {
        return spotlightItem == null ? 1 : 2;
    }

    public List<? extends Leaderboardable> getItems() {
        return items;
    }

    /**
     * Null removes the spotlight row and any other value adds it; a full reset is used because
     * every position shifts.
     */
    public void showSpotlight(Leaderboardable spotlightItem) {
        this.spotlightItem = spotlightItem;
        notifyDataSetChanged();
    }

    public void setTypesArray(ArrayList<String> types) {
        this.typesArray = types == null ? new ArrayList<>() : types;
        notifyDataSetChanged();
    }

    public void setCurrentType(String type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setSearchListener(ExpandableSearchBarView.SearchBarListener listener) {
        this.listener = listener;
    }

    public void setShowSteps(boolean b) {
        // Sends no notification, so it applies only to rows bound afterwards.
        this.showSteps = b;
    }

    public void searchStarted() {
        isSearch = true;
    }

    public void searchEnded() {
        isSearch = false;
    }

    /**
     * Without a spotlight only position 0 is the header; every other position is a leaderboard
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        if (spotlightItem != null) {
            // Position 0 holds the spotlight item, position 1 the selector header.
            switch (position) {
                case 0:
                    return VIEW_TYPE_ITEM;
                case 1:
                    return VIEW_TYPE_SELECTOR;
            }
        } else if (position == 0) {
            return VIEW_TYPE_SELECTOR;
        }

        return VIEW_TYPE_ITEM;
    }

    /**
     * Returns null for any view type other than the two declared ones.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_leaderboard, parent, false);
                return new LeaderboardViewHolder(view);
            case VIEW_TYPE_SELECTOR:
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_leaderboard_header, parent, false);

                // Each header created adds its own contrast-mode subscription, which recolours the
                // divider and stays in the composite until detach.
                subscriptions.add(AccessibilityChannel.instance()
                        .getContrastModeUpdates()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isHighContrastModeEnabled -> headerView.findViewById(R.id.divider_view)
                                .setBackgroundColor(context.getResources().getColor(isHighContrastModeEnabled ? R.color.hc_accent_leaderboard : R.color.accent_leaderboard))));

                return new SelectorViewHolder(headerView);
        }

        return null;
    }

    /**
     * Dispatches on the holder's class, not on the position.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SelectorViewHolder) {
            initSelectorViewHolder((SelectorViewHolder) holder);
        }
        if (holder instanceof LeaderboardViewHolder) {
            initItemViewHolder((LeaderboardViewHolder) holder, position);
        }
    }

    private void initSelectorViewHolder(SelectorViewHolder holder) {
        // The selector is enabled only when there are at least two labels.
        holder.selectorBar.setEnabled(typesArray.size() > 1);
        holder.selectorBar.setOnClickListener(v -> selectorClicksSubject.onNext(null));
        holder.selectorBar.setLabel(type);

        // A recycled header still carries its previous query subscription; removing it from the
        // composite also unsubscribes it, so one header never publishes each query twice.
        if (holder.querySubscription != null) {
            subscriptions.remove(holder.querySubscription);
        }
        holder.querySubscription = holder.searchBar.getQueryChanges()
                .subscribe(this::publishQueryChange, LogUtil::logException);
        subscriptions.add(holder.querySubscription);

        // Focus is requested on the query field every time the header is bound.
        holder.txtSearchQuery.requestFocus();

        // Without a listener the search bar is not given one and is not remembered, so
        // getSearchBarView keeps its previous value.
        if(listener == null) {
            return;
        }

        holder.searchBar.setListener(listener);
        searchBarView = holder.searchBar;
    }

    private void initItemViewHolder(LeaderboardViewHolder holder, int position) {
        // Position 0 is the spotlight when one is set; other rows map through getAdjustedIndex, so
        // with a spotlight position 3 reads index 1.
        Leaderboardable item = spotlightItem != null && position == 0 ? spotlightItem : items.get(getAdjustedIndex(position));

        holder.txtRank.setText(String.valueOf(item.getRank()));
        holder.txtRank.setContentDescription(
            String.format(context.getResources().getString(R.string.rank_description), item.getRank())
        );
        holder.txtName.setText(item.getName());
        holder.txtScore.setText(item.getScoreString());
        holder.txtScore.setContentDescription(item.getScoreDescription());
        if (showSteps) {
            holder.txtSteps.setVisibility(View.VISIBLE);
            holder.txtSteps.setText(item.getStepsString());
            holder.txtSteps.setContentDescription(item.getStepsDescription(context));
        } else {
            holder.txtSteps.setVisibility(View.GONE);
        }

        // Rows for the current user get a bold name and the highlight colour. The else branch
        // resets both, because recycled views may still carry a previous row's styling.
        if (item.isAssociatedWithUser(currentUser)) {
            holder.txtName.setTypeface(holder.txtName.getTypeface(), Typeface.BOLD);
            holder.txtScore.setTextColor(scoreColorHighlight);
            holder.txtSteps.setTextColor(scoreColorHighlight);
        } else {
            // A null typeface with NORMAL restores the default face and drops the bold applied
            // above.
            holder.txtName.setTypeface(null, Typeface.NORMAL);
            holder.txtScore.setTextColor(scoreColorNormal);
            holder.txtSteps.setTextColor(scoreColorNormal);
        }

        // The subname shows only for location entries that have a parent name.
        if (item instanceof LeaderboardLocation && item.getParentName() != null) {
            holder.txtSubname.setVisibility(View.VISIBLE);
            holder.txtSubname.setText(item.getParentName());
        } else {
            holder.txtSubname.setVisibility(View.GONE);
        }

        // Captures this row's item, so a tap reports the entry most recently bound to the view.
        holder.itemView.setOnClickListener(v -> itemClicksSubject.onNext(item));

        // Adds a click action whose spoken label depends on whether the entry is a user or a team.
        ViewCompat.setAccessibilityDelegate(holder.itemView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);

                AccessibilityActionCompat click = AccessibilityActionCompat.ACTION_FOCUS;
                String itemAccessibilityListDesc = item.isUser() ? context.getResources().getString(R.string.open_user_details) :
                        context.getResources().getString(R.string.open_team_details);
                info.addAction(new AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, itemAccessibilityListDesc));
            }
        });
    }

    /**
     * Example: without a spotlight position 1 gives index 0; with one, position 2 gives index 0.
     */
    private int getAdjustedIndex(int position) {
        int adjustment = spotlightItem != null ? TEMP_CAROUSEL_COUNT : 1;
        return position - adjustment;
    }

    private void publishQueryChange(CharSequence query) {
        searchBarQuerySubject.onNext(query);
    }

    @Override
    public int getItemCount() {
        // The leading rows are the header alone, or the spotlight plus the header; 5 entries with
        // a spotlight give a count of 7.
        int carouselItem = spotlightItem != null ? TEMP_CAROUSEL_COUNT : 1;
        return items.size() + carouselItem;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // clear unsubscribes everything added so far but leaves the composite usable, so
        // subscriptions added by later binds still work.
        subscriptions.clear();
    }

    @SuppressWarnings("WeakerAccess")
    public class LeaderboardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_rank) TextView txtRank;
        @BindView(R.id.txt_name) TextView txtName;
        @BindView(R.id.txt_subname) TextView txtSubname;
        @BindView(R.id.txt_score) TextView txtScore;
        @BindView(R.id.txt_steps) TextView txtSteps;

        public LeaderboardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class SelectorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_bar) ExpandableSearchBarView searchBar;
        @BindView(R.id.selector_bar) SelectorBarView selectorBar;
        public SelectorFragment selectorFragment;

        /**
         * Taken from the search bar at construction so that each bind can request focus on it.
         */
        EditText txtSearchQuery;
        /**
         * The query subscription from the latest bind, kept so the next bind can replace it.
         */
        Subscription querySubscription;

        public SelectorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            txtSearchQuery = searchBar.getQueryEditText();
        }
    }

    /**
     * Exposed read-only, so callers can observe the subject but cannot push events into it.
     */
    public Observable<Leaderboardable> getItemClicks() {
        return itemClicksSubject.asObservable();
    }

    public Observable<Void> getSelectorClicks() {
        return selectorClicksSubject.asObservable();
    }

    public Observable<CharSequence> getQueryChanges() {
        return searchBarQuerySubject.asObservable();
    }

    public ExpandableSearchBarView getSearchBarView() {
        return searchBarView;
    }
}
