/*
 * Each request method funnels into post, which sends a JSON body by POST to a fixed local host and
 * enqueues it on OkGo's shared OkHttpClient. Each call therefore returns at once, and the outcome
 * arrives later on okhttp's callback thread. Callers pass their own Callback, except for
 * createConnectMeeting, which only logs failures and discards the reply. The single instance holds
 * no state of its own.
 */
package com.selmenix.longshinelib.c9lib;

import com.lzy.okgo.OkGo;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * C9 盒子本机 Web 服务的调用：取 SIP/H323 账号、发起呼叫、挂断、查询呼叫列表，JSON 体，结果交给 okhttp 回调。
 */
public class C9Http {

    /** 盒子上的 Web 服务（与本应用同一台设备） */
    private static final String C9_HOST = "http://127.0.0.1:8081";
    private static final String ACCOUNT_GET = "/api/account/get";
    private static final String CALL_CREATE = "/api/call/create";
    private static final String CALL_HANGUP = "/api/call/hangup";
    private static final String CALL_LIST = "/api/call/list";
    /**
     * The charset in the media type makes RequestBody.create encode the JSON string as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private static C9Http instance;

    private C9Http() {
    }

    /**
     * Synchronized so that two threads calling at once can't create two instances.
     */
    public static synchronized C9Http getInstance() {
        if (instance == null) {
            instance = new C9Http();
        }
        return instance;
    }

    public void sipAccountGet(String json, Callback callback) {
        post(ACCOUNT_GET, json, callback);
    }

    public void createConnectMeeting(String json) {
        post(CALL_CREATE, json, new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                com.selmenix.longshinelib.logger.Logger.e("C9 呼叫失败 " + e.getMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                // Closes the response so its connection is released; callers that pass their own
                // Callback carry this duty for their responses.
                response.close();
            }
        });
    }

    public void hangupMeeting(String json, Callback callback) {
        post(CALL_HANGUP, json, callback);
    }

    public void getList(Callback callback) {
        // Sends an empty JSON object as the body.
        post(CALL_LIST, "{}", callback);
    }

    private void post(String path, String json, Callback callback) {
        Request request = new Request.Builder().url(C9_HOST + path).post(RequestBody.create(JSON, json)).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
    }
}
