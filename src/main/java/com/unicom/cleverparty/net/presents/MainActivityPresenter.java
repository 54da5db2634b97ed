/*
 * Reports a browse event, made of a module id and a module name, to the server and only logs the
 * outcome; nothing reaches the view. Unlike the other presenters, saveBrowserLog neither checks
 * for an attached view nor shows loading, so it can be called whether or not a view is present.
 * Every log line goes through vitamio's Log at error level under the tag "cleverparty", even on
 * success.
 */
package com.unicom.cleverparty.net.presents;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyApplication;
import com.unicom.cleverparty.net.impl.MainActivityAPIImpl;
import com.unicom.cleverparty.net.interfaces.MainViewInterface;
import com.unicom.cleverparty.utils.OkhttpUtils;
import com.unicom.cleverparty.utils.Common;

import io.vov.vitamio.utils.Log;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

public class MainActivityPresenter extends BasePresenter<MainViewInterface> {
    private MainActivityAPIImpl mApiImpl = new MainActivityAPIImpl();
    /**
     * Used only to supply the app_server_error text placed in log lines.
     */
    private MyApplication mApplication=MyApplication.getInstance();

    public void saveBrowserLog(String modelId,String modelName) {
        // Fire-and-forget: the caller gets no result, and the callback only writes to the log.
        mApiImpl.saveBrowserLog("http://" + Common.HOST1 + ":8080/zhdj/mBrowser.do?action=saveBrowserLog",
                modelId, modelName, new OkhttpUtils.ResultCallback() {

                    @Override
                    public void onResponse(String data) {
                        if (data != null) {
                            try {
                                JSONObject datajsonobject = new JSONObject(data);
                                if(datajsonobject.has("code")){
                                    String code= datajsonobject.getString("code");
                                    if("000".equals(code)){
                                        // On "000" with a "desc", two lines are logged: the
                                        // server's text, then the fixed success line.
                                        if(datajsonobject.has("desc")){
                                            Log.e("cleverparty", "saveBrowserLog --- "+datajsonobject.getString("desc"));
                                        }
                                        Log.e("cleverparty","saveBrowserLog --- success");
                                    }else{
                                        if(datajsonobject.has("desc")){
                                            Log.e("cleverparty", "saveBrowserLog --- "+datajsonobject.getString("desc"));
                                        }else {
                                            Log.e("cleverparty","saveBrowserLog --- "+mApplication.getResources().getString(R.string.app_server_error));
                                        }
                                    }
                                }else {
                                    Log.e("cleverparty","saveBrowserLog --- "+mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                                Log.e("cleverparty","saveBrowserLog --- "+mApplication.getResources().getString(R.string.app_server_error));
                            }
                        } else {
                            Log.e("cleverparty","saveBrowserLog --- "+mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        // The IOException itself is not logged, only the generic server-error
                        // text.
                        Log.e("cleverparty","saveBrowserLog --- "+mApplication.getResources().getString(R.string.app_server_error));
                    }
                });
    }

}
