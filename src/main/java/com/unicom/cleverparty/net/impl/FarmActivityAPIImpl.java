/*
 * Posts a paged request as a form holding the page size and index to the given url, and hands the
 * reply to the callback.
 */
package com.unicom.cleverparty.net.impl;

import com.unicom.cleverparty.net.api.FarmActivityAPI;
import com.unicom.cleverparty.utils.OkhttpUtils;

import java.io.IOException;
import java.util.HashMap;

public class FarmActivityAPIImpl implements FarmActivityAPI {

    /**
     * 分页获取供求信息，pageSize、pageIndex
     */
    public void getListData(String url, String pageSize, String pageIndex, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
