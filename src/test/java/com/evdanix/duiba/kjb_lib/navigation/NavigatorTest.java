/*
 * Calls each Navigator entry point from a bare host activity and starts whatever screen the app
 * last asked for, checking it by class name. Broadcasts are checked by their action suffix and
 * their order. The remaining tests follow the forum's category list into a topic list, an unknown
 * category's fallback, and the login broadcast before a post is sent and saved on the backend.
 */
package com.evdanix.duiba.kjb_lib.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.activity.TopicListActivity;
import com.evdanix.duiba.kjb_lib.db.CategoryStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The host's screen that calls the forum. */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // A bare activity is enough to start the forum's screens from.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen last started is the one named, and it opens with the intent it was sent. */
    private void opens(String screen) throws Exception {
        Activity activity = startNext();
        assertEquals(screen, activity.getClass().getSimpleName());
        // A screen that finishes while starting up fails this check.
        assertFalse(activity.isFinishing());
    }

    /** Starts the screen of the intent the app last started, as Android would. */
    private Activity startNext() throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each call must follow
        // exactly one start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The class is loaded from the intent's component name and then taken through create,
        // start and resume by setup().
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    @Test
    public void eachCallOpensItsScreenOrSendsItsBroadcast() throws Exception {
        ArrayList<String> images = new ArrayList<>(Arrays.asList("topic/139044-1.png", "topic/139044-2.png"));
        // Each open call is checked before the next one, which keeps the started-intent queue in
        // step.
        Navigator.openLunTanHome(host, 0);
        opens("LunTanHomeActivity");
        Navigator.openCategoryList(host);
        opens("CategoryListActivity");
        Navigator.openLocalPicList(host, new ArrayList<>(Arrays.asList("/sdcard/a.png")), 0);
        opens("ShowLocalPicListActivity");
        Navigator.openHeCenter(host, 8002, "备考达人", "avatar/8002.png");
        opens("HeCenterActivity");
        Navigator.openNewsDetail(host, 139044);
        opens("NewsDetailActivity");
        Navigator.openNewsDetailWithOptions(host, 139045, false, 101, 3, 0);
        opens("NewsDetailActivity");
        Navigator.openImageArray(host, images, 1);
        opens("ShowImageArrayActivity");
        Navigator.openVideoForAsk(host, "video/ask.mp4");
        opens("VideoForAskActivity");
        Navigator.openWebView(host, "https://www.service.example/kjz", "会计", false, "分享", "小会计", "", "");
        opens("WebViewActivity");
        Navigator.openSendTopic(host, 31);
        opens("SendTopicActivity");
        Navigator.openTopicList(host, 31, "备考交流", true);
        opens("TopicListActivity");
        Navigator.openCustomTopic(host, 9, "专题");
        opens("CustomTopicActivity");

        // Broadcasts are recorded in the order they are sent, and each action is the package name
        // plus a .kjb suffix.
        Navigator.sendShareBroadcast(host, "会计", "https://www.service.example/kjz", "", "一起学");
        Navigator.sendLivingBroadcast(host, "2024-03-01 19:00", "live1", 1, 2, true, "", "直播");
        Navigator.sendXiaonengBroadcast(host);
        Navigator.sendLoginBroadcast(host);
        Navigator.sendRestartAppBroadcast(host);
        Navigator.sendExemptLoginBroadcast(host, "https://www.service.example/kjz");
        Navigator.sendCallWarBroadcast(host);
        Navigator.sendExamTimeBroadcast(host);
        List<String> actions = new ArrayList<>();
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            // Strips the package-name prefix, leaving for example .kjb.share.
            actions.add(broadcast.getAction().substring(app.getPackageName().length()));
        }
        assertEquals(Arrays.asList(".kjb.share", ".kjb.livingsdk", ".kjb.xiaoneng", ".kjb.login", ".kjb.restartApp",
                ".kjb.exemptLogin", ".kjb.CallWarFirstActivity", ".kjb.ExamTimeActivity"), actions);
    }

    @Test
    public void theForumShowsTheHostsCategoriesAndTheirTopics() throws Exception {
        KjbNavigation.init(app, 5, "51,91,", 17, 8001, "release", 0xFFFFFFFF, 0xFF333333, 0xFF3F8CFF, "小会计", "", true);
        // Init is called with groups 51 and 91, and the wait passes once three categories are
        // stored.
        Wait.until(() -> CategoryStore.findAll(app).size() == 3);

        // The home shows the categories users post in (type 0) of groups 51 and 91.
        Navigator.openLunTanHome(host, 0);
        Activity home = startNext();
        ListView categories = (ListView) home.findViewById(R.id.kjb_list_lv);
        // Two of the three stored categories are listed, following the type and group rule above.
        assertEquals(2, categories.getCount());
        // Position 0 is clicked with no row view, and the test expects the topic list of that
        // category to start.
        categories.performItemClick(null, 0, 0);

        TopicListActivity topics = (TopicListActivity) startNext();
        assertEquals("备考交流", ((TextView) topics.findViewById(R.id.kjb_title_tv)).getText().toString());
        // A known category shows the send button.
        assertEquals(View.VISIBLE, topics.findViewById(R.id.kjb_title_right_tv).getVisibility());
        ListView list = (ListView) topics.findViewById(R.id.kjb_list_lv);
        Wait.until(() -> list.getCount() > 0);
        // The last item's toString is the topic's title.
        assertEquals("初级会计实务怎么复习？", list.getItemAtPosition(list.getCount() - 1).toString());
    }

    @Test
    public void anUnknownCategoryGetsTheDefaultTitleAndNoSendButton() throws Exception {
        // 404 is not a stored category, so the list falls back to the default title and hides the
        // send button.
        Navigator.openTopicListByCategory(host, 404);
        Activity topics = startNext();
        assertEquals("主题列表", ((TextView) topics.findViewById(R.id.kjb_title_tv)).getText().toString());
        assertEquals(View.GONE, topics.findViewById(R.id.kjb_title_right_tv).getVisibility());
    }

    @Test
    public void postingAsksTheHostToLogInFirst() throws Exception {
        // A user id of 0 counts as logged out, so sending broadcasts a login request and the
        // screen stays open.
        KjbNavigation.setUserInfo(app, 0, "", "");
        Navigator.openSendTopic(host, 31);
        Activity send = startNext();
        send.findViewById(R.id.kjb_title_right_tv).performClick();
        assertEquals(app.getPackageName() + ".kjb.login", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertFalse(send.isFinishing());

        // With a user set and a title typed, sending posts the topic and finishes with RESULT_OK,
        // and the backend state then contains the title.
        KjbNavigation.setUserInfo(app, 8001, "小会计", "");
        ((TextView) send.findViewById(R.id.kjb_send_title_et)).setText("第一次发帖");
        send.findViewById(R.id.kjb_title_right_tv).performClick();
        Wait.until(send::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        assertTrue(BackendServer.start().state.toString().contains("第一次发帖"));
    }
}
