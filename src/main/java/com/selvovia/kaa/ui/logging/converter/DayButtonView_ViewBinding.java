/*
 * Fills a DayButtonView's resource fields with the weekday name array and three pixel dimensions
 * read from the given context's resources; unbind has nothing to release because no views or
 * listeners are bound.
 */
package com.selvovia.kaa.ui.logging.converter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.selvovia.kaa.R;

public class DayButtonView_ViewBinding implements Unbinder {

    public DayButtonView_ViewBinding(DayButtonView target) {
        // Resolves the resources through the target view's own context.
        this(target, target.getContext());
    }

    @Deprecated
    public DayButtonView_ViewBinding(DayButtonView target, View source) {
        this(target, source.getContext());
    }

    public DayButtonView_ViewBinding(DayButtonView target, Context context) {
        Resources res = context.getResources();
        target.weekdayNames = res.getStringArray(R.array.weekday_names);
        target.size = res.getDimensionPixelSize(R.dimen.day_button_size);
        target.margin = res.getDimensionPixelSize(R.dimen.day_button_margin);
        target.padding = res.getDimensionPixelSize(R.dimen.day_button_padding);
    }

    @Override
    public void unbind() {

    }
}
