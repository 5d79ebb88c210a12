/*
 * Drives the profile attractions screen: it loads destinations and entries, sorts the destinations
 * and hands them to the view, and reacts to the view's clicks by opening activities. bind
 * subscribes to the view's scroll, click and log streams and to the shared destination and
 * contrast channels; unbind clears them all. present starts a load, and the first successful load
 * also subscribes to data invalidations, each of which triggers present again. Every subscription
 * lives in one CompositeSubscription, so a single clear ends them together.
 */
package com.selvovia.kaa.ui.profile.attractions;

import android.content.Context;
import android.content.Intent;

import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.ui.attractions.AttractionActivity;
import com.selvovia.kaa.ui.base.interfaces.LoadableContainer;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.ui.channels.DestinationsChannel;
import com.selvovia.kaa.ui.logging.converter.StepConverterLogActivity;
import com.selvovia.kaa.util.LogUtil;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public class AttractionsPresenter implements Presenter<AttractionsView> {

    private Context context;
    private AttractionsView view;
    private LoadableContainer loadable;

    private EntriesManager entriesManager;
    private DestinationsManager destinationsManager;
    private CompositeSubscription subscriptions;
    private Subscription entryUpdatesSubscription;

    /**
     * BehaviorSubject replays the latest scroll state to new subscribers; SerializedSubject makes
     * concurrent onNext calls safe.
     */
    private final Subject<Boolean, Boolean> viewScrollSubject = new SerializedSubject<>(BehaviorSubject.create());

    public AttractionsPresenter(Context context, LoadableContainer loadable) {
        this.context = context;
        this.loadable = loadable;

        entriesManager = new EntriesManager();
        destinationsManager = new DestinationsManager();
        subscriptions = new CompositeSubscription();

        // Seeds the scroll stream, so viewScrolls emits true before the view has reported any
        // scrolling.
        viewScrollSubject.onNext(true);
    }

    @Override
    public void bind(AttractionsView view) {
        this.view = view;
        // Forwards the view's scroll events into the presenter's own subject, which outlives this
        // subscription.
        subscriptions.add(view.getScrollUpdates()
                .subscribe(viewScrollSubject::onNext));

        subscriptions.add(view.getDestinationClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDestinationClick));

        subscriptions.add(view.getLogClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLogClick));

        subscriptions.add(DestinationsChannel.instance()
                .getDestinationUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDestinationUpdated, LogUtil::logException));

        subscriptions.add(AccessibilityChannel.instance()
                .getContrastModeUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onContrastModeUpdate, LogUtil::logException));
    }

    @Override
    public void unbind() {
        // clear unsubscribes everything but keeps the composite usable, so a later bind can add
        // new subscriptions; this also ends the entry-updates subscription.
        subscriptions.clear();
        this.view = null;
    }

    @Override
    public void present() {
        loadEntriesAndDestinations();
    }

    private void loadEntriesAndDestinations() {
        // zip waits until both loads emit; the entries result is dropped and only the destinations
        // go on.
        subscriptions.add(Observable.zip(
                    destinationsManager.loadAll(),
                    entriesManager.loadAll(),
                    (destinations, entries) -> destinations)
                .flatMap(Observable::from)
                .toSortedList((d1, d2) -> d2.getDay() - d1.getDay())
                .doOnSubscribe(() -> loadable.showLoading())
                .doAfterTerminate(() -> loadable.hideLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDestinationsLoadSuccess, LogUtil::logException));
    }

    private void onContrastModeUpdate(boolean enabled) {
        view.onContrastModeUpdate(enabled);
    }

    private void onDestinationsLoadSuccess(List<Destination> destinations) {
        // The load can finish after unbind has cleared the view, so the result is then dropped;
        // registration still runs.
        if (view != null) view.showDestinations(destinations);
        registerForEntryUpdates();
    }

    private void onDestinationClick(Destination destination) {
        Intent intent = new Intent(context, AttractionActivity.class);
        // The target activity reads the destination id under this extra key.
        intent.putExtra("DESTINATION_ID", destination.getId());
        context.startActivity(intent);
    }

    private void onLogClick(Destination destination) {
        Intent intent = new Intent(context, StepConverterLogActivity.class);
        // Passes the destination's date as epoch milliseconds.
        intent.putExtra("LOG_DATE", destination.getDate().getTime());
        context.startActivity(intent);
    }

    private void onDestinationUpdated(Destination destination) {
        view.updateDestination(destination);
    }

    private void registerForEntryUpdates() {
        // Skips registering while a live subscription exists, so repeated reloads do not stack
        // listeners; after unbind cleared it, the next successful load registers again.
        if (entryUpdatesSubscription != null && !entryUpdatesSubscription.isUnsubscribed()) return;
        subscriptions.add(entryUpdatesSubscription = DataInvalidationChannel.instance()
                .registerForDestinationUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> present(), LogUtil::logException));
    }

    @Override
    public Observable<Boolean> viewScrolls() {
        return viewScrollSubject.asObservable();
    }
}
