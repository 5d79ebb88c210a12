/*
 * Lets a view be handed the Presenter that drives it.
 */
package com.selvovia.kaa.ui.base.interfaces;

public interface Presentable {

    void setPresenter(Presenter presenter);
}
