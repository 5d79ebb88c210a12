/*
 * A horizontal header bar holding a selector, a chat button, an upload button and an expandable
 * search field. Tapping the search container plays a weight animation that grows the search area
 * to the full weighted width, shrinks the selector and chat to nothing and closes both spacers.
 * cancelSearch plays the reverse and clears the query. Chat clicks, search activation changes and
 * debounced query text leave the view as observables.
 */
package com.selvovia.kaa.ui.team;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.SelectorBarView;
import com.selvovia.kaa.util.Utils;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

public class TeamsSelectorBarView extends LinearLayout {

  private static final float MIN_WEIGHT = 0f;
  private static final float MAX_WEIGHT = 1f;
  /**
   * Collapsed weights: chat 0.25, selector 0.5 and search 0.25 add up to 1; expanding moves search
   * to 1 and the other two to 0.
   */
  private static final float WEIGHT_CHAT = 0.25f;
  private static final float WEIGHT_UPLOAD = 0.25f;
  private static final float WEIGHT_SELECTOR = 0.5f;
  private static final float WEIGHT_SEARCH = 0.25f;
  /**
   * Computed once when the class loads and shared by every instance; collapsing returns both
   * spacers to this width.
   */
  private static final int SPACER_WIDTH = (int) Utils.dpToPx(8);
  private static final int SPACER_NONE = 0;
  /**
   * Milliseconds, applied to every animator in both sets.
   */
  private static final int ANIMATION_DURATION = 250;

  private Context context;
  private AnimatorSet collapseSearchAnimatorSet;
  private AnimatorSet expandSearchAnimatorSet;
  private boolean uploadButtonVisible = false;
  private boolean chatButtonVisible = false;
  /**
   * True between expandSearch and cancelSearch; it stops repeated taps from replaying the expand
   * animation.
   */
  private boolean searchActionActive = false;
  private boolean searchOptionVisible = false;

  @BindView(R.id.spacer_left)
  View spacerLeft;
  @BindView(R.id.spacer_right)
  View spacerRight;
  @BindView(R.id.selector_bar)
  SelectorBarView selectorBar;
  @BindView(R.id.btn_upload)
  View btnUpload;
  @BindView(R.id.btn_chat)
  View btnChat;
  @BindView(R.id.lyt_search_container)
  View lytSearchContainer;
  @BindView(R.id.lyt_search_background)
  View lytSearchBackground;
  @BindView(R.id.btn_search)
  View btnSearch;
  @BindView(R.id.txt_search_query)
  EditText txtQuery;
  @BindView(R.id.btn_cancel_search)
  View btnCancelSearch;

  /**
   * Filled in pixels by ButterKnife.bind in init, so they are still zero before that call.
   */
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
  @BindDimen(R.dimen.selector_right_margin)
  int rightMargin;

  private PublishSubject<View> uploadClicksSubject = PublishSubject.create();
  private PublishSubject<View> chatClicksSubject = PublishSubject.create();
  /**
   * Emits true on expand and false on cancel; as a PublishSubject it gives late subscribers no
   * earlier value.
   */
  private PublishSubject<Boolean> searchActivationSubject = PublishSubject.create();

  public TeamsSelectorBarView(Context context) {
    super(context);
    init(context);
  }

  public TeamsSelectorBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  /**
   * Order matters: the layout must be inflated before binding, the dimensions must be bound before
   * they size and pad the bar, and initAnimators comes last because it reads the spacers' current
   * widths.
   */
  private void init(Context context) {
    this.context = context;
    inflate(context, R.layout.lyt_teams_selector_bar, this);
    ButterKnife.bind(this);
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
    setOrientation(HORIZONTAL);
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    setBackgroundResource(R.drawable.bg_header);
    initAnimators();
  }

  // General methods
  // ---------------------------------------------------------------------------------------------

  public SelectorBarView getSelectorBar() {
    return selectorBar;
  }

  public Observable<Boolean> getSearchActivationUpdates() {
    return searchActivationSubject.asObservable();
  }

  /**
   * Each call builds a new stream. Text must stay unchanged for 350 ms and be at least three
   * characters long, so "ab" never emits and "abc" emits after the pause. Clearing the field in
   * cancelSearch therefore sends nothing. debounce delivers on RxJava's computation scheduler, so
   * subscribers should switch threads before touching views.
   */
  public Observable<CharSequence> getQueryUpdates() {
    return RxTextView.textChanges(txtQuery)
        .debounce(350, TimeUnit.MILLISECONDS)
        .filter(query -> query.length() > 2);
  }

  /**
   * Returns the field's live Editable, so later typing shows through; call toString for a
   * snapshot.
   */
  public CharSequence getCurrentQuery() {
    return txtQuery.getText();
  }

  // Chat Button
  // ---------------------------------------------------------------------------------------------

  @OnClick(R.id.btn_chat)
  public void onChatButtonClicked(View button) {
    chatClicksSubject.onNext(button);
  }

  public Observable<View> getChatClicks() {
    return chatClicksSubject.asObservable();
  }

  // Search Actions
  // ---------------------------------------------------------------------------------------------

  @OnClick(R.id.lyt_search_container)
  public void onSearchButtonClicked() {
    // While the search is already open, further taps on the container do nothing.
    if(!searchActionActive) {
      expandSearch();
    }
  }

  /**
   * The visibility swaps and the focus request take effect at once while the weights are still
   * animating, and true is emitted only after the flag is set.
   */
  private void expandSearch() {
    expandSearchAnimatorSet.start();
    btnSearch.setVisibility(View.GONE);
    txtQuery.setVisibility(View.VISIBLE);
    txtQuery.requestFocus();
    btnCancelSearch.setVisibility(View.VISIBLE);
    lytSearchBackground.setVisibility(View.VISIBLE);
    searchActionActive = true;
    searchActivationSubject.onNext(true);
  }

  @OnClick(R.id.btn_cancel_search)
  public void onCancelSearchClicked() {
    cancelSearch();
  }

  /**
   * There is no check on searchActionActive, so a call while collapsed still replays the collapse
   * animation and emits false. setText("") fires a text change that getQueryUpdates filters out.
   */
  public void cancelSearch() {
    collapseSearchAnimatorSet.start();
    btnSearch.setVisibility(View.VISIBLE);
    txtQuery.setVisibility(View.GONE);
    btnCancelSearch.setVisibility(View.GONE);
    lytSearchBackground.setVisibility(View.GONE);
    txtQuery.setText("");
    searchActionActive = false;
    searchActivationSubject.onNext(false);
  }

  // Options
  // ---------------------------------------------------------------------------------------------

  public void showSearchOption() {
    // The search and upload options share one slot and are never shown together; the right spacer
    // shows whenever either one is visible.
    btnUpload.setVisibility(View.GONE);
    lytSearchContainer.setVisibility(View.VISIBLE);
    spacerRight.setVisibility(View.VISIBLE);
  }

  public void showPhotoUploadOption() {
    lytSearchContainer.setVisibility(View.GONE);
    btnUpload.setVisibility(View.VISIBLE);
    spacerRight.setVisibility(View.VISIBLE);
  }

  public void hideBothOptions() {
    lytSearchContainer.setVisibility(View.GONE);
    btnUpload.setVisibility(View.GONE);
    spacerRight.setVisibility(View.GONE);
  }

  /**
   * Should be called when inflating the view, sets the animators actions and initial values.
   */
  private void initAnimators() {
    // setDuration on a set overrides the duration of every animator added to it.
    expandSearchAnimatorSet = new AnimatorSet().setDuration(ANIMATION_DURATION);
    collapseSearchAnimatorSet = new AnimatorSet().setDuration(ANIMATION_DURATION);

    // All five animators run together, so the weights and spacer widths reach their end values in
    // the same 250 ms.
    expandSearchAnimatorSet.playTogether(
        getWeightAnimator(lytSearchContainer, WEIGHT_SEARCH, MAX_WEIGHT),
        getWeightAnimator(selectorBar, WEIGHT_SELECTOR, MIN_WEIGHT),
        getWeightAnimator(btnChat, WEIGHT_CHAT, MIN_WEIGHT),
        getWidthAnimator(spacerLeft, SPACER_NONE),
        getWidthAnimator(spacerRight, SPACER_NONE)
    );

    collapseSearchAnimatorSet.playTogether(
        getWeightAnimator(lytSearchContainer, MAX_WEIGHT, WEIGHT_SEARCH),
        getWeightAnimator(selectorBar, MIN_WEIGHT, WEIGHT_SELECTOR),
        getWeightAnimator(btnChat, MIN_WEIGHT, WEIGHT_CHAT),
        getWidthAnimator(spacerLeft, SPACER_WIDTH),
        getWidthAnimator(spacerRight, SPACER_WIDTH)
    );
  }

  /**
   * The cast requires v to be a direct child of a LinearLayout. Every frame writes the new weight
   * and calls requestLayout, because changing the params alone does not trigger a new layout.
   */
  private ValueAnimator getWeightAnimator(final View v, float fromWeight, float toWeight) {
    ValueAnimator va = ValueAnimator.ofFloat(fromWeight, toWeight);
    va.addUpdateListener(animator -> {
      LayoutParams params = (LayoutParams) v.getLayoutParams();
      params.weight = (float) animator.getAnimatedValue();
      v.requestLayout();
    });
    return va;
  }

  private ValueAnimator getWidthAnimator(final View v, int targetWidth) {
    // The start width is read once, when initAnimators builds this animator, and each later run
    // starts from that value rather than from the view's width at that moment.
    int startWidth = ((LayoutParams) v.getLayoutParams()).width;
    ValueAnimator va = ValueAnimator.ofInt(startWidth, targetWidth);
    va.addUpdateListener(animator -> {
      LayoutParams params = (LayoutParams) v.getLayoutParams();
      params.width = (int) animator.getAnimatedValue();
      v.requestLayout();
    });
    return va;
  }
}
