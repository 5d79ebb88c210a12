/*
 * Presenter for the team photos view that stores the context at construction and the view on bind.
 * unbind clears its subscription set, and present does nothing.
 */
package com.selvovia.kaa.ui.team.photos;

import android.content.Context;

import com.selvovia.kaa.ui.base.interfaces.Presenter;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class TeamPhotosPresenter implements Presenter<TeamPhotosView> {

    private Context context;

    private TeamPhotosView view;
    private CompositeSubscription subscriptions;

    public TeamPhotosPresenter(Context context) {
        this.context = context;
        // One composite is created per presenter, and clear in unbind keeps it usable across
        // repeated bind and unbind cycles.
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void bind(TeamPhotosView view) {
        this.view = view;
    }

    @Override
    public void unbind() {
        subscriptions.clear();
    }

    @Override
    public void present() {

    }

    @Override
    public Observable<Boolean> viewScrolls() {
        return null;
    }
}
