/*
 * Follows one free lecture from the player's download popup to offline use. It checks the
 * mobile-network prompt, the refusal for a paid lecture, a download that falls back to the second
 * line, the handout PDF and the cached mark in the lecture list. It ends with playback and handout
 * viewing from the cache screen with no network. Completion is detected through the broadcasts the
 * application sent.
 */
package com.evdanix.video.view;

import static com.evdanix.video.VideoTesting.network;
import static com.evdanix.video.VideoTesting.openPlayer;
import static com.evdanix.video.VideoTesting.row;
import static com.evdanix.video.VideoTesting.shellUser;
import static com.evdanix.video.VideoTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.evdanix.video.AppResources;
import com.evdanix.video.DialogActivity;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.VideoTesting;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.LectureNotes;
import com.evdanix.video.cache.NewHasCacheActivity;
import com.evdanix.video.cache.ShowCacheLectureActivity;
import com.evdanix.video.db.DownloadDao;
import com.evdanix.video.db.LectureNotesDao;
import com.evdanix.video.utils.VideoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class DownloadPopupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        VideoTesting.forgetEarlierApplications();
    }

    private boolean broadcast(String action) {
        // True if any broadcast so far had this action, whatever its extras.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFreeLectureIsDownloadedWithItsHandoutAndPlaysOffline() throws Exception {
        VideoPlayActivity player = openPlayer(shellUser(5001, false)).get();
        // download() shows the popup whose list is tapped below, where row 4 leads to lecture
        // 710201 and row 5 to a paid lecture.
        player.download();
        ListView list = player.downloadPopup.listView;

        network(ConnectivityManager.TYPE_MOBILE);
        // On mobile data the tap opens DialogActivity instead of downloading.
        tap(list, 4);
        assertEquals(DialogActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        network(ConnectivityManager.TYPE_WIFI);
        // On Wi-Fi the paid row is refused with a toast for a non-member.
        tap(list, 5);
        assertEquals("vip视频，非vip用户暂不提供下载，请开通会员下载", ShadowToast.getTextOfLatestToast());

        // 货币资金 is only on line 2: line 1 answers no address, and the popup switches lines.
        tap(list, 4);
        // Success is known only from the broadcast, so it is polled for before the download record
        // is read.
        Wait.until(() -> broadcast(app.getPackageName() + ".download.video.success"));
        DownLoadVideo video = new DownloadDao(app).getDownloadVideo(710201);
        assertEquals("true", video.getDownloadState());
        assertTrue(new String(Files.readAllBytes(new File(video.getFilePath()).toPath()), "ISO-8859-1").contains("lecture 710201 line 2"));
        // The handout record is written on its own and may come later than the video's.
        Wait.until(() -> LectureNotesDao.getInstance().getLectureNotes(app, 710201) != null);
        LectureNotes notes = LectureNotesDao.getInstance().getLectureNotes(app, 710201);
        assertTrue(new String(Files.readAllBytes(new File(notes.getSavePath()).toPath()), "ISO-8859-1").startsWith("%PDF-1.4"));
        assertTrue(row(player.findViewById(AppResources.IdRes.lv_video), 4).contains("已缓存"));

        // With no network, the cache screen and the offline player must work from local files
        // alone.
        network(-1);
        VideoUtils.getInstance().openCacheActivity(app, shellUser(5001, false));
        NewHasCacheActivity cache = Robolectric.buildActivity(NewHasCacheActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView cached = cache.findViewById(com.evdanix.video.R.id.lv_cache);
        // Clicking the first cached row starts the player with an intent that points at the
        // downloaded file.
        cached.getAdapter().getView(0, null, cached).performClick();
        VideoPlayActivity offline = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(cache).getNextStartedActivity()).setup().get();
        assertEquals(video.getFilePath(), shadowOf(offline.mVideoView).getVideoPath());

        // The row's handout link starts a screen that loads the saved PDF through a file URL.
        cached.getAdapter().getView(0, null, cached).findViewById(com.evdanix.video.R.id.tv_cache_lecture).performClick();
        ShowCacheLectureActivity handout = Robolectric.buildActivity(ShowCacheLectureActivity.class, shadowOf(cache).getNextStartedActivity()).setup().get();
        assertEquals("file://" + notes.getSavePath(), shadowOf((android.webkit.WebView) handout.findViewById(AppResources.IdRes.cache_webview)).getLastLoadedUrl());
    }
}
