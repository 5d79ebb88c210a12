/*
 * An Rx Action1 that ignores every value passed to it.
 */
package com.selvovia.kaa.data.base;

import rx.functions.Action1;

@SuppressWarnings("EmptyMethod")
public class EmptyAction implements Action1 {
    @Override
    public void call(Object o) {
    }
}
