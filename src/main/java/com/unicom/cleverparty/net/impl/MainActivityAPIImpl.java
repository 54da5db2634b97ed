/*
 * Records a browse event by posting a fixed mobileType value plus the module id and name via
 * OkhttpUtils.postAsync. The mParams field is replaced with a new RequestParams on every call, so
 * values from an earlier call never carry over.
 */
package com.unicom.cleverparty.net.impl;

import com.unicom.cleverparty.net.api.MainActivityAPI;
import com.unicom.cleverparty.utils.OkhttpUtils;

public class MainActivityAPIImpl implements MainActivityAPI {

    private OkhttpUtils.RequestParams mParams;

    @Override
    public void saveBrowserLog(String url, String modelId, String modelName, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("mobileType", "安卓");
        mParams.add("modelId", modelId);
        mParams.add("modelName", modelName);
        OkhttpUtils.postAsync(url, mParams, callback);
    }
}
