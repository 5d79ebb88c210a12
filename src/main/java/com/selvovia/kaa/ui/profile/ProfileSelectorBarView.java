/*
 * Provides the profile screen's horizontal header bar, which splits its width by layout weight
 * between a primary selector bar, a secondary control frame and a search container. It animates
 * those shares as parts appear or disappear. Construction inflates the layout, binds views and
 * dimensions, then prebuilds the show, hide, collapse and expand animators; on every frame each
 * one rewrites weights and right margins and requests a relayout. Boolean flags record which parts
 * are showing, so show and hide calls animate only on a real change. Search start and cancel go to
 * an optional listener, secondary button taps are published as an observable, and a contrast-mode
 * subscription lives until unsubscribe is called.
 */
package com.selvovia.kaa.ui.profile;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.ui.views.SelectorBarView;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class ProfileSelectorBarView extends LinearLayout {

    /**
     * Weight ceilings for the three regions; with all three fully shown they total 1.0 (0.45 +
     * 0.35 + 0.2), and MIN_WEIGHT lets a region shrink to nothing.
     */
    private static final float MIN_WEIGHT = 0f;
    private static final float MAX_WEIGHT_PRIMARY = 0.45f;
    private static final float MAX_WEIGHT_SECONDARY = 0.35f;
    private static final float MAX_WEIGHT_SEARCH = 0.2f;

    /**
     * Milliseconds used by every animator in this class.
     */
    private static final int ANIMATION_DURATION = 250;

    /**
     * Callbacks for entering and leaving search mode; searchCancelled fires only on the
     * cancel-button path, not from a direct cancelSearch call.
     */
    public interface SearchBarListener {
            void searchActivated();
            void searchCancelled();
    }

    /**
     * Optional; every callback site checks for null, so leaving it unset just skips notifications.
     */
    private SearchBarListener listener = null;
    private boolean searchActionActive = false;
    /**
     * These visibility flags start false, so the first show call for each part animates and an
     * early hide call does nothing.
     */
    private boolean secondaryControlVisible = false;
    private boolean searchOptionVisible = false;

    /**
     * Relays secondary button taps to subscribers; a PublishSubject does not replay, so taps made
     * before a subscription are lost.
     */
    private PublishSubject<View> secondaryClicksSubject = PublishSubject.create();
    /**
     * Holds the contrast-mode subscription until unsubscribe is called.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @BindView(R.id.frame_secondary_control)
    ViewGroup lytSecondaryControl;
    @BindView(R.id.primary_selector_bar)
    SelectorBarView selectorBarPrimary;
    @BindView(R.id.secondary_selector_bar)
    SelectorBarView selectorBarSecondary;

    @BindView(R.id.lyt_search_container)
    View lytSearchContainer;
    @BindView(R.id.lyt_search_background)
    View lytSearchBackground;
    @BindView(R.id.txt_search_query)
    EditText txtQuery;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.btn_cancel_search)
    View btnCancelSearch;
    @BindView(R.id.btn_secondary)
    View btnSecondary;

    /**
     * Full right margin in pixels; the animators scale it by how far a weight has moved toward its
     * ceiling.
     */
    @BindDimen(R.dimen.selector_right_margin)
    int rightMargin;
    @BindDimen(R.dimen.search_bar_height)
    int barHeight;
    @BindDimen(R.dimen.search_bar_padding_top)
    int paddingTop;
    @BindDimen(R.dimen.search_bar_padding_bottom)
    int paddingBottom;
    @BindDimen(R.dimen.search_bar_padding_left)
    int paddingLeft;
    @BindDimen(R.dimen.search_bar_padding_right)
    int paddingRight;

    /**
     * Built once in init and reused on every start; the primary-only expand in cancelSearch is the
     * one animator built per call.
     */
    private AnimatorSet selectorCollapseAnimator;
    private AnimatorSet selectorExpandAnimator;
    private Animator hideSecondaryControlAnimator;
    private Animator showSecondaryControlAnimator;
    private Animator hideSearchOptionAnimator;
    private Animator showSearchOptionAnimator;

    private Context context;

    public ProfileSelectorBarView(Context context) {
        super(context);
        init(context);
    }

    public ProfileSelectorBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Inflating with this view as root and binding must come first, because the layout params
        // and padding below read bound dimensions and the search-action animators take the bound
        // views as arguments.
        inflate(this.context, R.layout.lyt_profile_selector_bar, this);
        ButterKnife.bind(this);

        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        setOrientation(HORIZONTAL);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setBackgroundResource(R.drawable.bg_header);

        // Collapse shrinks the primary and secondary regions to zero to make room for the query
        // field; expand restores both to their ceilings.
        selectorCollapseAnimator = initSearchActionAnimators(false);
        selectorExpandAnimator = initSearchActionAnimators(true);
        showSecondaryControlAnimator = initSecondaryControlAnimator(true);
        hideSecondaryControlAnimator = initSecondaryControlAnimator(false);
        showSearchOptionAnimator = initSearchOptionAnimator(true);
        hideSearchOptionAnimator = initSearchOptionAnimator(false);

        listenForContrastModeUpdates();
    }

    /**
     * Moves to the main thread before the handler runs, since the handler changes a view
     * background.
     */
    private void listenForContrastModeUpdates() {
        this.subscriptions.add(
                AccessibilityChannel
                        .instance()
                        .getContrastModeUpdates()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onContrastModeUpdate)
        );
    }

    /**
     * Picks the high-contrast or the regular background for the secondary button on each emitted
     * mode.
     */
    private void onContrastModeUpdate(boolean enabled) {
        btnSecondary.setBackground(context.getResources().getDrawable(
                enabled
                        ? R.drawable.shape_rect_hc_button_stats
                        : R.drawable.shape_rect_button_stats
        ));
    }

    public void setListener(SearchBarListener listener) {
        this.listener = listener;
    }

    public Observable<CharSequence> getSearchQueryTextChanges() {
        // Each call wraps the query field afresh, and subscribers also see the clearing done in
        // cancelSearch as a text change.
        return RxTextView.textChanges(txtQuery);
    }

    public void forceCollapseSearch(){
        // Runs the same path as the cancel button, so the listener also receives searchCancelled.
        onQueryFieldClicked();
    }

    @OnClick(R.id.btn_secondary)
    public void onSecondaryButtonClicked(View v) {
        secondaryClicksSubject.onNext(v);
    }

    @OnClick(R.id.lyt_search_container)
    public void onSearchButtonClicked() {
        // Guarded so that a repeat tap while search is active neither replays the collapse nor
        // notifies the listener again.
        if (!searchActionActive) {
            selectorCollapseAnimator.start();
            btnSearch.setVisibility(GONE);
            txtQuery.setVisibility(VISIBLE);
            btnCancelSearch.setVisibility(VISIBLE);
            lytSearchBackground.setVisibility(VISIBLE);

            if (listener != null) {
                listener.searchActivated();
            }

            searchActionActive = true;
        }
    }

    @OnClick(R.id.btn_cancel_search)
    public void onQueryFieldClicked() {
        cancelSearch();
        if (listener != null) {
            listener.searchCancelled();
        }
    }

    /**
     * Not guarded by searchActionActive, so it runs an expand animation even when search is
     * inactive. When the secondary control is showing, both regions expand together; otherwise
     * only the primary bar expands, so a hidden secondary frame stays at zero weight.
     */
    public void cancelSearch() {
        if (secondaryControlVisible) {
            selectorExpandAnimator.start();
        } else {
            // Built fresh on each call; the search container's margin is held at 0 because the
            // last argument is false.
            Animator primaryExpandAnimator = getSearchActionAnimator(selectorBarPrimary, MIN_WEIGHT,
                    MAX_WEIGHT_PRIMARY, MAX_WEIGHT_PRIMARY, true, false);
            primaryExpandAnimator.setDuration(ANIMATION_DURATION);
            primaryExpandAnimator.start();
        }
        btnSearch.setVisibility(VISIBLE);
        txtQuery.setVisibility(GONE);
        btnCancelSearch.setVisibility(GONE);
        lytSearchBackground.setVisibility(GONE);
        txtQuery.setText("");

        searchActionActive = false;
    }

    public void showSecondaryControlAsSelector(boolean shouldActAsSelector) {
        // Makes exactly one of the secondary selector bar and the secondary button visible; the
        // frame's weight is left unchanged.
        selectorBarSecondary.setVisibility(shouldActAsSelector ? VISIBLE : GONE);
        btnSecondary.setVisibility(shouldActAsSelector ? GONE : VISIBLE);
    }

    public void showSecondaryControl() {
        if (!secondaryControlVisible) {
            showSecondaryControlAnimator.start();
        }
        // The flag is set even when no animation starts, so repeated show calls leave everything
        // as it is.
        secondaryControlVisible = true;
    }

    public void hideSecondaryControl() {
        if (secondaryControlVisible) {
            hideSecondaryControlAnimator.start();
        }
        secondaryControlVisible = false;
    }

    public void showSearchOption() {
        if (!searchOptionVisible) {
            showSearchOptionAnimator.start();
        }
        searchOptionVisible = true;
    }

    public void hideSearchOption() {
        if (searchOptionVisible) {
            hideSearchOptionAnimator.start();
        }
        searchOptionVisible = false;
    }

    private AnimatorSet initSearchActionAnimators(boolean shouldExpand) {
        // The primary and secondary weight animators run together with the shared duration. Only
        // the primary one scales its own right margin; both scale the search container's margin
        // when expanding and zero it when collapsing.
        Animator primaryActionAnimator = getSearchActionAnimator(
                selectorBarPrimary,
                shouldExpand ? MIN_WEIGHT : MAX_WEIGHT_PRIMARY,
                shouldExpand ? MAX_WEIGHT_PRIMARY : MIN_WEIGHT,
                MAX_WEIGHT_PRIMARY,
                true,
                shouldExpand
        );

        Animator secondaryActionAnimator = getSearchActionAnimator(
                lytSecondaryControl,
                shouldExpand ? MIN_WEIGHT : MAX_WEIGHT_SECONDARY,
                shouldExpand ? MAX_WEIGHT_SECONDARY : MIN_WEIGHT,
                MAX_WEIGHT_SECONDARY,
                false,
                shouldExpand
        );

        AnimatorSet transformAnimator = new AnimatorSet();
        transformAnimator.playTogether(primaryActionAnimator, secondaryActionAnimator);
        transformAnimator.setDuration(ANIMATION_DURATION);

        return transformAnimator;
    }

    /**
     * Returns an animator that sets the view's weight to the current value on every frame; the
     * caller sets the duration. When enabled, the view's right margin is the value's share of
     * endWeightForViewMargin times rightMargin, otherwise it is forced to 0. With rightMargin 16
     * px and the primary at 0.225 of 0.45, the margin is 8 px. The search container's margin
     * divides the value by MAX_WEIGHT_SECONDARY instead.
     */
    private Animator getSearchActionAnimator(final View viewToAnimate, float startWeight,
            float endWeight, final float endWeightForViewMargin, final boolean shouldAnimateMarginForView,
            final boolean shouldAnimateMarginForSearchContainer) {

        ValueAnimator animator = ValueAnimator.ofFloat(startWeight, endWeight);
        animator.addUpdateListener(animation -> {
                    ((LinearLayout.LayoutParams) viewToAnimate.getLayoutParams())
                            .weight = (float) animation.getAnimatedValue();
                    ((LinearLayout.LayoutParams) viewToAnimate.getLayoutParams())
                            .rightMargin = shouldAnimateMarginForView
                                    ? (int) (((float) animation.getAnimatedValue() / endWeightForViewMargin) * rightMargin)
                                    : 0;
                    ((LinearLayout.LayoutParams) (lytSearchContainer.getLayoutParams()))
                            .rightMargin = shouldAnimateMarginForSearchContainer
                                    ? (int) (((float) animation.getAnimatedValue() / MAX_WEIGHT_SECONDARY) * rightMargin)
                                    : 0;
                    // Changing layout param fields alone does not start a new measure pass, so
                    // each frame requests one.
                    viewToAnimate.requestLayout();
                }
        );
        return animator;
    }

    /**
     * Moves the secondary frame between 0 and 0.35 and shifts the search container's right margin
     * in step, so at 0.175 the margin is half of rightMargin.
     */
    private Animator initSecondaryControlAnimator(boolean shouldExpand) {
        ValueAnimator animator = ValueAnimator.ofFloat(shouldExpand ? MIN_WEIGHT : MAX_WEIGHT_SECONDARY,
                shouldExpand ? MAX_WEIGHT_SECONDARY : MIN_WEIGHT);
        animator.addUpdateListener(animation -> {
                    ((LinearLayout.LayoutParams) lytSecondaryControl.getLayoutParams())
                            .weight = (float) animation.getAnimatedValue();
                    ((LinearLayout.LayoutParams) lytSearchContainer.getLayoutParams())
                            .rightMargin = (int) (((float) animation.getAnimatedValue() / MAX_WEIGHT_SECONDARY) * rightMargin);
                    lytSecondaryControl.requestLayout();
                }
        );
        animator.setDuration(ANIMATION_DURATION);
        return animator;
    }

    private Animator initSearchOptionAnimator(boolean shouldExpand) {
        // Moves the search container between 0 and 0.2 while the primary bar's right margin
        // follows the same ratio, reaching the full rightMargin only when the container is fully
        // shown.
        ValueAnimator animator = ValueAnimator.ofFloat(shouldExpand ? MIN_WEIGHT : MAX_WEIGHT_SEARCH,
                shouldExpand ? MAX_WEIGHT_SEARCH : MIN_WEIGHT);
        animator.addUpdateListener(animation -> {
                    ((LinearLayout.LayoutParams) lytSearchContainer.getLayoutParams())
                            .weight = (float) animation.getAnimatedValue();
                    ((LinearLayout.LayoutParams) selectorBarPrimary.getLayoutParams())
                            .rightMargin = (int) (((float) animation.getAnimatedValue() / MAX_WEIGHT_SEARCH) * rightMargin);
                    lytSearchContainer.requestLayout();
                }
        );
        animator.setDuration(ANIMATION_DURATION);
        return animator;
    }

    public SelectorBarView getPrimarySelectorBar() {
        return selectorBarPrimary;
    }

    public SelectorBarView getSecondarySelectorBar() {
        return selectorBarSecondary;
    }

    public View getSearchButton(){
        return btnSearch;
    }

    public EditText getQueryEditText() {
        return txtQuery;
    }

    public Observable<View> getSecondaryClicks() {
        // Exposed as a plain observable so callers can subscribe but cannot push events into the
        // subject.
        return secondaryClicksSubject.asObservable();
    }

    public void unsubscribe(){
        // Stops contrast-mode updates; the owner has to call this when the bar is discarded,
        // because nothing in this class does it.
        subscriptions.unsubscribe();
    }
}
