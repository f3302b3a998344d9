/*
 * Runs the daily exercise starting from the forum topic screen. The topic shows a start button,
 * the answer screen loads paper 101, and single, multiple and true/false questions are answered
 * through the option list. The answers must land in the local table and the result must reach the
 * backend. The first question's explanation is then opened and its voice played through the shadow
 * MediaPlayer.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.db.EveryExtTableDao;
import com.evdanix.duiba.everyday_exercise.entity.Question;
import com.evdanix.duiba.everyday_exercise.ui.VoicePlayerFragment;
import com.evdanix.duiba.kjb_lib.activity.NewsDetailActivity;
import com.evdanix.duiba.kjb_lib.navigation.KjbNavigation;
import com.evdanix.duiba.kjb_lib.navigation.Navigator;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void choose(AnswerActivity activity, int position) {
        // The option fragment's root view is the ListView itself.
        ListView options = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.answer_option_container).getView();
        // A freshly built row is passed as the clicked view, with the position also used as the
        // id, as a real tap would give.
        options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
        // Idles so that work the click posts, such as moving to the next question, runs before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void singleMultipleAndTrueFalseQuestionsAreAnsweredThenExplained() throws Exception {
        BackendServer backend = BackendServer.start();
        KjbNavigation.setUserInfo(app, 8001, "小会计", "");
        // The forum's daily exercise topic starts it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Paper 101 here is the paper whose answers are read back from EveryExtTableDao below.
        Navigator.openNewsDetailWithOptions(host, 139045, false, 101, 3, 0);
        Activity topic = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView start = (TextView) topic.findViewById(com.evdanix.duiba.kjb_lib.R.id.kjb_detail_exercise_tv);
        // The start button becomes visible only after the topic loads, so the test waits for it
        // before reading its text.
        Wait.until(() -> start.getVisibility() == View.VISIBLE);
        assertEquals("开始答题", start.getText().toString());
        start.performClick();
        AnswerActivity activity = Robolectric.buildActivity(AnswerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView stem = (TextView) activity.findViewById(R.id.answer_stem_tv);
        Wait.until(() -> "企业的资产按流动性分为？".contentEquals(stem.getText()));

        // A single choice advances at once, so the next stem is the multiple-choice question.
        choose(activity, 0);
        assertEquals("下列属于流动资产的有？", stem.getText().toString());
        // Multiple choice toggles: A, B, C and then B again leaves AC, and only Next moves on.
        choose(activity, 0);
        choose(activity, 1);
        choose(activity, 2);
        choose(activity, 1);
        activity.findViewById(R.id.answer_next_tv).performClick();
        assertEquals("会计分期是持续经营的前提。", stem.getText().toString());
        // The true/false answer B is the last one, after which the result text shows.
        choose(activity, 1);

        List<String> answers = new ArrayList<>();
        for (Question question : EveryExtTableDao.findByPaper(app, 101)) {
            answers.add(question.getSelectAnswer());
        }
        assertEquals(List.of("A", "AC", "B"), answers);
        assertEquals("答对 3 / 3 题", ((TextView) activity.findViewById(R.id.answer_result_tv)).getText().toString());
        // The backend keeps results per user, and the wait passes when user 8001's entry has a
        // rightNum of 3.
        Wait.until(() -> {
            for (JsonElement result : backend.state.getAsJsonArray("exerciseResults")) {
                if (result.getAsJsonObject().get("userId").getAsInt() == 8001) {
                    return result.getAsJsonObject().get("rightNum").getAsInt() == 3;
                }
            }
            return false;
        });

        // The explanation of the first question is also spoken.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("http://tu.example/voice/10101.mp3")),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        activity.findViewById(R.id.answer_see_solution_tv).performClick();
        assertTrue(((TextView) activity.findViewById(R.id.answer_solution_tv)).getText().toString().contains("流动资产和非流动资产"));
        VoicePlayerFragment voice = (VoicePlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.answer_voice_container);
        voice.getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在播放语音解析", ShadowToast.getTextOfLatestToast());
        assertTrue(voice.mediaPlayer.isPlaying());
    }
}
