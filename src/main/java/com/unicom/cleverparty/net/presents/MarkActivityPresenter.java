/*
 * Loads a page of MarkBean items and hands it to the view together with its size. getList takes
 * the full URL from the caller, plus an organization id, page size and page index as strings, and
 * forwards them all to MarkActivityAPIImpl. The last list received is kept in noticeList. If a
 * reply's data yields a null list, the previous list is sent again instead of an empty one.
 */
package com.unicom.cleverparty.net.presents;

import android.util.Log;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyApplication;
import com.unicom.cleverparty.bean.MarkBean;
import com.unicom.cleverparty.net.impl.MarkActivityAPIImpl;
import com.unicom.cleverparty.net.interfaces.MarkViewInterface;
import com.unicom.cleverparty.utils.GsonUtils;
import com.unicom.cleverparty.utils.OkhttpUtils;
import com.unicom.cleverparty.utils.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

public class MarkActivityPresenter extends BasePresenter<MarkViewInterface> {
    private MarkActivityAPIImpl mApiImpl = new MarkActivityAPIImpl();
    /**
     * Starts empty. A successful parse replaces it whole, so each page replaces the last one
     * rather than adding to it.
     */
    private List<MarkBean> noticeList = new ArrayList<>();
    private MyApplication mApplication=MyApplication.getInstance();

    public void getList(String url, String organid,String pageSize,String pageIndex) {
        if (!isViewAttached()) {
            return;
        }
        mViewRef.get().showLoading();
        mApiImpl.getListData(url, organid, pageSize,pageIndex, new OkhttpUtils.ResultCallback() {

            @Override
            public void onResponse(String data) {
                mViewRef.get().hideLoading();
                // Logs the raw reply body.
                Log.i("TAG", "--90--" + data);
                if (data != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(data);
                        if(datajsonobject.has("code")){
                            String resultcodestring = datajsonobject.getString("code");
                            if("000".equals(resultcodestring)){
                                if(datajsonobject.has("data")){
                                    String resultdatastring = datajsonobject.getString("data");
                                    List<MarkBean> itemlist = GsonUtils.getBeans(resultdatastring, MarkBean.class);
                                    // A null result from getBeans leaves the earlier list in
                                    // place; before any successful load, that list is empty.
                                    if(itemlist!=null){
                                        noticeList = itemlist;
                                    }
                                    // The count always equals the list's own size; for example,
                                    // ten items in "data" give fetchedData(list, 10).
                                    mViewRef.get().fetchedData(noticeList,noticeList.size());
                                }else{
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }else {
                                // This endpoint's error text is read from "description", not the
                                // "desc" key used by the other presenters.
                                if(datajsonobject.has("description")){
                                    Tools.showToast(datajsonobject.getString("description"));
                                }else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }

                            }
                        }else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Loading is hidden first, as in onResponse, so a network failure does not leave
                // the spinner showing.
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

}
