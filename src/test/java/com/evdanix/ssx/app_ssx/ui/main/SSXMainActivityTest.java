/*
 * Builds SSXMainActivity through a Robolectric ActivityController against the local backend. It
 * checks the tabs, the sku list in the drawer, the double back press exit, switching sku, and the
 * course notice badge. Each test saves an sku in ConfigPrefs before open(). open() keeps the
 * controller so tearDown can pause, stop and destroy the activity, and LoginScreens closes any
 * screens it opened. Server data arrives asynchronously, so lists are waited on with Wait.until
 * before they are laid out and read.
 */
package com.evdanix.ssx.app_ssx.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.duia.courses.ui.CoursesMainFragment;
import com.android.duia.courses.utils.CoursePrefs;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.SsxScreens;
import com.evdanix.ssx.app_ssx.ui.user.UserCenterFragment;
import com.evdanix.ssx.lib_common.utils.SubjectPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Set;

import backend.BackendServer;
import duia.duiaapp.login.LoginScreens;
import support.Wait;

/** Job 2: the other version's main screen, its tabs and sku drawer. */
@RunWith(RobolectricTestRunner.class)
public class SSXMainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tearDown can bring the activity down. It stays null if a test fails before open().
     */
    private ActivityController<SSXMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        ConfigPrefs.saveInt(app, "ssx_sku", 5);
        SsxScreens.router(app);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginScreens.closeAll();
    }

    private SSXMainActivity open(Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so views and fragments
        // exist when it returns.
        controller = Robolectric.buildActivity(SSXMainActivity.class, intent).setup();
        LoginScreens.idle();
        return controller.get();
    }

    @Test
    public void showsTabsAndSkuDrawerAndOpensTheTabOfItsExtra() throws Exception {
        // extra_select_index 2 selects the third tab, whose fragment is added under the tag
        // ssx_tab_2.
        SSXMainActivity main = open(new Intent(app, SSXMainActivity.class).putExtra("extra_select_index", 2));
        TabLayout tabs = main.findViewById(R.id.tl_ssx_tabs);
        assertEquals("首页", tabs.getTabAt(0).getText().toString());
        assertEquals("课程", tabs.getTabAt(1).getText().toString());
        assertEquals(2, tabs.getSelectedTabPosition());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("ssx_tab_2") instanceof UserCenterFragment);
        DrawerLayout drawer = main.findViewById(R.id.dl_home_main);
        // The drawer is locked closed, so the user cannot swipe it open.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));

        RecyclerView skus = main.findViewById(R.id.rv_ssx_home_navi);
        // The adapter fills from the backend. Once it holds three items, the list is measured and
        // laid out by hand so that child views exist to read.
        Wait.until(() -> skus.getAdapter().getItemCount() == 3);
        skus.measure(0, 0);
        skus.layout(0, 0, 600, 1000);
        assertEquals("中级会计职称", ((TextView) skus.getChildAt(1)).getText().toString());

        // onNewIntent is called directly on the running activity. The new index switches the
        // selected tab and its fragment without building a new screen.
        main.onNewIntent(new Intent(app, SSXMainActivity.class).putExtra("extra_select_index", 1));
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("ssx_tab_1") instanceof CoursesMainFragment);
    }

    @Test
    public void aSecondBackPressWithinTwoSecondsEndsTheApp() {
        SSXMainActivity main = open(new Intent(app, SSXMainActivity.class));
        // The first press only shows a toast and leaves the activity open.
        main.onBackPressed();
        assertEquals("再按一次退出会计职称题库", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        // The second press calls System.exit. A SecurityManager that throws from checkExit turns
        // the exit into an exception carrying the status, which the test catches. The empty
        // checkPermission lets every other check pass, including restoring the previous manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            main.onBackPressed();
            fail("the app did not end");
        } catch (SecurityException e) {
            // Status 0 is expected, and the final assertion shows the activity was also finishing.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void choosingAnotherSkuInTheDrawerSavesItAndLoadsItsClasses() throws Exception {
        // Saving 7 first means that clicking the first item, sku 5, changes the current choice.
        ConfigPrefs.saveInt(app, "ssx_sku", 7);
        SSXMainActivity main = open(new Intent(app, SSXMainActivity.class));
        RecyclerView skus = main.findViewById(R.id.rv_ssx_home_navi);
        Wait.until(() -> skus.getAdapter().getItemCount() == 3);
        skus.measure(0, 0);
        skus.layout(0, 0, 600, 1000);
        skus.getChildAt(0).performClick();
        LoginScreens.idle();

        // Choosing the first item stores sku 5, subject id 1 and that sku's name, and the classes
        // list then loads three items.
        assertEquals(5, ConfigPrefs.getInt(app, "ssx_sku", 0));
        assertEquals(1, SubjectPrefs.getSubjectId(app));
        assertEquals("初级会计职称", ConfigPrefs.getString(app, "ssx_skuName", ""));
        RecyclerView classes = main.findViewById(R.id.ssx_rv_home_classes);
        Wait.until(() -> classes.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aCourseNoticeShowsOnTheTabUntilTheCourseTabIsOpened() throws Exception {
        SSXMainActivity main = open(new Intent(app, SSXMainActivity.class));
        Bundle notice = new Bundle();
        // The tab index n8&2 is the key recorded as read once the course tab opens. It goes into
        // the CoursePrefs set course_notice_5_0, whose name includes the current sku 5.
        notice.putString("COURSE_TAB_INDEX", "n8&2");
        notice.putString("COURSE_NOTICE_CONTENT", "新公开课");
        // The notice is sent through LocalBroadcastManager for this activity, not as an app-wide
        // broadcast.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("COURSE_NOTICE_ACTION").putExtra("COURSE_BUNDLE_NAME", notice));
        LoginScreens.idle();
        TextView dot = main.findViewById(R.id.ssx_tv_notice_content);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals("新公开课", dot.getText().toString());

        ((TabLayout) main.findViewById(R.id.tl_ssx_tabs)).getTabAt(1).select();
        // Selecting tab 1 hides the notice text and marks the notice as read.
        assertEquals(View.GONE, dot.getVisibility());
        Set<String> read = CoursePrefs.getStringSet(app, "course_notice_5_0");
        assertTrue(read.contains("n8&2"));
    }
}
