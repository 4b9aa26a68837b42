/*
 * Base class for Robolectric screen tests. A @Before hook stores a signed-in session, and
 * reflective helpers reach private state of the gift tab, the application and Volley's queue.
 * Server answers are delivered through the main looper, so each await helper idles that looper
 * between checks. A test starts a screen, triggers a request, then awaits before asserting.
 */
package com.lanvilor.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;

import android.support.v4.app.Fragment;

import com.android.volley.RequestQueue;
import com.lanvilor.app.Activity.MainActivity;
import com.lanvilor.app.Fragments.FragTabGiftPage;

import org.junit.Before;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * What every screen test shares: the signed-in customer of the stand-in server's seed, and waiting
 * for the server's answers on the main looper.
 */
public abstract class AppTest {

    /**
     * CUSTOMER and CARD match the CustomerId_CC and CardNumber_CC stored below. Tests build
     * per-card preference keys from them, such as the WePay client id followed by CUSTOMER and
     * CARD.
     */
    protected static final String TOKEN = "tok-ada-7f3k9q";
    protected static final String CUSTOMER = "C100";
    protected static final String CARD = "7001000100";

    @Before
    public void signIn() {
        // Runs before every test, so each test starts signed in with these four values; a test
        // that needs another token overwrites it after this.
        prefs().edit()
                .putString("Token", TOKEN)
                .putString("CustomerId_CC", CUSTOMER)
                .putString("CardNumber_CC", CARD)
                .putString("CompanyID", "12")
                .apply();
    }

    /** Reads a field of the gift tab; its amount and payment rows are out of the table until opened. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(FragTabGiftPage tab, String name) {
        // Reflection reaches private fields by name. A renamed field makes the lookup throw, and
        // that is turned into an AssertionError so the test fails.
        try {
            Field field = FragTabGiftPage.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(tab);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static TwoWayView amounts(FragTabGiftPage tab) {
        return field(tab, "amountListView");
    }

    protected static FragTabGiftPage giftTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragTabGiftPage) {
                return (FragTabGiftPage) fragment;
            }
        }
        throw new AssertionError("no gift tab");
    }

    protected static ActivityController<MainActivity> launcher;

    /** Starts the launcher, the gift tab's balance not yet loaded, as in a new process. */
    protected static MainActivity startLauncher() {
        try {
            // GiftValueinAccount is static (it is set with a null target), so its value would
            // otherwise carry over from an earlier test in the same process. Clearing it makes the
            // tab load the balance again.
            Field balance = FragTabGiftPage.class.getDeclaredField("GiftValueinAccount");
            balance.setAccessible(true);
            balance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        return launcher.get();
    }

    /** Starts the launcher and waits for the gift tab's balance and reload parameters. */
    protected static MainActivity openLauncher() {
        MainActivity main = startLauncher();
        FragTabGiftPage tab = giftTab(main);
        // The launcher counts as loaded once the amount list has an adapter and the balance field,
        // cleared in startLauncher, is non-null again.
        await(() -> amounts(tab).getAdapter() != null && field(tab, "GiftValueinAccount") != null);
        return main;
    }

    /** The app's one request queue. */
    protected static RequestQueue requestQueue() {
        try {
            Field queue = MyApplication.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            return (RequestQueue) queue.get(MyApplication.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app's request queue has handled the answer to every request sent. */
    protected static void awaitRequestsDone() {
        try {
            // mCurrentRequests is Volley's private set of requests that have been added and not
            // yet finished; an empty set means every answer has been delivered or has failed.
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            Set<?> requests = (Set<?>) current.get(requestQueue());
            await(() -> {
                // Volley's threads change this set, so it is read under its own lock.
                synchronized (requests) {
                    return requests.isEmpty();
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as the server's answer comes in. */
    protected static void await(BooleanSupplier condition) {
        // Gives up after 20 seconds and checks every 20 ms, idling the main looper each time so
        // that delivered answers run. An answer that lands after 300 ms is seen on about the 15th
        // check.
        long end = System.currentTimeMillis() + 20000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's answer");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    protected static Intent awaitStarted() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // peek waits without consuming the intent; getNextStartedActivity then removes it, so the
        // next call sees the following start.
        await(() -> application.peekNextStartedActivity() != null);
        return application.getNextStartedActivity();
    }

    protected static AlertDialog awaitDialog(String title) {
        await(() -> {
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()));
        });
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    protected static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    protected static void press(AlertDialog dialog, int which) {
        Button button = dialog.getButton(which);
        assertNotNull(button);
        button.performClick();
        idle();
    }

    /** Waits until the request's spinner is gone, that is until its answer has been handled. */
    protected static void awaitAnswer() {
        // Only the latest dialog is checked: it must be a ProgressDialog that is no longer
        // showing. A request that never showed a spinner therefore never ends this wait.
        await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
    }
}
