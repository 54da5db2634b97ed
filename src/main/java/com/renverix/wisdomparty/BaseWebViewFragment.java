/*
 * Builds a full-screen X5WebView inside a FrameLayout, turns on JavaScript and DOM storage,
 * exposes an HtmlBridge to page scripts under the name "android", and then asks the subclass to
 * start loading through loadUrl(). Every navigation passes through openOutsideSite: links to
 * another host go to an external ACTION_VIEW activity, and same-host links stay in this view. Each
 * finished page calls loadWebFinished(). onDestroyView takes the bridge off and destroys the web
 * view together with the fragment's layout.
 */
package com.renverix.wisdomparty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.js.util.HtmlBridge;
import com.js.view.X5WebView;

/**
 * 整页为网页的Fragment：建好mWebView（带"android"桥）后调用loadUrl()加载页面，
 * 页面加载完成后调用loadWebFinished()
 */
public class BaseWebViewFragment extends BaseFragment {

    public X5WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getActivity());
        mWebView = new X5WebView(getActivity(), null);
        layout.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true below means the web view never navigates on its own. Links that
                // openOutsideSite declines are loaded here explicitly, so same-host pages keep the
                // bridge.
                if (!openOutsideSite(BaseWebViewFragment.this, view, url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadWebFinished();
            }
        });
        // Registered before loadUrl() so that scripts on the first page can already reach the
        // bridge.
        mWebView.addJavascriptInterface(new HtmlBridge(getActivity(), mWebView), "android");
        // Subclass hook; by this point mWebView, its client and its bridge are all in place.
        loadUrl();
        return layout;
    }

    /**
     * 外站的链接交给浏览器打开，不在带"android"桥的页面里加载；交给了浏览器时返回true
     */
    public static boolean openOutsideSite(Fragment fragment, WebView view, String url) {
        // A link with no host yields null and stays in the web view. Otherwise its host is
        // compared with the host of the page now shown: a page on host A linking to host B starts
        // an ACTION_VIEW intent and returns true, while a link to host A returns false.
        String host = Uri.parse(url).getHost();
        if (host != null && !host.equals(Uri.parse(view.getUrl()).getHost())) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        return false;
    }

    /**
     * 加载本页的网址，由子类给出
     */
    public void loadUrl() {
    }

    /**
     * 页面加载完成
     */
    public void loadWebFinished() {
    }

    @Override
    public void onDestroyView() {
        // The null check makes a second call, after the field has been cleared, do nothing.
        if (mWebView != null) {
            mWebView.stopLoading();
            // The bridge is removed before destroy(), and the field is cleared afterwards, so no
            // later use of mWebView reaches a destroyed view.
            mWebView.removeJavascriptInterface("android");
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
