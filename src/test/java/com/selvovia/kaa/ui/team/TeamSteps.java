package com.selvovia.kaa.ui.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.selvovia.kaa.R;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import kaaserver.Host;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** What a person does on the team screens: drawer items, texts tapped, tabs chosen, a photo picked. */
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

    /**
     * Picks a photo after the screen asked for one: the crop screen it started hands on to the system picker, which
     * answers with a new square image; the crop screen's answer goes back to the screen.
     */
    static void pickPhoto(Activity on) throws IOException {
        ShadowActivity.IntentForResult cropStart;
        do {
            cropStart = shadowOf(on).getNextStartedActivityForResult();
            assertNotNull("the screen asks for a photo", cropStart);
        } while (cropStart.requestCode != CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        Activity crop;
        try {
            crop = Robolectric.buildActivity(Class.forName(cropStart.intent.getComponent().getClassName()).asSubclass(Activity.class),
                    cropStart.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ShadowActivity.IntentForResult pickerStart = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pickerStart.intent.getAction());
        File photo = new File(on.getCacheDir(), "team.png");
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(crop).receiveResult(pickerStart.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(on).receiveResult(cropStart.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }
}
