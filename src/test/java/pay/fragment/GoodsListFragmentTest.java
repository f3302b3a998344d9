/*
 * Tests host a GoodsListFragment in a Robolectric activity and take the JavaScript bridge from its
 * WebView. They then call payOrder on it as the loaded page would. Each test gets a freshly
 * started BackendServer and a cleared toast record. It then waits, through Wait.until, for the
 * toast or outgoing WeChat request that the pay call should produce. The backend's recorded
 * requests show what the fragment asked for, and its mutable state lets one test change the
 * signing salt.
 */
package pay.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import pay.clientZfb.ResourceIds;
import support.Wait;

/** Job 5: the goods list page loads its H5 url, and the page's pay call goes through the pay details and their signature. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListFragmentTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // Clearing the toast record keeps waitForToast from matching a toast left by an earlier
        // test. It also makes shownToastCount count only this test's toasts.
        ShadowToast.reset();
    }

    /** The page's JavaScript bridge of a goods list opened for learner 1102 on sku 5. */
    private SupportJsInterface openGoodsList() {
        Bundle args = new Bundle();
        args.putInt("skuId", 5);
        args.putInt("userId", 1102);
        args.putString("psw", "course1102");
        args.putString("token", "token-1102");
        args.putString("deviceId", "device-1102");
        GoodsListFragment goods = new GoodsListFragment();
        goods.setArguments(args);
        // setup() drives the activity to resumed. commitNow then adds the fragment at once, so
        // requireView below already has a view.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, goods).commitNow();
        RelativeLayout content = goods.requireView().findViewById(ResourceIds.Id.rl_content);
        // The page is expected to be the first child of rl_content; any other layout fails the
        // cast.
        WebView page = (WebView) content.getChildAt(0);
        // The fragment's arguments should appear in the loaded url's query, for example skuId 5 as
        // sku=5 and userId 1102 as userId=1102.
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals("sso.school.example", url.getHost());
        assertEquals("5", url.getQueryParameter("sku"));
        assertEquals("1102", url.getQueryParameter("userId"));
        assertEquals("1", url.getQueryParameter("type"));
        assertEquals("1", url.getQueryParameter("halfScreen"));
        assertEquals("17", url.getQueryParameter("appType"));
        // The name must match the one the fragment registers the bridge under, or this returns
        // null.
        return (SupportJsInterface) shadowOf(page).getJavascriptInterface("supportJs");
    }

    private static void waitForToast(String text) throws Exception {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anAlipayOrderIsCheckedAndLeftUnpaidUnlessTheUserPays() throws Exception {
        SupportJsInterface page = openGoodsList();
        // Without userPaysNextOrder the stubbed PayTask leaves the order unpaid, so the first call
        // ends in the unfinished toast.
        page.payOrder("Z20240506001");
        waitForToast("支付未完成");
        assertTrue(backend.received().stream().anyMatch(r -> r.path.equals("/duiaApp/findPayDetails")
                && "Z20240506001".equals(r.params.get("orderId"))));
        PayTask.userPaysNextOrder();
        // The same order id is paid again, so the backend must still answer for it on the second
        // request.
        page.payOrder("Z20240506001");
        waitForToast("支付成功");
    }

    @Test
    public void anOrderTheServerDoesNotKnowShowsTheServersMessage() throws Exception {
        openGoodsList().payOrder("A4343-99");
        waitForToast("订单不存在");
    }

    @Test
    public void detailsSignedWithAnotherKeyAreNotPaid() throws Exception {
        // The server's key is kept so the finally block can restore it even if the wait times out.
        String salt = backend.state.get("paySignSalt").getAsString();
        // With another salt the pay details arrive with a signature the client's check rejects,
        // which should produce the failure toast.
        backend.state.addProperty("paySignSalt", "another server key");
        try {
            openGoodsList().payOrder("Z20240506001");
            waitForToast("订单信息校验失败，请重新下单");
        } finally {
            backend.state.addProperty("paySignSalt", salt);
        }
        // Running any callbacks still posted on the main looper lets a second toast appear before
        // counting. The count must stay 1, so nothing follows the failure toast.
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aWeChatOrderGoesToWeChatWithItsPrepayPackage() throws Exception {
        // WXAPIFactory.sent is static and outlives a test, so it is cleared to make index 0 this
        // test's request.
        WXAPIFactory.sent.clear();
        openGoodsList().payOrder("W20240506002");
        Wait.until(() -> !WXAPIFactory.sent.isEmpty());
        PayReq request = (PayReq) WXAPIFactory.sent.get(0);
        assertEquals("wx2024050610002", request.prepayId);
        assertEquals("1230000109", request.partnerId);
        assertEquals("Sign=WXPay", request.packageValue);
        // Only the signature's presence is checked, not its value.
        assertFalse(request.sign.isEmpty());
    }
}
