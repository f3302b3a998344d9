/*
 * Sets up the home screen's state directly instead of going through the exam type flow. It fetches
 * the main page list from the backend replacement, caches it, saves sku 7 and then builds
 * HomeActivity_. Each section of the home tab loads asynchronously, so every check waits with
 * Wait.until before acting. Each click is followed to the screen it starts, and that screen is
 * built in turn so its content can be checked. The last step saves sku 9 and asks the main
 * fragment to switch to it.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.activity.NewsDetailActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankSpecialPracticeLev2Activity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.WebViewActivity;
import com.garvador.app.Tiiku.Duia.KJZ.network.KetangRetrofitProvider;
import com.garvador.app.Tiiku.Duia.KJZ.util.CacheStore;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import support.Wait;

/**
 * The home tab as HomeActivity shows it for the saved exam type: subjects, forum highlight (opening its topic),
 * chapter practice (opening a chapter's practice papers) and banner, all from the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void homeTabShowsTheSkuFromTheBackendAndJoinsTheModules() throws Exception {
        BackendServer.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // execute() runs the call synchronously on the test thread. The response's list is cached
        // in the same store the home screen reads from.
        CacheStore.saveMainList(app, KetangRetrofitProvider.getKetangService().getMainPageCall(17).execute().body().getResInfo());
        // Saved before the activity is built, because the home screen picks up the sku when it is
        // created.
        ConfigPrefs.saveInt(app, "ssx_sku", 7);

        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        View tab = home.getMainfr().getView();
        TextView elite = tab.findViewById(R.id.tv_luntan_content);
        Wait.until(() -> "中级会计实务高频考点汇总".equals(elite.getText().toString()));
        // The elite topic opens its detail, with its text.
        ((View) elite.getParent()).performClick();
        // The consumed intent is used to build the detail screen, so that screen receives the same
        // extras the home screen sent.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView content = detail.findViewById(com.evdanix.duiba.kjb_lib.R.id.kjb_detail_content_tv);
        Wait.until(() -> "收入确认五步法、长期股权投资后续计量、借款费用资本化，每年必考。".contentEquals(content.getText()));
        assertEquals("会计小助手  2024-05-01", ((TextView) detail.findViewById(com.evdanix.duiba.kjb_lib.R.id.kjb_detail_author_tv)).getText().toString());

        // Subject switcher: the sku's two subjects, the first one checked.
        RecyclerView subjects = tab.findViewById(R.id.rv_title);
        // Only the number of subjects is asserted here.
        assertEquals(2, subjects.getAdapter().getItemCount());

        // Chapter practice of the first subject, from the question bank; a chapter opens its
        // practice papers through the question bank's link.
        RecyclerView chapters = tab.findViewById(R.id.rl_qbank_special);
        Wait.until(() -> chapters.getAdapter().getItemCount() == 2);
        // A user with id 1001 is set only for the chapter tap and the practice list, and reset
        // afterwards so the later steps run logged out.
        UserInfoEntity user = new UserInfoEntity();
        user.setId(1001);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        // A RecyclerView creates no child views until it is measured and laid out, and without
        // them getChildAt(0) would be null. The 1080 × 2000 bounds leave room for both chapters.
        chapters.measure(0, 0);
        chapters.layout(0, 0, 1080, 2000);
        chapters.getChildAt(0).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        // The intent has no explicit component, so it is resolved through the package manager to
        // find the activity that would handle it.
        assertEquals(QbankSpecialPracticeLev2Activity.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());
        // The tapped chapter's name arrives under the key that QbankSpecialPracticeLev2Activity
        // itself defines.
        assertEquals("第一章 总论", link.getStringExtra(QbankSpecialPracticeLev2Activity.paperNameKey()));
        QbankSpecialPracticeLev2Activity papers = Robolectric.buildActivity(QbankSpecialPracticeLev2Activity.class, link).setup().get();
        RecyclerView practice = papers.findViewById(com.evdanix.qbankbase.R.id.qbank_list_rv);
        Wait.until(() -> practice.getAdapter().getItemCount() == 1);
        LoginUserInfoHelper.getInstance().resetUserInfo();

        // The sku's banner (type 6, a link) shows its picture and opens its link in the web screen.
        SimpleDraweeView banner = tab.findViewById(R.id.iv_home_adv);
        Wait.until(() -> banner.getVisibility() == View.VISIBLE);
        // A non-null controller shows that an image request was set on the view.
        assertNotNull(banner.getController());
        banner.performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.service.example/live", page.getStringExtra("url"));

        // 注册会计师 (sku 9) has no banners: switching to it hides the banner.
        ConfigPrefs.saveInt(app, "ssx_sku", 9);
        // changeSku re-reads the saved id. The banner is the same view instance as before, so its
        // visibility reflects the reload.
        home.getMainfr().changeSku();
        Wait.until(() -> banner.getVisibility() == View.GONE);
    }
}
