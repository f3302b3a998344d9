/*
 * Tests PuwManager's popup queue. addDialogFragment queues DialogFragments with a priority, one
 * dialog shows at a time, the smallest priority value goes next, and onDialogDismiss moves the
 * queue on. Dialogs added without a display space wait while the home page is paused, while
 * ANY_WHERE ones show anyway. The manager is a singleton, so tearDown destroys it after each test.
 * The last test drives NewUserWelfareLoader against the backend and expects the welfare dialog
 * once, with a second call neither showing it nor asking the server again.
 */
package com.evdanix.puwmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.evdanix.puwmanager.newuserwelfare.NewUserWelfareDialogFragmennt;
import com.evdanix.puwmanager.newuserwelfare.NewUserWelfareLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class PuwManagerTest {

    private final PuwManager manager = PuwManager.getInstance();

    /** A popup of the app (the queue's callers show subclasses of DialogFragment). */
    public static class Popup extends DialogFragment {
    }

    @After
    public void tearDown() {
        // The singleton outlives each test, so its queue and home-page state are torn down here.
        manager.onDestroy();
    }

    private static boolean showing(FragmentManager fm, String tag) {
        // Idling first commits pending fragment transactions, so the tag lookup sees what the
        // manager added.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        // A fragment can be added before its dialog exists or shows, so all three conditions are
        // checked.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    @Test
    public void queuedDialogsShowOneAtATimeBySmallestPriority() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        // Marks the home page as shown so dialogs added with no display space may appear.
        manager.onHomePageResume();
        DialogFragment first = new Popup();
        manager.addDialogFragment(fm, first, "first", PuwType.SUBJECT_SELECT.getPriority());
        manager.addDialogFragment(fm, new Popup(), "later", PuwType.VIP_SHARE.getPriority());
        manager.addDialogFragment(fm, new Popup(), "sooner", PuwType.VERSION_UPDATE.getPriority());
        // "first" stays on screen even though VERSION_UPDATE's value is smaller, because priority
        // only orders the dialogs still waiting.
        assertTrue(showing(fm, "first"));
        assertFalse(showing(fm, "sooner"));

        first.dismiss();
        // Dismissing alone doesn't move the queue on; this call does, and VERSION_UPDATE's
        // "sooner" goes ahead of VIP_SHARE's "later".
        manager.onDialogDismiss();
        assertTrue(showing(fm, "sooner"));
        assertFalse(showing(fm, "later"));
    }

    @Test
    public void homePageOnlyDialogsWaitWhileTheHomePageIsHidden() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        manager.onHomePagePause();
        // Added with no display space while the home page is paused, so it waits despite priority
        // 1.
        manager.addDialogFragment(fm, new Popup(), "home", 1);
        // ANY_WHERE lets this one show while the home page is hidden, even though its priority
        // value of 2 is larger.
        manager.addDialogFragment(fm, new Popup(), "anywhere", 2, PuwItem.DisplaySpace.ANY_WHERE);
        assertFalse(showing(fm, "home"));
        assertTrue(showing(fm, "anywhere"));
    }

    @Test
    public void newUserWelfareShowsOnce() throws Exception {
        BackendServer backend = BackendServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        manager.onHomePageResume();
        new NewUserWelfareLoader().showNewUserWelfare(activity, fm, 5, 17, "release", null);
        // The loader asks the backend before showing anything, so the dialog is polled for.
        Wait.until(() -> showing(fm, NewUserWelfareDialogFragmennt.FRAGMENT_TAG));

        ((DialogFragment) fm.findFragmentByTag(NewUserWelfareDialogFragmennt.FRAGMENT_TAG)).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The welfare requests made so far, kept to compare against after the second call.
        long asked = backend.received().stream().filter(r -> r.path.equals("/duiaApp/beginnerWelfare")).count();
        new NewUserWelfareLoader().showNewUserWelfare(activity, fm, 5, 17, "release", null);
        // Nothing should appear, so a fixed pause gives any request or dialog time to happen
        // before checking.
        Thread.sleep(300);
        assertNull(fm.findFragmentByTag(NewUserWelfareDialogFragmennt.FRAGMENT_TAG));
        // An unchanged count shows the second call never asked the server.
        assertEquals(asked, backend.received().stream().filter(r -> r.path.equals("/duiaApp/beginnerWelfare")).count());
    }
}
