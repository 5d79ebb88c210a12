/*
 * Drives the summary screen. On construction it caches the current promotion and its behaviors
 * sorted by sequence, then seeds the scroll state with true. bind attaches scroll and contrast
 * subscriptions and sets up the headers, present triggers loadEntries, and unbind releases
 * everything, so bind must come before present and before unbind. Each load fetches one entry per
 * date in the loggable range, attaches ordered behavior values, sorts the entries newest first and
 * hands them to the view. The presenter then listens for row taps and for entry invalidations,
 * which reload the data.
 */
package com.selvovia.kaa.ui.profile.summary;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.entries.EntryBehavior;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionBehavior;
import com.selvovia.kaa.data.promotions.PromotionBehavior_Table;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.base.interfaces.LoadableContainer;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.ui.logging.converter.StepConverterLogActivity;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.LogUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public class SummaryPresenter implements Presenter<SummaryView> {

    // region Data
    private Context context;
    private LoadableContainer container;
    private EntriesManager entriesManager;
    private CompositeSubscription subscriptions;
    private Promotion promotion;
    private List<PromotionBehavior> promotionBehaviors;
    private SummaryView view;
    private Subscription contrastSubscription;
    private Subscription scrollSubscription;

    /**
     * A BehaviorSubject replays the latest scroll state to new subscribers. Serializing it allows
     * safe emission from the view's subscription on any thread.
     */
    private final Subject<Boolean, Boolean> viewScrollSubject =
            new SerializedSubject<>(BehaviorSubject.create());
    // endregion

    // region Constructors
    public SummaryPresenter(Context context, LoadableContainer container) {
        this.context = context;
        this.container = container;
        entriesManager = new EntriesManager();
        subscriptions = new CompositeSubscription();

        // cache promotion and behaviors
        this.promotion = PromotionManager.getCurrent();
        // Sorted by sequence ascending. prepEntryBehaviorValues builds its pairs in this order,
        // and the adapter's columns and headers rely on it.
        promotionBehaviors = SQLite.select()
                .from(PromotionBehavior.class)
                .orderBy(PromotionBehavior_Table.sequence, true) // Ensures order.
                .queryList();

        viewScrollSubject.onNext(true); // initial scroll state
    }
    // endregion

    // region Lifecycle Management
    @Override
    public void bind(SummaryView view) {
        this.view = view;

        scrollSubscription = view.getScrollUpdates().subscribe(next -> viewScrollSubject.onNext(next));

        contrastSubscription = AccessibilityChannel.instance().getContrastModeUpdates()
                .subscribe((v) -> onContrastModeUpdate(v), LogUtil::logException);

        // set up headers
        view.setLevelHeaderText(promotion.getPointLabelPlural());
        view.setupBehaviorHeaders(promotionBehaviors);
    }

    @Override
    public void unbind() {
        // The two subscriptions below are assigned only in bind, so calling unbind before bind
        // fails on a null field.
        subscriptions.clear();
        contrastSubscription.unsubscribe();
        scrollSubscription.unsubscribe();
        view = null;
    }
    // endregion

    // region Logic
    @Override
    public void present() {
        loadEntries();
    }

    private void onContrastModeUpdate(boolean enabled) {
        view.onContrastModeUpdate(enabled);
    }

    public void showQuickStats() {
        Intent intent = new Intent(context, StatsActivity.class);
        context.startActivity(intent);
    }

    private void loadEntries() {
        // Clearing first drops the previous load, the row-click subscription and the entry-update
        // subscription; onEntriesReady adds them again, so none is ever duplicated.
        subscriptions.clear();
        subscriptions.add(entriesManager.loadAll()
                .doOnSubscribe(() -> container.showLoading())
                .doAfterTerminate(() -> container.hideLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((next) -> onEntriesLoaded(next), LogUtil::logException));
    }

    private void onEntriesLoaded(List<Entry> entries) {
        // Works on the computation scheduler after a 250 ms delay. It looks up the entry for each
        // loggable date, attaches behavior values, and sorts by recorded date in reverse, so
        // entries from days 1, 2 and 3 arrive as 3, 2, 1.
        subscriptions.add(Observable.from(DateUtil.getCurrentLoggableDateRange(promotion))
                .subscribeOn(Schedulers.computation())
                .delay(250, TimeUnit.MILLISECONDS)
                .map((d) -> EntriesManager.getByDate(d))
                .doOnNext(entr -> prepEntryBehaviorValues(entr))
                .toSortedList((entr1, entr2) -> entr2.getRecordedOn().compareTo(entr1.getRecordedOn()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((next) -> onEntriesReady(next), LogUtil::logException));
    }

    /**
     * For each promotion behavior, the first entry behavior with a matching id supplies the value;
     * without a match the value is 0.
     */
    private void prepEntryBehaviorValues(Entry entry) {
        List<Pair<Boolean, Integer>> behaviors = new ArrayList<Pair<Boolean, Integer>>();

        for (PromotionBehavior promotionBehavior : promotionBehaviors) {
            Pair<Boolean, Integer> pair = new Pair<>(promotionBehavior.isCheckbox(), 0);
            for (EntryBehavior entryBehavior : entry.getBehaviors()) {
                if (entryBehavior.getBehaviorId() == promotionBehavior.getId()) {
                    pair = new Pair<>(promotionBehavior.isCheckbox(), entryBehavior.getValue());
                    break;
                }
            }

            behaviors.add(pair);
        }

        entry.setOrderedBehaviorValues(behaviors);
    }

    private void onEntriesReady(List<Entry> entries) {
        // Results can arrive after unbind has set the view to null, so they are dropped then.
        if (view == null) {
            return;
        }

        view.showEntries(entries);

        registerForEntryUpdates();

        // subscribe to row clicks (to log an activity for a date)
        subscriptions.add(view.getRowClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((date) -> onRowClicked(date), LogUtil::logException));
    }

    private void onRowClicked(Date date) {
        Intent intent = new Intent(context, StepConverterLogActivity.class);
        // The tapped date is passed as epoch milliseconds under the "LOG_DATE" extra.
        intent.putExtra("LOG_DATE", date.getTime());
        context.startActivity(intent);
    }

    private void registerForEntryUpdates() {
        // Any entry invalidation reruns loadEntries, which clears and rebuilds all these
        // subscriptions.
        subscriptions.add(DataInvalidationChannel.instance().registerForEntryUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next -> loadEntries(), LogUtil::logException));
    }

    @Override
    public Observable<Boolean> viewScrolls() {
        return viewScrollSubject.asObservable();
    }
    // endregion
}
