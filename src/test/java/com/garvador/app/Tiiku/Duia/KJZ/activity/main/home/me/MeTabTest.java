/*
 * Covers the me tab of the home screen in two tests. The first sets up sku 7 from the backend
 * replacement, opens the tab logged out and checks that the orders entry asks for a login. It then
 * logs a user in through the login API with the code the backend issued, and resumes the activity
 * so the tab refreshes. After that it walks the tab's entries: study week, reply dot, topics,
 * replies, favourites, feedback, offline cache, notices and the NPS entry. The second test has a
 * user watch half a lecture so the history is uploaded, then asks MePresenter for the learned
 * count of two users.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeHelper;
import com.evdanix.nps_sdk.activity.NpsGiveMarkActivity;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.VideoTesting;
import com.evdanix.video.cache.NewHasCacheActivity;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.MessageListActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.DisscassArea.MyDiscussionAreaActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.presenter.MePresenter;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view.MeView;
import com.garvador.app.Tiiku.Duia.KJZ.network.KetangRetrofitProvider;
import com.garvador.app.Tiiku.Duia.KJZ.util.CacheStore;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.util.DateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.LoginRoutes;
import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import support.Wait;

/** The me tab on HomeActivity: login first, then the user's week, reply reminder, topics, entries and a notice. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Removes the next started intent and returns the class it targets. An intent without a
     * component is resolved through the package manager, so implicit intents work here too.
     */
    private String next(HomeActivity_ home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName()
                : intent.resolveActivity(app.getPackageManager()).getClassName();
    }

    @Test
    public void meTabAsksForLoginThenShowsTheUsersStudyAndTopics() throws Exception {
        BackendServer.start();
        CacheStore.saveMainList(app, KetangRetrofitProvider.getKetangService().getMainPageCall(17).execute().body().getResInfo());
        CacheStore.saveMainSku(CacheStore.getMainList(app).get(1), app);
        ConfigPrefs.saveInt(app, "ssx_sku", 7);
        // The controller is kept so the activity can be paused and resumed after the login below.
        ActivityController<HomeActivity_> controller = Robolectric.buildActivity(HomeActivity_.class).setup();
        HomeActivity_ home = controller.get();
        View tabs = home.getMainfr().getView();
        tabs.findViewById(R.id.tv_tab_me).performClick();
        // The click puts the tab fragment under the tag "me"; the cast fails if another fragment
        // holds that tag.
        MeFragment me = (MeFragment) home.getMainfr().getChildFragmentManager().findFragmentByTag("me");
        View tab = me.getView();
        // Moves the main looper's clock forward one second, which runs delayed tasks the tab posts
        // when shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Logged out: the orders need a login first, through the login scheme.
        tab.findViewById(R.id.rl_orderlist).performClick();
        assertEquals(LoginActivity.class.getName(), next(home));

        // Back from logging in (on this device, by the code sent to the phone): the user, this
        // week's study (today counts), the reply reminder.
        RestClassApi api = ServiceGenerator.getService(RestClassApi.class);
        // Asks the backend to issue a verification code for the number; blockingFirst waits for
        // the response on the test thread.
        api.obtainVerifyCode("13800000001", 1, 3).blockingFirst();
        // lastCode reads back the code the backend replacement issued to that number. getUniqueID
        // supplies this device's id for the login.
        UserInfoEntity user = api.changeLogin("13800000001", LoginRoutes.lastCode("13800000001"), 17, CommonUtils.getUniqueID(app)).blockingFirst().getResInfo();
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        // The user is kept both in memory and in the database, so code reading either one finds
        // the user.
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user);
        // Pausing and then resuming runs the tab's resume handling with the logged-in user.
        controller.pause().resume();
        assertEquals("会计小王", ((TextView) tab.findViewById(R.id.click_log)).getText().toString());
        // The array runs from Sunday to Saturday, so this check relies on getWeekDay counting from
        // 0 on Sunday; on a Wednesday, index 3 picks tv_wendsday.
        int[] days = {R.id.tv_sunday, R.id.tv_monday, R.id.tv_tuesday, R.id.tv_wendsday, R.id.tv_thirdsday, R.id.tv_firyday, R.id.tv_saturday};
        assertTrue(tab.findViewById(days[DateHelper.getWeekDay(new Date())]).isSelected());
        Wait.until(() -> tab.findViewById(R.id.reply_reddot).getVisibility() == View.VISIBLE);

        // Coming back to the tab lists the user's two topics; "view all" opens the favourites.
        tabs.findViewById(R.id.tv_tab_home).performClick();
        tabs.findViewById(R.id.tv_tab_me).performClick();
        // The topic list lives in the first child fragment of the me fragment.
        ViewGroup posts = me.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.ll_person_topics);
        Wait.until(() -> posts.getChildCount() == 2);
        // 我的回复 loads when shown.
        tab.findViewById(R.id.rl_myreply).performClick();
        // replyfragement is read directly as a field of MeFragment.
        ViewGroup replies = me.replyfragement.getView().findViewById(R.id.ll_person_topics);
        Wait.until(() -> replies.getChildCount() == 1);
        tab.findViewById(R.id.tv_storedpost).performClick();
        assertEquals(2, ((ViewPager) tab.findViewById(R.id.pager)).getCurrentItem());
        tab.findViewById(R.id.rl_lookall).performClick();
        Intent all = shadowOf(home).getNextStartedActivity();
        assertEquals(MyDiscussionAreaActivity_.class.getName(), all.getComponent().getClassName());
        // An index extra of 2 matches the favourites page selected above, so the full list opens
        // on that same page.
        assertEquals(2, all.getIntExtra("index", 0));

        // Feedback first asks whether to send the logs; after the answer the feedback screen opens.
        int feedbacks = FeedbackAPI.getOpenCount();
        tab.findViewById(R.id.rl_feedback).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(feedbacks + 1, FeedbackAPI.getOpenCount());

        tab.findViewById(R.id.rl_offline).performClick();
        assertEquals(NewHasCacheActivity.class.getName(), next(home));
        // A valid notice tapped in the notice list opens (a goods notice: its goods page).
        JpushMessageEntity notice = new JpushMessageEntity();
        notice.setId(101L);
        notice.setType(3);
        notice.setTypeContent("77");
        // An end time of Long.MAX_VALUE keeps the notice valid. Its type content 77 is the value
        // later checked as comId.
        notice.setEndTime(Long.MAX_VALUE);
        // insertOrReplace keyed on id 101 keeps a rerun from adding a second copy.
        NoticeHelper.getInstance().getMessageDao(app).insertOrReplace(notice);
        tab.findViewById(R.id.rl_notify).performClick();
        assertEquals(MessageListActivity.class.getName(), next(home));
        // Built without an intent; the list shows the notice stored above.
        ListView notices = Robolectric.buildActivity(MessageListActivity.class).setup().get().findViewById(R.id.lv_tab);
        notices.getAdapter().getView(0, null, notices).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The goods page is started through the application, so the application's shadow holds
        // that intent, not the home activity's.
        assertEquals("77", shadowOf(app).getNextStartedActivity().getData().getQueryParameter("comId"));
        tab.findViewById(R.id.rl_nps).performClick();
        assertEquals(NpsGiveMarkActivity.class.getName(), next(home));
        // Logs the user out, so tests that follow start logged out.
        LoginUserInfoHelper.getInstance().resetUserInfo();
    }

    /** The watched-course count that the presenter gives the tab is the user's own. */
    @Test
    public void aUsersWatchingCountsForThatUserOnly() throws Exception {
        // The returned server exposes the recorded state that this test inspects.
        BackendServer backend = BackendServer.start();
        // 1003 watches a lecture of sku 5's course in the player, which uploads the history.
        VideoTesting.forgetEarlierApplications();
        ActivityController<VideoPlayActivity> player = VideoTesting.openPlayer(VideoTesting.shellUser(1003, false));
        VideoTesting.tapLecture(player.get(), 1);
        ShadowVideoView video = shadowOf(player.get().mVideoView);
        Wait.until(() -> video.getVideoPath() != null);
        // With the duration set to 120 s, the seek to 60 s puts playback halfway through before
        // the pause.
        video.setDuration(120000);
        player.get().mVideoView.seekTo(60000);
        player.pause();
        // Waits until the backend's videoHistory JSON array holds an entry with userId 1003.
        Wait.until(() -> backend.state.getAsJsonArray("videoHistory").toString().contains("\"userId\":1003"));
        AtomicInteger learned = new AtomicInteger();
        // A minimal view where only setFinishedNum does anything: it stores the count the
        // presenter reports.
        MePresenter presenter = new MePresenter(new MeView() {
            @Override
            public void FillWeekLearns(boolean[] chapterTypes) {
            }

            @Override
            public void setFinishedNum(int nums) {
                learned.set(nums);
            }

            @Override
            public void showReddot(int nums) {
            }
        }, app, 5);
        // Each pair is a user id and the count expected for it: 1004 watched nothing and expects
        // 0, while 1003 watched one lecture and expects 1.
        for (int[] expected : new int[][]{{1004, 0}, {1003, 1}}) {
            // Reset to -1 before each request, so a value left over from the previous user cannot
            // satisfy the wait.
            learned.set(-1);
            presenter.loadLearnedCount(Map.of("skuId", "5", "userId", String.valueOf(expected[0])));
            Wait.until(() -> learned.get() == expected[1]);
        }
    }
}
