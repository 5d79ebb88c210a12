/*
 * Drives the friends RecyclerView. It registers the friend, pending-header and footer delegates
 * under type ids 0, 1 and 2, and holds the shared display state those rows read while binding. The
 * labels are built once at construction. The contrast-dependent drawables and colors are set only
 * by onContrastModeUpdate, which must run before rows bind because they start unset. Row taps and
 * header taps are pushed into two PublishSubjects and exposed to callers as observables.
 */
package com.selvovia.kaa.ui.profile.friends;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.base.list.ViewModelListAdapter;

import rx.Observable;
import rx.subjects.PublishSubject;

public class FriendsListAdapter extends ViewModelListAdapter {

  private boolean pendingExpanded = false;
  private boolean hasIncomingRequests = false;
  private String scoreLabel;
  private String goalLabel;
  /**
   * Holds a color resource id, not a color; getScoreTextColor resolves it against the context on
   * each call.
   */
  private @ColorRes int scoreTextColor;
  private Drawable indicatorDrawable;
  private Drawable scoreBackgroundDrawable;
  private @ColorInt int accentColor;
  /**
   * Rows call onNext on these subjects, while outside subscribers use getUserClicks and
   * getExpandClicks, which expose only the observable side.
   */
  private PublishSubject<Friendship> friendshipsClicksSubject = PublishSubject.create();
  private PublishSubject<View> expandClicksSubject = PublishSubject.create();

  public FriendsListAdapter(Context context) {
    super(context);
    init();
    registerType(FriendListItem.TYPE, new FriendListItem.Delegate(this));
    registerType(FriendInviteHeaderListItem.TYPE, new FriendInviteHeaderListItem.Delegate(this));
    registerType(FriendInviteFooterListItem.TYPE, new FriendInviteFooterListItem.Delegate(this));
  }

  private void init() {
    // The score label embeds the current promotion's plural point label and stays fixed for the
    // adapter's lifetime.
    scoreLabel = String.format(context.getString(R.string.user_score_label),
        PromotionManager.getCurrent().getPointLabelPlural());

    goalLabel = context.getString(R.string.user_goal_label);
  }

  public void onContrastModeUpdate(boolean isHighContrast) {
    indicatorDrawable = context.getResources().getDrawable(isHighContrast ? R.drawable.shape_oval_hc_accent : R.drawable.shape_oval_accent);
    scoreBackgroundDrawable = context.getResources().getDrawable(isHighContrast ? R.drawable.bg_hc_rect_friend_score : R.drawable.bg_rect_friend_score);
    scoreTextColor = isHighContrast ? R.color.hc_text_friend_score : R.color.text_friend_score;
    accentColor = context.getResources().getColor(isHighContrast ? R.color.hc_accent : R.color.accent);
    // Rebinds every row so that the header and friend rows pick up the new drawables and colors.
    notifyDataSetChanged();
  }

  public PublishSubject<Friendship> getFriendshipsClicksSubject() {
    return friendshipsClicksSubject;
  }

  public PublishSubject<View> getExpandClicksSubject() {
    return expandClicksSubject;
  }

  public String getScoreLabel() {
    return scoreLabel;
  }

  public String getGoalLabel() {
    return goalLabel;
  }

  public void setHasIncomingRequests(boolean hasRequests) {
    this.hasIncomingRequests = hasRequests;
  }

  public boolean hasIncomingRequests() {
    return hasIncomingRequests;
  }

  public Observable<Friendship> getUserClicks() {
    return friendshipsClicksSubject.asObservable();
  }

  public Observable<View> getExpandClicks() {
    return expandClicksSubject.asObservable();
  }

  public void setPendingExpanded(boolean expanded) {
    this.pendingExpanded = expanded;
    // Only position 0 is refreshed, so the header's arrow and description update only when the
    // header is the first row.
    this.notifyItemChanged(0);
  }

  public boolean isPendingExpanded() {
    return pendingExpanded;
  }

  public void resetPendingSection() {
    // Clears the flag without notifying the adapter, so the header reflects it only on its next
    // bind.
    this.pendingExpanded = false;
  }

  public Drawable getIndicatorDrawable() {
    return indicatorDrawable;
  }

  public Drawable getScoreBackgroundDrawable() {
    return scoreBackgroundDrawable;
  }

  public int getScoreTextColor() {
    return ContextCompat.getColor(context, scoreTextColor);
  }

  public int getAccentColor() {
    return accentColor;
  }
}
