/*
 * Presenter lifecycle over a view of type T, plus a Boolean scroll stream.
 */
package com.selvovia.kaa.ui.base.interfaces;

import rx.Observable;

public interface Presenter<T> {
    void present();
    void bind(T view);
    void unbind();
    Observable<Boolean> viewScrolls();
}
