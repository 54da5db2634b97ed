/*
 * Declares three study-content calls: getType and getStudyEducationData take a user id, and
 * getSubListData also takes a token, a type and an index. Each reports through ResultCallback.
 */
package com.unicom.cleverparty.net.api;

import com.unicom.cleverparty.utils.OkhttpUtils;

public interface StudyEducationActivityAPI {
    public void getType(String userId, final OkhttpUtils.ResultCallback callback);
    public void getSubListData(String userId, String token, String type, String index, final OkhttpUtils.ResultCallback callback);
    public void getStudyEducationData(String userId, final OkhttpUtils.ResultCallback callback);
}
