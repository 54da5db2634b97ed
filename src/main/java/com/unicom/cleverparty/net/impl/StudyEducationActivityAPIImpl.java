/*
 * Loads study content. Two methods post to the caller's URL with no parameters. getSubListData
 * posts one page of one content type through the mParams field, which it replaces with a fresh
 * RequestParams on each call.
 */
package com.unicom.cleverparty.net.impl;

import com.unicom.cleverparty.net.api.StudyEducationActivityAPI;
import com.unicom.cleverparty.utils.OkhttpUtils;

public class StudyEducationActivityAPIImpl implements StudyEducationActivityAPI {
    private OkhttpUtils.RequestParams mParams;

    @Override
    public void getStudyEducationData(String url, OkhttpUtils.ResultCallback callback) {
        OkhttpUtils.postAsync(url, callback);
    }

    @Override
    public void getType(String url, OkhttpUtils.ResultCallback callback) {
        OkhttpUtils.postAsync(url, callback);
    }

    @Override
    public void getSubListData(String url, String type, String pageSize, String pageNum, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("videoTypeId", type);
        mParams.add("pageSize", pageSize);
        mParams.add("pageIndex", pageNum);
        OkhttpUtils.postAsync(url, mParams, callback);
    }
}
