/*
 * Fetches a video's detail for a user and sets that user's praise state for it. Each is one
 * OkhttpUtils.postAsync call built in a fresh RequestParams stored in mParams, with results
 * returned through the callback.
 */
package com.unicom.cleverparty.net.impl;

import com.unicom.cleverparty.net.api.VediodDetailActivityAPI;
import com.unicom.cleverparty.utils.OkhttpUtils;

public class VedioDetailActivityAPIImpl implements VediodDetailActivityAPI {
    private OkhttpUtils.RequestParams mParams;

    @Override
    public void getVedioDetailData(String url, String vedioId, String userId, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("videoId", vedioId);
        mParams.add("userid", userId);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void setPraise(String url, String vedioId, String userId, String state, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("videoId", vedioId);
        mParams.add("userid", userId);
        mParams.add("isthumbs", state);
        OkhttpUtils.postAsync(url, mParams, callback);
    }
}
