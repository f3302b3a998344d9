/*
 * Checks the launch flow from start to finish against the backend replacement. The welcome screen
 * sends a first-time user to the exam type list, and choosing the second entry saves sku 7 with
 * its data and opens the home screen. The home screen then sets up the live module, push tags,
 * forum categories and title for that sku. A second welcome screen built in the same test reads
 * the saved choice and goes straight to home. The steps depend on each other through the app's
 * stored preferences and cache, so their order matters.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.db.CategoryStore;
import com.evdanix.zhibo.live.LiveManager;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.util.CacheStore;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the whole class; every step below reads its data from it.
        BackendServer.start();
    }

    /** Waits for the activity's next started intent, running the main looper meanwhile. */
    private static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        // Polls up to 100 times with 100 ms pauses, about 10 s in all. Unlike a helper that
        // returns null, it fails the test when nothing starts.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("nothing started");
    }

    @Test
    public void firstRunChoosesExamTypeThenLaterRunsGoHome() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = nextStarted(welcome);
        assertEquals(SelectExamTypeactivity.class.getName(), next.getComponent().getClassName());

        SelectExamTypeactivity select = Robolectric.buildActivity(SelectExamTypeactivity.class, next).setup().get();
        ListView list = select.findViewById(R.id.lv_exam_type);
        // The list is filled asynchronously. The loop runs queued main-looper tasks until the list
        // has items or 100 rounds of 50 ms have passed.
        for (int i = 0; i < 100 && list.getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Position 1 is the entry picked below; its sku id 7 is what the later assertions expect.
        assertEquals(3, list.getCount());
        assertEquals("中级会计职称", list.getItemAtPosition(1));
        // The shadow click runs the list's item listener synchronously, so the started intent and
        // the saved values can be read right after it.
        shadowOf(list).performItemClick(1);
        Intent home = shadowOf(select).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        // The saved id under "ssx_sku" is what lets the later welcome launch skip the exam type
        // screen.
        assertEquals(7, ConfigPrefs.getInt(select, "ssx_sku", 0));
        assertEquals("中级会计职称", CacheStore.getMainSku(select).getSkuName());
        assertEquals(3, CacheStore.getMainList(select).size());

        // The main screen sets up the chosen sku's modules: live, push tags, forum, title.
        HomeActivity_ main = Robolectric.buildActivity(HomeActivity_.class, home).setup().get();
        assertEquals(7, LiveManager.getSkuId(main));
        assertTrue(JPushInterface.getTags().contains("OPEN_LIVE_7"));
        // The categories are stored after a load, so the test waits for all four instead of
        // asserting at once.
        Wait.until(() -> CategoryStore.findAll(main).size() == 4);
        assertEquals("题海·中级会计职称", title(main));

        // Built without an intent, as a fresh launch would be; with a sku already saved, it must
        // go to home.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(HomeActivity_.class.getName(), nextStarted(again).getComponent().getClassName());
        assertEquals("题海·中级会计职称", title(Robolectric.buildActivity(HomeActivity_.class).setup().get()));
    }

    private static String title(HomeActivity_ home) {
        // Reads the title from the main fragment's view, which exists only once setup() has
        // attached the fragment.
        return ((TextView) home.getMainfr().getView().findViewById(R.id.tv_main_title)).getText().toString();
    }
}
