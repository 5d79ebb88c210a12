/*
 * Loads step-conversion content from CustomContentManager and hands the results to a View: the
 * distinct group names, the items of one group, and the items the user has liked. The work runs on
 * the io scheduler, and results and errors reach the View on the Android main thread. setView must
 * be called before any load or favorite call, because each subscription binds to the view field
 * through method references when it is built. Every subscription goes into one shared
 * CompositeSubscription, and dispose() ends them together. favorite and unfavorite report only
 * errors to the View.
 */
package com.selvovia.kaa.ui.wellnessresources.stepconversion.presenter;

import android.text.TextUtils;

import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.ui.fragment.FragmentPresenter;
import com.selvovia.kaa.util.RxUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StepConversionPresenter implements FragmentPresenter {

    /**
     * Receives all results and errors. It is read when each subscription is built, so replacing it
     * later does not redirect requests already in flight.
     */
    private StepConversionPresenter.View view;
    /**
     * Shared by every load and favorite call. It is passed through RxUtils.initSubscriptions
     * before each add, and dispose() hands it to RxUtils.dispose.
     */
    private CompositeSubscription subscriptions;

    @Override
    public void dispose() {
        RxUtils.dispose(subscriptions);
    }

    /**
     * Also switches the view into its navigation mode at once, so a View implementation must be
     * ready for that call during setView.
     */
    public void setView(StepConversionPresenter.View view) {
        this.view = view;
        this.view.setNavigationMode();
    }

    /**
     * Emits one sorted list of unique, non-empty group names. For groups "B", "A", "B", "" and
     * null, it delivers ["A", "B"].
     */
    public void loadGroups() {
        subscriptions = RxUtils.initSubscriptions(subscriptions);
        Subscription groupSubscription = CustomContentManager.getCategory(CategoryEnum.STEP_CONVERSIONS)
                .subscribeOn(Schedulers.io())
                .flatMap(Observable::from)
                .filter(r -> !TextUtils.isEmpty(r.getGroup()))
                .map(CustomContent::getGroup)
                .distinct()
                .toSortedList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onGroupsLoaded, view::handleError);
        subscriptions.add(groupSubscription);
    }

    /**
     * Delivers every step conversion whose group equals the given name exactly, so case matters.
     * The list may be empty, and a null group argument matches nothing.
     */
    public void loadGroupItems(String group) {
        subscriptions = RxUtils.initSubscriptions(subscriptions);
        Subscription dataSubscription = CustomContentManager.getCategory(CategoryEnum.STEP_CONVERSIONS)
                .subscribeOn(Schedulers.io())
                .flatMap(Observable::from)
                .filter(r -> !TextUtils.isEmpty(r.getGroup()))
                .filter(r -> r.getGroup().equals(group))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onDataChange, view::handleError);
        subscriptions.add(dataSubscription);
    }

    /**
     * Builds a map from id to step conversion. collect emits only after the category stream
     * completes. If two entries share an id, the later put replaces the earlier one. This stream
     * has no scheduler of its own, so it runs on whatever scheduler the caller picks.
     */
    private Observable<HashMap<Long, CustomContent>> getMappedStepConversions() {
        return CustomContentManager.getCategory(CategoryEnum.STEP_CONVERSIONS)
                .flatMap(Observable::from)
                .collect(HashMap<Long, CustomContent>::new, (stepConversions, stepConversion) -> {
                    CustomContent previous = stepConversions.put(stepConversion.getId(), stepConversion);
                });
    }

    /**
     * zip pairs the single map with the likes value for this user. The subscribeOn below covers
     * both sources.
     */
    public void loadFavorites(long userId) {
        subscriptions = RxUtils.initSubscriptions(subscriptions);
        Subscription subscription = Observable.zip(
                getMappedStepConversions(),
                new CustomContentManager().getLikes(userId), (mappedStepConversions, favoriteIds) -> {
                    List<CustomContent> favorites = new ArrayList<>();
                    // Output follows the order of the liked ids, and ids with no matching step
                    // conversion are dropped. With likes [7, 3, 9] and a map holding 3 and 7, the
                    // result is [item 7, item 3].
                    for (Long id : favoriteIds) {
                        if (mappedStepConversions.containsKey(id)) {
                            favorites.add(mappedStepConversions.get(id));
                        }
                    }
                    return favorites;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onFavoritesLoaded, view::handleError);
        subscriptions.add(subscription);
    }

    /**
     * The favorite result is ignored and only a failure reaches the view. Any refresh of the
     * favorites list has to come from a later loadFavorites call.
     */
    public void favorite(long stepConversionId) {
        subscriptions = RxUtils.initSubscriptions(subscriptions);
        Subscription subscription = new CustomContentManager().favorite(stepConversionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> { }, view::handleError);
        subscriptions.add(subscription);
    }

    public void unfavorite(long stepConversionId) {
        subscriptions = RxUtils.initSubscriptions(subscriptions);
        Subscription subscription = new CustomContentManager().unfavorite(stepConversionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> { }, view::handleError);
        subscriptions.add(subscription);
    }

    /**
     * The presenter calls these on the Android main thread. handleError receives failures from
     * every request.
     */
    public interface View extends FragmentPresenter.View {

        void onDataChange(List<CustomContent> data);

        void onGroupsLoaded(List<String> groups);

        void onFavoritesLoaded(List<CustomContent> favorites);

        void handleError(Throwable t);
    }
}
