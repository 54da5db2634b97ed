/*
 * Stand-in for xUtils 2 HttpUtils (not served by any registry): it hands the request on to okhttp, which
 * really sends it, and calls the callback back on the main thread as xUtils does. Only the members that
 * the project calls are here.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
