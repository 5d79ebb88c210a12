package com.selvovia.kaa.ui.map;

/**
 * Loads the data of one map route and keeps its map view up to date.
 */
public interface MapPresenter {

  void reload();

  void unsubscribe();

  long getRouteId();

  boolean shouldExpandLandscape();

  void hideDestinationView();
}
