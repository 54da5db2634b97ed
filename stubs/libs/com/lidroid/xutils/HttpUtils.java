/*
 * Stand-in for xUtils 2 HttpUtils (not served by any registry): it hands the request on to okhttp, which
 * really sends it, and calls the callback back on the main thread as xUtils does. Only the members that
 * the project calls are here.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void send(HttpRequest.HttpMethod method, String url, final RequestCallBack<String> callBack) {
        Request.Builder builder = new Request.Builder().url(url);
        if (method == HttpRequest.HttpMethod.GET) {
            builder.get();
        } else {
            builder.method(method.name(), RequestBody.create(null, new byte[0]));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(new HttpException(e), e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 300) {
                            // Any status of 300 or more fails, with the response body as both the
                            // exception text and the message, whereas xUtils builds its exception
                            // from the status code.
                            callBack.onFailure(new HttpException(body), body);
                        } else {
                            callBack.onSuccess(new ResponseInfo<String>(body));
                        }
                    }
                });
            }
        });
    }
}
