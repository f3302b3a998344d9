/*
 * Hosts the courses tab in a plain AppCompatActivity against a local BackendServer, with ssx_sku
 * set to 5, and records local COURSE_LOGIN_ACTION broadcasts. A guest must see four tabs, open on
 * public classes, trigger the login broadcast when subscribing and see the login prompt on the
 * my-classes page. A signed-in learner must open on my classes, subscribe from the list and from
 * the details screen with the server recording it, and see purchased special courses. Pages are
 * found among the child fragments, rows are found by their text, and Wait.until covers data loaded
 * over the network.
 */
package com.android.duia.courses.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.duia.courses.R;
import com.evdanix.opencourse.info.OpenCourseDetailActivity;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import duia.duiaapp.login.LoginScreens;
import support.Wait;

/** Job 1: the courses tab (my classes, public classes, special and system courses), hosted as the app shell will. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CoursesMainFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the actions of every COURSE_LOGIN_ACTION broadcast seen during a test, in order. JUnit
     * makes a new instance for each test, so the list starts empty every time.
     */
    private final List<String> broadcasts = new ArrayList<>();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test, whose state is read later to confirm what the app sent.
        backend = BackendServer.start();
        // Stores 5 under ssx_sku before any page loads.
        ConfigPrefs.saveInt(app, "ssx_sku", 5);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        };
        // Registered only for COURSE_LOGIN_ACTION, so no other local broadcast enters the list.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("COURSE_LOGIN_ACTION"));
    }

    @After
    public void tearDown() {
        // LoginScreens.closeAll runs after every test, whether it passed or failed.
        LoginScreens.closeAll();
    }

    private CoursesMainFragment open() throws Exception {
        // setup() takes the host through create, start and resume, so the fragment joins a live
        // activity.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CoursesMainFragment tab = new CoursesMainFragment();
        // commitNow adds the fragment synchronously, so its view exists when open returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        LoginScreens.idle();
        return tab;
    }

    /**
     * Returns the first attached child fragment of the given type. If none is attached, it throws
     * an AssertionError naming that type.
     */
    private static <T extends Fragment> T page(CoursesMainFragment tab, Class<T> type) {
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The row of a list that shows the text, or null. */
    private static View row(View root, String text) {
        // Climbs from the view that holds the text to the ancestor whose parent is a RecyclerView,
        // which is the whole row. It returns null when withText finds nothing.
        View found = LoginScreens.withText(root, text);
        while (found != null && !(found.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aGuestSeesFourTabsOpensOnPublicClassesAndIsSentToLoginToSubscribe() throws Exception {
        CoursesMainFragment tab = open();
        TabLayout tabs = tab.requireView().findViewById(R.id.ssx_course_tl_tab_host);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Reads each tab's title from its custom view, in tab order.
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.ssx_course_item_main_tab_text)).getText().toString());
        }
        assertEquals(List.of("我的班级", "公开课", "专项课", "系统班"), titles);
        // A guest's pager starts at item 1, public classes.
        assertEquals(1, ((ViewPager) tab.requireView().findViewById(R.id.ssx_course_vp_tab_host)).getCurrentItem());

        View publicPage = page(tab, PublicClassFragment.class).requireView();
        // Rows load from the backend asynchronously, so the test waits until the first one is
        // bound.
        Wait.until(() -> row(publicPage, "初级会计实务 开班第一课") != null);
        View open = row(publicPage, "初级会计实务 开班第一课");
        View replay = row(publicPage, "经济法基础 高频考点");
        assertEquals("1人已预约", text(replay, R.id.ssx_course_tv_public_subscribers));
        assertEquals("看回放", text(replay, R.id.ssx_course_tv_public_action));
        open.findViewById(R.id.ssx_course_tv_public_action).performClick();
        LoginScreens.idle();
        // A guest's subscribe tap must send exactly one COURSE_LOGIN_ACTION and leave the button
        // showing 预约.
        assertEquals(List.of("COURSE_LOGIN_ACTION"), broadcasts);
        assertEquals("预约", text(open, R.id.ssx_course_tv_public_action));

        View special = page(tab, SpecialCoursesFragment.class).requireView();
        Wait.until(() -> row(special, "经济法 专项突破") != null);
        assertEquals("活动即将开始", text(row(special, "实务 分录专项"), R.id.ssx_course_tv_goods_state));
        View system = page(tab, SystemClassFragment.class).requireView();
        Wait.until(() -> row(system, "初级会计 全程班") != null && row(system, "初级会计 无忧班") != null);
        // The login prompt on the my-classes page must be visible to a guest. The signed-in test
        // expects it GONE.
        assertEquals(View.VISIBLE, page(tab, SSXCourseAIClassFragment.class).requireView().findViewById(R.id.ssx_course_tv_login).getVisibility());
    }

    @Test
    public void aLearnerSubscribesOnTheServerAndSeesWhatHeBought() throws Exception {
        LoginScreens.logIn("13800001102", "course1102");
        // Calendar read and write are granted before the tab opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        CoursesMainFragment tab = open();
        // A signed-in learner's pager starts at item 0, my classes, not at the guest's item 1.
        assertEquals(0, ((ViewPager) tab.requireView().findViewById(R.id.ssx_course_vp_tab_host)).getCurrentItem());

        View publicPage = page(tab, PublicClassFragment.class).requireView();
        Wait.until(() -> row(publicPage, "初级会计实务 开班第一课") != null);
        View open = row(publicPage, "初级会计实务 开班第一课");
        open.findViewById(R.id.ssx_course_tv_public_action).performClick();
        // The count changes only after the server answers, so the test waits for it instead of
        // asserting at once.
        Wait.until(() -> "4人已预约".equals(text(open, R.id.ssx_course_tv_public_subscribers)));
        assertEquals("已预约", text(open, R.id.ssx_course_tv_public_action));
        // Checks the server side: the subscribers array of the first public class must include
        // 1102.
        assertTrue(backend.state.getAsJsonArray("publicClasses").get(0).getAsJsonObject()
                .getAsJsonArray("subscribers").toString().contains("1102"));
        // A signed-in learner's subscribe must not send the login broadcast.
        assertTrue(broadcasts.isEmpty());

        // The details screen subscribes too, and hands the course back to the list.
        row(publicPage, "初级会计 考前答疑").performClick();
        ShadowActivity host = shadowOf(tab.requireActivity());
        // The row click starts the details screen for a result. Its intent is taken from the host
        // and used to build that screen directly.
        Intent details = host.getNextStartedActivityForResult().intent;
        OpenCourseDetailActivity detail = Robolectric.buildActivity(OpenCourseDetailActivity.class, details).setup().get();
        detail.findViewById(com.evdanix.opencourse.info.R.id.opencourse_tv_subscribe).performClick();
        // The test waits for result code 72 and then hands that code and its intent to the host
        // with receiveResult, as if the screen had returned.
        Wait.until(() -> shadowOf(detail).getResultCode() == 72);
        host.receiveResult(details, 72, shadowOf(detail).getResultIntent());
        LoginScreens.idle();
        assertEquals("1人已预约", text(row(publicPage, "初级会计 考前答疑"), R.id.ssx_course_tv_public_subscribers));
        assertEquals("已预约", text(row(publicPage, "初级会计 考前答疑"), R.id.ssx_course_tv_public_action));

        View special = page(tab, SpecialCoursesFragment.class).requireView();
        Wait.until(() -> row(special, "经济法 专项突破") != null);
        // For this learner, 经济法 专项突破 must show as purchased.
        assertEquals("已购买", text(row(special, "经济法 专项突破"), R.id.ssx_course_tv_goods_state));
        assertEquals(View.GONE, page(tab, SSXCourseAIClassFragment.class).requireView().findViewById(R.id.ssx_course_tv_login).getVisibility());
    }
}
