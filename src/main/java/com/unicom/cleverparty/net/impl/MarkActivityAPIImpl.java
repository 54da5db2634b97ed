/*
 * Requests one page of list data for an organisation by form POST. The id argument is sent under
 * organid, and pageSize and pageIndex go as given, as strings the caller must format. An
 * IOException is printed and swallowed.
 */
package com.unicom.cleverparty.net.impl;

import com.unicom.cleverparty.net.api.FarmActivityAPI;
import com.unicom.cleverparty.utils.OkhttpUtils;

import java.io.IOException;
import java.util.HashMap;

public class MarkActivityAPIImpl implements FarmActivityAPI {

    public void getListData(String url, String id, String pageSize, String pageIndex, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("organid", id);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
