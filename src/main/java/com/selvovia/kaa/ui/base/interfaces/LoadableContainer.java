/*
 * Contract for a view that can show and hide a loading indicator.
 */
package com.selvovia.kaa.ui.base.interfaces;

public interface LoadableContainer {

    void showLoading();

    void hideLoading();
}
