/*
 * Stand-in for xUtils 2 HttpUtils (not served by any registry): it hands the request on to okhttp, which
 * really sends it, and calls the callback back on the main thread as xUtils does. Only the members that
 * the project calls are here.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
