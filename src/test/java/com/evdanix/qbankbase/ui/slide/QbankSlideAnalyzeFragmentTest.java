/*
 * Checks a title's analysis on the answer page and on the slide screen. The analysis text shows,
 * tapping the video entry opens the slide screen, and the voice entry plays audio there. Opening
 * the video from the slide screen starts the video player and stops that audio. The answer screen
 * is opened and its page found through helpers of QbankAnswerActivityTest, after user 3006 logs in
 * with sku 5 and subject 501.
 */
package com.evdanix.qbankbase.ui.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.qbankbase.data.AudioPlayer;
import com.evdanix.qbankbase.data.CountdownTimer;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivityTest;
import com.evdanix.qbankbase.ui.playvideo.QbankVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import backend.BackendServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class QbankSlideAnalyzeFragmentTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The backend is started, but this test keeps no reference to it and never reads its
        // state.
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        Users users = new Users();
        users.setId(3006L);
        QBankHelper.login(users);
        QBankHelper.setSkuId(5);
        QBankHelper.setSubjectId(501);
        CountdownTimer.getInstance().stop();
    }

    @Test
    public void analysisShowsTextPlaysAudioAndOpensTheVideo() throws Exception {
        // Opens paper 80101 through the shared helper and takes its current page view.
        QbankAnswerActivity answer = QbankAnswerActivityTest.open(app, 1, "80101", 3);
        View page = QbankAnswerActivityTest.page(answer);
        page.findViewById(R.id.qbank_answer_analyze_btn).performClick();
        // Tapping the analysis button makes the analysis view visible and shows the title's
        // analysis text.
        assertEquals(View.VISIBLE, page.findViewById(R.id.qbank_answer_analyze_qav).getVisibility());
        assertEquals("解析：选项 A 正确。", ((TextView) page.findViewById(R.id.qbank_analyze_text_tv)).getText().toString());

        // Audio and video play on the title's analysis page.
        page.findViewById(R.id.qbank_analyze_video_tv).performClick();
        // On the answer page the video entry starts the slide screen rather than the player; that
        // intent is then built into the activity.
        Intent slideIntent = shadowOf(answer).getNextStartedActivity();
        QBankSlideActivity slide = Robolectric.buildActivity(QBankSlideActivity.class, slideIntent).setup().get();
        // The analysis view is awaited because the slide screen fills it asynchronously.
        Wait.until(() -> slide.findViewById(R.id.qbank_slide_analyze_qav) != null);
        View analysis = slide.findViewById(R.id.qbank_slide_analyze_qav);

        String audio = "http://audio.example/9010101.mp3";
        // ShadowMediaPlayer plays only data sources it has media info for; this one lasts 30000 ms
        // and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(30000, 0));
        analysis.findViewById(R.id.qbank_analyze_voice_ll).performClick();
        // Tapping the voice entry makes the shared AudioPlayer report this URL as playing.
        Wait.until(() -> AudioPlayer.getInstance().isPlaying(audio));

        analysis.findViewById(R.id.qbank_analyze_video_tv).performClick();
        // The video intent is peeked first so the wait does not consume it.
        Wait.until(() -> shadowOf(slide).peekNextStartedActivity() != null);
        Intent video = shadowOf(slide).getNextStartedActivity();
        assertEquals(QbankVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://video.example/9010101.mp4", video.getStringExtra("onLineUrl"));
        // Opening the video stops the analysis audio.
        assertTrue(!AudioPlayer.getInstance().isPlaying(audio));
    }
}
