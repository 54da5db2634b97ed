/*
 * Sends two requests for the user's own screen: getMyInfo sends a user id, and submitMyBack sends
 * a user id with feedback content. Both follow one pattern. Each returns without an attached view,
 * otherwise shows loading, and calls MyFragmentAPIImpl with a URL built from Common.HOST1. Each
 * callback hides loading before anything else. A "000" code is success. On any other code, the
 * server's "desc" is toasted when present, or a generic resource string when it is not. Only
 * submitMyBack reports success to the view, with a fixed message and fetchedData(true).
 */
package com.unicom.cleverparty.net.presents;

import android.util.Log;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyApplication;
import com.unicom.cleverparty.net.impl.MyFragmentAPIImpl;
import com.unicom.cleverparty.net.interfaces.MyViewInterface;
import com.unicom.cleverparty.utils.OkhttpUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.utils.Common;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragmentPresenter extends BasePresenter<MyViewInterface> {
    private MyFragmentAPIImpl mApiImpl = new MyFragmentAPIImpl();
    /**
     * Supplies the resource strings for the error toasts; some branches call
     * MyApplication.getInstance() directly for the same resources.
     */
    private MyApplication mApplication=MyApplication.getInstance();

    public void getMyInfo(String userid) {
        // Without an attached view, neither the loading indicator nor the request is started.
        if (!isViewAttached()) {
            return;
        }
        mViewRef.get().showLoading();
        mApiImpl.getMyInfo("http://" + Common.HOST1 + ":8080/zhdj/mFeedback.do?action=save", userid,new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String data) {
                // Hidden before parsing, so every reply path, including a null body, ends the
                // loading state.
                mViewRef.get().hideLoading();
                if (data != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(data);
                        if (datajsonobject.has("code")) {
                            String resultcodestring = datajsonobject.getString("code");
                            if ("000".equals(resultcodestring)) {
                                // success: nothing is shown
                            } else {
                                // Checking for "desc" first keeps a missing key from throwing and
                                // falls back to app_server_error.
                                if(datajsonobject.has("desc")){
                                    Tools.showToast(datajsonobject.getString("desc"));
                                }else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            // A reply with no "code" is treated as no data, while an unparseable
                            // body is treated as a data error.
                            mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_nodata));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_data_error));
                    }
                } else {
                    mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_nodata));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    public void submitMyBack(String userid, String content) {
        if (!isViewAttached()) {
            return;
        }
        mViewRef.get().showLoading();
        // Sends both the user id and the feedback text.
        mApiImpl.submitMyBack("http://" + Common.HOST1 + ":8080/zhdj/mFeedback.do?action=save", userid, content, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String data) {
                mViewRef.get().hideLoading();
                // Logs the raw reply under an empty tag.
                Log.i("", "---" + data);
                if (data != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(data);
                        if (datajsonobject.has("code")) {
                            String resultcodestring = datajsonobject.getString("code");
                            if ("000".equals(resultcodestring)) {
                                // The view is told true only on success, after the message;
                                // failures never call fetchedData, so the view hears of them only
                                // through toasts.
                                mViewRef.get().showToast("提交成功");
                                mViewRef.get().fetchedData(true);
                            } else {
                                if(datajsonobject.has("desc")){
                                    Tools.showToast(datajsonobject.getString("desc"));
                                }else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_nodata));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_data_error));
                    }
                } else {
                    mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_nodata));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Any transport failure, whatever the IOException, shows the same server-error
                // text.
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }
}
