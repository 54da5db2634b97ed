/*
 * Fetches home-screen data by posting to the caller's URL with no parameters through
 * OkhttpUtils.postAsync. Every method is the same single call, differing only in which interface
 * operation it fulfils, and results come back through the callback.
 */
package com.unicom.cleverparty.net.impl;

import com.unicom.cleverparty.net.api.HomeFragmentAPI;
import com.unicom.cleverparty.utils.OkhttpUtils;

public class HomeFragmentAPIImpl implements HomeFragmentAPI {
    private OkhttpUtils.RequestParams mParams;

    @Override
    public void getAutoScroll(String url, OkhttpUtils.ResultCallback callback) {
        OkhttpUtils.postAsync(url, callback);
    }

    @Override
    public void getRecentVedioData(String url, OkhttpUtils.ResultCallback callback) {
        OkhttpUtils.postAsync(url, callback);
    }

    @Override
    public void getRecommendVedioData(String url, OkhttpUtils.ResultCallback callback) {
        OkhttpUtils.postAsync(url, callback);
    }
}
