/*
 * Exercises the video player as the host app opens it against the local backend. It covers the
 * course list and its paid-lecture guard, saving and restoring the playback position, the answer
 * page, the consult panel, the function bar, the daily limit on complaints and the membership
 * panel. Every test opens the player through VideoTesting and reads what it sent to the host
 * through menu broadcasts. The function bar is laid out by hand because a RecyclerView creates its
 * child views only during layout.
 */
package com.evdanix.video;

import static com.evdanix.video.VideoTesting.menuBroadcast;
import static com.evdanix.video.VideoTesting.openPlayer;
import static com.evdanix.video.VideoTesting.row;
import static com.evdanix.video.VideoTesting.shellUser;
import static com.evdanix.video.VideoTesting.tapLecture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.config.VideoConstants;
import com.evdanix.video.db.CourseDao;
import com.evdanix.video.utils.VideoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import backend.BackendServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the player reads this test's application preferences rather
        // than an earlier test's.
        VideoTesting.forgetEarlierApplications();
    }

    /** The function bar once its functions have come, laid out. */
    private static RecyclerView functions(VideoPlayActivity player, int count) throws Exception {
        RecyclerView functions = player.findViewById(R.id.rv_function);
        // The functions come from the backend, so the adapter is polled until it holds the
        // expected count before any layout.
        Wait.until(() -> functions.getAdapter().getItemCount() == count);
        // 2000 by 100 pixels is wide enough for every function to get a child view, and press
        // searches only children that were laid out.
        functions.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        functions.layout(0, 0, 2000, 100);
        return functions;
    }

    private static void press(RecyclerView functions, String name) {
        // Matches a child by its exact text and clicks the first match; a missing name fails the
        // test instead of doing nothing.
        for (int i = 0; i < functions.getChildCount(); i++) {
            if (((TextView) functions.getChildAt(i)).getText().toString().equals(name)) {
                functions.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no function " + name);
    }

    @Test
    public void theShellOpensACourseWhoseListGuardsPaidLecturesAndKeepsThePosition() throws Exception {
        // The player opens with user id -1 and logs in as 5001 only later, so the first taps are
        // made without a login.
        ActivityController<VideoPlayActivity> controller = openPlayer(shellUser(-1, false));
        VideoPlayActivity player = controller.get();
        ListView list = player.findViewById(AppResources.IdRes.lv_video);
        // Chapter rows at 0 and 3 carry only their title, while lecture rows carry the trial label
        // when shown, duration, learner count and study state.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("第1章：总论|", row(list, 0));
        assertEquals("会计的概念与目标|试听|02:00时长|1280人学习|未学习|", row(list, 1));
        assertEquals("会计要素|05:30时长|860人学习|未学习|", row(list, 2));
        assertEquals("第2章：资产|", row(list, 3));

        // Row 2 has no trial label, and without a login the tap sends menu 1 to the host and opens
        // no membership popup.
        tapLecture(player, 2);
        assertNotNull(menuBroadcast(1));
        assertNull(player.vipCoursePopup);

        VideoUtils.getInstance().login(app, 5001, false, true);
        // After the login the player is paused and resumed, and the same tap now gives the
        // non-member the membership popup.
        controller.pause().resume();
        tapLecture(player, 2);
        assertTrue(player.vipCoursePopup.isShowing());

        tapLecture(player, 1);
        ShadowVideoView video = shadowOf(player.mVideoView);
        Wait.until(() -> video.getVideoPath() != null);
        assertEquals("http://media.learnhub.example/video/file?lectureId=710101&line=1&definition=1", video.getVideoPath());
        // A 120000 ms duration with the position at 30000 ms gives 30000 / 120000 = 25%, which the
        // row shows once the pause has saved the position for lecture 710101.
        video.setDuration(120000);
        player.mVideoView.seekTo(30000);
        controller.pause();
        assertEquals(30000, CourseDao.getInstance().getLecture(app, 710101).videoPosition);
        assertTrue(row(list, 1).endsWith("播放至25%|"));

        // Opened again, the lecture is tapped before the course list from the server comes.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        VideoPlayActivity again;
        try {
            again = openPlayer(shellUser(5001, false)).get();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // The lecture is tapped while the server's course list is still pending.
        tapLecture(again, 1);
        ShadowVideoView againVideo = shadowOf(again.mVideoView);
        Wait.until(() -> againVideo.getVideoPath() != null);
        // The shadow VideoView never prepares by itself, so the prepared callback is fired by
        // hand. The player then starts at the 30000 ms saved earlier and leaves the stored value
        // unchanged.
        againVideo.getOnPreparedListener().onPrepared(null);
        assertEquals(30000, again.mVideoView.getCurrentPosition());
        assertEquals(30000, CourseDao.getInstance().getLecture(app, 710101).videoPosition);
    }

    @Test
    public void theConsultPageAndTheFunctionBarReachTheShell() throws Exception {
        BackendServer backend = BackendServer.start();
        VideoPlayActivity player = openPlayer(shellUser(5003, false)).get();
        RecyclerView functions = functions(player, 5);

        // The answer tab's page address carries sku 5, user 5003 and an empty password from the
        // user built by shellUser.
        player.findViewById(R.id.tv_tab_answer).performClick();
        WebView page = player.answerView.webView;
        assertEquals("http://ask.learnhub.example/video/answer?type=1&appType=17&sku=5&userId=5003&password=",
                shadowOf(page).getLastLoadedUrl());
        // The page client intercepts a mall item link and sends the number in its file name, 3301,
        // to the host with menu 8.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://item.test.mall.example/c/3301.html");
        assertEquals("3301", menuBroadcast(8).getStringExtra("adbannerUrl"));

        TextView consults = player.findViewById(R.id.tv_xiaoneng);
        Wait.until(() -> consults.getText().toString().equals("1.2万次咨询"));
        player.findViewById(R.id.ll_xiaoneng).performClick();
        assertNotNull(menuBroadcast(5));
        // Clicking the consult panel must raise the backend's count for course 701 to 12346.
        Wait.until(() -> backend.state.getAsJsonObject("videoConsults").get("701").getAsInt() == 12346);

        press(functions, "分享");
        // The share broadcast may arrive after the click, so it is polled for before its title is
        // read.
        Wait.until(() -> menuBroadcast(3) != null);
        assertEquals("一起来学初级会计", menuBroadcast(3).getStringExtra("shareTitle"));
        press(functions, "公众号");
        assertNotNull(menuBroadcast(9));
        press(functions, "QQ咨询");
        // The consult-chat function starts an activity whose qqUrl extra holds the chat address
        // for course 701.
        assertEquals("http://chat.learnhub.example/qq?courseId=701", shadowOf(player).getNextStartedActivity().getStringExtra("qqUrl"));
        press(functions, "缓存");
        assertTrue(player.downloadPopup.isShowing());

        // Another exam type has its own menu.
        UserVideoInfo otherSku = shellUser(5003, false);
        // Only the sku changes, from 5 to 7, and the bar shrinks to two functions in this order.
        otherSku.setSkuId(7);
        RecyclerView otherFunctions = functions(openPlayer(otherSku).get(), 2);
        assertEquals("缓存", ((TextView) otherFunctions.getChildAt(0)).getText().toString());
        assertEquals("分享", ((TextView) otherFunctions.getChildAt(1)).getText().toString());
    }

    @Test
    public void complaintsStopAtThreeADay() throws Exception {
        BackendServer backend = BackendServer.start();
        // Counts are taken relative to what the backend already holds, since earlier submissions
        // may remain in its state.
        int before = backend.state.getAsJsonArray("videoFeedbacks").size();
        VideoPlayActivity player = openPlayer(shellUser(5004, false)).get();
        RecyclerView functions = functions(player, 5);
        for (int i = 1; i <= 3; i++) {
            press(functions, "纠错");
            ((EditText) player.complainPopup.getContentView().findViewById(R.id.et_complain)).setText("第" + i + "处字幕有误");
            player.complainPopup.getContentView().findViewById(R.id.tv_complain_submit).performClick();
            // Each submission must close the popup before the next press, so every round opens the
            // popup again.
            Wait.until(() -> !player.complainPopup.isShowing());
        }
        android.widget.PopupWindow third = player.complainPopup;
        press(functions, "纠错");
        assertEquals("今天已提交三次，明天再来吧", ShadowToast.getTextOfLatestToast());
        // The fourth press in a day only shows the limit toast and leaves the third popup in
        // place, and the backend holds exactly three new feedbacks.
        assertTrue(third == player.complainPopup);
        assertEquals(before + 3, backend.state.getAsJsonArray("videoFeedbacks").size());
    }

    @Test
    public void theMembershipPanelSendsMembersToBuyAndGuestsToSignIn() throws Exception {
        // Environment 2 turns the consult panel into the membership panel. It is set back to 3 in
        // finally so later tests see the usual panel.
        VideoConstants.defaultEnvironment = 2;
        try {
            VideoPlayActivity player = openPlayer(shellUser(5005, false)).get();
            functions(player, 5);
            TextView panel = player.findViewById(R.id.tv_xiaoneng);
            assertEquals("开通会员", panel.getText().toString());
            player.findViewById(R.id.ll_xiaoneng).performClick();
            // A logged-in non-member is sent on with menu 6 and not with menu 1.
            assertNotNull(menuBroadcast(6));
            assertNull(menuBroadcast(1));

            // After logout the same click sends menu 1.
            VideoUtils.getInstance().logout(app);
            player.findViewById(R.id.ll_xiaoneng).performClick();
            assertNotNull(menuBroadcast(1));
        } finally {
            VideoConstants.defaultEnvironment = 3;
        }
    }
}
