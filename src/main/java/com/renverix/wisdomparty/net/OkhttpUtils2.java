/*
 * Wraps one shared OkHttpClient for asynchronous GET and POST. Both build a Request from a url and
 * RequestParams, as a query string for GET or a form body for POST. They hand it to deliver, which
 * enqueues it on OkHttp's threads. The outcome then reaches the caller's ResultCallback on the
 * main thread, either directly from deliver or through failure.
 */
package com.renverix.wisdomparty.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步网络请求。结果在主线程回调：成功（HTTP 2xx）回调 onResponse，网络错误或其它状态回调 onFailure。
 */
public class OkhttpUtils2 {

    private static final String TAG = "OkhttpUtils2";

    /**
     * A single client is shared by every request, so its connection pool and its 15 s connect and
     * 30 s read and write timeouts apply to all of them.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * 请求参数：GET 时拼在地址后，POST 时作为表单提交。
     */
    public static class RequestParams {
        /**
         * A LinkedHashMap keeps parameters in insertion order. Adding a key again replaces its
         * value but keeps its first position.
         */
        private final Map<String, String> params = new LinkedHashMap<String, String>();

        public void add(String key, String value) {
            // A null value becomes an empty string, so the parameter is still sent as "key="
            // rather than dropped.
            params.put(key, value == null ? "" : value);
        }
    }

    public static abstract class ResultCallback {
        public abstract void onResponse(String response);

        public abstract void onFailure(Request request, IOException e);
    }

    public static void getAsync(String url, ResultCallback callback) {
        getAsync(url, new RequestParams(), callback);
    }

    public static void getAsync(String url, RequestParams params, ResultCallback callback) {
        // url must be an absolute http or https address, because HttpUrl.parse returns null for
        // anything it cannot parse.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> e : params.params.entrySet()) {
            // Keys and values are encoded and appended after any query the url already has. For
            // example, "path?a=1" with b="x y" becomes "path?a=1&b=x%20y".
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        deliver(new Request.Builder().url(builder.build()).build(), callback);
    }

    public static void postAsync(String url, ResultCallback callback) {
        postAsync(url, new RequestParams(), callback);
    }

    public static void postAsync(String url, RequestParams params, ResultCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        // Even with no parameters an empty form body is attached, so the request is still sent as
        // a POST.
        deliver(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private static void deliver(final Request request, final ResultCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only 2xx codes count as success. For example, a 404 reaches onFailure with an
                // IOException whose message is "HTTP 404".
                try {
                    if (!response.isSuccessful()) {
                        failure(request, new IOException("HTTP " + response.code()), callback);
                        return;
                    }
                    // The body is read in full on OkHttp's thread. A read error throws
                    // IOException, which the catch below routes to onFailure.
                    final String body = response.body().string();
                    // The result is posted to the main looper so callbacks can update views
                    // directly.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The callback may be null. The request still runs, but its result is
                            // discarded.
                            if (callback != null) {
                                callback.onResponse(body);
                            }
                        }
                    });
                } catch (IOException e) {
                    failure(request, e, callback);
                } finally {
                    // Closes the response on every path, including the early non-2xx return. The
                    // body string has already been read by then.
                    response.close();
                }
            }
        });
    }

    private static void failure(final Request request, final IOException e, final ResultCallback callback) {
        // Logs the url and the exception on the current thread, then posts so that onFailure also
        // runs on the main thread, like onResponse.
        Log.e(TAG, "请求失败：" + request.url() + " " + e);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(request, e);
                }
            }
        });
    }
}
