/*
 * Drives the behavior screen. It wraps each competition behavior in a list item and shows them
 * after a tip item, with active ones first. Once the user's behaviors load, it focuses the first
 * active behavior. A focused loggable behavior gets a countdown to its end time, which updates the
 * view every second and, throttled to once per ten seconds, reads the remaining time to
 * accessibility. All subscriptions share one CompositeSubscription; unbind cancels the timer,
 * clears them and drops the view.
 */
package com.selvovia.kaa.ui.team.behaviors;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.behaviors.UserBehavior;
import com.selvovia.kaa.data.behaviors.UserBehaviorManager;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.ui.channels.TeamsChannel;
import com.selvovia.kaa.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class BehaviorPresenter implements Presenter<BehaviorView> {

    private Context context;

    private UserBehaviorManager userBehaviorManager;
    private AccessibilityManager accessibilityManager;
    private BehaviorView view;
    private CompositeSubscription subscriptions;

    private List<BehaviorListItem> behaviors;
    private CompetitionBehavior focusedBehavior;

    private CountDownTimer timer;
    private PublishSubject<Duration> durationSubject = PublishSubject.create();

    /**
     * The behavior list is wrapped once here; showItems builds a new sorted list each time and
     * leaves this one in its original order.
     */
    public BehaviorPresenter(Context context, List<CompetitionBehavior> behaviorsList) {
        this.context = context;

        userBehaviorManager = new UserBehaviorManager();
        subscriptions = new CompositeSubscription();

        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        // Create view models for behaviors.
        behaviors = new ArrayList<>();
        for (CompetitionBehavior behavior : behaviorsList) {
            behaviors.add(new BehaviorListItem(behavior));
        }
    }

    @Override
    public void bind(BehaviorView view) {
        // view is set first because showItems and every click handler call it directly.
        this.view = view;

        // Overview click.
        subscriptions.add(view.getOverviewClicks()
                .subscribe(this::onOverviewSelected, LogUtil::logException));

        // Behavior click.
        subscriptions.add(view.getBehaviorClicks()
                .subscribe(this::onBehaviorSelected, LogUtil::logException));

        // Completed button click.
        subscriptions.add(view.getCompletedClicks()
                .subscribe(this::onBehaviorCompletedSelected, LogUtil::logException));

        // Announce the remaining time at most every 10 seconds.
        subscriptions.add(durationSubject.throttleLast(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::announceTimeLeft, LogUtil::logException));

        // Subscribe to contrast mode changes.
        subscriptions.add(AccessibilityChannel.instance().getContrastModeUpdates()
                .subscribe(this::onContrastModeUpdate, LogUtil::logException));

        // Load behaviors.
        showItems();
        // The tip and the sorted list are shown before the load starts, so the list appears even
        // if loading fails.
        loadUserBehaviors();
    }

    private void onContrastModeUpdate(boolean contrastEnabled) {
        view.onContrastModeUpdate(contrastEnabled);
    }

    @Override
    public void unbind() {
        // The timer is cancelled first because its ticks would otherwise keep running; onTick also
        // checks view for null, so a stray tick after unbind does nothing.
        clearTimer();
        subscriptions.clear();
        this.view = null;
    }

    private void showItems() {
        List<ListItemViewModel<?>> items = new ArrayList<>();
        items.add(0, new BehaviorTipListItem());
        items.addAll(sortBehaviors(behaviors));

        view.showItems(items);
    }

    private List<BehaviorListItem> sortBehaviors(List<BehaviorListItem> behaviorsList) {
        // Each active behavior is inserted at the front, so the active ones end up ahead of the
        // rest in reverse input order, while the rest keep theirs; input A, B(active), C,
        // D(active) gives D, B, A, C.
        List<BehaviorListItem> sortedList = new ArrayList<>(behaviorsList.size());
        for (BehaviorListItem behavior : behaviorsList) {
            if (behavior.getItem().isActive()) {
                sortedList.add(0, behavior);
            } else {
                sortedList.add(behavior);
            }
        }

        return sortedList;
    }

    private void loadUserBehaviors() {
        // The loaded user behaviors are ignored. Their arrival only triggers a scan of the
        // competition behaviors for the first active one, which is shown on the main thread. If
        // none is active, takeFirst completes without emitting and no behavior is focused.
        subscriptions.add(userBehaviorManager.loadAll()
                .flatMap(userBehaviors -> Observable.from(behaviors))
                .map(BehaviorListItem::getItem)
                .takeFirst(CompetitionBehavior::isActive)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showBehavior, LogUtil::logException));
    }

    private void showBehavior(CompetitionBehavior focusedBehavior) {
        this.focusedBehavior = focusedBehavior;

        // The previous countdown is cancelled before the field is overwritten, so switching
        // behaviors does not leave an old timer ticking.
        clearTimer();
        if (focusedBehavior.isLoggable()) {
            view.showLoggableBehavior(focusedBehavior);
            // getEndUtc is treated as seconds, and multiplying by 1000L keeps the arithmetic in
            // long.
            startCountdown(focusedBehavior.getEndUtc() * 1000L);
        } else {
            view.showUnloggableBehavior(focusedBehavior);
        }

        // Hide the overview once a behavior is shown.
        view.hideOverview();
    }

    private void startCountdown(long endMs) {
        long nowMs = Instant.now().toEpochMilli();
        // Remaining milliseconds: an end at 1,000,000 ms with now at 995,000 ms gives 5,000, so
        // the timer ticks for about five seconds.
        long count = endMs - nowMs;
        timer = new CountDownTimer(count, 1000) {  // Tick every second.
            @Override
            public void onTick(long l) {
                if (view != null) {
                    Duration duration = Duration.ofMillis(l);

                    // Hours are not wrapped, while minutes and seconds are taken modulo 60;
                    // 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds.
                    int hours = (int) duration.toHours();
                    int minutes = (int) (duration.toMinutes() % 60);
                    int seconds = (int) (duration.getSeconds() % 60);
                    String announcement = constructAnnouncement(hours, minutes, seconds);
                    view.showCountdown(duration, announcement);

                    // Every tick feeds the subject, and the throttleLast in bind passes on only
                    // the latest duration in each ten-second window.
                    durationSubject.onNext(duration);
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    private void clearTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void announceTimeLeft(Duration duration) {
        // A throttled value can arrive after the view has stopped showing the countdown, and it is
        // dropped in that case.
        if (!view.isShowingCountdown()) {
            return;
        }

        int hours = (int) duration.toHours();
        int minutes = (int) (duration.toMinutes() % 60);
        int seconds = (int) (duration.getSeconds() % 60);

        String announcement = constructAnnouncement(hours, minutes, seconds);
        view.announceForAccessibility(announcement);
    }

    /**
     * Zero parts are left out, and each part that is kept takes its plural form from resources.
     * For 0 hours, 2 minutes and 0 seconds the result is a leading space, "2", the minutes plural,
     * a space and the end_challenge string.
     */
    private String constructAnnouncement(int hours, int minutes, int seconds) {
        StringBuilder builder = new StringBuilder();
        if (hours != 0) {
            builder.append(String.valueOf(hours))
                    .append(" ")
                    .append(context.getResources().getQuantityString(R.plurals.hours, hours));
        }

        if (minutes != 0) {
            builder.append(" ")
                    .append(String.valueOf(minutes))
                    .append(" ")
                    .append(context.getResources().getQuantityString(R.plurals.minutes, minutes));
        }

        if (seconds != 0) {
            builder.append(" ")
                    .append(String.valueOf(seconds))
                    .append(" ")
                    .append(context.getResources().getQuantityString(R.plurals.seconds, seconds));
        }

        return builder.append(" ")
                .append(context.getResources().getString(R.string.end_challenge))
                .toString();
    }

    private void logBehavior(CompetitionBehavior focusedBehavior) {
        // The user behavior is built from the behavior's id and the fixed string "1".
        UserBehavior behavior = new UserBehavior(focusedBehavior.getId(), "1");

        subscriptions.add(userBehaviorManager.createBehavior(behavior)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userBehavior -> onBehaviorLogged(focusedBehavior), this::onBehaviorLogError));
    }

    private void onBehaviorLogged(CompetitionBehavior behavior) {
        // After a successful log, the behavior is shown as unloggable, a team update is published
        // and the completion is announced with the current competition's behavior label.
        view.showUnloggableBehavior(behavior);
        TeamsChannel.instance().publishTeamUpdate();

        // Announce to accessibility.
        view.announceForAccessibility(String.format(context.getResources().getString(R.string.thrive_complete),
                PromotionManager.getCurrent().getCurrentCompetition().getBehaviorLabel()));
    }

    private void onBehaviorLogError(Throwable throwable) {
        LogUtil.logException(throwable);
        // A failure is logged and also shown to the user as an error message.
        view.showError(R.string.team_behaviors_log_error);
    }

    private void onBehaviorCompletedSelected(CompetitionBehavior behavior) {
        // Completed taps on unloggable behaviors are ignored.
        if (behavior.isLoggable()) {
            logBehavior(behavior);
        }
    }

    private void onOverviewSelected(View view) {
        // Clearing focusedBehavior records that the overview, not a behavior, is now shown.
        focusedBehavior = null;
        this.view.showOverview();
    }

    private void onBehaviorSelected(CompetitionBehavior behavior) {
        showBehavior(behavior);
    }

    @Override
    public Observable<Boolean> viewScrolls() {
        return Observable.just(true);
    }


    @Override
    public void present() { }
}
