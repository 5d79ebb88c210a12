/*
 * Lays out a horizontal header in which a selector bar and a search container share the width
 * through layout weights, and switches between navigation and search modes. Expanding animates the
 * selector weight from 0.8 to 0 and reveals the query field and cancel button; cancelling reverses
 * this and clears the query. Separate animators grow or shrink the search container between
 * weights 0 and 0.2. Query text reaches an optional listener on every change and reaches callers
 * through observables, while activation state is published as true or false on each expand or
 * cancel.
 */
package com.selvovia.kaa.ui.views;

import android.animation.Animator;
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
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * View which contains the selector bar for navigation, but can also
 * expand into a search field
 */
public class ExpandableSearchBarView extends LinearLayout {

    private final static float MAX_WEIGHT_SELECTOR = 0.8f;
    private final static float MAX_WEIGHT_SEARCH = 0.2f;
    private final static float MIN_WEIGHT = 0.0f;
    private static final int ANIMATION_DURATION = 250;

    @BindView(R.id.selector_bar) SelectorBarView selectorBar;

    @BindView(R.id.lyt_search_container)  View lytSearchContainer;
    @BindView(R.id.lyt_search_background) View lytSearchBackground;

    @BindView(R.id.btn_search)        View btnSearch;
    @BindView(R.id.txt_search_query)  EditText txtQuery;
    @BindView(R.id.btn_cancel_search) View btnCancelSearch;

    @BindDimen(R.dimen.search_bar_height) int barHeight;
    @BindDimen(R.dimen.search_bar_padding_top) int paddingTop;
    @BindDimen(R.dimen.search_bar_padding_bottom) int paddingBottom;
    @BindDimen(R.dimen.search_bar_padding_left) int paddingLeft;
    @BindDimen(R.dimen.search_bar_padding_right) int paddingRight;
    @BindDimen(R.dimen.selector_right_margin) int rightMargin;

    private Context context;
    private SearchBarListener listener = null;
    private boolean searchExpanded = false;
    /**
     * Starts true, so the first hideSearchOption animates and the first showSearchOption does
     * nothing.
     */
    private boolean searchOptionVisible = true;
    private Animator selectorCollapseAnimator;
    private Animator selectorExpandAnimator;
    private Animator searchOptionShowAnimator;
    private Animator searchOptionHideAnimator;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private PublishSubject<Boolean> searchActivationSubject = PublishSubject.create();

    public ExpandableSearchBarView(Context context) {
        super(context);
        init(context);
    }

    public ExpandableSearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Binding must follow inflation and precede the use of barHeight and the padding values,
        // which stay 0 until ButterKnife fills them.
        inflate(context, R.layout.lyt_expandable_search_bar, this);
        ButterKnife.bind(this);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        setOrientation(HORIZONTAL);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setBackgroundResource(R.drawable.bg_header);

        // Built once after binding because their listeners read selectorBar and
        // lytSearchContainer; the same instances are restarted on each toggle.
        initAnimators();
        subscribeToTextChanges();
    }

    private void initAnimators() {
        selectorCollapseAnimator = initExpandSearchAnimator(false);
        selectorExpandAnimator = initExpandSearchAnimator(true);
        searchOptionShowAnimator = initShowSearchOptionAnimator(true);
        searchOptionHideAnimator = initShowSearchOptionAnimator(false);
    }

    public Observable<Boolean> getSearchActivationUpdates() {
        return searchActivationSubject.asObservable();
    }

    public Observable<CharSequence> getQueryUpdates() {
        // Each call returns a new chain that waits for a 350 ms pause in typing and drops queries
        // of two characters or fewer. RxJava's debounce emits on its computation scheduler by
        // default, so subscribers that touch views need to observe on the main thread.
        return RxTextView.textChanges(txtQuery)
                .debounce(350, TimeUnit.MILLISECONDS)
                .filter(s -> s.length() > 2);
    }

    private void subscribeToTextChanges() {
        // textChanges emits the current text on subscribe; that happens during init, before
        // setListener can run, so the null check drops it.
        Subscription subscription = RxTextView.textChanges(txtQuery).subscribe(s -> {
            if (listener != null) listener.onSearchQueryUpdated(s);
        });
        subscriptions.add(subscription);
    }

    public void setListener(SearchBarListener listener) {
        this.listener = listener;
    }

    public Observable<CharSequence> getQueryChanges() {
        return RxTextView.textChanges(txtQuery);
    }

    public SelectorBarView getSelectorBar() {
        return selectorBar;
    }

    public View getSearchButton() {
        return btnSearch;
    }

    public EditText getQueryEditText() {
        return txtQuery;
    }

    public void showSearchOption() {
        // The flag makes repeated show or hide calls no-ops, so the animation does not replay from
        // its start value when the container is already in place.
        if (!searchOptionVisible) {
            searchOptionShowAnimator.start();
        }
        searchOptionVisible = true;
    }

    public void hideSearchOption() {
        if (searchOptionVisible) {
            searchOptionHideAnimator.start();
        }
        searchOptionVisible = false;
    }

    public void expandSearch() {
        // Runs regardless of searchExpanded, since only the click handler checks it. The listener
        // hears searchActivated before the subject emits true.
        selectorCollapseAnimator.start();

        btnSearch.setVisibility(GONE);
        txtQuery.setVisibility(VISIBLE);
        txtQuery.requestFocus();
        btnCancelSearch.setVisibility(VISIBLE);
        lytSearchBackground.setVisibility(VISIBLE);

        if (listener != null) listener.searchActivated();

        searchExpanded = true;
        searchActivationSubject.onNext(true);
    }

    public void cancelSearch() {
        selectorExpandAnimator.start();

        btnSearch.setVisibility(VISIBLE);
        txtQuery.setVisibility(GONE);
        btnCancelSearch.setVisibility(GONE);
        lytSearchBackground.setVisibility(GONE);

        // Clearing the text makes the text-change subscription call onSearchQueryUpdated with an
        // empty query before the subject emits false.
        txtQuery.setText("");

        searchExpanded = false;
        searchActivationSubject.onNext(false);
    }

    @OnClick(R.id.lyt_search_container)
    public void onSearchButtonClicked() {
        if (!searchExpanded) expandSearch();
    }

    @OnClick(R.id.btn_cancel_search)
    public void onQueryFieldClicked() {
        // Calling cancelSearch directly does not notify searchCancelled; only this click path
        // does, after the views are reset.
        cancelSearch();
        if (listener != null) listener.searchCancelled();
    }

    private Animator initExpandSearchAnimator(boolean forward) {
        ValueAnimator anim = ValueAnimator.ofFloat(forward ? MIN_WEIGHT : MAX_WEIGHT_SELECTOR,
                forward ? MAX_WEIGHT_SELECTOR : MIN_WEIGHT);
        // The right margin scales with the weight: at an animated value of 0.4 it is 0.4 / 0.8,
        // half of rightMargin, and it reaches 0 when the selector is fully collapsed.
        anim.addUpdateListener(valueAnimator -> {
            ((LayoutParams) selectorBar.getLayoutParams()).weight = (float) valueAnimator.getAnimatedValue();
            ((LayoutParams) selectorBar.getLayoutParams()).rightMargin = (int) ((float) valueAnimator.getAnimatedValue() / MAX_WEIGHT_SELECTOR * rightMargin);
            selectorBar.requestLayout();
        });
        anim.setDuration(ANIMATION_DURATION);
        return anim;
    }

    private Animator initShowSearchOptionAnimator(boolean forward) {
        ValueAnimator anim = ValueAnimator.ofFloat(forward ? MIN_WEIGHT : MAX_WEIGHT_SEARCH, forward ? MAX_WEIGHT_SEARCH : MIN_WEIGHT);
        // Also scales the selector's right margin by the search weight, so at 0.1 it is half of
        // rightMargin and at 0 the margin disappears.
        anim.addUpdateListener(valueAnimator -> {
            ((LayoutParams) lytSearchContainer.getLayoutParams()).weight = (float) valueAnimator.getAnimatedValue();
            ((LayoutParams) selectorBar.getLayoutParams()).rightMargin = (int) ((float) valueAnimator.getAnimatedValue() / MAX_WEIGHT_SEARCH * rightMargin);
            lytSearchContainer.requestLayout();
        });
        anim.setDuration(ANIMATION_DURATION);
        return anim;
    }

    public void unsubscribe() {
        // Ends only the internal listener subscription; observables returned by the getters belong
        // to their own subscribers.
        subscriptions.unsubscribe();
    }

    /**
     * Callbacks for activation, cancellation from the cancel button, and every raw query change
     * with no debounce or length filter.
     */
    public interface SearchBarListener {
        void searchActivated();
        void searchCancelled();
        void onSearchQueryUpdated(CharSequence query);
    }
}
