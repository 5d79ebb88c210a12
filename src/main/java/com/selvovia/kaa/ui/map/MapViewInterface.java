package com.selvovia.kaa.ui.map;

import android.animation.Animator;
import android.app.Activity;

import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.viewable.UserViewsManager;

/**
 * A map shown on the home screen, which can be expanded to fill the screen and collapsed again.
 */
public interface MapViewInterface {

  void show(Activity activity, Promotion promotion, UserViewsManager userViewsManager);

  MapPresenter getMapPresenter();

  void unsubscribe();

  void updateMapHeight(boolean expand);

  void layout();

  void setupViews(boolean expanded, boolean hideDestinationView);

  boolean shouldExpand();

  void onMapExpanded();

  void onMapCollapsed();

  void updateMaxHeight(int mapExpandedMaxHeight);

  Animator getCollapseAnimator();

  Animator getExpandAnimator();
}
