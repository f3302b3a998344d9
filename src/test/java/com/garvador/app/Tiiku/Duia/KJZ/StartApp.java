/*
 * Drives the app the way a user would from a cold launch, once as a first run and once as a later
 * run. For each run it resolves the launcher intent and builds the activity that intent names.
 * settle() then runs the main looper until that screen starts another one, and texts() collects
 * the screen's visible texts, which are printed with its class. When a screen starts nothing by
 * itself, tapFirstChoice() clicks the first entry of the first visible non-empty list and waits
 * again. Preferences written in the first run stay in the same application, so the second run sees
 * the saved choice.
 */
package com.garvador.app.Tiiku.Duia.KJZ;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The start command (README): starts the backend replacement, runs the app from the launcher
 * activity that the manifest names and follows the screens it opens, printing each screen's
 * activity and visible texts. Where a screen waits for a choice from a list, it taps the first
 * entry. Then it starts the app once more, as a later run with that choice saved.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started once, before both runs, so both runs talk to the same backend state.
        BackendServer.start();
        for (String run : new String[]{"first run", "next run"}) {
            System.out.println("== " + run);
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The cap of six screens per run ends a chain of screens that keep opening each other.
            // A null intent ends the run early, either because there is no launcher entry or
            // because a screen neither started anything nor had a list to tap.
            for (int screens = 0; intent != null && screens < 6; screens++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                Intent next = settle(activity);
                // Printed after settling, so texts filled in by asynchronous loads during that
                // wait are included.
                System.out.println(activity.getClass().getName() + ": " + texts(activity.getWindow().getDecorView()));
                if (next == null) {
                    // Reached only when the screen started nothing within the settle window; a
                    // null result from the tap as well ends this run.
                    next = tapFirstChoice(activity.getWindow().getDecorView(), activity);
                }
                intent = next;
            }
        }
    }

    /** Runs the main looper for up to 5 s, until the screen starts another one. */
    private static Intent settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            // idle() runs every task queued on the main looper so far. Results that background
            // threads post later are picked up on one of the following polls.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent from the shadow's queue, so each started
            // screen is returned only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static Intent tapFirstChoice(View view, Activity activity) throws InterruptedException {
        // The search is depth-first, so the first AdapterView in view-tree order that is shown and
        // has at least one item wins. Hidden or empty lists are skipped, and the search goes on
        // into their siblings.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getCount() > 0 && view.isShown()) {
            AdapterView<?> list = (AdapterView<?>) view;
            System.out.println("  tap: " + list.getItemAtPosition(0));
            // Passing the first child view, position 0 and the adapter's id for position 0 gives
            // the list's OnItemClickListener the same arguments a real tap would.
            list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
            // If this tap starts nothing, the null result lets the caller's loop go on to later
            // lists.
            return settle(activity);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Intent next = tapFirstChoice(((ViewGroup) view).getChildAt(i), activity);
                if (next != null) {
                    return next;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also checks the ancestors, so a hidden view adds nothing and none of its
        // children are visited.
        if (!view.isShown()) {
            return texts;
        }
        // Empty texts are dropped. Buttons and other TextView subclasses are collected here as
        // well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
