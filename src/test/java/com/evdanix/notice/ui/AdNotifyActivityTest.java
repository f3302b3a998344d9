/*
 * Tests the notice list. Notices are written straight into the DAO, the activity lists them newest
 * first by createTime, and a tap opens a notice only after a validity check against the backend,
 * falling back to the notice's own endTime. An opening is seen through a local broadcast receiver
 * on the notice action, which records each notice_id. Rx io and main schedulers are swapped for
 * trampoline so the check runs synchronously on the calling thread, and they are reset afterwards.
 * Clearing all notices is driven through LoginOutDialog's buttons.
 */
package com.evdanix.notice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.notice.R;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeHelper;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AdNotifyActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the receiver registered in setUp, in broadcast order, and read by the assertions.
     */
    private final List<String> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // The validity check answers before the screen is shown.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Both hooks are swapped, so neither the subscribe side nor the observe side moves to
        // another thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // LocalBroadcastManager.sendBroadcast delivers through a main-thread handler, which is why
        // the tests idle the main looper before reading opened.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                opened.add(intent.getStringExtra("notice_id"));
            }
        }, new IntentFilter(NoticeHelper.getInstance().getNoticeAction()));
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so later tests in the same JVM don't run on trampoline.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Stores a notice as JPushReceiver does. */
    private void store(long id, String title, long createTime, long endTime) {
        JpushMessageEntity notice = new JpushMessageEntity();
        notice.setId(id);
        notice.setTitle(title);
        notice.setCreateTime(createTime);
        notice.setEndTime(endTime);
        // insertOrReplace overwrites a stored row with the same id instead of adding a second one.
        NoticeHelper.getInstance().getMessageDao(app).insertOrReplace(notice);
    }

    private View row(AdNotifyActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_tab);
        // Builds the row for a position straight from the adapter with no convertView, without
        // relying on the ListView having laid out its children.
        return list.getAdapter().getView(position, null, list);
    }

    private String title(AdNotifyActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tv_msgtitle)).getText().toString();
    }

    @Test
    public void listsNewestFirstAndATapOpensOnlyNoticesTheServerStillHolds() {
        long future = System.currentTimeMillis() + 86_400_000L;
        store(101, "报名提醒", 1000, future);
        store(102, "准考证打印", 2000, future);
        store(103, "今晚开讲", 3000, future);
        AdNotifyActivity activity = Robolectric.buildActivity(AdNotifyActivity.class).setup().get();

        // The createTimes 3000, 2000 and 1000 give this order.
        assertEquals("今晚开讲", title(activity, 0));
        assertEquals("准考证打印", title(activity, 1));
        assertEquals("报名提醒", title(activity, 2));

        row(activity, 0).performClick();
        row(activity, 1).performClick();   // the server's copy of 102 has ended
        shadowOf(Looper.getMainLooper()).idle();
        // Only 103 reached the receiver; the tap on 102 ended in the expiry toast instead.
        assertEquals(List.of("103"), opened);
        assertEquals("消息已过期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnAnswerFromTheServerTheNoticesOwnEndTimeDecides() {
        // 201's endTime is already past and 202's is a day ahead; with createTimes 1000 and 2000,
        // 202 is row 0 and 201 is row 1.
        store(201, "已结束", 1000, System.currentTimeMillis() - 1000);
        store(202, "进行中", 2000, System.currentTimeMillis() + 86_400_000L);
        AdNotifyActivity activity = Robolectric.buildActivity(AdNotifyActivity.class).setup().get();

        row(activity, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("消息已过期", ShadowToast.getTextOfLatestToast());
        // The tap on the expired notice still marks it as shown in the DAO.
        assertTrue(NoticeHelper.getInstance().getMessageById(app, 201).getIsShow());
        row(activity, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("202"), opened);
    }

    @Test
    public void clearingAllNoticesAsksFirst() {
        store(101, "报名提醒", 1000, System.currentTimeMillis() + 86_400_000L);
        AdNotifyActivity activity = Robolectric.buildActivity(AdNotifyActivity.class).setup().get();

        // With a notice stored, this shows a LoginOutDialog; idling commits it so dialogButton can
        // find it.
        activity.showClearDialog();
        shadowOf(Looper.getMainLooper()).idle();
        dialogButton(activity, R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel leaves the single stored notice in place.
        assertEquals(1, NoticeHelper.getInstance().getMessageDao(app).count());

        activity.showClearDialog();
        shadowOf(Looper.getMainLooper()).idle();
        dialogButton(activity, R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, NoticeHelper.getInstance().getMessageDao(app).count());
        // Once everything is cleared, the list is hidden and the empty-state title is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.lv_tab).getVisibility());
        assertEquals("暂无通知", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());

        activity.showClearDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing left, asking to clear shows a toast instead of the dialog.
        assertEquals("暂无可清空的通知", ShadowToast.getTextOfLatestToast());
    }

    private View dialogButton(AdNotifyActivity activity, int id) {
        // The dialog is found by its type, and throwing AssertionError when it is absent turns a
        // missing dialog into a plain test failure.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginOutDialog) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no dialog");
    }
}
