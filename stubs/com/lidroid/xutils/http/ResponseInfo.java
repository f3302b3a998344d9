package com.lidroid.xutils.http;

/** Part of the xUtils stand-in (see HttpUtils): what a finished request produced. */
public final class ResponseInfo<T> {

    /**
     * Carries only the result, without xUtils' status code and headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
