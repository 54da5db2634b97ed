/*
 * Sends the personal-page requests. Each public method packs its arguments into a form map under
 * fixed keys and hands it to one private post helper, which submits it asynchronously and routes
 * the reply to the caller's callback.
 */
package com.unicom.cleverparty.net.impl;

import com.unicom.cleverparty.net.api.MyFragmentAPI;
import com.unicom.cleverparty.utils.OkhttpUtils;

import java.io.IOException;
import java.util.HashMap;

public class MyFragmentAPIImpl implements MyFragmentAPI {

    @Override
    public void getMyInfo(String url, String userId, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        post(url, map, callback);
    }

    @Override
    public void submitMyBack(String url, String userId, String content, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("content", content);
        post(url, map, callback);
    }

    /**
     * 分享：给手机号发短信
     */
    public void getMyShare(String url, String mobile, String sign, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // The sign value is passed through unchanged; this class neither builds it nor checks it.
        map.put("sign", sign);
        post(url, map, callback);
    }

    private void post(String url, HashMap<String, String> map, OkhttpUtils.ResultCallback callback) {
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
