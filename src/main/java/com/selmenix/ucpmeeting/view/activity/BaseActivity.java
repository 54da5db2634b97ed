/*
 * Base screen that locks orientation to portrait, watches connectivity broadcasts and owns one
 * animated loading dialog. The receiver is registered in onCreate and unregistered in onDestroy,
 * so subclasses that override either method must call super to keep that pair balanced. When
 * neither Wi-Fi nor mobile data reports CONNECTED, a toast says the connection failed and is being
 * retried.
 */
package com.selmenix.ucpmeeting.view.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.selmenix.longshinelib.logger.Logger;
import com.selmenix.longshinelib.utils.MyToast;
import com.selmenix.ucpmeeting.view.dialog.AnimDialog;

public class BaseActivity extends FragmentActivity {
    private Context mContext;
    private Dialog progressDialog;
    private boolean isLoginConflict;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(loginConflictReceiver, intentFilter);

        // Created once per Activity with empty text. It cannot be cancelled by an outside touch,
        // and its window background is transparent so only the animated content shows.
        if (progressDialog == null) {
            progressDialog = new AnimDialog(mContext, "");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private BroadcastReceiver loginConflictReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    boolean isWifeConnect = false;
                    boolean isMobelConnect = false;
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // 设备可能没有对应的网络类型，此时返回 null
                    NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
                    if (State.CONNECTED == wifiState) {
                        isWifeConnect = true;
                        Logger.e("系統提示  ： 网络状态改变 wifi 链接");
                    } else {
                        Logger.e("系統提示  ： 网络状态改变 wifi 断开");
                    }
                    NetworkInfo mobInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    State mobState = mobInfo != null ? mobInfo.getState() : null;
                    if (State.CONNECTED == mobState) {
                        isMobelConnect = true;
                    }
                    // Example: Wi-Fi DISCONNECTED with mobile CONNECTED gives no toast. Both not
                    // connected, or both network types absent, gives the toast.
                    if (!isWifeConnect && !isMobelConnect) {
                        MyToast.showToast(mContext, "会议管理中心连接失败,正在重试");
                    }
                    break;
            }
        }
    };


    public void showLoading() {
        // Both guards make showLoading and dismissLoading idempotent, so repeated calls never show
        // or dismiss twice.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from staying attached to the
        // destroyed Activity.
        dismissLoading();
        unregisterReceiver(loginConflictReceiver);
        super.onDestroy();

    }
}
