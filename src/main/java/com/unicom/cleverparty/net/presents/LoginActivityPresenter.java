/*
 * Drives the login screen through two server calls: one asks for a security code for a mobile
 * number, and the other logs in with that number and a code. Each public method returns at once if
 * no view is attached. Otherwise it shows loading and passes a URL built from Common.HOST1, plus a
 * callback, to LoginActivityAPIImpl. The callback hides loading and then reads the JSON reply. A
 * reply counts as success only when its "code" field is the string "000", and then its "data" goes
 * to the view. Every other outcome ends in a toast.
 */
package com.unicom.cleverparty.net.presents;

import android.util.Log;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyApplication;
import com.unicom.cleverparty.bean.UserBean;
import com.unicom.cleverparty.net.impl.LoginActivityAPIImpl;
import com.unicom.cleverparty.net.interfaces.LoginViewInterface;
import com.unicom.cleverparty.utils.GsonUtils;
import com.unicom.cleverparty.utils.OkhttpUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.utils.Common;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivityPresenter extends BasePresenter<LoginViewInterface> {
    /**
     * Only login's onFailure logs under this tag; the other log calls use the literal "TAG".
     */
    private String TAG = "LoginActivityPresenter";
    private LoginActivityAPIImpl mApiImpl = new LoginActivityAPIImpl();
    private MyApplication mApplication = MyApplication.getInstance();

    public void getYzm(String mobile) {
        // With no attached view there is nothing to show loading on or report to, so the request
        // is not sent at all.
        if (!isViewAttached()) {
            return;
        }
        mViewRef.get().showLoading();
        mApiImpl.getYzm("http://" + Common.HOST1 + ":8080/zhdj/muser.do?action=getSecurityCode", mobile, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String data) {
                // the response carries the security code, so it is not logged
                Log.i("TAG", "--getYzm--");
                // Loading is hidden before any parsing, so every reply path, including a null
                // body, leaves the view out of its loading state.
                mViewRef.get().hideLoading();
                if (data != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(data);
                        if (datajsonobject.has("code")) {
                            String resultcodestring = datajsonobject.getString("code");
                            // The check is a string comparison, so a reply
                            // {"code":"000","data":"1234"} reaches fetchedYzmData("1234"), while a
                            // numeric code 0 reads back as "0" and fails.
                            if ("000".equals(resultcodestring)) {
                                if (datajsonobject.has("data")) {
                                    String yzm = datajsonobject.getString("data");
                                    mViewRef.get().fetchedYzmData(yzm);
                                } else {
                                    mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_nodata));
                                }
                            } else {
                                // The server's message goes through Tools.showToast, not the view;
                                // if "desc" is absent, getString throws and the catch below shows
                                // app_data_error instead.
                                Tools.showToast(datajsonobject.getString("desc"));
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
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    public void login(String mobile, String code) {
        if (!isViewAttached()) {
            return;
        }
        mViewRef.get().showLoading();
        // Both the mobile number and the code go to the login endpoint with the same callback
        // shape as getYzm.
        mApiImpl.login("http://" + Common.HOST1 + ":8080/zhdj/mLogin.do", mobile, code, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String data) {
                mViewRef.get().hideLoading();
                Log.i("TAG", "--login--" + data);
                if (data != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(data);
                        if (datajsonobject.has("code")) {
                            String resultcodestring = datajsonobject.getString("code");
                            if ("000".equals(resultcodestring)) {
                                if (datajsonobject.has("data")) {
                                    // getString also returns a nested JSON object as its text,
                                    // which GsonUtils then maps onto UserBean.
                                    String resultdatastring = datajsonobject.getString("data");
                                    UserBean userBean = GsonUtils.getBean(resultdatastring, UserBean.class);
                                    mViewRef.get().fetchedUserData(userBean);
                                } else {
                                    // Unlike getYzm, a success reply without "data" shows the
                                    // server's "desc" here rather than app_nodata.
                                    Tools.showToast(datajsonobject.getString("desc"));
                                }
                            } else {
                                Tools.showToast(datajsonobject.getString("desc"));
                            }
                        } else {
                            // A reply without "code" counts as a data error here, where getYzm
                            // treats it as no data.
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_data_error));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_data_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_data_error));
                }
            }
            @Override
            public void onFailure(Request request, IOException e) {
                // Only this failure path records the exception text.
                Log.i(TAG, "-onFailure-" + e.toString());
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }
}
