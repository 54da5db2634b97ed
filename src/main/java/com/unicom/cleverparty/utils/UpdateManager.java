/*
 * Asks the server whether a newer version exists by POSTing the app name and the local version
 * code through OkhttpUtils. The reply is handled on the main thread: code "000" with a data object
 * whose versionCode is higher opens a dialog, and every other outcome shows a toast. The dialog's
 * confirm button opens the download URL with whatever app handles ACTION_VIEW.
 */
package com.unicom.cleverparty.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.MyApplication;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Request;

/**
 * 版本更新：向服务器查询该应用的最新版本，比本地新时提示下载
 */
public class UpdateManager {

    private static final String URL_CHECK_VERSION = Common.APP_URL + "mVersion.do?action=checkVersion";

    /**
     * Used for strings, for building the dialog and for starting the download activity.
     */
    private Context mContext;
    private String mAppName;

    public UpdateManager(Context context, String appName) {
        mContext = context;
        mAppName = appName;
    }

    /**
     * 检查更新
     */
    public void checkUpdateInfo() {
        OkhttpUtils.RequestParams params = new OkhttpUtils.RequestParams();
        params.add("appName", mAppName);
        // The local version code is sent as a decimal string.
        params.add("versionCode", String.valueOf(MyApplication.mVersionCode));
        OkhttpUtils.postAsync(URL_CHECK_VERSION, params, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Only code "000" with a data entry counts as success; any other code shows
                    // the server's desc, or the app_server_error string if desc is absent.
                    if ("000".equals(json.optString("code")) && json.has("data")) {
                        JSONObject data = json.getJSONObject("data");
                        // A strictly higher code is needed. An equal code, or a missing one that
                        // optInt reads as 0, reports the app as up to date.
                        if (data.optInt("versionCode") > MyApplication.mVersionCode) {
                            showNoticeDialog(data.optString("versionName"), data.optString("desc"), data.optString("url"));
                        } else {
                            Tools.showToast("当前已是最新版本");
                        }
                    } else {
                        Tools.showToast(json.optString("desc", mContext.getString(R.string.app_server_error)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.showToast(mContext.getString(R.string.app_data_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Network errors, timeouts and non-2xx statuses all arrive here as one generic
                // server error.
                Tools.showToast(mContext.getString(R.string.app_server_error));
            }
        });
    }

    /**
     * 提示有新版本，确定后用浏览器下载安装包
     */
    private void showNoticeDialog(String versionName, String desc, final String url) {
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + versionName)
                .setMessage(desc)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NEW_TASK lets startActivity work even when mContext is not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
