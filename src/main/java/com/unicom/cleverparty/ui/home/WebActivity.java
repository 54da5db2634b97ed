/*
 * Shows the page named by the "url" extra in a WebView, with the "title" extra in the header, plus
 * back, forward and refresh buttons and a loading progress bar. All setup happens in onCreate,
 * while the MyBaseActivity template hooks are left empty and no presenter is created. Links open
 * inside the same WebView, and both the Back key and the on-screen buttons move through its
 * history.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.utils.StringUtil;

public class WebActivity extends MyBaseActivity implements View.OnClickListener {
    private final String TAG = "WebActivity";
    public static String currUrl ;
    private Context context;
    ImageButton back;
    /**
     * 网页后退按钮
     */
    ImageButton iv_back;
    /**
     * 网页前进按钮
     */
    ImageButton iv_move;
    /**
     * 刷新按钮
     */
    ImageButton iv_refresh;
    ProgressBar bar;

    private WebView wv;
    private WebSettings webSettings;
    private TextView title;

    @Override
    protected BasePresenter creatPresenter() {
        return null;
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void registObserver() {

    }

    @Override
    protected void unRegistObserver() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        context = this;
        wv = (WebView) findViewById(R.id.wv);
        back = (ImageButton) findViewById(R.id.common_title_left);
        iv_back = (ImageButton) findViewById(R.id.iv_back);
        iv_move = (ImageButton) findViewById(R.id.iv_move);
        iv_refresh = (ImageButton) findViewById(R.id.iv_refresh);

        back.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_move.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);

        title = (TextView) findViewById(R.id.common_title_middle);

        title.setText(getIntent().getStringExtra("title"));

        webSettings = wv.getSettings();
        /** JS语言支持 */
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        /** 开启缩放 */
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        webSettings.setJavaScriptEnabled(true);
        /** 启用DomStorage */
        webSettings.setDomStorageEnabled(true);
        /** 允许访问文件 */
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        /** 支持通过JS打开新窗口 */
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        /** 开启自动加载图片 */
        webSettings.setLoadsImagesAutomatically(true);
        // The page is laid out to the width in its viewport meta tag and then zoomed out so that
        // the whole width fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        wv.loadUrl(getIntent().getStringExtra("url"));

        // Routes link navigation through HelloWebViewClient, so followed links load in this view.
        wv.setWebViewClient(new HelloWebViewClient());

        bar = (ProgressBar) findViewById(R.id.myProgressBar);

        // Drives the progress bar from the page's load progress.
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the bar is set GONE. Any hidden bar is shown again when a later page
                // starts loading.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    if (View.VISIBLE != bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });

        // A browse record is saved only when a non-empty "id" extra is present. The id and the
        // title are passed on to the inherited saveBrowserLog.
        if(!StringUtil.isNullOrEmpty(getIntent().getStringExtra("id"))){
            saveBrowserLog(getIntent().getStringExtra("id"), getIntent().getStringExtra("title"));
        }

    }

    /**
     * Left empty because onCreate already sets the layout, views and listeners itself.
     */
    @Override
    protected void setContentView() {

    }

    @Override
    protected void setFindViewById() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setControl() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history. Back with no history finishes the activity and
        // returns false; any other key is handled normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
            wv.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onLeftClick(View view) {

    }

    @Override
    protected void onRightClick(View view) {

    }

    /** 在当前WebView中打开链接 */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView, so it joins the history that the back and forward buttons walk.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The header back button closes the activity at once, whatever page history exists, unlike
        // the Back key.
        if (viewId == R.id.common_title_left) {
            finish();
        } else if (viewId == R.id.iv_back) {

            // Back and forward act only when the WebView has history in that direction; otherwise
            // the tap does nothing.
            if (wv.canGoBack()) {
                wv.goBack();
            }

        } else if (viewId == R.id.iv_move) {

            if (wv.canGoForward()) {
                wv.goForward();
            }

        } else if (viewId == R.id.iv_refresh) {
            // Refresh reloads the page currently shown.
            wv.reload();
        }

    }

}
