/*
 * Both tests fill the cached main list from the backend's main page for 17, set a current sku,
 * build HomeActivity_ and find the menu fragment in fl_sliding_menu. The first test taps the
 * second sku slot. It checks that the new sku reaches ConfigPrefs, CacheStore, LiveManager, the
 * push tags and the home tab's title, then follows each menu entry through getNextStartedActivity.
 * The second test reverses the cached list, to show that a slot saves the sku it displays rather
 * than one picked by its index in the cache.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.video.cache.NewHasCacheActivity;
import com.evdanix.zhibo.live.LiveManager;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.SelectExamTypeactivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.WXActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.ProductActivity;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.network.KetangRetrofitProvider;
import com.garvador.app.Tiiku.Duia.KJZ.util.CacheStore;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

/** HomeActivity's sliding menu: switching the exam type, and its entries (products, offline cache, WeChat, exam-type choice). */
@RunWith(RobolectricTestRunner.class)
public class SlindingMenuTest {

    @Test
    public void switchingTheSkuReinitsTheModulesAndTheHomeTab() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // execute runs the call synchronously against the local backend, so the cache is filled
        // before the activity reads it.
        CacheStore.saveMainList(app, KetangRetrofitProvider.getKetangService().getMainPageCall(17).execute().body().getResInfo());
        CacheStore.saveMainSku(CacheStore.getMainList(app).get(0), app);
        // Sku 5 at position 1 is the saved choice before the tap, which has to replace it with 7.
        ConfigPrefs.saveInt(app, "ssx_sku", 5);
        ConfigPrefs.saveInt(app, "ssx_position", 1);
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        View menu = home.getSupportFragmentManager().findFragmentById(R.id.fl_sliding_menu).getView();
        TextView second = menu.findViewById(R.id.tv_sku2);
        assertEquals("中级会计职称", second.getText().toString());

        second.performClick();
        assertEquals(7, ConfigPrefs.getInt(app, "ssx_sku", 0));
        assertEquals(71, ConfigPrefs.getInt(app, "ssx_groupId", 0));
        assertEquals("中级会计职称", CacheStore.getMainSku(app).getSkuName());
        assertEquals(7, LiveManager.getSkuId(app));
        // The push tag is OPEN_LIVE_ followed by the new sku id.
        assertTrue(JPushInterface.getTags().contains("OPEN_LIVE_7"));
        assertEquals("题海·中级会计职称", ((TextView) home.getMainfr().getView().findViewById(R.id.tv_main_title)).getText().toString());

        // Products: every other app of the family.
        menu.findViewById(R.id.tv_slindingmenu_more).performClick();
        Intent products = shadowOf(home).getNextStartedActivity();
        // The intent from the menu is replayed into a real ProductActivity so its list rows can be
        // counted.
        ProductActivity list = Robolectric.buildActivity(ProductActivity.class, products).setup().get();
        assertEquals(22, ((ListView) list.findViewById(R.id.product_lv)).getCount());

        menu.findViewById(R.id.tv_slindingmenu_cache).performClick();
        // Each getNextStartedActivity call takes the intent from the click just before it, so
        // clicks and checks must stay in this order.
        assertEquals(NewHasCacheActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.tv_slindingmenu_wx).performClick();
        assertEquals(WXActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.ll_gwy_selectsku).performClick();
        assertEquals(SelectExamTypeactivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSlotSavesItsOwnSkuWhenTheCachedListIsNotInTheSortedOrder() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        List<BigMainBean> skus = KetangRetrofitProvider.getKetangService().getMainPageCall(17).execute().body().getResInfo();
        // Reversing takes the cache out of the menu's sorted order: slot 1 shows 注册会计师, and
        // tapping it must save sku 9, not whatever sits at that index in the cache.
        Collections.reverse(skus);
        CacheStore.saveMainList(app, skus);
        CacheStore.saveMainSku(skus.get(1), app);
        ConfigPrefs.saveInt(app, "ssx_position", 2);
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        TextView first = home.getSupportFragmentManager().findFragmentById(R.id.fl_sliding_menu).getView().findViewById(R.id.tv_sku1);
        assertEquals("注册会计师", first.getText().toString());

        first.performClick();
        assertEquals(9, ConfigPrefs.getInt(app, "ssx_sku", 0));
        assertEquals("注册会计师", CacheStore.getMainSku(app).getSkuName());
    }
}
