/*
 * Feeds push payloads through JPushInterface and checks which activity each one starts, with which
 * data. open() delivers an opened notification, runs pending work through LoginScreens.idle, and
 * pops the next started intent from the shadow application. Received notifications, as opposed to
 * opened ones, are checked through NoticeHelper, which keeps them by id. A kept message is later
 * rendered by WebMessageShowActivity.
 */
package com.evdanix.ssx.app_ssx.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeHelper;
import com.evdanix.ssx.app_ssx.SsxScreens;
import com.evdanix.ssx.app_ssx.ui.main.SSXMainActivity;
import com.evdanix.ssx.app_ssx.ui.web.WebMessageShowActivity;
import com.evdanix.xn.XnChatHelper;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import duia.duiaapp.login.LoginScreens;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.view.LivingActivity;

/** Job 1: push messages from the push stand-in, each opening its target. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The sku saved here comes back as the sku parameter of the group-buy link, 5.
        ConfigPrefs.saveInt(app, "ssx_sku", 5);
        SsxScreens.router(app);
    }

    private Intent open(String extras) {
        JPushInterface.openNotification(app, extras);
        // Pending work runs first, so the start caused by the notification is already recorded
        // when it is read.
        LoginScreens.idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String component(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachTypeOpensItsTarget() {
        // Type 3 maps to a link of type 2 whose comId is the payload content, so content 1234
        // becomes comId=1234.
        Uri goods = open("{\"type\":\"3\",\"content\":\"1234\"}").getData();
        assertEquals("2", goods.getQueryParameter("type"));
        assertEquals("1234", goods.getQueryParameter("comId"));

        assertEquals(SSXMainActivity.class.getName(), component(open("{\"type\":\"pin_tuan_2\"}")));
        // Type 4 gives a link of type 7 that carries the sku read from ConfigPrefs.
        Uri groupBuy = open("{\"type\":\"4\",\"content\":\"9\"}").getData();
        assertEquals("7", groupBuy.getQueryParameter("type"));
        assertEquals("5", groupBuy.getQueryParameter("sku"));

        // Not in front: the main screen first, then the message over it (started last).
        Intent message = open("{\"type\":\"2\",\"title\":\"通知\",\"id\":7,\"content\":\"https://www.service.example/n/7\"}");
        assertEquals(WebMessageShowActivity.class.getName(), component(message));
        assertEquals("https://www.service.example/n/7", message.getStringExtra("htmlUrl"));
        // Both starts from the single type 2 notification are read back here. The main screen's
        // intent is the second one popped.
        assertEquals(SSXMainActivity.class.getName(), component(shadowOf(app).getNextStartedActivity()));

        // Type 5 opens the main screen and also counts one opened chat in XnChatHelper. The count
        // is checked as a difference, so chats opened earlier do not matter.
        int chats = XnChatHelper.getOpenedChats();
        assertEquals(SSXMainActivity.class.getName(), component(open("{\"type\":\"5\"}")));
        assertEquals(chats + 1, XnChatHelper.getOpenedChats());

        // A payload with ccRoomId and no type opens the live player. The room id is handed over
        // through the LVDataTransfer singleton as liveId.
        Intent live = open("{\"ccRoomId\":\"cc88\",\"operatorCompany\":\"1\",\"startTime\":\"00:00\",\"endTime\":\"23:59\",\"courseId\":\"301\",\"className\":\"开班第一课\"}");
        assertEquals(LivingActivity.class.getName(), component(live));
        assertEquals("cc88", LVDataTransfer.getInstance().getLvData().liveId);

        // Type 9 leads to the main screen.
        assertEquals(SSXMainActivity.class.getName(), component(open("{\"type\":\"9\"}")));
    }

    @Test
    public void aReceivedMessageIsKeptAndShownByItsId() {
        // The second argument is the notification id, and it is kept with the message, as the
        // assertion on 3 shows.
        JPushInterface.receiveNotification(app, 3, "{\"id\":88,\"type\":\"1\",\"title\":\"开课提醒\",\"content\":\"<p>今晚开课</p>\"}");
        // A payload whose my_msg_type is local_notification is not stored, so the lookup of id 89
        // returns null.
        JPushInterface.receiveNotification(app, 4, "{\"id\":89,\"type\":\"1\",\"content\":\"x\",\"my_msg_type\":\"local_notification\"}");
        LoginScreens.idle();
        JpushMessageEntity kept = NoticeHelper.getInstance().getMessageById(app, 88);
        assertEquals("<p>今晚开课</p>", kept.getTypeContent());
        assertEquals(3, kept.getNotificationId());
        assertNull(NoticeHelper.getInstance().getMessageById(app, 89));

        // Opening a type 1 message passes only its id, as htmlID. The screen then looks up the
        // kept content by that id and shows it through loadDataWithBaseURL.
        Intent message = open("{\"id\":88,\"type\":\"1\",\"title\":\"开课提醒\"}");
        assertEquals(88, message.getIntExtra("htmlID", 0));
        WebMessageShowActivity screen = LoginScreens.open(WebMessageShowActivity.class, message);
        assertTrue(shadowOf((android.webkit.WebView) screen.findViewById(com.evdanix.ssx.app_ssx.R.id.ssx_wv_message))
                .getLastLoadDataWithBaseURL().data.contains("今晚开课"));
    }
}
