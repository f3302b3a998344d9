/*
 * Tests the NPS rating screen. open starts it through NpsConfig, builds the activity from the
 * started intent and waits for shareDoc to load from the backend. pick checks a score button and
 * presses submit. A high score shows a thank-you popup whose confirm starts a share, and a low
 * score shows one whose confirm sends a feedback broadcast. Scores land in the backend's
 * npsScores; a failed submit sets lastSubmitMarkScoreFail in prefs, and NpsConfig.setEnvironment
 * sends it again. The activity's shareDoc, submitting, submitted and submitButton fields are read
 * directly.
 */
package com.evdanix.nps_sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evdanix.nps_sdk.NpsResourceIds;
import com.evdanix.nps_sdk.api.NpsApi;
import com.evdanix.nps_sdk.config.NpsConfig;
import com.evdanix.util.PrefsUtils;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import backend.BackendServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class NpsGiveMarkActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The rating screen as the Me tab opens it, with the share texts loaded. */
    private NpsGiveMarkActivity open(int userId) throws Exception {
        BackendServer.start();
        NpsConfig.getInstance().openGiveMarkActivity(app, userId);
        // openGiveMarkActivity starts the screen from the application, so its intent is read from
        // the application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        NpsGiveMarkActivity activity = Robolectric.buildActivity(NpsGiveMarkActivity.class, intent).setup().get();
        // shareDoc arrives asynchronously, and the share text checked below depends on it.
        Wait.until(() -> activity.shareDoc != null);
        return activity;
    }

    private static void pick(NpsGiveMarkActivity activity, int buttonId) {
        ((RadioButton) activity.findViewById(buttonId)).setChecked(true);
        activity.submitButton.performClick();
    }

    /**
     * getAsString accepts both JSON strings and numbers, so this matches however the backend
     * stored score and userId; it is true when any single record has both.
     */
    private static boolean stored(BackendServer backend, String score, String userId) {
        for (JsonElement record : backend.state.getAsJsonArray("npsScores")) {
            if (record.getAsJsonObject().get("score").getAsString().equals(score)
                    && record.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aHighScoreIsSubmittedAndOffersSharing() throws Exception {
        BackendServer backend = BackendServer.start();
        NpsGiveMarkActivity activity = open(8001);
        assertTrue(((TextView) activity.findViewById(NpsResourceIds.NpsViewIds.nps_give_mark_is_share_tv)).getText()
                .toString().contains("会计职称题库"));

        // rb8 stands for score 8, which the stored record below confirms.
        pick(activity, NpsResourceIds.NpsViewIds.nps_give_mark_is_mark_score_rb8);
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup is up before the request finishes, which is why submitted is waited for
        // afterwards.
        assertTrue(((TextView) popup.findViewById(NpsResourceIds.NpsViewIds.pop_title_tv)).getText().toString().startsWith("感谢您的认可！"));
        Wait.until(() -> activity.submitted);
        assertTrue(stored(backend, "8", "8001"));

        popup.findViewById(NpsResourceIds.NpsViewIds.pop_confirm_tv).performClick();
        // The send intent sits under EXTRA_INTENT of the started intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我在用会计职称题库备考，一起来刷题吧 https://www.service.example/kjz", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutAScoreOrANetworkNothingIsSubmitted() throws Exception {
        NpsGiveMarkActivity activity = open(8001);
        // No score is checked, so the click only shows a toast.
        activity.submitButton.performClick();
        assertEquals("请先选择分数", ShadowToast.getTextOfLatestToast());

        // A null active network makes the app see no connection, so the submit is refused before
        // any request and submitting stays false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pick(activity, NpsResourceIds.NpsViewIds.nps_give_mark_is_mark_score_rb9);
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.submitting);
    }

    @Test
    public void aLowScoreOffersFeedbackAndAFailedSubmitIsSentAgainLater() throws Exception {
        BackendServer backend = BackendServer.start();
        NpsGiveMarkActivity activity = open(8002);
        // The servers can't be reached: the score is kept for later.
        String port = System.getProperty("https.proxyPort");
        // Port 0 picks a free port, and closing the socket at once leaves a port nothing listens
        // on, so every https request through that proxy fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // Cleared so NpsApi builds its service again after the proxy change.
        NpsApi.apiService = null;
        pick(activity, NpsResourceIds.NpsViewIds.nps_give_mark_is_mark_score_rb3);
        // Waits for both the fail flag and the end of the attempt before the proxy is restored, so
        // the attempt can't reach the real backend.
        Wait.until(() -> PrefsUtils.getBoolean(app, "lastSubmitMarkScoreFail", false) && !activity.submitting);
        System.setProperty("https.proxyPort", port);
        assertFalse(activity.submitted);

        ShadowDialog.getLatestDialog().findViewById(NpsResourceIds.NpsViewIds.pop_confirm_tv).performClick();
        // The low-score confirm sends a broadcast rather than starting an activity; it is the
        // first broadcast recorded.
        Intent feedback = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(app.getPackageName() + ".npsFeedbackShare", feedback.getAction());
        assertEquals("nps_feedback", feedback.getStringExtra("nps_castType"));

        // The next start of the app sends it.
        NpsApi.apiService = null;
        NpsConfig.getInstance().setEnvironment(app, 0, 8002);
        Wait.until(() -> stored(backend, "3", "8002"));
        // A successful resend clears the flag; the default of true keeps the wait polling while
        // the key is missing.
        Wait.until(() -> !PrefsUtils.getBoolean(app, "lastSubmitMarkScoreFail", true));
    }
}
