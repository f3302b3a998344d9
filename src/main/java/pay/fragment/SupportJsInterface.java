/*
 * Page script calls payOrder, which starts a pay-details lookup through PayPresenter with this
 * object as its callback. Each outcome then lands in one PayDetailsCallBack method, and most of
 * them end in a toast. Alipay results are turned into a success or not-finished toast on the UI
 * thread. WeChat orders go back to the same presenter for their package.
 */
package pay.fragment;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.alipay.sdk.app.PayTask;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;

import java.util.Map;

import pay.clientZfb.paypost.PayDetailsCallBack;
import pay.clientZfb.paypost.PayListEntity;
import pay.clientZfb.paypost.PayPresenter;

/**
 * 商品网页（window.supportJs）调起支付：网页下单后把订单号交给 payOrder，先向服务端取支付详情并校验签名，
 * 支付宝订单交给支付宝（在后台线程），微信订单再取预支付单交给微信。结果以提示告诉用户。
 */
public class SupportJsInterface implements PayDetailsCallBack {
    private final Activity activity;
    private final PayPresenter presenter;

    public SupportJsInterface(Activity activity) {
        this.activity = activity;
        this.presenter = new PayPresenter(activity);
    }

    /**
     * Runs on a WebView binder thread rather than the UI thread, and only starts the lookup.
     */
    @JavascriptInterface
    public void payOrder(String orderId) {
        presenter.findPayDetails(orderId, this);
    }

    @Override
    public void successCallZfbPay(final PayListEntity entity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread until the Alipay flow returns. The true argument asks
                // it to show its loading view.
                Map<String, String> result = new PayTask(activity).payV2(entity.getPayInfo(), true);
                // Only resultStatus "9000" counts as paid. Any other status, or none at all, gives
                // the not-finished toast.
                final boolean paid = "9000".equals(result.get("resultStatus"));
                // The toast is posted back to the UI thread because this code runs on the worker
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.show(paid ? "支付成功" : "支付未完成");
                    }
                });
            }
        }).start();
    }

    @Override
    public void faileCallZfbPay(PayListEntity entity) {
        ToastHelper.show("订单信息校验失败，请重新下单");
    }

    @Override
    public void callwxPay(String orderId) {
        // A WeChat order needs a second request for its package, keyed by the same order id.
        presenter.wxWapPayPackage(orderId);
    }

    @Override
    public void postException(BaseModel model) {
        // The toast text is the server's own state message.
        ToastHelper.show(model.getStateInfo());
    }

    @Override
    public void postErro(Throwable throwable) {
        ToastHelper.show("网络异常，请稍后重试");
    }
}
