/*
 * Turns an RxJava stream of BaseModle responses into success, failure and retry callbacks for
 * subclasses. A response with status 200 goes to onSuccess with its data, while any other status
 * or a stream error goes through reportFailure, which logs and then calls onFailure. Stream errors
 * first set the shared errorCode and errorMessage fields. HTTP errors take the response code and,
 * where possible, the status and message parsed from the error body, and timeouts become 1002. By
 * default onFailure calls onRetry for codes 1001, 1002 and 1003 and ignores the rest.
 */
package com.evdanix.qbankbase.olddataupload.http;

import com.evdanix.qbankbase.bean.BaseModle;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class UploadHttpObserver<T> implements Observer<BaseModle<T>> {
    public final int codeSuccess = 200;
    public final int codeTimeout = 1002;
    public final int codeRelogin = 1001;
    public final int codeBusy = 10011;
    public final int codeError = 1003;
    public final int codeFailed = 1004;
    public final int codeOther = 1005;

    private static Gson gson = new Gson();
    /**
     * Shared by onError and parseHttpError. Throwable types other than HttpException and
     * SocketTimeoutException report whatever these fields already hold, which starts as 1002 with
     * the default message.
     */
    private int errorCode = 1002;
    private String errorMessage = "未知的错误！";

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseModle<T> tModle) {
        handleResponse(tModle);
    }

    public final void handleResponse(BaseModle<T> tModle) {
        //判定tModle是否为null
        if (null != tModle && tModle.getStatus() == codeSuccess) {
            onSuccess(tModle.getData());
        } else {
            // The server's status, exception text and sso_url go to the failure path unchanged.
            reportFailure(tModle.getStatus(), tModle.getException(), tModle.getSso_url());
        }
    }


    @Override
    public final void onError(Throwable e) {
        Log.e("QBankLog", "Error: " + e.getMessage());
        if (e instanceof HttpException) {//系统错误，如404
            HttpException exception = (HttpException) e;
            errorCode = exception.code();
            errorMessage = exception.getMessage();
            // Runs after the HTTP code is stored, so a parsable error body overrides it: a 404
            // whose body carries status 1001 is reported as 1001.
            parseHttpError(exception);
        } else if (e instanceof SocketTimeoutException) {
            errorCode = codeTimeout;
            errorMessage = "服务器响应超时";
        }
        reportFailure(errorCode, errorMessage, "");
    }

    @Override
    public final void onComplete() {

    }

    public abstract void onSuccess(T t);

    private void reportFailure(int errorCode, String message, String sso_url) {
        Log.e("QBankLog", "HttpFailure: Code:" + errorCode + "--Message:" + message);
        onFailure(errorCode, message, sso_url);
    }

    public void onFailure(int errorCode, String message, String sso_url) {
        // A subclass that overrides this loses the retry on 1001, 1002 and 1003 unless it calls
        // super.
        switch (errorCode) {
            case codeRelogin:
            case codeTimeout:
            case codeError:
                onRetry();
                break;
            default:
                break;
        }
    }

    public abstract void onRetry();

    private void parseHttpError(HttpException exception) {
        String errorBody = "";
        try {
            errorBody = exception.response().errorBody().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            //解析Json字符串
            Gson parser = UploadHttpObserver.gson;
            BaseModle baseModle = (BaseModle) (!(parser instanceof Gson) ? parser.fromJson(errorBody, BaseModle.class)
                    : NBSGsonInstrumentation.fromJson((Gson) parser, errorBody, BaseModle.class));
            if (null != baseModle) {
                errorCode = baseModle.getStatus();
                errorMessage = baseModle.getException();
            } else {
                errorCode = codeTimeout;
                errorMessage = "QbankUploadHttpObserver:请求失败";
            }
        } catch (Exception e) {
            errorCode = codeTimeout;
            errorMessage = "QbankUploadHttpObserver:Json信息异常";
            e.printStackTrace();
        }
    }
}
