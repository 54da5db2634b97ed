/*
 * Stand-in for xUtils 2 HttpUtils (not served by any registry): it hands the request on to okhttp, which
 * really sends it, and calls the callback back on the main thread as xUtils does. Only the members that
 * the project calls are here.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
