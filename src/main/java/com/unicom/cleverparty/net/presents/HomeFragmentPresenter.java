/*
 * Loads the three sections of the home view: the auto-scroll items, the recent HomeVedio list and
 * the recommended HomeVedio list. Each public method checks that a view is attached and shows
 * loading. It then requests a fixed URL built from Common.HOST through HomeFragmentAPIImpl. On
 * response it hides loading and unwraps the same JSON envelope: code "000" with a data field is
 * success. Another code shows the server description or a generic error, and anything missing or
 * unparseable shows app_server_error. The three methods share no state, so they can be called in
 * any order, and each reports to its own view callback.
 */
package com.unicom.cleverparty.net.presents;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyApplication;
import com.unicom.cleverparty.bean.HomeAutoScrollModel;
import com.unicom.cleverparty.bean.HomeVedio;
import com.unicom.cleverparty.net.impl.HomeFragmentAPIImpl;
import com.unicom.cleverparty.net.interfaces.HomeViewInterface;
import com.unicom.cleverparty.utils.GsonUtils;
import com.unicom.cleverparty.utils.OkhttpUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.utils.Common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

public class HomeFragmentPresenter extends BasePresenter<HomeViewInterface> {

    private HomeFragmentAPIImpl mApiImpl = new HomeFragmentAPIImpl();
    /**
     * Last non-null auto-scroll list; it is stored here, but the callback below receives the fresh
     * list directly.
     */
    private List<HomeAutoScrollModel> mAutoScrollBeans = new ArrayList<>();
    /**
     * Last non-null recent list, re-delivered when a later parse returns null; it starts empty, so
     * the first such case reports size 0.
     */
    private List<HomeVedio> mRecentBeans = new ArrayList<>();
    /**
     * Same role as mRecentBeans, for the recommended list.
     */
    private List<HomeVedio> mRecommentBeans = new ArrayList<>();

    private MyApplication mApplication = MyApplication.getInstance();

    public void getAutoScroll() {
        // Returns before showLoading, so without a view no request is made and no indicator is
        // raised.
        if (!isViewAttached()) {
            return;
        }
        // Each method raises and clears the indicator on its own, and nothing counts outstanding
        // requests, so with two in flight the first reply calls hideLoading while the other is
        // still pending.
        mViewRef.get().showLoading();
        mApiImpl.getAutoScroll("http://" + Common.HOST + ":8080/zhdj/", new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                // Called before any parsing so every branch, including the catch, ends with the
                // indicator cleared.
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            // Any code other than "000" is treated as an error: the description is
                            // toasted through Tools if present, otherwise the view shows
                            // app_server_error.
                            if (!"000".equals(datajsonobject.getString("code"))) {
                                if (datajsonobject.has("description")){
                                    Tools.showToast(datajsonobject.getString("description"));
                                }else{
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("data")) {
                                    // The data field is read as text and converted by
                                    // GsonUtils.getBeans into HomeAutoScrollModel objects.
                                    String resultdatastring = datajsonobject.getString("data");
                                    List<HomeAutoScrollModel> itemlist = GsonUtils.getBeans(resultdatastring, HomeAutoScrollModel.class);
                                    if (itemlist != null) {
                                        mAutoScrollBeans = itemlist;
                                    }
                                    // The view receives the list just parsed, with its size as the
                                    // total.
                                    mViewRef.get().fetchedAutoScrollData(itemlist,itemlist.size());
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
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

            @Override
            public void onFailure(Request request, IOException exception) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Requests the HomeVedio list from mvideo.do with action=getNewVideo and reports it through
     * fetchedRecentData.
     */
    public void getRecentData() {
        if (!isViewAttached()) {
            return;
        }
        mViewRef.get().showLoading();
        mApiImpl.getRecentVedioData("http://" + Common.HOST + ":8080/zhdj/mvideo.do?action=getNewVideo", new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            // Example: {"code":"000"} with no data field falls to the else below
                            // and shows app_server_error, not a description.
                            if (!"000".equals(datajsonobject.getString("code"))) {
                                if (datajsonobject.has("description")){
                                    Tools.showToast(datajsonobject.getString("description"));
                                }else{
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("data")) {
                                    String resultdatastring = datajsonobject.getString("data");
                                    // GsonUtils.getBeans converts the data text to HomeVedio
                                    // objects; a null result keeps the previous mRecentBeans.
                                    List<HomeVedio> itemlist = GsonUtils.getBeans(resultdatastring, HomeVedio.class);
                                    if (itemlist != null) {
                                        mRecentBeans = itemlist;
                                    }
                                    // Delivers the stored field, so the count always matches the
                                    // list passed.
                                    mViewRef.get().fetchedRecentData(mRecentBeans,mRecentBeans.size());
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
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

            @Override
            public void onFailure(Request request, IOException exception) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Same flow as getRecentData, but with action getRecommendVideo; it stores into
     * mRecommentBeans and reports through fetchedRecommendData.
     */
    public void getRcommendData() {
        if (!isViewAttached()) {
            return;
        }
        mViewRef.get().showLoading();
        mApiImpl.getRecommendVedioData("http://" + Common.HOST + ":8080/zhdj/mvideo.do?action=getRecommendVideo", new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                // Cleared first, before the body is examined, so no response branch can leave the
                // loader up.
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            // Non-"000" codes never reach fetchedRecommendData; only the toast
                            // appears.
                            if (!"000".equals(datajsonobject.getString("code"))) {
                                if (datajsonobject.has("description")){
                                    Tools.showToast(datajsonobject.getString("description"));
                                }else{
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("data")) {
                                    String resultdatastring = datajsonobject.getString("data");
                                    // A null conversion leaves mRecommentBeans as it was, so the
                                    // view gets the prior list or an empty one.
                                    List<HomeVedio> itemlist = GsonUtils.getBeans(resultdatastring, HomeVedio.class);
                                    if (itemlist != null) {
                                        mRecommentBeans = itemlist;
                                    }
                                    // Example: data holding three items gives
                                    // fetchedRecommendData(list, 3); a null parse on first load
                                    // gives an empty list and 0.
                                    mViewRef.get().fetchedRecommendData(mRecommentBeans,mRecommentBeans.size());
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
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

            @Override
            public void onFailure(Request request, IOException exception) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }
}
