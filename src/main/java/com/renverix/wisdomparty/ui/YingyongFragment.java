/*
 * Hosts one web page in a WebView built in code and exposes a native bridge to the page under the
 * name "android". The same view is kept across onCreateView calls so the page is not reloaded.
 * Link loads go through BaseWebViewFragment.openOutsideSite, whose return value decides whether
 * the WebView handles them itself. onDestroy removes the bridge and destroys the WebView, after
 * which the next onCreateView builds everything again.
 */
package com.renverix.wisdomparty.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.js.util.HtmlBridge;
import com.js.view.X5WebView;
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.BaseWebViewFragment;
import com.renverix.wisdomparty.R;

/**
 * 应用页：应用列表的网页，页面通过 "android" 调用原生功能。
 */
public class YingyongFragment extends BaseFragment {

    public static final String URL = "http://www.service.example:8080/convenience.html";

    private View mView;
    private X5WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once per fragment instance. Later calls reuse the inflated view and the page
        // already loaded in it.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_yingyong, null, false);
            mWebView = new X5WebView(getActivity());
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDefaultTextEncodingName("utf-8");
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return BaseWebViewFragment.openOutsideSite(YingyongFragment.this, view, url);
                }
            });
            mWebView.addJavascriptInterface(new HtmlBridge(getActivity(), mWebView), "android");
            ((FrameLayout) mView.findViewById(R.id.fl_web)).addView(mWebView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mWebView.loadUrl(URL);
        }
        // A reused view may still be attached to its old container. Adding a view that has a
        // parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.removeJavascriptInterface("android");
            mWebView.destroy();
            // Clearing both references makes a later onCreateView build a new WebView instead of
            // returning the destroyed one.
            mWebView = null;
            mView = null;
        }
        super.onDestroy();
    }
}
