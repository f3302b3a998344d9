package com.lidroid.xutils.exception;

/** Part of the xUtils stand-in (see HttpUtils): a failed request, with the HTTP status when there was one. */
public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    /** The HTTP status of the answer, 0 when none came. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
