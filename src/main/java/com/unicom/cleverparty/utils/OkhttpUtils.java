/*
 * Sends asynchronous form-encoded POST requests through one shared OkHttp client and hands results
 * back on the main thread. Each public post method reduces its parameters to a map and calls post.
 * post builds the form body, enqueues the call and, from OkHttp's worker thread, routes either the
 * body text or an error through mDelivery to the caller's ResultCallback. HTTP error statuses and
 * read errors become IOExceptions reported through onFailure. Calls cancelled by CancleAllRequest
 * report nothing.
 */
package com.unicom.cleverparty.utils;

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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求工具：okhttp3异步POST表单，结果在主线程回调
 */
public class OkhttpUtils {

    private static final String TAG = "OkhttpUtils";

    /**
     * One client serves every request, so these timeouts (10 s connect, 30 s read and write) apply
     * to all calls, and cancelAll reaches them all.
     */
    private static final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Bound to the main looper, so both callbacks run on the UI thread.
     */
    private static final Handler mDelivery = new Handler(Looper.getMainLooper());

    /**
     * 请求结果回调(主线程)
     */
    public static abstract class ResultCallback {
        public abstract void onResponse(String response);

        public abstract void onFailure(Request request, IOException e);
    }

    /**
     * 请求参数
     */
    public static class RequestParams {
        /**
         * Insertion order is kept, so fields appear in the form body in the order they were added;
         * adding an existing key replaces its value in its original position.
         */
        private Map<String, String> mParams = new LinkedHashMap<String, String>();

        public void add(String key, String value) {
            mParams.put(key, value);
        }
    }

    /**
     * 无参数POST
     */
    public static void postAsync(String url, ResultCallback callback) {
        // Sends an empty form body, but still as a POST.
        post(url, null, callback);
    }

    /**
     * 带参数POST
     */
    public static void postAsync(String url, RequestParams params, ResultCallback callback) {
        post(url, params == null ? null : params.mParams, callback);
    }

    /**
     * 表单POST
     */
    public static void postAsyncForm(String url, Map<String, String> params, ResultCallback callback) throws IOException {
        post(url, params, callback);
    }

    /**
     * 取消所有请求
     */
    public static void CancleAllRequest() {
        // Cancels queued and running calls alike; their failures are then dropped by the
        // isCanceled check in post.
        mOkHttpClient.dispatcher().cancelAll();
    }

    private static void post(String url, Map<String, String> params, final ResultCallback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are sent as empty strings: a null "name" becomes "name=".
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        final Request request = new Request.Builder().url(url).post(builder.build()).build();
        Log.i(TAG, "--post--" + url);
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls end silently, with no callback and no log.
                if (!call.isCanceled()) {
                    sendFailure(request, e, callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any status outside 200–299 is reported as a failure carrying the code; 500
                    // gives "请求失败:500".
                    if (!response.isSuccessful()) {
                        sendFailure(request, new IOException("请求失败:" + response.code()), callback);
                        return;
                    }
                    // The body is read on the worker thread because reading does blocking I/O;
                    // only the finished string is posted to the main thread.
                    final String body = response.body().string();
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResponse(body);
                            }
                        }
                    });
                } catch (IOException e) {
                    sendFailure(request, e, callback);
                } finally {
                    // Closing here releases the response in every path, including the early return
                    // for an unsuccessful status.
                    response.close();
                }
            }
        });
    }

    private static void sendFailure(final Request request, final IOException e, final ResultCallback callback) {
        // The failure is always logged; a null callback only skips delivery.
        Log.e(TAG, "--onFailure--" + request.url() + " " + e);
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(request, e);
                }
            }
        });
    }
}
