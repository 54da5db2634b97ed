/*
 * Declares one call that lists past notices for a user, filtered by a type string.
 */
package com.unicom.cleverparty.net.api;

import com.unicom.cleverparty.utils.OkhttpUtils;

public interface NoticeAgoActivityAPI {
    //公告往期列表
    public void getNoticeAgoList(String userId, String type, final OkhttpUtils.ResultCallback callback);
}
