/*
 * Tests VideoListActivity when it is reached through the app's own intent action, and checks its
 * cards against the local backend. The first test records watch progress in VideoPlayActivity,
 * then expects a course card to show it and each card type to open its own screen. The second test
 * empties the backend's teacherVideos list and expects the cards from an earlier load to stay.
 * Cards are read by measuring the RecyclerView at a fixed size and joining every TextView's text,
 * depth first.
 */
package com.evdanix.teacher.activity.videolist;

import static com.evdanix.video.VideoTesting.openPlayer;
import static com.evdanix.video.VideoTesting.shellUser;
import static com.evdanix.video.VideoTesting.tapLecture;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdanix.teacher.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.VideoTesting;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can count the requests it received and change its state.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        VideoTesting.forgetEarlierApplications();
        backend = BackendServer.start();
    }

    /** Opens the list as the shell's home screen does (HomeNTopFragment, ll_video_all), through the manifest. */
    private RecyclerView openList(int skuId) throws Exception {
        Intent intent = new Intent("duia.com.ssx.teacher." + app.getPackageName());
        intent.putExtra("appType", 17);
        intent.putExtra("skuId", skuId);
        intent.putExtra("type", 1);
        intent.putExtra("position", 0);
        // The component comes from resolving the action through the package manager. If no
        // activity in the manifest answers it, resolveActivity returns null and the test fails
        // here.
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        // The list view may not exist right after setup, so the test waits for it before returning
        // it.
        Wait.until(() -> list.findViewById(R.id.rv_video) != null);
        return list.findViewById(R.id.rv_video);
    }

    /** A laid-out card's texts, joined. */
    private static String card(RecyclerView cards, int position) {
        // Exact specs of 720 by 4000 give the list room to lay out its cards, so
        // findViewByPosition returns a view. A position that was never laid out would give null.
        cards.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 720, 4000);
        StringBuilder text = new StringBuilder();
        collect(cards.getLayoutManager().findViewByPosition(position), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            // A bar follows every text, including the last, which is why the expected strings end
            // with one.
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void theShellsVideoEntryListsTheSkusCardsWithWatchProgress() throws Exception {
        // The user watched half of the course's first lecture in the player.
        ActivityController<VideoPlayActivity> controller = openPlayer(shellUser(5003, false));
        // Tapping lecture 1 starts playback, and the test waits until the video path is set.
        tapLecture(controller.get(), 1);
        ShadowVideoView video = shadowOf(controller.get().mVideoView);
        Wait.until(() -> video.getVideoPath() != null);
        // With a 120000 ms duration, seeking to 60000 ms is half the lecture. The controller is
        // paused before the list opens, and the course card then shows that position as 1分0秒.
        video.setDuration(120000);
        controller.get().mVideoView.seekTo(60000);
        controller.pause();

        RecyclerView cards = openList(1);
        Wait.until(() -> cards.getAdapter().getItemCount() == 2);
        assertEquals("面试经验|考过的学员说面试|共:最新12人|86人赞过|10+学员学习了他们的面试经验|", card(cards, 0));
        assertEquals("精品课程|初级会计实务精讲|共:2章4节|1280人学习|学习到会计的概念与目标1分0秒|", card(cards, 1));

        // A course opens the course player, an interview video its page, which loads the interview's address.
        card(cards, 1);
        // The card() call just before this only lays the list out again, so the clicked position
        // has a view.
        cards.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        cards.getLayoutManager().findViewByPosition(0).performClick();
        Intent interview = shadowOf(app).getNextStartedActivity();
        // The interview intent is built into an activity by hand so its page can be checked. The
        // page loads the interview address in its WebView and hides the loading view once the page
        // finishes.
        PlayCacheVideoActivity1 page = Robolectric.buildActivity(PlayCacheVideoActivity1.class, interview).setup().get();
        WebView web = page.findViewById(R.id.video_explanation);
        assertEquals("http://api.example/app/interview?id=3", shadowOf(web).getLastLoadedUrl());
        // Robolectric loads no pages, so onPageFinished is called by hand on the page's own
        // WebViewClient.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://api.example/app/interview?id=3");
        assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void theCachedCardsStayWhenTheServerHasNoneAnyMore() throws Exception {
        RecyclerView first = openList(2);
        Wait.until(() -> first.getAdapter().getItemCount() == 1);

        // The original list is saved here and restored in finally, so later tests see the backend
        // unchanged.
        JsonArray kept = backend.state.getAsJsonArray("teacherVideos");
        backend.state.add("teacherVideos", new JsonArray());
        try {
            // Requests are counted first, so reopening the list must add exactly one
            // findCourseList request.
            int asked = lists();
            // The list's request is answered on this thread while it opens, so its empty answer comes before the cards are read.
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
            RecyclerView again;
            try {
                again = openList(2);
            } finally {
                // Passing null restores the default io scheduler, even when opening the list
                // fails.
                RxJavaPlugins.setIoSchedulerHandler(null);
            }
            assertEquals(asked + 1, lists());
            Wait.until(() -> again.getAdapter().getItemCount() == 1);
            // The card still shows the earlier course with no progress, so the empty answer did
            // not clear the cached card.
            assertEquals("精品课程|中级会计实务精讲|共:1章2节|530人学习|还没开始学习|", card(again, 0));
        } finally {
            backend.state.add("teacherVideos", kept);
        }
    }

    /**
     * Counts every findCourseList request the backend has recorded. Callers only use the
     * difference between two counts.
     */
    private int lists() {
        int count = 0;
        for (BackendServer.Request request : backend.received()) {
            count += "/appVideo/findCourseList".equals(request.path) ? 1 : 0;
        }
        return count;
    }
}
