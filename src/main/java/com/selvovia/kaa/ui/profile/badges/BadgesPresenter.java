/*
 * Loads all badges, sorts them and hands the sorted list to the bound BadgesView, while relaying
 * that view's scroll updates to anyone subscribed to viewScrolls. Results that arrive while no
 * view is bound are dropped by onBadgesLoaded. unbind clears every subscription, including a load
 * still running, and the composite stays usable for the next bind.
 */
package com.selvovia.kaa.ui.profile.badges;

import android.content.Context;

import com.selvovia.kaa.data.badges.Badge;
import com.selvovia.kaa.data.badges.BadgesManager;
import com.selvovia.kaa.ui.base.interfaces.LoadableContainer;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.util.LogUtil;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public class BadgesPresenter implements Presenter<BadgesView> {
	
    private BadgesView view;
    private Context context;
    private LoadableContainer container;
    private CompositeSubscription subscriptions;
    
    /**
     * BehaviorSubject replays its latest value to each new subscriber, and the serialized wrapper
     * lets onNext be called from more than one thread.
     */
    private final Subject<Boolean, Boolean> viewScrollSubject = new SerializedSubject<>(BehaviorSubject.create());

    public BadgesPresenter(Context context, LoadableContainer container) {
        this.context = context;
        this.container = container;
        this.subscriptions = new CompositeSubscription();
        
        //Fire off a value so that viewScrolls() emits immediately.
        viewScrollSubject.onNext(true);
    }

    @Override
    public void bind(final BadgesView view) {
        this.view = view;
        subscriptions.add(view.getScrollUpdates().subscribe(viewScrollSubject::onNext));
    }

    @Override
    public void unbind() {
        subscriptions.clear();
        view = null;
    }

    @Override
    public void present() {
        loadBadges();
    }

    private void loadBadges() {
    	BadgesManager mng = new BadgesManager();
		Subscription sub = mng.loadAll()
				.flatMap(Observable::from)
				.toSortedList((l,r) -> l.getSequence() - r.getSequence()) //sort list by sequence property
				.doOnSubscribe(() -> container.showLoading())
				.doAfterTerminate(() -> container.hideLoading())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(taskList -> onBadgesLoaded(taskList), e -> LogUtil.logException(e));
		subscriptions.add(sub);
    }
 
    private void onBadgesLoaded(List<Badge> badges) {
    	if (this.view != null) {
    		this.view.showBadges(badges);
    		this.view.showBadgesBar(badges);
    	}
    }

    @Override
    public Observable<Boolean> viewScrolls() {
        return viewScrollSubject.asObservable();
    }
}
