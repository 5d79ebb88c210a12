/*
 * Base LinearLayout for Presentable views that can show a short snackbar from a string resource.
 * setPresenter always throws UnsupportedOperationException here, so a subclass that receives a
 * presenter has to override it.
 */
package com.selvovia.kaa.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.ui.base.interfaces.Presentable;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.util.Utils;

public abstract class PresentableView extends LinearLayout implements Presentable {

    public PresentableView(Context context) {
        super(context);
    }

    public PresentableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showMessage(int messageId) {
        Utils.showSnackbar(this, messageId, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void setPresenter(Presenter presenter) {
        throw new UnsupportedOperationException("Not implemented");
    }

}
