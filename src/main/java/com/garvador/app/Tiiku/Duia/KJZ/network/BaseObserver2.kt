/*
 * An RxJava Observer that reduces BaseModle responses and stream errors to two callbacks. onNext
 * sends a result to onSuccess with resInfo when state equals BaseModle.STATE_SUCCESS, and to
 * onFailure with the state and stateInfo otherwise. onError logs the throwable and sends a code to
 * onFailure. For an HttpException that code is the HTTP status. For a timeout, an unknown host or
 * any other error it is 1003, 1002 or 1004.
 */
package com.garvador.app.Tiiku.Duia.KJZ.network

import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle
import com.tencent.mars.xlog.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class BaseObserver2<T> :Observer<BaseModle<T>> {
    /**
     * These codes are reported only from onError. A server state or HTTP status that matches one
     * of them can't be told apart in onFailure.
     */
    private val unknownHostCode = 1002
    private val timeoutCode = 1003
    private val errorCode = 1004
    override fun onNext(o: BaseModle<T>) {
        this.handleResponse(o as BaseModle<T>)
    }

    fun handleResponse(t: BaseModle<T>) {

        if(t.state == BaseModle.STATE_SUCCESS){
            onSuccess(t.resInfo)
        }else{
            onFailure(t.state, t.stateInfo)
        }
    }

    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        Log.e("SSX", "Erroe:" + e.message)
        e.printStackTrace()
        if (e is HttpException) {
            // An HTTP 404, for example, reaches onFailure as code 404.
            onFailure(e.code(), "HttpException:" + e.message)
        } else if (e is SocketTimeoutException) {
            onFailure(timeoutCode, "网络超时：" + e.message)
        } else if (e is UnknownHostException) {
            onFailure(unknownHostCode,"网络异常：" + e.message)
        } else {
            onFailure(errorCode, "接口请求异常：" + e.message)
        }
    }

    override fun onSubscribe(d: Disposable) {

    }

    abstract fun onSuccess(t: T)

    /**
     * The first argument is a numeric code, despite its name: a server state, an HTTP status, or
     * one of the local codes above.
     */
    abstract fun onFailure(stateInfo: Int, error: String)
}
