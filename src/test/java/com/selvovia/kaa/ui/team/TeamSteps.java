package com.selvovia.kaa.ui.team;

import static org.robolectric.Shadows.shadowOf;
import static com.selvovia.kaa.ui.messages.Taps.click;
import static com.selvovia.kaa.ui.resources.Screens.shows;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.messages.Taps;
import com.selvovia.kaa.ui.resources.Screens;

import kaaserver.Host;

/** What a person does on the team screens: screens opened, texts tapped, tabs chosen. */
final class TeamSteps {

    /**
     * Static steps only; never instantiated.
     */
    private TeamSteps() {
    }

    /** Waits until the screen has started one of that kind (passing over what else it started), then opens it. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        return Host.open(type, started(from, type));
    }

    /** Waits until the screen has started one of that kind, passing over what else it started, and gives its intent. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        // A one-slot array lets the lambda keep its result between polls.
        Intent[] started = new Intent[1];
        Host.runUntil(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            // Each poll takes one started intent off the queue. Intents for other classes, or with
            // no component, are dropped, and a match is kept once found.
            started[0] = intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName()) ? intent : started[0];
            return started[0] != null;
        });
        return started[0];
    }

    /** Taps the shown item that carries the text. */
    static void tapText(Activity on, String text) {
        shows(on, text);
        click(Taps.text(on, text));
    }

    /** Chooses an item of the screen's selector (the bottom sheet that its selector bar opens). */
    static void select(AppCompatActivity on, String item) {
        // The selector bar gets its listener only once the screen has its data, so a tap before
        // then does nothing.
        Host.runUntil(() -> on.findViewById(R.id.selector_bar).hasOnClickListeners());   // once the screen has its data
        Screens.select(on, item);
        // Waits for the bottom sheet tagged "TAG" to close, so the next step sees the chosen
        // item's content.
        Host.runUntil(() -> on.getSupportFragmentManager().findFragmentByTag("TAG") == null);
    }
}
