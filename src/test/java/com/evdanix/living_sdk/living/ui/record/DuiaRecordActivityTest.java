/*
 * Drives the replay screen end to end under Robolectric. Each test builds a replay bean and hands
 * it to LivingVodHelper.jumpLivingHuiFang from a throwaway host activity. It then builds
 * DuiaRecordActivity from the intent that call started. The progress label is what the tests
 * watch: it reads "00:00:00 / 01:00:00" once a one-hour replay is loaded, and the finished string
 * once the main looper's clock has moved past that hour.
 */
package com.evdanix.living_sdk.living.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class DuiaRecordActivityTest {
    /**
     * Only enter assigns this, so it stays null in a test that never opens the screen, which is
     * why tearDown checks it.
     */
    private ActivityController<DuiaRecordActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // Walks the screen down in lifecycle order so its player is released before the next
            // test builds another one.
            controller.pause().stop().destroy();
        }
    }

    /** The bean as the shell's LivingLauncher.launchPlayback fills it for a replay. */
    private static LivingVodBean replay(int service, String vodPlayUrl, String ccRecordId) {
        LivingVodBean bean = new LivingVodBean();
        bean.setAction(4);
        // The service code sits between two fixed flags; the tests pass 32 where only vodPlayUrl
        // is given and 64 where vodccLiveId is needed as well.
        bean.setAction(service);
        bean.setAction(2048);
        bean.title = "经济法 串讲回放";
        bean.username = "小张";
        bean.vodPlayUrl = vodPlayUrl;
        bean.vodccLiveId = ccRecordId;
        return bean;
    }

    /** Enters through the helper, as the shell does, and opens the screen it started. */
    private DuiaRecordActivity enter(LivingVodBean bean) {
        // The helper needs a real activity to start from; setup() takes this one through create,
        // start and resume.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // jumpLivingHuiFang returns true when it started the screen, so the next started intent
        // read below exists.
        assertTrue(LivingVodHelper.jumpLivingHuiFang(list, bean));
        // Building from the intent the helper fired means the screen sees exactly the extras the
        // helper wrote.
        controller = Robolectric.buildActivity(DuiaRecordActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        return controller.get();
    }

    /**
     * Reads the progress label as text; the waits below poll this value.
     */
    private static String progress(DuiaRecordActivity record) {
        return ((TextView) record.findViewById(R.id.record_progress)).getText().toString();
    }

    @Test
    public void aGenSeeReplayIsFoundOnTheSiteAndPlayed() throws Exception {
        LivingVodBean noRoom = replay(32, "", null);
        // With service 32 and an empty vodPlayUrl the helper refuses and starts nothing, so a host
        // that is built but never set up is enough here.
        assertFalse(LivingVodHelper.jumpLivingHuiFang(Robolectric.buildActivity(Activity.class).get(), noRoom));

        DuiaRecordActivity record = enter(replay(32, "gs-rec-101", null));
        // Polled because the replay's details arrive asynchronously before the label shows the
        // hour-long duration.
        Wait.until(() -> "00:00:00 / 01:00:00".equals(progress(record)));
        assertEquals("经济法 串讲回放", ((TextView) record.findViewById(R.id.record_title)).getText().toString());
    }

    @Test
    public void aCcReplayLogsInPlaysOnItsSurfaceAndFinishes() throws Exception {
        DuiaRecordActivity record = enter(replay(64, "cc-room-9", "cc-rec-3"));
        ViewGroup container = record.findViewById(R.id.record_player_container);
        // The player's TextureView is the container's first child.
        TextureView surface = (TextureView) container.getChildAt(0);
        // The listener is attached only once the player is ready, so calling it before this wait
        // would dereference null.
        Wait.until(() -> surface.getSurfaceTextureListener() != null);
        // The screen shows the video's surface.
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        Wait.until(() -> "00:00:00 / 01:00:00".equals(progress(record)));

        // Moving the main looper's clock forward by the replay's full hour plays it through to the
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(record.getString(R.string.lv_record_finished), progress(record));
    }

    @Test
    public void aCcReplayWithoutItsRecordIsLeft() throws Exception {
        // Service 64 with an empty record id gives the screen nothing to play, so it finishes
        // itself, and isFinishing turning true shows that.
        DuiaRecordActivity record = enter(replay(64, "cc-room-9", ""));
        Wait.until(record::isFinishing);
    }
}
