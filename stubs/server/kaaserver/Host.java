/*
 * The host's part of running KAA here, where Robolectric stands in for the device: starts the stand-in server
 * and points the app's `kaa.server` setting at it, creates the activities that the app starts, destroys those that
 * finish (handing a result to the screen that asked for one), answers the system picker with a photo, lets the main
 * thread run until the app's work is done, counts the background work that is not yet back, and reads what a screen
 * shows.
 */
package kaaserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.startup.LoginActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public final class Host {

    private static KaaServer server;
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    /** Each screen started for a result, with the screen that started it. */
    private static final Map<Activity, Activity> callers = new HashMap<>();
    /** The work handed to Schedulers.io() that is neither done nor dropped. */
    private static final AtomicInteger backgroundWork = new AtomicInteger();

    private Host() {
    }

    /** The stand-in server, started once, with the app pointed at it. */
    public static synchronized KaaServer server() {
        if (server == null) {
            server = KaaServer.start();
        }
        // each Robolectric sandbox (e.g. one per graphics mode) has its own Host and server: point the app at this one
        System.setProperty("kaa.server", server.url());
        // spinners pick as on a device: a negative selection is not asked of the adapter, and the picked view is told
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // the app's background work is counted, for a test to wait until it is back (backgroundDone)
        RxJavaHooks.setOnIOScheduler(CountingScheduler::new);
        return server;
    }

    /** Whether all the background work that the app has handed to Schedulers.io() is back, as when a screen settles. */
    public static boolean backgroundDone() {
        return backgroundWork.get() == 0;
    }

    /** Runs the main thread's work, its clock following the real one, until the condition holds; fails after 20 seconds. */
    public static void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            destroyFinished();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app didn't get there in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates, starts and shows an activity, as the system does for an intent. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Closes (destroys) every screen opened so far that is not yet destroyed, as leaving the app does. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
        callers.clear();
    }

    /**
     * Destroys each screen that is finishing, as the system does, first handing its result to the screen that started
     * it for one.
     */
    private static void destroyFinished() {
        for (int i = 0; i < opened.size(); i++) {
            Activity activity = opened.get(i).get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                opened.get(i).pause();
                Activity caller = callers.remove(activity);
                if (caller != null && !caller.isDestroyed()) {
                    shadowOf(caller).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
                opened.get(i).stop().destroy();
            }
        }
    }

    /** Waits for the activity to start another one, then opens that one. */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        ShadowActivity.IntentForResult request;
        do { // the same start, as the list of starts for a result holds it
            request = shadowOf(from).getNextStartedActivityForResult();
        } while (request != null && request.intent != started[0]);
        Activity next;
        try {
            next = open(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (request != null && request.requestCode >= 0) {
            callers.put(next, from);
        }
        return next;
    }

    /**
     * Waits until the screen has started the crop screen for a result (passing over what else it started), opens it and
     * lets the system picker behind it answer with a wide red photo, as a phone's gallery has it; the crop screen's
     * answer goes back to the screen.
     */
    public static void pickPhoto(Activity on) throws IOException {
        File picked = new File(on.getCacheDir(), "picked.png");
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult[] cropStart = new ShadowActivity.IntentForResult[1];
        runUntil(() -> (cropStart[0] = shadowOf(on).getNextStartedActivityForResult()) != null
                && cropStart[0].intent.getComponent() != null && cropStart[0].intent.getComponent().getClassName().equals(CropImageActivity.class.getName()));
        Activity crop = open(CropImageActivity.class, cropStart[0].intent);
        ShadowActivity.IntentForResult pickerStart = shadowOf(crop).getNextStartedActivityForResult();
        if (!Intent.ACTION_GET_CONTENT.equals(pickerStart.intent.getAction())) {
            throw new AssertionError("the crop screen asks the system picker");
        }
        shadowOf(crop).receiveResult(pickerStart.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(on).receiveResult(cropStart[0].intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // the crop screen and the picker were handled here: no screen for next() to open
        while (shadowOf(on).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** Fills the login form and taps log in. */
    public static void logIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.txt_login_email)).setText(email);
        ((EditText) login.findViewById(R.id.txt_login_password)).setText(password);
        login.findViewById(R.id.btn_login_login).performClick();
    }

    /** The screen once the login screen is done: the one it opened, or itself showing a form, a message or an error. */
    public static Activity settle(LoginActivity login) {
        runUntil(() -> shadowOf(login).peekNextStartedActivity() != null
                || (login.findViewById(R.id.lyt_login_inputs).isShown() && !login.findViewById(R.id.lyt_login_loading).isShown())
                || login.findViewById(R.id.lyt_login_upgrade).isShown() || login.findViewById(R.id.lyt_login_retry).isShown());
        return shadowOf(login).peekNextStartedActivity() != null ? next(login) : login;
    }

    /** The text of the screen's view of that id. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the view of that id within the given one. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the snackbar that the screen shows, or null while it shows none. */
    public static String snackbar(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The activity's name and the texts that are shown on it, a line each. */
    public static String screen(Activity activity) {
        StringBuilder shown = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        texts(activity.getWindow().getDecorView(), shown);
        return shown.toString();
    }

    private static void texts(View view, StringBuilder shown) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0) {
                shown.append("  ").append(text.getText()).append('\n');
            } else if (view instanceof EditText && text.getHint() != null) {
                shown.append("  [").append(text.getHint()).append("]\n");
            }
            if (text.getError() != null) {
                shown.append("  ! ").append(text.getError()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    /** Schedulers.io(), counting each piece of work from when it is handed over until it is done or dropped. */
    private static final class CountingScheduler extends Scheduler {

        private final Scheduler io;

        CountingScheduler(Scheduler io) {
            this.io = io;
        }

        @Override
        public Worker createWorker() {
            Worker worker = io.createWorker();
            CompositeSubscription pending = new CompositeSubscription();
            return new Worker() {
                @Override
                public Subscription schedule(Action0 action) {
                    return schedule(action, 0, TimeUnit.MILLISECONDS);
                }

                @Override
                public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                    backgroundWork.incrementAndGet();
                    Subscription done = Subscriptions.create(backgroundWork::decrementAndGet);
                    pending.add(done);
                    Subscription task = worker.schedule(() -> {
                        try {
                            action.call();
                        } finally {
                            pending.remove(done);
                        }
                    }, delay, unit);
                    return new CompositeSubscription(task, done);
                }

                @Override
                public void unsubscribe() {
                    worker.unsubscribe();
                    pending.unsubscribe();
                }

                @Override
                public boolean isUnsubscribed() {
                    return worker.isUnsubscribed();
                }
            };
        }
    }
}
