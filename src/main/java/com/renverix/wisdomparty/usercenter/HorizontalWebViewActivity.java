/*
 * Hosts a hardware-accelerated X5WebView page described by a JSON "data" intent extra, which
 * supplies the page address, optional title-bar icons and a "param" string saved in the
 * application object. onCreate binds the views, configures the web view and its callbacks, then
 * loads the page and styles the bar. The web client switches between the page and a no-network
 * layout using the hasNet flag, and after each finished load it pushes the saved param to the page
 * through HtmlBridge's getData call. The chrome client swaps in full-screen video in landscape,
 * then restores the previous layout and orientation afterwards.
 */
package com.renverix.wisdomparty.usercenter;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.js.util.Function;
import com.js.util.HtmlBridge;
import com.js.util.SystemUtil;
import com.js.view.X5WebView;
import com.js.view.dialog.AnimDialog;
import com.js.view.dialog.LoadingDialog;
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HorizontalWebViewActivity extends BaseActivity {
    public X5WebView mWebView;
    public LinearLayout mViewGroup;
    public RelativeLayout mRlytStatusBar, mRlytNoNet;
    public FrameLayout mFrameLayout;
    public ImageButton mLeftButton, mRightImageButton;
    public TextView mTitle;
    public Button mRightButton;
    /**
     * hasNet is set true when a page starts, cleared by a load error, and read when the page
     * finishes to decide which layout shows.
     */
    public boolean flag = false, hasNet = true;
    public AnimDialog mAnimDialog;
    public LoadingDialog mLoadingDialog;
    /**
     * Ensures clearHistory runs on the first resume only.
     */
    private boolean mHistoryCleared = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.horizontal_webview);
        flag = false;

        // initView must run before init and setStyle, because the web callbacks and the style code
        // use the views it binds.
        initView();
        mRlytStatusBar.setVisibility(View.GONE);
        String data = getIntent().getStringExtra("data");
        init();
        // A missing or empty extra leaves nothing loaded and the bar buttons as the layout defines
        // them.
        if (data != null && !data.equals("")) {
            // All steps share one try: if "url" is missing nothing below runs, while a missing
            // "param" only skips the final save, since it is read last.
            try {
                JSONObject json = new JSONObject(data);
                String url = URLDecoder.decode(json.getString("url").toString(), "UTF-8");
                // cname and contid are written to the application object only when present;
                // otherwise the earlier values stay.
                if (json.has("cname"))
                    MyApplication.getInstance().cname = json.getString("cname");
                if (json.has("contid"))
                    MyApplication.getInstance().contid = json.getString("contid");
                if (url.contains("http"))
                    mWebView.loadUrl(url);
                else
                    mWebView.loadUrl("file:///android_asset/" + json.getString("url").toString());
                // Without a "style" key, setStyle gets "back" for the left and nothing for the
                // right, which hides both right buttons; with one, missing icon keys default to
                // empty.
                if (!json.has("style")) {
                    setStyle("back", "");
                } else {
                    String lefticon = "";
                    if (json.has("lefticon"))
                        lefticon = json.getString("lefticon");
                    String righticon = "";
                    if (json.has("righticon"))
                        righticon = json.getString("righticon");
                    setStyle(lefticon, righticon);
                }
                // Saved here and read back in onPageFinished, which runs later, so the page
                // receives it after each load.
                MyApplication.getInstance().setSave("param", json.getString("param"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Enables JavaScript, DOM storage, file access, zoom and a wide viewport; LOAD_NO_CACHE keeps
     * loads off the cache even though the app cache is enabled.
     */
    public void initWebView() {
        WebSettings webSetting = mWebView.getSettings();
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");// 设置网页的编码为utf-8
        webSetting.setSupportMultipleWindows(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    public void init() {
        mWebView = (X5WebView) findViewById(R.id.webview);
        initWebView();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                hasNet = true;
                // The loading dialog is created lazily once and then reused; the isShowing check
                // avoids showing it twice when several loads start in a row.
                if (mAnimDialog == null)
                    mAnimDialog = new AnimDialog(HorizontalWebViewActivity.this, "");
                if (!mAnimDialog.isShowing()) {
                    mAnimDialog.show();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hasNet = false;
                mRlytNoNet.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mAnimDialog != null && mAnimDialog.isShowing())
                    mAnimDialog.dismiss();
                // Runs on every finished load, failed ones included, handing the page the param
                // stored from the intent.
                HtmlBridge.callWeb(mWebView, "getData", MyApplication.getInstance().getSave("param"));
                if (hasNet) {
                    mRlytNoNet.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                } else {
                    mRlytNoNet.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }
            }

        });
        // Exposes HtmlBridge to page scripts under the name "android"; onDestroy removes the same
        // name.
        mWebView.addJavascriptInterface(new HtmlBridge(this, mWebView), "android");
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Video state kept between show and hide: the full-screen view, the web view to
            // restore, the callback to notify and the orientation in use before landscape.
            View myVideoView;
            View myNormalView;
            CustomViewCallback callback;
            int myOrientation;

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                // Clears the frame so only the video view shows, then hides the web view and
                // remembers the current orientation before forcing landscape.
                mFrameLayout.removeAllViews();
                mFrameLayout.addView(view);
                myVideoView = view;
                myNormalView = mWebView;
                callback = customViewCallback;

                mWebView.setVisibility(View.GONE);
                myOrientation = getRequestedOrientation();
                // 横向
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                mFrameLayout.setBackgroundResource(R.color.black);
                mRlytStatusBar.setVisibility(View.GONE);

            }

            @Override
            public void onHideCustomView() {
                // Tells the engine the custom view is gone only once; the null check and reset
                // stop a repeated hide from calling it again.
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
                // Undoes the layout only if a video was shown: it removes the video from its
                // parent, re-adds the content group and the no-network layout there, reveals the
                // web view and restores the saved orientation.
                if (myVideoView != null) {
                    ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
                    viewGroup.removeView(myVideoView);
                    viewGroup.addView(mViewGroup);
                    viewGroup.addView(mRlytNoNet);
                    myNormalView.setVisibility(View.VISIBLE);
                    myVideoView = null;
                    setRequestedOrientation(myOrientation);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the activity only when no history is left.
        if (mWebView.canGoBack())
            mWebView.goBack();
        else
            super.onBackPressed();
    }

    /**
     * A left icon of "back" or "setting" picks an image and a click action. Right icon names map
     * to a tag from 0 to 3, and an unknown name gives -1, which changes nothing on the right.
     */
    public void setStyle(String lefticon, String righticon) {
        if (lefticon.equals(""))
            mLeftButton.setVisibility(View.GONE);
        else {
            mLeftButton.setVisibility(View.GONE);
            switch (lefticon) {
                case "back":
                    mLeftButton.setBackgroundResource(SystemUtil.getResourdIdByName(this, "mipmap", "ic_direction_left"));
                    mLeftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                    break;
                case "setting":
                    mLeftButton.setBackgroundResource(SystemUtil.getResourdIdByName(this, "mipmap", "ic_main_setting"));
                    mLeftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    break;
                default:
                    break;
            }

        }
        // An empty right icon hides both the text button and the image button.
        if (righticon.equals("")) {
            mRightButton.setVisibility(View.GONE);
            mRightImageButton.setVisibility(View.GONE);
        } else {
            int tag = -1;
            switch (righticon) {
                case "edit":
                    tag = 0;
                    break;
                case "register":
                    tag = 1;
                    break;
                case "message":
                    tag = 2;
                    break;
                case "share":
                    tag = 3;
                    break;
                default:
                    break;
            }
            switch (tag) {
                case 0:
                    // setBackground needs API 16, so older devices keep the button's background.
                    if (Build.VERSION.SDK_INT >= 16)
                        mRightButton.setBackground(null);
                    mRightButton.setText("编辑");
                    mRightButton.setVisibility(View.VISIBLE);
                    mRightImageButton.setVisibility(View.GONE);
                    mRightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The label doubles as state: each click swaps it and tells the page
                            // to show or hide its selection controls.
                            if (mRightButton.getText().toString().equals("编辑")) {
                                mRightButton.setText("完成");
                                HtmlBridge.callWeb(mWebView, "showSelect", "");
                            } else {
                                mRightButton.setText("编辑");
                                HtmlBridge.callWeb(mWebView, "hideSelect", "");
                            }
                        }
                    });
                    break;
                case 1:
                    // Only the text button is hidden here; the image button keeps its layout
                    // visibility.
                    mRightButton.setVisibility(View.GONE);
                    break;
                case 2:
                    mRightButton.setVisibility(View.GONE);
                    mRightImageButton.setVisibility(View.VISIBLE);
                    mRightImageButton.setBackgroundResource(SystemUtil.getResourdIdByName(this, "mipmap", "ic_other_message"));
                    mRightImageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Logged-in users open the message page in a new instance of this
                                // activity, with a JSON extra in the same format onCreate parses;
                                // everyone else goes to login.
                                if (MyApplication.getInstance().getBoolean("isLogin")) {
                                    JSONObject json = new JSONObject();
                                    json.put("title", "消息通知");
                                    json.put("url", "http://portal.example:8080/message.html");
                                    Function.startActivity(HorizontalWebViewActivity.this, HorizontalWebViewActivity.class, json.toString());
                                } else
                                    Function.gotoLogin(HorizontalWebViewActivity.this, HorizontalWebViewActivity.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case 3:
                    mRightButton.setVisibility(View.GONE);
                    mRightImageButton.setVisibility(View.VISIBLE);
                    mRightImageButton.setBackgroundResource(SystemUtil.getResourdIdByName(this, "mipmap", "ic_main_share"));
                    mRightImageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    break;
                default:
                    break;
            }

        }
    }

    public void initView() {
        mViewGroup = (LinearLayout) findViewById(R.id.llyt_web_viewgroup);
        mRlytStatusBar = (RelativeLayout) findViewById(R.id.rlyt_status_bar);
        mFrameLayout = (FrameLayout) findViewById(R.id.mFrameLayout);
        mRlytNoNet = (RelativeLayout) findViewById(R.id.rlyt_no_net);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mLeftButton = (ImageButton) findViewById(R.id.title_left);
        mRightButton = (Button) findViewById(R.id.btn_title_right);
        mRightImageButton = (ImageButton) findViewById(R.id.title_right);
    }

    // 横屏/竖屏的判断 ,包括视频页面的全屏／退出全屏
    @Override
    public void onConfigurationChanged(Configuration config) {
        // Clearing the opposite flag before adding one keeps full-screen and force-not-full-screen
        // from being set together; other orientations leave the flags as they are.
        super.onConfigurationChanged(config);
        switch (config.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: // 横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT: // 竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause so the web view's own processing stops while the activity is not in
        // front.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        // The cache is cleared on every resume but the history only once, so history built after
        // the first resume survives later pauses for onBackPressed to use.
        mWebView.clearCache(true);
        if (!mHistoryCleared) {
            mWebView.clearHistory();
            mHistoryCleared = true;
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the web view's layout first, then stops loading, unbinds the bridge and
        // destroys the view. Setting the field to null lets these null checks skip a second run.
        if (mViewGroup != null)
            mViewGroup.removeAllViews();
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeJavascriptInterface("android");
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
