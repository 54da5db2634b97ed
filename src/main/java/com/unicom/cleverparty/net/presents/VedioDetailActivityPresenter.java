/*
 * Fetches one video's detail and sends a praise flag for it, reporting both outcomes to the
 * attached view. Both methods check for an attached view, show loading, and call the API object
 * with a Common.HOST1 URL on port 8080 and a callback that hides loading first. Responses use the
 * code/description/data envelope, where only "000" is success. Other codes show the server
 * description or a generic error, and parse failures, null bodies and transport errors show the
 * generic error. Both successes go to the same fetchedData method, marked by the second argument:
 * 0 for a detail and -1 for a praise result.
 */
package com.unicom.cleverparty.net.presents;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyApplication;
import com.unicom.cleverparty.bean.VedioDetail;
import com.unicom.cleverparty.net.impl.VedioDetailActivityAPIImpl;
import com.unicom.cleverparty.net.interfaces.VedioDetailViewInterface;
import com.unicom.cleverparty.utils.GsonUtils;
import com.unicom.cleverparty.utils.OkhttpUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.utils.Common;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

public class VedioDetailActivityPresenter extends BasePresenter<VedioDetailViewInterface> {
    private VedioDetailActivityAPIImpl mApiImpl = new VedioDetailActivityAPIImpl();
    /**
     * Last detail parsed successfully; it is null until the first one arrives.
     */
    private VedioDetail mVedioDetail;
    private MyApplication mApplication = MyApplication.getInstance();
    /**
     * Looks up a video by id for a given user through the getVideoInfoById action.
     */
    public void getVedioDetailData(String videoId,String userId){
        if (!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        mApiImpl.getVedioDetailData("http://" + Common.HOST1 + ":8080/zhdj/mvideo.do?action=getVideoInfoById", videoId, userId,new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String response) {
                mViewRef.get().hideLoading();
                if (response != null) {
                    try {
                        //准备参数提取变量
                        JSONObject datajsonobject = new JSONObject(response);

                        //根据code值返回数据获得数据
                  /* 获取code的值判断结果*/
                        if (datajsonobject.has("code")) {
                            // Any code other than the exact string "000" leads to an error toast,
                            // and no detail is delivered.
                            if (!"000".equals(datajsonobject.getString("code"))) {
                            /*假如有错误信息*/
                                if (datajsonobject.has("description")) {
                                    // The server's description is shown through Tools, not through
                                    // the view.
                                    Tools.showToast(datajsonobject.getString("description"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("data")) {
                                    String resultdatastring = datajsonobject.getString("data");
                                    // Parses a single object with getBean rather than a list.
                                    VedioDetail vediodetail = GsonUtils.getBean(resultdatastring,VedioDetail.class);
                                    // A null parse keeps the earlier detail, so on a first call
                                    // the view receives null with 0.
                                    if (vediodetail != null) {
                                        mVedioDetail = vediodetail;
                                    }
                                    // The 0 marks this as detail data for the shared fetchedData
                                    // callback.
                                    mViewRef.get().fetchedData(mVedioDetail, 0);
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    } catch (Exception e) {
                        // Any exception during parsing or the view calls ends in the generic error
                        // toast.
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Sends the isthumbs flag for a video and user; the flag string is passed unchanged, and the
     * response's data field is never read.
     */
    public void setParise(String videoId,String userId, String isthumbs){
        if (!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        mApiImpl.setPraise("http://" + Common.HOST1 + ":8080/zhdj/mvideo.do?action=isthumbs", videoId, userId, isthumbs,new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String response) {
                mViewRef.get().hideLoading();
                if (response != null) {
                    try {
                        //准备参数提取变量
                        JSONObject datajsonobject = new JSONObject(response);

                        //根据code值返回数据获得数据
                  /* 获取code的值判断结果*/
                        if (datajsonobject.has("code")) {
                            if (!"000".equals(datajsonobject.getString("code"))) {
                            /*假如有错误信息*/
                                if (datajsonobject.has("description")) {
                                    Tools.showToast(datajsonobject.getString("description"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {

                                    // Success carries no parsed payload: the view gets true with
                                    // -1, which sets it apart from the detail result's 0.
                                    mViewRef.get().fetchedData(true, -1);

                            }
                        } else {
                            // A body without a code field counts as a failure, even though this
                            // call ignores the rest of the body.
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            // This path only hides loading and shows the generic error; nothing else in the
            // presenter changes.
            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }
}
