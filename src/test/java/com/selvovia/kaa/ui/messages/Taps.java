package com.selvovia.kaa.ui.messages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovia.kaa.R;

import kaaserver.Host;

/** What a person does on the messages and notifications screens: the drawer, a tap on what a screen shows. */
public final class Taps {

    private Taps() {
    }

    /**
     * Clicks the view, or the first of its parents that takes clicks, once the main thread is idle (ButterKnife drops a
     * click that follows another too soon).
     */
    public static void click(View view) {
        Host.runUntil(() -> true);
        // The view showing the text often has no click listener, and the row around it does.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The list row that shows the text. */
    public static View row(Activity on, String text) {
        View view = text(on, text);
        // The RecyclerView's direct child is the row, however deep the text sits inside it.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The view that shows the text. */
    public static View text(Activity on, String text) {
        View found = find(on.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("not shown: " + text);
        }
        return found;
    }

    private static View find(View view, String text) {
        // A hidden view and everything under it is skipped, so only text that is actually shown is
        // found.
        if (!view.isShown()) {
            return null;
        }
        // The whole text must match, not just part of it.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first, and the first match in child order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
