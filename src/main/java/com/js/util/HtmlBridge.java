/*
 * Bridges a web page and native Android code in both directions. Page scripts call callAndroid
 * with a command name and a JSON string, and the switch then starts an activity, posts a numbered
 * Message to the application's shared mHandler, or changes flags stored through MyApplication.
 * Native code answers the page through callWeb and callbackWeb. Each builds a JavaScript: URL
 * around a named function and loads it into the view, passing every argument through escapeJs
 * first. The static state field records which constructor ran last and is shared by all instances.
 */
package com.js.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.js.permission.Utils;
import com.js.takephoto.SelectPhotoActivity;
import com.js.view.X5WebView;
import com.renverix.wisdomparty.AboutUsActivity;
import com.renverix.wisdomparty.LoginActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.PwdResetActivity;
import com.renverix.wisdomparty.mine.MyClassActivity;
import com.renverix.wisdomparty.study.VideoActivity;
import com.renverix.wisdomparty.usercenter.HorizontalWebViewActivity;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.usercenter.WebViewActivity;
import com.unicom.cleverparty.utils.ShuLianLoginUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class HtmlBridge {
    /**
     * Static, so every bridge shares it and the most recently constructed one decides its value;
     * it stays 0 until a constructor runs.
     */
    public static int state = 0;//1x5 2.system  0未知

    public Context mContext;
    private UserInfo mUserInfo;
    /**
     * Set only by the X5WebView constructor, so several commands check it for null before use.
     */
    public com.js.view.X5WebView mWebView;

    public HtmlBridge(Context context, com.js.view.X5WebView x5WebView) {
        mContext = context;
        mWebView = x5WebView;
        state = 1;
    }

    /**
     * Keeps only the context; mWebView stays null for bridges built here.
     */
    public HtmlBridge(Context context, WebView webView) {
        mContext = context;
        state = 2;
    }

    /**
     * Runs the page function s with one string argument: for s = show and toJson = [1,2] the view
     * loads JavaScript:show('[1,2]'). A null object returns before loading, and any object that is
     * neither an X5WebView nor a WebView fails at the cast.
     */
    public static void callWeb(Object object, String s, String toJson) {
        String url = "JavaScript:" + s + "('" + escapeJs(toJson) + "')";
        if (object == null) return;
        if (object instanceof X5WebView)
            ((X5WebView) object).loadUrl(url);
        else ((WebView) object).loadUrl(url);
    }

    /**
     * Same URL form as callWeb but with two string arguments, mData then json; webView is used
     * without a null check, so it must be non-null.
     */
    public static void callbackWeb(WebView webView, String cb, String mData, String json) {
        String url = "JavaScript:" + cb + "('" + escapeJs(mData) + "','" + escapeJs(json) + "')";
        webView.loadUrl(url);
    }

    /**
     * Lets a value sit inside a single-quoted JavaScript string literal that is itself part of a
     * URL. Each control character, quote, backslash, percent sign, angle bracket, ampersand,
     * U+2028 and U+2029 becomes a backslash-u escape, which JavaScript reads back as the same
     * character; other characters pass through unchanged. For example, a'b becomes a, then
     * backslash u0027, then b. String.valueOf turns a null value into the text null.
     */
    private static String escapeJs(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>'
                    || c == '&' || c == '\u2028' || c == '\u2029') {
                // Hex digits are lowercase and padded to four, so a newline (0x0a) becomes
                // backslash, u, 000a; Locale.US keeps the digits ASCII on any device locale.
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Interface methods are called on a thread other than the UI thread; the network_communica and
     * network_info cases move their toasts onto it with runOnUiThread. A str that matches no case
     * does nothing.
     */
    @JavascriptInterface//必须添加此注解
    public void callAndroid(String str, final String json) {
        Log.i("test", str + "--" + json);
        switch (str) {
            case "alertUserInfo":

                break;
            case "login":


                break;
            // Hands the raw json to mHandler as message 1009; the handler, not this method, reads
            // it.
            case "message_callback":
                try {
                    Message msg = Message.obtain();
                    msg.what = 1009;
                    msg.obj = json;
                    MyApplication.getInstance().mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "openLogin":
                try {
                    // Uses the tracked current activity both as context and as launcher, so no
                    // NEW_TASK flag is needed; a null current activity throws, and the exception
                    // is caught below.
                    Intent intent = new Intent(MyApplication.getInstance().mCurrentActivity, LoginActivity.class);
                    MyApplication.getInstance().mCurrentActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "logout":
                // The login flags are written before message 1003 is posted. A selmenix_type of 4
                // is reset to 2, and other values are kept.
                MyApplication.getInstance().setBoolean("isLogin", false);
                MyApplication.getInstance().setBoolean("gomainpage", true);
                MyApplication.getInstance().mHandler.sendEmptyMessage(1003);
                MyApplication.getInstance().setBoolean("visible_conference", false);
                if(MyApplication.getInstance().getInteger("selmenix_type")==4){
                    MyApplication.getInstance().setBoolean("visible_conference", false);
                    MyApplication.getInstance().setInteger("selmenix_type",2);
                }

                Function.unregisyerJPush();
                break;
            // Expects json with newPwd and oldPwd strings. Malformed JSON or a missing key throws
            // JSONException, which is printed and ignored, and nothing happens when mWebView is
            // null.
            case "alertPassword":
                try {
                    JSONObject json2 = new JSONObject(json);
                    if (mWebView != null)
                        Function.alertPassword(mWebView, json2.getString("newPwd"), json2.getString("oldPwd"));
                } catch (Exception e) {//异常捕捉
                    e.printStackTrace();
                }
                break;

            // back and sendLog both post the same empty message 1003 as logout; sendLog only shows
            // a toast first.
            case "back":
                MyApplication.getInstance().mHandler.sendEmptyMessage(1003);
                break;
            case "sendLog":
                Toast.makeText(MyApplication.getInstance().mCurrentActivity, "上传日志中...", Toast.LENGTH_SHORT).show();
                MyApplication.getInstance().mHandler.sendEmptyMessage(1003);
                break;
            case "openUrl":
                try {
                    Intent intent = new Intent(MyApplication.getInstance().mCurrentActivity, WebViewActivity.class);
                    // title is required, because if it is missing the exception skips
                    // startActivity. The activity receives the whole raw json under data, not just
                    // the parsed fields.
                    JSONObject js = new JSONObject(json);
                    intent.putExtra("title", js.getString("title"));
                    intent.putExtra("data", json);
                    MyApplication.getInstance().mCurrentActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "getsave":
                break;
            case "setSave":
                try {
                    JSONObject json2 = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "getUserInfo":
                Log.i("test", "getUserInfo");
                try {

                    // msg.obj carries the X5 view, or stays null for a bridge built with the
                    // WebView constructor.
                    Message msg = Message.obtain();
                    msg.what = 1006;
                    if (mWebView != null)
                        msg.obj = mWebView;
                    MyApplication.getInstance().mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "gotoAlertPassWordActivity":
                try {
                    Intent intent = new Intent(MyApplication.getInstance().mCurrentActivity, PwdResetActivity.class);
                    intent.putExtra("data", json);
                    MyApplication.getInstance().mCurrentActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "setVideoUrl":

                break;


            case "openlivevideo":
                try {
                    // Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK;
                    // any failure is swallowed without logging.
                    Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(), HorizontalWebViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("data", json);
                    MyApplication.getInstance().getApplicationContext().startActivity(intent);

                } catch (Exception e) {
                }
                break;

            case "playVideo":

                try {

                    // Unlike openVideoActivity, this posts the raw json to mHandler as message
                    // 1027 instead of starting an activity itself.
                    Message msg = Message.obtain();
                    msg.what = 1027;
                    msg.obj = json;
                    MyApplication.getInstance().mHandler.sendMessage(msg);


                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;

            case "openVideoActivity":
                Log.i("test","视频播放"+json);
                openVideoActivity(json);

                break;

            case "clearCache":
                try {
                    Message msg = Message.obtain();
                    msg.what = 1005;
                    if (mWebView != null)
                        msg.obj = mWebView;
                    MyApplication.getInstance().mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "gotoAbout":
                try {
                    Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(), AboutUsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("data", json);
                    MyApplication.getInstance().getApplicationContext().startActivity(intent);
                } catch (Exception e) {
                }
                break;

            case "gotoMeeting":

                try {
                    // gotoMeeting, gotoVisualPhone and conference_tour share one shape, with codes
                    // 1010, 1011 and 1026: the view goes in obj and the raw json goes in a Bundle
                    // under the key json. obj may be null here because mWebView is not checked.
                    Message msg = Message.obtain();
                    msg.what = 1010;
                    msg.obj = mWebView;
                    Bundle data = new Bundle();
                    data.putString("json", json);
                    msg.setData(data);
                    MyApplication.getInstance().mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "gotoVisualPhone":

                try {
                    Message msg = Message.obtain();
                    msg.what = 1011;
                    msg.obj = mWebView;
                    Bundle data = new Bundle();
                    data.putString("json", json);
                    msg.setData(data);
                    Log.i("test", json);
                    MyApplication.getInstance().mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case "gotoMyClass":
                // Built with the current activity but started from the application context, hence
                // the NEW_TASK flag; there is no try block, so a failure propagates out of
                // callAndroid.
                Intent intent = new Intent(MyApplication.getInstance().mCurrentActivity, MyClassActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().getApplicationContext().startActivity(intent);
                break;
            case "newsShare":
                // Sharing runs only when the user is logged in and the current activity is a
                // WebViewActivity; a logged-in user on any other screen gets nothing.
                boolean b = MyApplication.getInstance().getBoolean("isLogin");
                if (b) {
                    if (MyApplication.getInstance().mCurrentActivity instanceof WebViewActivity) {
                        WebViewActivity webViewActivity = (WebViewActivity) MyApplication.getInstance().mCurrentActivity;
                        webViewActivity.share();
                    }
                } else {
                    Toast.makeText(MyApplication.getInstance().mCurrentActivity, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case "nerwork_maintenance":
                // With the permissions granted ShuLianLoginUtil.go(3) runs at once; otherwise only
                // the request is made, and go is not called during this call.
                if(Utils.checkMultiPermissions(MyApplication.getInstance().mCurrentActivity)){
                    ShuLianLoginUtil.go(3);
                }else{
                    Utils.requestMultiPermissions(MyApplication.getInstance().mCurrentActivity);
                }
                break;
            case "conference_tour":
                try {
                    Message msg = Message.obtain();
                    msg.what = 1026;
                    msg.obj = mWebView;
                    Bundle data = new Bundle();
                    data.putString("json", json);
                    msg.setData(data);
                    Log.i("test", json);
                    MyApplication.getInstance().mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "network_communica":
              // Posts the toast to the current activity's UI thread.
              MyApplication.getInstance().mCurrentActivity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                      Toast.makeText(MyApplication.getInstance().mCurrentActivity, "当前没有权限访问", Toast.LENGTH_SHORT).show();
                  }
              });

                break;
            case "network_info":
             MyApplication.getInstance().mCurrentActivity.runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     Toast.makeText(MyApplication.getInstance().mCurrentActivity, "当前没有权限访问", Toast.LENGTH_SHORT).show();
                 }
             });
                break;
            case "takePhoto":
                takePhoto();
                break;
        }
    }

    /**
     * 调用系统拍照
     */

    public void takePhoto() {
        // Launches SelectPhotoActivity only when Utils.requestPermission returns true; on false
        // this call starts nothing.
        if (Utils.requestPermission(MyApplication.getInstance().mCurrentActivity, 3)) {
            Intent intent = new Intent(MyApplication.getInstance().mCurrentActivity, SelectPhotoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().getApplicationContext().startActivity(intent);
        }
    }

    public void openVideoActivity(String json){
        // Started from the application context, so NEW_TASK is required; the raw json is passed as
        // data, unparsed.
        Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(), VideoActivity.class);
        intent.putExtra("data", json);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().getApplicationContext().startActivity(intent);
    }
}
