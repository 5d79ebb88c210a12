/*
 * Contract for a logging input row that shows, clears and builds an Entry, reports value changes
 * and exposes its input views.
 */
package com.selvovia.kaa.ui.logging;

import android.view.View;

import com.selvovia.kaa.data.entries.Entry;

import java.util.List;

import rx.Observable;

public interface LogRow {

    Observable<?> getValueChanges();
    List<View> getInputViews();

    Entry buildEntry(Entry existingEntry);

    void showValue(Entry entry);

    void clear();

    void setMinutesEditable(boolean minutesEditable);
}
