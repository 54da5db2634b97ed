/*
 * Declares one call that fetches a single notice's details by notice id for a user.
 */
package com.unicom.cleverparty.net.api;

import com.unicom.cleverparty.utils.OkhttpUtils;

public interface NoticeDetailActivityAPI {
    public void getNoticeDetail(String userId, String noticeId, final OkhttpUtils.ResultCallback callback);
}
