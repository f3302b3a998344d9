/*
 * Adapts RxJava's Observer to the BaseModle envelope. A payload with status 200 goes to the
 * subclass's onSuccess; any other status, HTTP error or timeout becomes a code and message passed
 * to handleFailure. The optional QbankLoadingView is shown on construction and dismissed on every
 * terminal callback. On failure codes 1001, 1002 and 1003 it switches to its no-network state.
 * errorCode and errorMessage are instance state that onError and parseHttpError write before
 * reporting.
 */
package com.evdanix.qbankbase.network;

import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.ui.base.QbankLoadingView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * Observer 之 HttpClient 适配
 *
 * @param <T> 返回数据类型
 */
public abstract class HttpObserver<T> implements Observer<BaseModle<T>>{

    private QbankLoadingView view;//加载时控制加载状态显示

    /**
     * One Gson is shared by all observers and is used only to parse HTTP error bodies.
     */
    private static Gson gson = new Gson();

    public HttpObserver(){

    }

    /**
     * 请求开始时显示加载状态
     * @param view 显示加载状态的视图
     */
    public HttpObserver(QbankLoadingView view){
        // The dialog appears when the observer is constructed, not on subscription, so build it
        // right before subscribing. The view must not be null here.
        this.view = view;
        view.showProgressDialog();//开始请求时，显示Loading动画
    }

    /**
     * The Disposable is dropped, so a subclass has no handle to cancel the request.
     */
    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext( BaseModle<T> tBaseModle) {
        onResponse(tBaseModle);
    }

    /**
     * 错误的状态码
     */
    public final int statusSuccess = 200;

    /**
     * handleFailure switches on these values, which compiles only because they are final with
     * constant initializers; keep them that way.
     */
    public final int codeFailure = 1002;
    public final int codeNoNetwork = 1001;
    public final int codeLoginExpired = 10011;
    public final int codeServerError = 1003;
    public final int codeNotFound = 1004;
    public final int codeForbidden = 1005;
    public final int codeUnknownError = 1007;

    private int errorCode = codeFailure;
    private String errorMessage = "未知的错误！";//客户端显示错误


    public final void onResponse(BaseModle<T> baseModle) {
        //请求数据返回时，取消Loading动画
        if (view != null) {
            view.dismissProgressDialog();
        }
        // Only status 200 counts as success. Otherwise the envelope's exception text and sso_url
        // go to handleFailure.
        if (baseModle != null && baseModle.getStatus() == statusSuccess) {
            onSuccess(baseModle.getData());
        } else {
            reportFailure(baseModle.getStatus(), baseModle.getException(),baseModle.getSso_url());
        }
    }

    @Override
    public final void onError(Throwable e) {
        Log.e("QBankLog", "Error: " + e.getMessage());
        //请求数据返回时，取消Loading动画
        if (view != null) {
            view.dismissProgressDialog();
        }
        // An HTTP error first takes Retrofit's code and message, then parseHttpError overwrites
        // both from the JSON error body. Errors that are neither HTTP nor timeouts report whatever
        // the fields already hold, which are the defaults on a first failure.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            errorCode = httpException.code();
            errorMessage = httpException.getMessage();
            parseHttpError(httpException);//解析 Http 异常，内容格式必须对应
        } else if (e instanceof SocketTimeoutException) {
            errorCode = codeFailure;
            errorMessage = "服务器响应超时";
        }
        reportFailure(errorCode, errorMessage,"");
    }

    @Override
    public final void onComplete() {
        //请求数据返回时，取消Loading动画
        if (view != null) {
            view.dismissProgressDialog();
        }
    }

    private void reportFailure(int statusCode, String message, String sso_url) {
        Log.e("QBankLog", "HttpFailure: Code:" + statusCode +"--Message:" + message);
        handleFailure(statusCode, message, sso_url);
    }

    //处理错误数据，默认无网络和普通网络错误显示无网络界面
    public void handleFailure(int code, String message,String sso_url){
        switch (code) {
            case codeNoNetwork://显示无网络状态
            case codeFailure:
            case codeServerError:
                if (view != null)
                    view.noNetwork();
                break;
            default:
                break;
        }

    }

    /**
     * 解析 Http 异常
     */
    private void parseHttpError(HttpException e) {
        String errorStr = "";
        try {
            // A read failure is only printed, and parsing goes ahead on whatever errorStr holds.
            // Any parse exception falls back to codeFailure.
            errorStr = e.response().errorBody().string();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        try {
            BaseModle<T> response = (BaseModle<T>) NBSGsonInstrumentation.fromJson(gson, errorStr, BaseModle.class);
            if (response != null){
                errorCode =  response.getStatus();
                errorMessage = response.getException();
            }else {
                errorCode = codeFailure;
                errorMessage = "HttpObserver:请求失败";
            }
        } catch (Exception e2) {
            errorCode = codeFailure;
            errorMessage = "HttpObserver:Json信息异常";
            e2.printStackTrace();
        }
    }

    /**
     * 请求成功
     *
     * @param data 接口返回的数据
     */
    public abstract void onSuccess(T data);

}
