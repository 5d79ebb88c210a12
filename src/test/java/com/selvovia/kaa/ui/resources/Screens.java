package com.selvovia.kaa.ui.resources;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selvovia.kaa.R;

import kaaserver.Host;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Reaching and reading the screens of recipes, tips and wellness resources as a person does. */
public final class Screens {

    /**
     * Static helpers only; no instances.
     */
    private Screens() {
    }

    /** Taps the screen's selector bar and picks the item from the selector that it shows. */
    public static void select(Activity on, String item) {
        select(on, R.id.selector_bar, item);
    }

    /** Taps the view and picks the item from the selector (the sheet) that it shows; gives the sheet. */
    public static Dialog select(Activity on, int viewId, String item) {
        on.findViewById(viewId).performClick();
        // The sheet can show before its items arrive, so the wait needs the dialog, its list and
        // the wanted row together.
        Host.runUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.list_selector_items) != null
                    && row(dialog.findViewById(R.id.list_selector_items), item) != null;
        });
        // The dialog is read again after the wait, so it is the sheet that passed the checks.
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.list_selector_items), item);
        return sheet;
    }

    /** The screen's list of that id, once the screen has it: a screen can add its content after it opens. */
    public static ViewGroup list(Activity on, int id) {
        Host.runUntil(() -> on.findViewById(id) != null);
        return on.findViewById(id);
    }

    /** Waits for the list to show a row with that text, and taps the row. */
    public static void click(ViewGroup list, String text) {
        // The row is looked up again after the wait, because views can be rebuilt while the wait
        // runs.
        Host.runUntil(() -> row(list, text) != null);
        row(list, text).performClick();
    }

    /** The texts of the list's rows (the first text of each: a title, or a header's label), once there are that many. */
    public static List<String> rows(ViewGroup list, int count) {
        // The wait is for an exact count, so one row too many keeps the wait going just like one
        // too few.
        Host.runUntil(() -> titles(list).size() == count);
        return titles(list);
    }

    /** Waits for the screen to show the text (in a view of its own, or in a snackbar). */
    public static void shows(Activity on, String text) {
        Host.runUntil(() -> Host.screen(on).contains(text));
    }

    /** Searches the list screen for the query, which matches none of its items, and taps the search over all of them. */
    public static void searchAll(Activity on, String query) {
        on.findViewById(R.id.lyt_search_container).performClick();
        ((EditText) on.findViewById(R.id.txt_search_query)).setText(query);
        // The button shows only when the query matches nothing in the current list.
        Host.runUntil(() -> on.findViewById(R.id.btn_search_all).isShown());
        on.findViewById(R.id.btn_search_all).performClick();
    }

    /** Taps the view and returns the dialog that it shows. */
    public static AlertDialog dialog(Activity on, int viewId) {
        // The dialog that was already latest is remembered so that it is not taken for the new
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        on.findViewById(viewId).performClick();
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // The view must open an AlertDialog; any other dialog fails the cast.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static List<String> titles(ViewGroup list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String first = first(list.getChildAt(i));
            // isShown also checks the row's parents, so rows inside a hidden section are left out.
            if (first != null && list.getChildAt(i).isShown()) {
                titles.add(first);
            }
        }
        return titles;
    }

    /**
     * Gives the depth-first text of the first visible, non-empty TextView. A view that is not
     * visible hides its whole subtree.
     */
    private static String first(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Empty text views are skipped so that a blank label does not hide the title after it.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = first(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The list's row that shows the text somewhere in it, or null. */
    public static View row(ViewGroup list, String text) {
        // Unlike titles, this ignores visibility, so a hidden row can still be found and tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean contains(View view, String text) {
        // Matches only the whole text, exactly, never a part of it.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
