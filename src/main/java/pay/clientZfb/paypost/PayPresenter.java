/*
 * Ties an Activity to PayModel and a WeChat SDK client. findPayDetails loads an order's payment
 * details, checks the signature of the zfb type locally and reports the result through
 * PayDetailsCallBack; the wxzf type only passes the order id back. wxWapPayPackage then fetches a
 * pay package and payWx turns it into a PayReq sent through the SDK.
 */
package pay.clientZfb.paypost;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import pay.clientZfb.PaySigner;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import pay.clientZfb.paypost.creater.PayCreater;

public class PayPresenter {
    private PayModel payModel;
    private IWXAPI api;
    Activity activity;



    public PayPresenter(Activity activity){
        this.activity = activity;
        this.payModel = new PayModel();
        // The SDK client is created once per presenter with PayCreater's APPID, so APPID must be
        // set before construction.
        api = WXAPIFactory.createWXAPI(activity, PayCreater.getInstance().APPID);
    }


    /**
     * 微信支付请求
     * @param id
     */
    public void wxWapPayPackage(String id){
        payModel.wxWapPayPackage(id, new MVPModelCallbacks<WxPayBean>() {
            @Override
            public void onSuccess(WxPayBean payListEntity) {
                handleBean(payListEntity);
            }

            @Override
            public void onException(BaseModel resultModel) {

            }

            @Override
            public void onError(Throwable e) {

            }

            public void handleBean(WxPayBean payListEntity) {
                // A null bean starts no payment and reports nothing.
                if(payListEntity == null){
                }else {
                    payWx(payListEntity);
                }
            }
        });
    }

    /**
     * 微信wxWapPayPackage支付请求后开始微信支付
     */
    public void payWx(WxPayBean wxPayBean) {
        // Registers the app id before every send, so the client is registered when sendReq runs.
        api.registerApp(PayCreater.getInstance().APPID);
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getMch_id();
        request.prepayId = wxPayBean.getPrepay_id();
        request.nonceStr = wxPayBean.getNonce_str();
        // The timestamp is sent as a string, for example 1500000000 becomes "1500000000".
        request.timeStamp = String.valueOf(wxPayBean.getTimestamp());
        // A fixed package value, not taken from the bean.
        request.packageValue = "Sign=WXPay";

        request.sign = wxPayBean.getSign();
        api.sendReq(request);
    }




    /**
     * 查询支付详情，校验签名后回调支付宝或微信支付
     */
    public void findPayDetails(String orderId, PayDetailsCallBack callBack){
        payModel.findPayDetails(orderId, new MVPModelCallbacks<PayListEntity>() {
            @Override
            public void onSuccess(PayListEntity payListEntity) {
                handleEntity(payListEntity);
            }

            @Override
            public void onException(BaseModel resultModel) {
                callBack.postException(resultModel);
            }

            @Override
            public void onError(Throwable e) {
                callBack.postErro(e);
            }

            public void  handleEntity(PayListEntity entity){
                // A null entity ends here without calling any PayDetailsCallBack method.
                if(entity == null){
                    return;
                }else{
                    if (entity.getPayType().equalsIgnoreCase("pay_type_zfb")) {
                        // Signs the string "payNum=<payNum>&price=<price>&" followed by a fixed
                        // suffix, and compares the result with the signature sent by the server; a
                        // mismatch goes to faileCallZfbPay, a match to successCallZfbPay.
                        String signSelf = PaySigner.sign("payNum=" + entity.getPayNum() + "&price=" + entity.getPrice() + "&" + "PAY_SIGN_SALT_PLACEHOLDER");
                        if (!signSelf.equals(entity.getSignature())) {
                            callBack.faileCallZfbPay(entity);
                            return;
                        }else {
                            callBack.successCallZfbPay(entity);
                        }
                    } else if (entity.getPayType().equalsIgnoreCase("pay_type_wxzf")) {
                        // Passes back the order id, not the entity; a pay type other than these
                        // two triggers no callback.
                        callBack.callwxPay(orderId);
                    }
                }

            }
        });
    }



}
