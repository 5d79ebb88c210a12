/*
 * Fills the teams walkthrough text when the view binds. It joins three competition content tiles,
 * each as a bold title followed by its content HTML. Scroll updates from the bound view are copied
 * into a subject whose latest value is replayed to new subscribers. unbind drops those
 * subscriptions and the view reference.
 */
package com.selvovia.kaa.ui.team.walkthrough;

import android.content.Context;

import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.util.MarkupUtil;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public class TeamsWalkthroughPresenter implements Presenter<TeamsWalkthroughView> {
    private Context context;
    private TeamsWalkthroughView view;
    private CompositeSubscription subscriptions;
    /**
     * SerializedSubject makes onNext calls from different threads run one at a time, and
     * BehaviorSubject hands the most recent value to each new subscriber.
     */
    private final Subject<Boolean, Boolean> viewScrollSubject = new SerializedSubject<>(BehaviorSubject.create());

    public TeamsWalkthroughPresenter(Context context) {
        this.context = context;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void bind(TeamsWalkthroughView view) {
        this.view = view;

        CustomContent howItWorks1 = CustomContentManager.getContent(CategoryEnum.COMPETITION, "how_it_works_tile_1");
        CustomContent howItWorks2 = CustomContentManager.getContent(CategoryEnum.COMPETITION, "how_it_works_tile_2");
        CustomContent howItWorks3 = CustomContentManager.getContent(CategoryEnum.COMPETITION, "how_it_works_tile_3");

        view.setText(MarkupUtil.makeBold(howItWorks1.getTitleHtml()) + howItWorks1.getContentHtml()
                + MarkupUtil.makeBold(howItWorks2.getTitleHtml()) + howItWorks2.getContentHtml()
                + MarkupUtil.makeBold(howItWorks3.getTitleHtml()) + howItWorks3.getContentHtml());

        // Ends when unbind calls subscriptions.clear(). clear(), unlike unsubscribe(), keeps the
        // composite usable, so a later bind can add to it again.
        subscriptions.add(view.getScrollUpdates().subscribe(viewScrollSubject::onNext));
    }

    @Override
    public void present() {

    }

    @Override
    public void unbind() {
        subscriptions.clear();
        this.view = null;
    }

    @Override
    public Observable<Boolean> viewScrolls() {
        // Reads the current view, so this needs a bound presenter.
        return view.getScrollUpdates();
    }

}
