/*
 * Stand-in for xUtils 2 HttpUtils (not served by any registry): it hands the request on to okhttp, which
 * really sends it, and calls the callback back on the main thread as xUtils does. Only the members that
 * the project calls are here.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(String detailMessage) {
        super(detailMessage);
    }
}
