/*
 * Handles JPush broadcasts by action. A new registration id is uploaded when the user is logged
 * in, and a received message or notification sets the newNotification flag and posts message 1023
 * to the application handler. An opened notification becomes an Intent for MainActivity that
 * carries the alert text and selected fields of the JSON extra. That activity is started with
 * flags that bring an existing instance forward.
 */
package com.js.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.js.util.Function;
import com.renverix.wisdomparty.MainActivity;
import com.renverix.wisdomparty.MyApplication;

import org.json.JSONObject;

/**
 * 极光推送的广播：注册号上传服务器；收到通知时记下有新消息；点开通知时把推送内容交给 MainActivity（onNewIntent）打开对应页面。
 * 推送的附加字段（EXTRA_EXTRA，JSON）：type（1 通知 2 新闻 3 考试 4 会议）、id、noticeId、module、time、imgurl、content、title、remark。
 */
public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // Broadcasts without an action or extras are ignored, since every branch reads from the
        // bundle.
        if (action == null || bundle == null) {
            return;
        }
        Log.i(TAG, "收到推送广播：" + action);
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            // Without a login the id is not uploaded here.
            if (regId != null && MyApplication.getInstance().getBoolean("isLogin")) {
                Function.upLoadJPushRegId(regId);
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)
                || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            MyApplication.getInstance().setBoolean("newNotification", true);
            MyApplication.getInstance().mHandler.sendEmptyMessage(1023);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            openNotification(context, bundle);
        }
    }

    private void openNotification(Context context, Bundle bundle) {
        Intent i = new Intent(context, MainActivity.class);
        String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
        // A missing alert becomes an empty string, so the receiving activity always finds this
        // extra.
        i.putExtra("EXTRA_MESSAGE", alert == null ? "" : alert);
        try {
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // A missing extra is parsed as an empty object, so type and id fall back to empty
            // strings; malformed JSON lands in the catch and no activity is started.
            JSONObject json = new JSONObject(extra == null ? "{}" : extra);
            // type and id are always put, the rest only when the key is present, so MainActivity
            // must allow for absent optional extras.
            i.putExtra("EXTRA_MESSAGE_TYPE", json.optString("type", ""));
            i.putExtra("EXTRA_MESSAGE_ID", json.optString("id", ""));
            putIfHas(i, json, "EXTRA_MESSAGE_NOTICEID", "noticeId");
            putIfHas(i, json, "EXTRA_MESSAGE_MODULE", "module");
            putIfHas(i, json, "EXTRA_MESSAGE_TIME", "time");
            putIfHas(i, json, "imgurl", "imgurl");
            putIfHas(i, json, "content", "content");
            putIfHas(i, json, "title", "title");
            putIfHas(i, json, "remark", "remark");
        } catch (Exception e) {
            Log.e(TAG, "推送内容解析失败：" + e.toString());
            return;
        }
        // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP with
        // SINGLE_TOP hands the Intent to an existing MainActivity instead of creating a new one.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(i);
    }

    /**
     * Copies json[key] as text into the Intent under the extra name; optString turns numbers into
     * strings.
     */
    private static void putIfHas(Intent intent, JSONObject json, String extra, String key) {
        if (json.has(key)) {
            intent.putExtra(extra, json.optString(key));
        }
    }
}
