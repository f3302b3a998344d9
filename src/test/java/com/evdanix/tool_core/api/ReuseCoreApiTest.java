/*
 * Drives the core API's banner, server-time and task-completion calls against the local test
 * backend, collecting every callback in one list and waiting on its size before each check.
 * Entries are removed once checked, so the next wait can count from one again. The task calls
 * instead keep both answers and count to two.
 */
package com.evdanix.tool_core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdanix.tool_core.callback.BannerListener;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.entity.TimestampEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class ReuseCoreApiTest {

    /** Records what a call answered. */
    static class Answers implements MVPModelCallbacks<Object>, BannerListener {
        /**
         * Each callback adds exactly one entry, so the list's size says how many answers have
         * come, and failures become tagged strings that can be compared directly.
         */
        final List<Object> got = new ArrayList<>();
        @Override public void onSuccess(Object entity) { got.add(entity); }
        @Override public void onException(BaseModel model) { got.add("exception:" + model.getStateInfo()); }
        @Override public void onError(Throwable e) { got.add(e); }
        @Override public void onBannerSuccess(int skuId, List<BannerEntity> banners) { got.add(banners); }
        @Override public void onBannerNoData(int skuId) { got.add("none:" + skuId); }
        @Override public void onBannerError(int skuId) { got.add("error:" + skuId); }
    }

    @Test
    public void bannersTimeAndTasksComeFromTheServer() throws Exception {
        BackendServer.start();
        Answers answers = new Answers();
        ReuseCoreApi.getBanner(17, 5, 1, 0, answers);
        Wait.until(() -> answers.got.size() == 1);
        assertEquals(1, ((List<?>) answers.got.remove(0)).size());
        // Only the second argument changes, from 5 to 9, and the answer is none:9, so that
        // argument is what reaches onBannerNoData as skuId.
        ReuseCoreApi.getBanner(17, 9, 1, 0, answers);
        Wait.until(() -> answers.got.size() == 1);
        assertEquals("none:9", answers.got.remove(0));

        ReuseCoreApi.getSystemTime(answers);
        Wait.until(() -> answers.got.size() == 1);
        // The backend's timestamp must lie within one minute of this machine's clock, both in
        // milliseconds.
        assertTrue(Math.abs(((TimestampEntity) answers.got.remove(0)).getTimestamp() - System.currentTimeMillis()) < 60_000);

        ReuseCoreApi.completeTasks(42, 3, 0, answers);
        Wait.until(() -> answers.got.size() == 1);
        // Completing the same task a second time is answered through onException with the
        // backend's state text, and that same text is shown as a toast; the first answer is not
        // checked.
        ReuseCoreApi.completeTasks(42, 3, 0, answers);
        Wait.until(() -> answers.got.size() == 2);
        assertEquals("exception:任务已完成", answers.got.get(1));
        assertEquals("任务已完成", ShadowToast.getTextOfLatestToast());
    }
}
