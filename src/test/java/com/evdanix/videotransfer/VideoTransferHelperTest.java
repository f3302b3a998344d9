/*
 * Checks watch history end to end: a paused lecture's progress is stored locally and uploaded. It
 * is then cleared, pulled back from the backend and read through the helper's getters. The second
 * test opens the player and the cache through the SDK entries and resumes a lecture at a given
 * position.
 */
package com.evdanix.videotransfer;

import static com.evdanix.video.VideoTesting.openPlayer;
import static com.evdanix.video.VideoTesting.shellUser;
import static com.evdanix.video.VideoTesting.tapLecture;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.VideoTesting;
import com.evdanix.video.bean.Video;
import com.evdanix.video.cache.NewHasCacheActivity;
import com.evdanix.video.db.UploadDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.utils.ActivityStarter;
import com.evdanix.video.utils.UploadServiceManager;
import com.evdanix.videotransfer.entity.UploadBean;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class VideoTransferHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        VideoTesting.forgetEarlierApplications();
    }

    private static String uploadedProgress(BackendServer backend, int userId, int lectureId) {
        // Returns the progress of the first history entry for this user and lecture as a string,
        // or null while the backend has none, so it can be polled.
        for (JsonElement element : backend.state.getAsJsonArray("videoHistory")) {
            if (element.getAsJsonObject().get("userId").getAsInt() == userId && element.getAsJsonObject().get("lectureId").getAsInt() == lectureId) {
                return element.getAsJsonObject().get("progress").getAsString();
            }
        }
        return null;
    }

    @Test
    public void watchHistoryIsSavedUploadedAndPulledBackForTheHelpersGetters() throws Exception {
        BackendServer backend = BackendServer.start();
        ActivityController<VideoPlayActivity> controller = openPlayer(shellUser(5002, false));
        VideoPlayActivity player = controller.get();
        tapLecture(player, 1);
        ShadowVideoView video = shadowOf(player.mVideoView);
        Wait.until(() -> video.getVideoPath() != null);
        video.setDuration(120000);
        player.mVideoView.seekTo(60000);
        controller.pause();
        // 60000 of 120000 ms gives progress 50, stored as the string "50" when the player pauses.
        assertEquals("50", UploadDao.getInstance().getUploadBean(710101, 5002, app).getProgress());
        Wait.until(() -> "50".equals(uploadedProgress(backend, 5002, 710101)));

        // On another device: nothing local, the history comes back from the server.
        UploadServiceManager.getInstance(app).clearUploadData(5002);
        // Stays null until a callback fires, and an error counts as false so the check below fails
        // instead of passing.
        AtomicReference<Boolean> pulled = new AtomicReference<>();
        VideoTransferHelper.downloadVideoHistory(5002, null, new TransferCallback() {
            @Override
            public void onCompleted(boolean success) {
                pulled.set(success);
            }

            @Override
            public void onError(Throwable e) {
                pulled.set(false);
            }
        });
        Wait.until(() -> pulled.get() != null);
        assertEquals(true, pulled.get());

        // The pulled record carries the lecture's id, name and progress for sku 5 and course 701.
        List<UploadBean> watched = VideoTransferHelper.getVideoWatchInfo(5, 701);
        assertEquals(1, watched.size());
        assertEquals(710101, watched.get(0).lectureId);
        assertEquals("会计的概念与目标", watched.get(0).lectureName);
        assertEquals("50", watched.get(0).progress);
        assertEquals(710101, VideoTransferHelper.getLastVideobyCoureseId(5).lectureId);
        // Ids are passed as strings here, and the position is the 60000 ms reached before the
        // pause.
        assertEquals(60000, VideoTransferHelper.getVideposition("710101", "701"));
    }

    @Test
    public void theSdkEntriesAndTheContinueBarOpenThePlayerAndTheCache() throws Exception {
        BackendServer.start();
        // Of these arguments only the course id is checked, through the user info saved for the
        // player, which holds 701.
        VideoTransferHelper.gotoVideoPlay(true, true, 0, 701, 0, 1, 1);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(701, UserVideoInfoDao.getInstance().getUserVideoInfo(app).getCourseId());
        VideoTransferHelper.gotoVideoCache(true, true, 0, 701, 0, 1, 0);
        assertEquals(NewHasCacheActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The home screen's "continue" bar: the last lecture, from where it was left.
        Video.Lecture last = new Video.Lecture();
        last.setId(710101);
        last.setLectureName("会计的概念与目标");
        // The 45000 passed here is the position the player must start from.
        ActivityStarter.startVideoActivity(app, VideoPlayActivity.class, null, 0, last, null, 45000);
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowVideoView video = shadowOf(player.mVideoView);
        Wait.until(() -> video.getVideoPath() != null);
        // The shadow never prepares on its own, so onPrepared is fired by hand before the position
        // is read.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(45000, player.mVideoView.getCurrentPosition());
    }
}
