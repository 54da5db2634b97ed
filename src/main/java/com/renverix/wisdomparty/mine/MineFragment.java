/*
 * Hosts the "mine" web page and tells it whether the conference entry should show. The page
 * receives the visible_conference flag as "0" when the stored setting is true and "-1" otherwise.
 * The flag is sent after the URL is requested, on every resume and when the page finishes loading.
 * Together these reach the page even if an earlier call arrives before the page is ready.
 */
package com.renverix.wisdomparty.mine;

import com.js.util.HtmlBridge;
import com.renverix.wisdomparty.BaseWebViewFragment;
import com.renverix.wisdomparty.MyApplication;

/**
 * 我的页面
 */
public class MineFragment extends BaseWebViewFragment {
    @Override
    public void loadUrl() {
        mWebView.loadUrl("http://dj.example:8080/mine.html");
        if(MyApplication.getInstance().getBoolean("visible_conference")){
            // This call can run before the page has loaded. loadWebFinished sends the same value
            // again once it has.
            HtmlBridge.callWeb(mWebView, "visible_conference", "0");
        }else {
            HtmlBridge.callWeb(mWebView, "visible_conference", "-1");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(MyApplication.getInstance().getBoolean("visible_conference")){
            HtmlBridge.callWeb(mWebView, "visible_conference", "0");
        }else {
            HtmlBridge.callWeb(mWebView, "visible_conference", "-1");
        }
    }
    @Override
    public void loadWebFinished() {
        super.loadWebFinished();
        if(MyApplication.getInstance().getBoolean("visible_conference")){
            HtmlBridge.callWeb(mWebView, "visible_conference", "0");
        }else {
            HtmlBridge.callWeb(mWebView, "visible_conference", "-1");
        }
    }
}
