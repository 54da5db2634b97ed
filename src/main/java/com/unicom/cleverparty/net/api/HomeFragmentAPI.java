/*
 * Declares three home-screen requests keyed by user id: recommended videos, recent videos and
 * carousel images. Each one delivers its outcome to an OkhttpUtils.ResultCallback.
 */
package com.unicom.cleverparty.net.api;

import com.unicom.cleverparty.utils.OkhttpUtils;

public interface HomeFragmentAPI {
    void getRecommendVedioData(String userId, final OkhttpUtils.ResultCallback callback);

    void getRecentVedioData(String userId, final OkhttpUtils.ResultCallback callback);

    //获取轮播图数据
    void getAutoScroll(String userId, final OkhttpUtils.ResultCallback callback);
}
