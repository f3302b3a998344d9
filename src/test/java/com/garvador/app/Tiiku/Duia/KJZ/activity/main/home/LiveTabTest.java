/*
 * Checks that the live tab lists today's lives and enters the one on air. The cached main list's
 * first sku is saved as the main sku and 5 as the sku id, and then HomeActivity_ is built. Posting
 * event 1002 on the default EventBus makes the main fragment show its "live" child fragment.
 * Today's page is found among that fragment's children, and once three lives have loaded, the
 * button of each entry with state 0 is clicked, which starts LivingActivity.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.evdanix.zhibo.bean.VedioList;
import com.evdanix.zhibo.zhibo.today.TodayFragment;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent;
import com.garvador.app.Tiiku.Duia.KJZ.network.KetangRetrofitProvider;
import com.garvador.app.Tiiku.Duia.KJZ.util.CacheStore;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import duia.living.sdk.living.play.view.LivingActivity;
import support.Wait;

/** The live tab: the live module's schedule, shown when the home tab asks for it (event 1002). */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {

    @Test
    public void liveTabListsTodaysLivesAndEntersTheOneOnAir() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        CacheStore.saveMainList(app, KetangRetrofitProvider.getKetangService().getMainPageCall(17).execute().body().getResInfo());
        CacheStore.saveMainSku(CacheStore.getMainList(app).get(0), app);
        // The main screen hands the saved sku (初级会计职称) to the live module.
        ConfigPrefs.saveInt(app, "ssx_sku", 5);
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();

        EventBus.getDefault().post(new MessageEvent(1002, null));
        // Runs the work the event queued on the main looper, such as fragment changes, before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment live = home.getMainfr().getChildFragmentManager().findFragmentByTag("live");
        assertTrue(live.isVisible());
        assertTrue(home.getMainfr().getView().findViewById(R.id.tv_tab_live).isSelected());

        // Stays null if no TodayFragment is among the children, and the getView call below then
        // fails with a NullPointerException.
        TodayFragment today = null;
        for (Fragment page : live.getChildFragmentManager().getFragments()) {
            if (page instanceof TodayFragment) {
                today = (TodayFragment) page;
            }
        }
        ListView list = today.getView().findViewById(R.id.lv_zhibo_lives);
        Wait.until(() -> list.getCount() == 3);
        for (int i = 0; i < list.getCount(); i++) {
            // Only entries with state 0 are entered; going by the test's name, that state is the
            // one on air.
            if (((VedioList) list.getItemAtPosition(i)).getStates() == 0) {
                // getView builds a fresh row for that position, and clicking its button runs the
                // adapter's listener even though the row is not attached to the list.
                list.getAdapter().getView(i, null, list).findViewById(R.id.button).performClick();
            }
        }
        // Only the first started intent is checked, so entries after the first with state 0 would
        // stay queued unchecked.
        assertEquals(LivingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
