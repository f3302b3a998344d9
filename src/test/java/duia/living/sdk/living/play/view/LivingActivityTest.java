package duia.living.sdk.living.play.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import backend.BackendServer;
import duia.living.sdk.core.helper.common.LivingLoginHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class LivingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LivingActivity> controller;
    private JsonArray serverMessages;

    @Before
    public void setUp() throws Exception {
        serverMessages = BackendServer.start().state.getAsJsonArray("chatMessages");
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The bean as the shell's LivingLauncher.launchLive fills it for a live. */
    private LivingVodBean live(String liveId, boolean cc, boolean vip) {
        LivingVodBean bean = new LivingVodBean();
        bean.isLogin = true;
        bean.setAction(1);
        bean.username = "小张";
        bean.userID = 7;
        bean.liveId = liveId;
        bean.setAction(cc ? 64 : 32);
        bean.title = "经济法 串讲";
        if (vip) {
            bean.setAction(512);
        }
        bean.setAction(bean.containAction(512) ? 1024 : 2048);
        return bean;
    }

    /** Enters as the shell does and opens the room the helper started. */
    private LivingActivity enter(LivingVodBean bean) {
        assertTrue(LivingVodHelper.jumpLivingSDK(app, bean));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(LivingActivity.class, started).setup();
        return controller.get();
    }

    private int rows(LivingActivity room) {
        RecyclerView list = room.findViewById(R.id.rv_chat_content);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The messages the server holds for a room. */
    private int history(String roomId) {
        int count = 0;
        synchronized (serverMessages) {
            for (int i = 0; i < serverMessages.size(); i++) {
                count += roomId.equals(serverMessages.get(i).getAsJsonObject().get("roomId").getAsString()) ? 1 : 0;
            }
        }
        return count;
    }

    private void send(LivingActivity room, String text) {
        room.findViewById(R.id.rl_input_false).performClick();
        ((EditText) room.findViewById(R.id.et_chat_content)).setText(text);
        room.findViewById(R.id.bt_chat_send).performClick();
    }

    @Test
    public void gensseLiveForAUserWithoutVipOffersConsulting() throws Exception {
        int history = history("gs-102");
        LivingActivity room = enter(live("gs-102", false, false));
        Wait.until(() -> rows(room) == history);
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_duia_consult).getVisibility());
    }

    @Test
    public void ccLiveForAVipUserHidesConsulting() throws Exception {
        LivingActivity room = enter(live("cc-201", true, true));
        Wait.until(() -> rows(room) == 0);
        assertEquals(View.GONE, room.findViewById(R.id.rl_duia_consult).getVisibility());
    }

    @Test
    public void aLiveWithoutRoomOrServiceIsNotEntered() throws Exception {
        LivingActivity room = enter(live("", true, false));
        Wait.until(room::isFinishing);
        assertEquals(app.getString(R.string.lv_living_join_fail), ShadowToast.getTextOfLatestToast());

        LivingVodBean noService = new LivingVodBean();
        noService.setAction(1);
        assertFalse(LivingVodHelper.jumpLivingSDK(app, noService));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void chatSendsReceivesAndKeepsSensitiveWordsToTheSender() throws Exception {
        int history = history("gs-102");
        LivingActivity room = enter(live("gs-102", false, false));
        Wait.until(() -> rows(room) == history);
        int onServer = serverMessages.size();

        send(room, "老师好");
        Wait.until(() -> rows(room) == history + 1);
        assertEquals(onServer + 1, serverMessages.size());

        // Another viewer writes in the same room.
        JsonObject other = new JsonObject();
        other.addProperty("id", onServer + 100);
        other.addProperty("roomId", "gs-102");
        other.addProperty("sendName", "小李");
        other.addProperty("str_text", "收到");
        other.addProperty("str_rich", "收到");
        synchronized (serverMessages) {
            serverMessages.add(other);
        }
        Wait.until(() -> rows(room) == history + 2);

        // A message with a sensitive word shows only here.
        send(room, "加微信 领资料");
        Wait.until(() -> rows(room) == history + 3);
        Thread.sleep(1500);
        assertEquals(onServer + 2, serverMessages.size());
    }

    @Test
    public void expressionsAndGiftsGoIntoTheChat() throws Exception {
        int history = history("gs-102");
        LivingActivity room = enter(live("gs-102", false, false));
        Wait.until(() -> rows(room) == history);
        room.findViewById(R.id.rl_input_false).performClick();
        room.findViewById(R.id.ib_chat_expression).performClick();
        ViewPager pages = room.findViewById(R.id.vp_expression_selector);
        Wait.until(() -> pages.getChildCount() == 2);
        GridView expressions = (GridView) pages.getChildAt(0);
        expressions.getAdapter().getView(0, null, expressions).performClick();
        EditText input = room.findViewById(R.id.et_chat_content);
        assertEquals("【微笑】", input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);

        GridView gifts = (GridView) pages.getChildAt(1);
        View gift = gifts.getAdapter().getView(0, null, gifts);
        gift.performClick();
        Wait.until(() -> rows(room) == history + 1);
        assertEquals("【礼物_鲜花】", serverMessages.get(serverMessages.size() - 1).getAsJsonObject().get("str_text").getAsString());
    }

    @Test
    public void anAuditorCannotSpeak() throws Exception {
        LivingVodBean auditor = live("gs-102", false, false);
        auditor.setAction(8);
        int history = history("gs-102");
        LivingActivity room = enter(auditor);
        Wait.until(() -> rows(room) == history);
        room.findViewById(R.id.rl_input_false).performClick();
        assertEquals("旁听课不能发言", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, room.findViewById(R.id.ll_input_true).getVisibility());
    }

    @Test
    public void loginFromTheRoomComesBackToIt() throws Exception {
        LivingVodBean guest = live("gs-102", false, false);
        guest.isLogin = false;
        LivingActivity room = enter(guest);
        // As the login module's receiver reports a VIP user who logged in from the room's quiz.
        Intent fromRoom = new Intent();
        Bundle scheme = new Bundle();
        scheme.putString("from_living", "1");
        scheme.putString("location", "直播_随堂考");
        fromRoom.putExtra("scheme", scheme);
        LivingLoginHelper.livingToLoginSuccess(fromRoom, true, 7, "小张", "head/7.png");
        assertTrue(guest.isLogin && guest.containAction(512));
        assertEquals(2, LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic);

        // A login that did not start in the room closes it.
        scheme.putString("from_living", "");
        LivingLoginHelper.livingToLoginSuccess(fromRoom, false, 7, "小张", "head/7.png");
        assertTrue(room.isFinishing());
    }

    @Test
    public void aReplayOpensTheReplayScreenByItsFlags() {
        // As the shell's LivingLauncher.launchPlayback fills it for a GenSee replay.
        LivingVodBean replay = new LivingVodBean();
        replay.setAction(4);
        replay.setAction(32);
        replay.vodPlayUrl = "gs-rec-101";
        replay.setAction(2048);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(LivingVodHelper.jumpLivingHuiFang(list, replay));
        assertEquals("com.evdanix.living_sdk.living.ui.record.DuiaRecordActivity",
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LVDataTransfer.getInstance().getLvData() == replay);

        replay.vodPlayUrl = "";
        assertFalse(LivingVodHelper.jumpLivingHuiFang(list, replay));
    }
}
