/*
 * Declares one request that takes a user id and token and reports its result through
 * OkhttpUtils.ResultCallback.
 */
package com.unicom.cleverparty.net.api;

import com.unicom.cleverparty.utils.OkhttpUtils;

public interface FindFragmentAPI {
    public void getMyFind(String userId, String token, final OkhttpUtils.ResultCallback callback);
}
