package com.selvovia.kaa.ui.views;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.Utils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Encapsulates required UI transitions for the invitation button bar(s).
 */
public class InviteButtonBar extends LinearLayout {
    /**
     * Holds the context passed at construction; not read anywhere else in this class.
     */
    private Context context;
    @BindView(R.id.btn_left) TextView btnLeft;
    @BindView(R.id.btn_right) TextView btnRight;
    @BindView(R.id.bg_left) View bgLeft;
    @BindView(R.id.bg_right) View bgRight;
    @BindView(R.id.frame_left) View frameLeft;
    @BindView(R.id.frame_right) View frameRight;
    @BindView(R.id.spacer) View spacer;
    @BindString(R.string.teams_btn_request) String requestString;
    @BindString(R.string.teams_btn_remove_request) String removeRequestString;
    @BindString(R.string.teams_btn_resend_request) String resendRequestString;
    @BindString(R.string.teams_btn_accept_invite) String acceptString;
    @BindString(R.string.teams_btn_decline_invite) String declineString;
    @BindColor(R.color.bg_team_button_constructive) int colorPrimary;
    @BindColor(R.color.bg_team_button_negative) int colorSecondary;

    /**
     * Each show method points the buttons at a different subset of these subjects, so subscribers
     * only get clicks for the state on screen. Nothing here completes or errors them.
     */
    private PublishSubject<View> requestClicksSubject = PublishSubject.create();
    private PublishSubject<View> removeClicksSubject = PublishSubject.create();
    private PublishSubject<View> resendClicksSubject = PublishSubject.create();
    private PublishSubject<View> acceptClicksSubject = PublishSubject.create();
    private PublishSubject<View> declineClicksSubject = PublishSubject.create();
    private Subscription contrastModeSubscription;
    /**
     * The weights are used in pairs that sum to the weight sum of 1: MAX with MIN (1 + 0) and
     * HEAVY with LIGHT (0.7 + 0.3).
     */
    private static final float MIN_WEIGHT = 0f;
    private static final float MAX_WEIGHT = 1f;
    private static final float LIGHT_WEIGHT = 0.3f;
    private static final float HEAVY_WEIGHT = 0.7f;
    private static final int MIN_MARGIN = (int) Utils.dpToPx(0);
    private static final int MAX_MARGIN = (int) Utils.dpToPx(8);
    private static final int DURATION_NONE = 0;
    /**
     * Milliseconds, as taken by AnimatorSet.setDuration.
     */
    private static final int DURATION_NORMAL = 300;

    public InviteButtonBar(Context context) {
        super(context);
        init(context);
    }

    public InviteButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        // With a sum of 1, frame weights act as fractions of the bar width. For example, 0.7 and
        // 0.3 give a 70/30 split.
        setWeightSum(1);
        // Inflation must come before binding: the binder looks up the child ids and throws if any
        // is missing.
        inflate(context, R.layout.lyt_invite_button_bar, this);
        ButterKnife.bind(this);

        // This subscribes at construction, before the view is attached. onAttachedToWindow only
        // subscribes again after a detach has cancelled this one.
        contrastModeSubscription = subscribeToContrastMode();
    }

    private Subscription subscribeToContrastMode() {
        // Updates are moved to the main thread because the handler works on a view.
        return AccessibilityChannel.instance().getContrastModeUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onContrastModeUpdate, LogUtil::logException);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips the live subscription from init, so the first attach does not add a second one.
        if (contrastModeSubscription == null || contrastModeSubscription.isUnsubscribed()) {
            contrastModeSubscription = subscribeToContrastMode();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops contrast updates while detached; the next attach subscribes again.
        if (contrastModeSubscription != null) {
            contrastModeSubscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Show the state where the user is not currently on a team.
     */
    public void showNoInviteLayout() {
        // The left frame takes the full width, the right frame and spacer collapse to zero. The
        // right listener is cleared so the hidden button emits nothing.
        transitionTo(MAX_WEIGHT, MIN_WEIGHT, MIN_MARGIN, colorPrimary, colorSecondary, DURATION_NORMAL);
        btnLeft.setText(requestString);
        btnLeft.setOnClickListener(v -> requestClicksSubject.onNext(v));
        btnRight.setOnClickListener(null);
    }

    /**
     * Show the state where the user has sent an invite to another team.
     */
    public void showSentInviteLayout() {
        // 70/30 split with a full-size spacer between the buttons.
        transitionTo(HEAVY_WEIGHT, LIGHT_WEIGHT, MAX_MARGIN, colorPrimary, colorSecondary, DURATION_NORMAL);
        btnLeft.setText(resendRequestString);
        btnRight.setText(removeRequestString);
        btnLeft.setOnClickListener(v -> resendClicksSubject.onNext(v));
        btnRight.setOnClickListener(v -> removeClicksSubject.onNext(v));
    }

    /**
     * Show the state where the user has received an invite from another team.
     */
    public void showReceivedInviteLayout() {
        transitionTo(HEAVY_WEIGHT, LIGHT_WEIGHT, MAX_MARGIN, colorPrimary, colorSecondary, DURATION_NORMAL);
        btnLeft.setText(acceptString);
        btnRight.setText(declineString);
        btnLeft.setOnClickListener(v -> acceptClicksSubject.onNext(v));
        btnRight.setOnClickListener(v -> declineClicksSubject.onNext(v));
    }

    /**
     * General transition method that animates weight changes for adjacent views in a LinearLayout, as well as
     * a color change for the respective views' background color.
     *
     * @param weightLeft The "after" weight value for the left view
     * @param weightRight The "after" weight value for the right view
     * @param separatorWidth The "after" width of the View acting as a margin between the two views
     * @param colorLeft The "after" color for the left view's background
     * @param colorRight The "after" color for the right view's background
     * @param duration The length of time over which the transition should occur
     */
    private void transitionTo(float weightLeft, float weightRight, int separatorWidth, int colorLeft, int colorRight, int duration) {
        // Every animator starts from the view's current value. Switching state mid-transition
        // continues from where it is, and repeating the same state animates between equal values.
        ValueAnimator weightLeftAnimator = getWeightAnimator(frameLeft, weightLeft);
        ValueAnimator weightRightAnimator = getWeightAnimator(frameRight, weightRight);
        ValueAnimator spacerAnimator = getSpacerAnimator(separatorWidth);
        ValueAnimator colorLeftAnimator = getColorAnimator(bgLeft, colorLeft);
        ValueAnimator colorRightAnimator = getColorAnimator(bgRight, colorRight);

        AnimatorSet set = new AnimatorSet();

        set.playTogether(
                weightLeftAnimator,
                weightRightAnimator,
                spacerAnimator,
                colorLeftAnimator,
                colorRightAnimator
        );
        // All five run in parallel. The set's duration replaces each child's own duration.
        set.setDuration(duration).start();
    }

    /**
     * Generates a {@link ValueAnimator} that can be used to modify a {@link View}'s weight value.
     *
     * @param view The view to which the animation should be applied.
     * @param weight The "after" state for the view's weight.
     * @return The {@link ValueAnimator} to perform the transition.
     */
    private ValueAnimator getWeightAnimator(View view, float weight) {
        // The cast requires the view's parent to give it LinearLayout.LayoutParams.
        float layoutWeight = ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
        ValueAnimator animator = ValueAnimator.ofFloat(layoutWeight, weight);
        animator.addUpdateListener(animation -> {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = (float) animation.getAnimatedValue();
            view.requestLayout();
        });
        return animator;
    }

    /**
     * Generates a {@link ValueAnimator} that can be used to modify the width of the {@link View} that sits
     * in between the two action buttons.
     *
     * @param width The "after" width of the View.
     * @return The {@link ValueAnimator} to perform the transition.
     */
    private ValueAnimator getSpacerAnimator(int width) {
        // The start value is read in pixels, so the spacer needs a fixed width in the layout.
        // MATCH_PARENT or WRAP_CONTENT would read as -1 or -2.
        int layoutWidth = ((LinearLayout.LayoutParams) spacer.getLayoutParams()).width;
        ValueAnimator animator = ValueAnimator.ofInt(layoutWidth, width);
        animator.addUpdateListener(animation -> {
            ((LinearLayout.LayoutParams) spacer.getLayoutParams()).width = (int) animation.getAnimatedValue();
            spacer.requestLayout();
        });
        return animator;
    }

    /**
     * Generates a {@link ValueAnimator} that can be used to modify a {@link View}'s color value.
     *
     * @param view The view to which the animation should be applied.
     * @param end The "after" state for the view's color.
     * @return The {@link ValueAnimator} to perform the transition.
     */
    private ValueAnimator getColorAnimator(View view, int end) {
        // The background must be a ColorDrawable or this cast throws. setBackgroundColor in the
        // listener keeps it one for the next transition.
        int start = ((ColorDrawable) view.getBackground()).getColor();
        ValueAnimator animator = new ValueAnimator();
        animator.setIntValues(start, end);
        // ArgbEvaluator blends each channel on its own; plain int interpolation would pass through
        // unrelated colours.
        animator.setEvaluator(new ArgbEvaluator());
        animator.addUpdateListener(animation -> view.setBackgroundColor((Integer) animation.getAnimatedValue()));

        return animator;
    }

    /**
     * Returns the observable for the left button clicks in layouts
     * that invite the user to request team membership. The left button
     * in this case will be the request join button.
     */
    public Observable<View> getRequestClicks() {
        // asObservable hides the subject, so callers can listen but cannot push clicks.
        return requestClicksSubject.asObservable();
    }

    /**
     * Returns the observable for the right button clicks in layouts
     * that invite the user to remove a sent request. The right button
     * in these cases will be a remove request button.
     */
    public Observable<View> getRemoveClicks() {
        return removeClicksSubject.asObservable();
    }

    /**
     * Returns the observable for the left button clicks in layouts
     * that invite the user to resend team membership. The left button
     * in this case will be a re-request join button.
     */
    public Observable<View> getResendClicks() {
        return resendClicksSubject.asObservable();
    }

    /**
     * Returns the observable for the left button clicks in layouts
     * that invite the user to accept a team membership invitation.
     * The left button in this case will be an accept invite button.
     */
    public Observable<View> getAcceptClicks() {
        return acceptClicksSubject.asObservable();
    }

    /**
     * Returns the observable for the right button clicks in layouts
     * that invite the user to decline a team membership invitation.
     * The right button in this case will be a decline invite button.
     */
    public Observable<View> getDeclineClicks() {
        return declineClicksSubject.asObservable();
    }

    /**
     * Reads whatever text the left button holds now, so call it after a show method has set the
     * new label.
     */
    public void announceLeftButtonUpdate() {
        frameLeft.announceForAccessibility(btnLeft.getText());
    }

    private void onContrastModeUpdate(boolean isHighContrastMode) {

    }
}
