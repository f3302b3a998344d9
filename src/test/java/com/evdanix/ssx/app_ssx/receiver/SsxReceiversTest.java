/*
 * Sends one broadcast per receiver action and checks each answer. An answer is either a started
 * activity's link or extras, a shown dialog, or an error log line. send() broadcasts on the test
 * Application, runs pending work with LoginScreens.idle, and pops the next started intent, which
 * is null for receivers that start nothing. setUp saves sku 5 and points the router at this
 * Application; that sku comes back as the question bank paper source.
 */
package com.evdanix.ssx.app_ssx.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.evdanix.library.share.selfshare.SelfShareView;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.ssx.app_ssx.SsxScreens;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import cn.jpush.android.api.JPushInterface;
import duia.duiaapp.login.LoginScreens;

/** Job 4: each registered receiver of the other version answers its broadcast. */
@RunWith(RobolectricTestRunner.class)
public class SsxReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ConfigPrefs.saveInt(app, "ssx_sku", 5);
        SsxScreens.router(app);
    }

    private Intent send(Intent broadcast) {
        app.sendBroadcast(broadcast);
        LoginScreens.idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Integers are added with putInt, and every other value is cast to String. Passing any other
     * type therefore throws ClassCastException.
     */
    private static Bundle bundle(String key, Object value) {
        Bundle bundle = new Bundle();
        if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else {
            bundle.putString(key, (String) value);
        }
        return bundle;
    }

    @Test
    public void eachReceiverAnswersItsBroadcast() {
        String pkg = app.getPackageName();
        // This action is prefixed with the app's package name. goodsId 55 comes back as a type 3
        // link with bookId=55.
        Uri book = send(new Intent(pkg + ".topicdetail.ad.open.goodsdetail").putExtra("goodsId", 55)).getData();
        assertEquals("3", book.getQueryParameter("type"));
        assertEquals("55", book.getQueryParameter("bookId"));

        // The share receiver starts no activity. Instead it shows a dialog whose content view
        // holds a SelfShareView.
        send(new Intent(pkg + ".opencourse.share").putExtra("opencourse_liveId", 301L).putExtra("opencourse_title", "开班第一课"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ViewGroup panel = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertTrue(panel.getChildAt(0) instanceof SelfShareView);

        // The paper bean is parsed with Gson, so only the three fields given in the JSON are set.
        SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean paper = new Gson().fromJson(
                "{\"paperNumber\":\"P9\",\"pagerState\":0,\"paramD\":\"专区模拟卷\"}", SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean.class);
        Intent answer = send(new Intent("com.evdanix.specialarea.intent_qbank").putExtra("special_area_extra_qbank", paper));
        assertEquals("P9", answer.getStringExtra("QBANK_PRIMARY_KEY"));
        // The paper source equals the sku saved in setUp.
        assertEquals(5, answer.getIntExtra("QBANK_PAPER_SOURCE", 0));
        assertEquals("1", send(new Intent("com.evdanix.specialarea.intent_go_shop")).getData().getQueryParameter("type"));

        // The course receiver reads its Bundle under COURSE_BUNDLE_NAME. Event type 3 with detail
        // id 66 gives a link with comId=66.
        Uri goods = send(new Intent("COURSE_ACTION").putExtra("COURSE_BUNDLE_NAME", withType(bundle("COURSE_JUMP_DETAIL", 66), 3))).getData();
        assertEquals("66", goods.getQueryParameter("comId"));

        // Commodity type book with id 9 gives a link with bookId=9. The id is a long, so it is
        // added with putLong after the helper, which only handles int and String.
        Bundle paid = bundle("PAID_COMMODITY_TYPE", "book");
        paid.putLong("PAID_COMMODITY_ID", 9L);
        assertEquals("9", send(new Intent("FLASH_PAID_USER_JUMP_ACTION").putExtra("FLASH_BUNDLE_NAME", paid)).getData().getQueryParameter("bookId"));

        ArrayList<String> tags = new ArrayList<>();
        tags.add("sku_5");
        // This broadcast carries error code 6002 and a tag list. The receiver only logs it, so the
        // check scans ShadowLog for an error entry under SSXMessageReceiver that contains the
        // code.
        send(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).putExtra(JPushInterface.EXTRA_ERROR_CODE, 6002).putStringArrayListExtra(JPushInterface.EXTRA_TAGS, tags));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SSXMessageReceiver")) {
            logged |= item.type == Log.ERROR && item.msg.contains("ErrorCode: 6002");
        }
        assertTrue(logged);
    }

    /**
     * Puts the event type into the same Bundle as the payload and returns that Bundle, so the call
     * can wrap bundle() inline.
     */
    private static Bundle withType(Bundle bundle, int type) {
        bundle.putInt("COURSE_EVENT_TYPE", type);
        return bundle;
    }
}
