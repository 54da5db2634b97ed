/*
 * Declares two calls that both take a user id and token: getVedioDetailData fetches detail by
 * argsCourseId, and setPraise sends a praise id and a flag.
 */
package com.unicom.cleverparty.net.api;

import com.unicom.cleverparty.utils.OkhttpUtils;

public interface VediodDetailActivityAPI {
    public void getVedioDetailData(String userId, String token, String argsCourseId, final OkhttpUtils.ResultCallback callback);
    public void setPraise(String userId, String token, String prairId, String flag, final OkhttpUtils.ResultCallback callback);
}
