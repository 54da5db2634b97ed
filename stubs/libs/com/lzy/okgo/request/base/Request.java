/*
 * Stand-in for okgo's request builder (com.lzy.okgo, not served): collects the tag, parameters and
 * headers, builds an okhttp3 request, sends it with the client set in OkGo (retrying failed
 * connections OkGo.getRetryCount() times), and hands the outcome to the callback on the main thread.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
    protected final Headers.Builder headers = new Headers.Builder();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        List<String> values = new ArrayList<String>();
        values.add(value == null ? "" : value);
        params.put(key, values);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value == null ? "" : value);
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder generateRequest();

    public void execute(final Callback<T> callback) {
        okhttp3.Request request = generateRequest().headers(headers.build()).tag(tag).build();
        enqueue(OkGo.getInstance().getOkHttpClient().newCall(request), callback, 0);
    }

    private void enqueue(Call call, final Callback<T> callback, final int tries) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (tries < OkGo.getInstance().getRetryCount() && !call.isCanceled()) {
                    enqueue(call.clone(), callback, tries + 1);
                    return;
                }
                deliver(callback, Response.<T>error(), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliver(callback, Response.<T>error(), false);
                        return;
                    }
                    T body = callback.convertResponse(response);
                    deliver(callback, Response.success(body), true);
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Each failure reaches onError with a Response whose body is null and that holds nothing else,
     * so the callback cannot see the IOException, the HTTP status or the raw okhttp3 response,
     * unlike okgo, whose error Response keeps the exception and the raw response.
     */
    private void deliver(final Callback<T> callback, final Response<T> response, final boolean success) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
