/*
 * Sends the broadcasts that modules use to talk to the shell, addressed to the app's own package,
 * and checks the visible effect of each receiver. That effect is a started activity, a counter on
 * the chat or feedback helper, a stored preference, or a posted notification. Each test first
 * starts the backend and waits for the online config to report the chat setting, because the
 * consultation receivers depend on that parameter. Every send drains the main looper, so the
 * receiver and anything it posted have finished before an assertion runs.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdanix.duiba.kjb_lib.activity.NewsDetailActivity;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.xn.XnChatHelper;
import com.evdanix.zhibo.live.LiveManager;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.WelcomeActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import support.Wait;

/** The shell's receivers, reached through the manifest by the broadcasts the modules send. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * The action is the package name plus the suffix, and the intent is limited to this package so
     * only the manifest's receivers match; key may be null for broadcasts that carry no extra.
     */
    private static void send(Application app, String suffix, String key, String value) {
        Intent intent = new Intent(app.getPackageName() + suffix).setPackage(app.getPackageName());
        if (key != null) {
            intent.putExtra(key, value);
        }
        app.sendBroadcast(intent);
        // Broadcast delivery and the work receivers post both run on the main looper, which
        // Robolectric runs only when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void broadcastsReachTheirReceivers() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        OnlineConfigAgent.getInstance().updateConfig(app);
        // The config update is asynchronous; polling until the parameter arrives keeps the
        // consultation broadcasts from running before the chat setting is known.
        Wait.until(() -> "XNChat".equals(OnlineConfigAgent.getInstance().getConfigParams(app, "DUIA_CHAT")));

        // The forum asks for a restart: the app starts again from the welcome screen.
        send(app, ".kjb.restartApp", null, null);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A practice report asks for a consultant: with the Xiaoneng chat configured, it opens.
        int chats = XnChatHelper.getOpenedChats();
        send(app, ".qBankOpenZiXun", null, null);
        assertEquals(chats + 1, XnChatHelper.getOpenedChats());

        // NPS asks for feedback: the logs go up and the feedback screen opens.
        int feedbacks = FeedbackAPI.getOpenCount();
        send(app, ".npsFeedbackShare", "nps_castType", "nps_feedback");
        assertEquals(feedbacks + 1, FeedbackAPI.getOpenCount());

        // The 30-day exam reminder: a notification that opens the home screen.
        send(app, ".living.receiver", "exame", "30");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's content intent is a PendingIntent, and its shadow returns the saved
        // intent whose component must be the home screen; get(0) relies on this being the only
        // notification posted in the test.
        assertEquals(HomeActivity_.class.getName(), shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void consultationLoginAndVideoBroadcastsReachTheirReceivers() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        OnlineConfigAgent.getInstance().updateConfig(app);
        Wait.until(() -> "XNChat".equals(OnlineConfigAgent.getInstance().getConfigParams(app, "DUIA_CHAT")));

        // A web page and a live class ask for a consultant: the Xiaoneng chat opens.
        int chats = XnChatHelper.getOpenedChats();
        // Two different broadcasts each open one chat, so the count rises by two, and the xnisask
        // preference ends up as 1.
        send(app, ".jsssx_xn", null, null);
        send(app, ".livingsdk.action.xnconsult", null, null);
        assertEquals(chats + 2, XnChatHelper.getOpenedChats());
        assertEquals(1, ConfigPrefs.getInt(app, "xnisask", 0));

        // A live class asks for feedback: the feedback screen opens.
        int feedbacks = FeedbackAPI.getOpenCount();
        send(app, ".livingsdk.action.feedback", null, null);
        assertEquals(feedbacks + 1, FeedbackAPI.getOpenCount());

        // The teacher module asks for a login: the login screen, through the login scheme.
        send(app, ".teacher.login", null, null);
        // The login intent is checked by resolving it against the manifest rather than by its
        // component, matching how the login scheme reaches the screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().resolveActivity(app.getPackageManager()).getClassName());

        // The course player asks for the sign-up topic (menu 4).
        Intent video = new Intent(app.getPackageName() + ".video").setPackage(app.getPackageName()).putExtra("broadcastMeun", 4);
        app.sendBroadcast(video);
        shadowOf(Looper.getMainLooper()).idle();
        Intent topic = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(1, topic.getIntExtra("topiIsBaoban", 0));

        // The login module reports a login: the live module gets the user.
        UserInfoEntity user = new UserInfoEntity();
        user.setId(1002);
        // The broadcast carries no extra, so the user the live module picks up has to come from
        // the login helper's store, which is filled first.
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user);
        send(app, ".loginSuccess", null, null);
        assertEquals(1002, LiveManager.getUserId(app));
    }
}
