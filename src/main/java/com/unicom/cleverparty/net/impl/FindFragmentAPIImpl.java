/*
 * Sends form-encoded POST requests for the find screen: each method packs its arguments into a
 * fresh HashMap of string fields and hands it, with the caller's URL and callback, to
 * OkhttpUtils.postAsyncForm. Nothing is returned, so results reach the caller only through the
 * callback. An IOException from the call is printed and the method returns normally.
 */
package com.unicom.cleverparty.net.impl;

import com.unicom.cleverparty.net.api.FindFragmentAPI;
import com.unicom.cleverparty.utils.OkhttpUtils;

import java.io.IOException;
import java.util.HashMap;

public class FindFragmentAPIImpl implements FindFragmentAPI {


    @Override
    public void getMyFind(String url, String userid, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", userid);
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void getNews(String url, String action, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", action);
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an empty field map, so the request carries the URL but no form fields.
     */
    public void getOne(String url, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
