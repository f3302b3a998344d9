package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.AdvWebViewActivity;
import com.garvador.app.Tiiku.Duia.KJZ.network.KetangRetrofitProvider;
import com.garvador.app.Tiiku.Duia.KJZ.util.CacheStore;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import support.Wait;

/**
 * The home tab as HomeActivity shows it for the saved exam type: subjects, forum highlight,
 * chapter practice and banner, all from the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void homeTabShowsTheSkuFromTheBackendAndJoinsTheModules() throws Exception {
        BackendServer.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        CacheStore.saveMainList(app, KetangRetrofitProvider.getKetangService().getMainPageCall(17).execute().body().getResInfo());
        ConfigPrefs.saveInt(app, "ssx_sku", 7);

        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        View tab = home.getMainfr().getView();
        TextView elite = tab.findViewById(R.id.tv_luntan_content);
        Wait.until(() -> "中级会计实务高频考点汇总".equals(elite.getText().toString()));

        // Subject switcher: the sku's two subjects, the first one checked.
        RecyclerView subjects = tab.findViewById(R.id.rv_title);
        assertEquals(2, subjects.getAdapter().getItemCount());

        // Chapter practice of the first subject, from the question bank.
        RecyclerView chapters = tab.findViewById(R.id.rl_qbank_special);
        Wait.until(() -> chapters.getAdapter().getItemCount() == 2);

        // The sku's first banner (type 1, a page) opens in the ad web screen.
        View banner = tab.findViewById(R.id.iv_home_adv);
        Wait.until(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        assertEquals(AdvWebViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
