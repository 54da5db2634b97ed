/*
 * Declares two profile calls: getMyInfo, which takes a user id and token, and submitMyBack, which
 * sends a user id, a code and content text.
 */
package com.unicom.cleverparty.net.api;

import com.unicom.cleverparty.utils.OkhttpUtils;

public interface MyFragmentAPI {
    /**
     * 获取
     * @param argsUserId
     * @param token
     * @param callback
     */
    public void getMyInfo(String argsUserId, String token, final OkhttpUtils.ResultCallback callback);
    public void submitMyBack(String userid,String code, String content, final OkhttpUtils.ResultCallback callback);
}
