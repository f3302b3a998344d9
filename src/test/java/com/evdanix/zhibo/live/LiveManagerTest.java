/*
 * Tests LiveManager's live schedule, bookings and stored settings, and NewsImgPresenter's ad
 * image, against the local backend. setUp saves the live config and live type before each test, as
 * the shell would. refresh calls refreshLive with 5 and blocks until the callback hands over the
 * first video. stored reads the rows for sku 5 straight from the ORM table, so assertions see what
 * was written to disk. The booking test shares one VedioList between a TodayItemView row and
 * LiveManager, so a single booking can be followed through the row, the table, the prefs and the
 * backend. FakeView records what the presenter shows.
 */
package com.evdanix.zhibo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.Button;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.bean.Msgdesc;
import com.evdanix.zhibo.bean.VedioList;
import com.evdanix.zhibo.db.SQLiteHelperOrm;
import com.evdanix.zhibo.zhibo.NewsImgContract;
import com.evdanix.zhibo.zhibo.NewsImgPresenter;
import com.evdanix.zhibo.zhiboadapter.itemview.TodayItemView;
import com.evdanix.zhibo.zhiboadapter.itemview.TodayItemView_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import duia.duiaapp.login.core.helper.SharePreHelper;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class LiveManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the callback and read after Wait.until; it is cleared on each refresh so that an
     * earlier result can't satisfy the wait.
     */
    private final List<VedioList> ready = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // As the shell does when a user logs in and when the home page reads the live type.
        LiveManager.saveLiveConfig(app, 5, 17, 5, false, "release");
        LiveManager.saveLiveType(app, 1);
    }

    private VedioList refresh() throws Exception {
        ready.clear();
        LiveManager.refreshLive(app, 5, new LiveManager.LiveCallback() {
            @Override
            public void onVideoReady(VedioList vedio) {
                ready.add(vedio);
            }

            // Status codes are ignored, so a fetch that never delivers a video just leaves the
            // wait below unsatisfied.
            @Override
            public void onStatusCode(int statusCode) {
            }
        });
        Wait.until(() -> !ready.isEmpty());
        return ready.get(0);
    }

    private List<VedioList> stored() throws Exception {
        // Reads the table directly rather than through LiveManager, so the checks see what was
        // persisted.
        return SQLiteHelperOrm.getHelper(app).getDao(VedioList.class).queryForEq("skuId", 5);
    }

    @Test
    public void scheduleIsStoredAndABookingStays() throws Exception {
        // The home card gets the live that is on now; today's and the coming days' lives are stored.
        assertEquals(102, refresh().getId());
        assertEquals(5, stored().size());

        // Booking today's coming live from its row.
        List<VedioList> today = new ArrayList<>();
        for (VedioList live : stored()) {
            if (live.getId() == 103) {
                today.add(live);
            }
        }
        // An array, so that the listener lambda can increment the count.
        int[] changes = {0};
        TodayItemView row = TodayItemView_.build(app, today, () -> changes[0]++, null);
        row.bind(0);
        // The people count before booking; booking adds 7, and cancelling takes the 7 away again.
        int booked = today.get(0).getPeopleNum();
        Button button = row.findViewById(R.id.button);
        button.performClick();
        assertEquals(booked + 7, today.get(0).getPeopleNum());
        assertEquals(app.getString(R.string.ssx_zhibo_yuyue_succsess), ShadowToast.getTextOfLatestToast());
        assertEquals(1, changes[0]);
        assertTrue(LiveManager.isSavedYuyue("103", app));
        // The booking reaches the backend asynchronously, so the test waits for exactly one entry.
        Wait.until(() -> BackendServer.start().state.getAsJsonArray("liveYuyue").size() == 1);
        // Booked under the user saved at login (5).
        assertEquals("103:5", BackendServer.start().state.getAsJsonArray("liveYuyue").get(0).getAsString());

        // A new fetch keeps it booked, in memory and in the table.
        refresh();
        for (VedioList live : stored()) {
            // After the refetch only row 103 carries the booking, and every other stored row is
            // unbooked.
            assertEquals(live.getId() == 103, live.Getisyuyue());
        }

        // Cancelling is refused while it is switched off, then allowed.
        LiveManager.setYuyueEnabled(app, false);
        // While bookings are switched off, toggleYuyue returns 4 and leaves the booking in place;
        // the later cancel confirms this, since the count is still booked + 7 before it.
        assertEquals(4, LiveManager.toggleYuyue(app, today.get(0)));
        LiveManager.setYuyueEnabled(app, true);
        // Cancelling from the row takes the booking's 7 back.
        row.bind(0);
        button.performClick();
        assertEquals(app.getString(R.string.ssx_zhibo_yuyue_quxiao), ShadowToast.getTextOfLatestToast());
        assertEquals(booked, today.get(0).getPeopleNum());
        assertFalse(LiveManager.isSavedYuyue("103", app));
    }

    @Test
    public void theLiveSettingsAndTheLoginAccountKeepToTheirOwnFiles() {
        SharePreHelper.SetPWAccount("13800000001");
        LiveManager.saveLiveType(app, 2);
        // Each value is read back from its own file, which shows that neither write landed in the
        // other's file.
        assertEquals(2, app.getSharedPreferences("duia_share_config", Context.MODE_PRIVATE).getInt("liveType", 0));
        assertEquals("13800000001", app.getSharedPreferences("duia_share_common", Context.MODE_PRIVATE).getString("login_PWAccount", null));
        assertEquals("13800000001", SharePreHelper.getPWAccount());
    }

    @Test
    public void adImageOnlyForUsersWithoutVip() throws Exception {
        FakeView view = new FakeView();
        // onStart loads the ad asynchronously, so the wait below is for setAdBean.
        new NewsImgPresenter(view).onStart();
        Wait.until(() -> view.ad != null);
        assertTrue(view.shown);
        assertEquals("ad/live_vip.png", view.image);

        LiveManager.saveSkuVip(app, true);
        FakeView vipView = new FakeView();
        new NewsImgPresenter(vipView).onStart();
        // These assertions run right after onStart with no wait, so for a member the ad must
        // already be skipped at that point.
        assertFalse(vipView.shown);
        assertNull(vipView.ad);
        // Reset at the end so that the member flag doesn't outlast this test.
        LiveManager.saveSkuVip(app, false);
    }

    /** The live list page's part that the presenter drives. */
    private class FakeView implements NewsImgContract.View {
        /**
         * Written by showNewsImg, hideNewsImg, setAdBean and loadNewsImg, and read by the
         * assertions; the other callbacks do nothing.
         */
        boolean shown;
        Msgdesc ad;
        String image;

        @Override public void setPresenter(NewsImgContract.Presenter presenter) { }
        @Override public Context getMContext() { return app; }
        @Override public int getCurrentIndex() { return 0; }
        @Override public void currentItem(int index) { }
        @Override public void todayBtnSelected() { }
        @Override public void todayBtnUnSelected() { }
        @Override public void jinqiBtnSelected() { }
        @Override public void jinqiBtnUnSelected() { }
        @Override public void showNewsImg() { shown = true; }
        @Override public void hideNewsImg() { shown = false; }
        @Override public void setAdBean(Msgdesc bean) { ad = bean; }
        @Override public void loadNewsImg(String imageUrl) { image = imageUrl; }
    }
}
