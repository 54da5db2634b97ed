/*
 * Handles the login flow with two form POSTs through OkhttpUtils.postAsyncForm: getYzm sends the
 * account under the key mobile, and login sends that same mobile key plus the code the user
 * entered. Both build a fresh map per call, and both print and swallow an IOException.
 */
package com.unicom.cleverparty.net.impl;

import android.util.Log;

import com.unicom.cleverparty.net.api.LoginActivityAPI;
import com.unicom.cleverparty.utils.OkhttpUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivityAPIImpl implements LoginActivityAPI {

    private JSONObject mRequestJsonObject;

    @Override
    public void getYzm(String url, String account, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", account);
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(String url, String account, String passWorldCode, OkhttpUtils.ResultCallback callback) {

        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", account);
        // passWorldCode is sent under the key code, next to the same mobile field that getYzm
        // sends.
        map.put("code", passWorldCode);
        Log.i("TAG", "--login-66-" + account);
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
