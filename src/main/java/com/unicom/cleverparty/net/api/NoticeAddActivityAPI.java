/*
 * Declares one call that submits a notice with its author id, title, content and notice type id.
 */
package com.unicom.cleverparty.net.api;

import com.unicom.cleverparty.utils.OkhttpUtils;

public interface NoticeAddActivityAPI {
    //提交会议通知
    public void submitNotice(String userId, String title, String content,String noticeTypeId, final OkhttpUtils.ResultCallback callback);
}
