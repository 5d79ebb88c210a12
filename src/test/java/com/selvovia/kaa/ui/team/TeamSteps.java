package com.selvovia.kaa.ui.team;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.selvovia.kaa.R;

import kaaserver.Host;

/** What a person does on the team screens: drawer items, texts tapped, tabs chosen. */
final class TeamSteps {

    private TeamSteps() {
    }

    /** Waits until the screen has started one of that kind (passing over what else it started), then opens it. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        return Host.open(type, started(from, type));
    }

    /** Waits until the screen has started one of that kind, passing over what else it started, and gives its intent. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        Host.runUntil(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            started[0] = intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName()) ? intent : started[0];
            return started[0] != null;
        });
        return started[0];
    }

    /** Waits until the screen shows the text. */
    static void waitFor(Activity on, String text) {
        Host.runUntil(() -> Host.screen(on).contains(text));
    }

    /** Taps the shown item that carries the text. */
    static void tapText(Activity on, String text) {
        waitFor(on, text);
        View view = find(on.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Chooses an item of the screen's selector (the bottom sheet that its selector bar opens). */
    static void select(AppCompatActivity on, String item) {
        Host.runUntil(() -> on.findViewById(R.id.selector_bar).hasOnClickListeners());   // once the screen has its data
        on.findViewById(R.id.selector_bar).performClick();
        Host.runUntil(() -> on.getSupportFragmentManager().findFragmentByTag("TAG") != null
                && ((DialogFragment) on.getSupportFragmentManager().findFragmentByTag("TAG")).getDialog() != null);
        View sheet = ((DialogFragment) on.getSupportFragmentManager().findFragmentByTag("TAG")).getDialog().getWindow().getDecorView();
        Host.runUntil(() -> find(sheet, item) != null);
        View view = find(sheet, item);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Host.runUntil(() -> on.getSupportFragmentManager().findFragmentByTag("TAG") == null);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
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
