/*
 * Shows one web page, and optionally a video player above it, from a JSON string passed in the
 * launching intent's "data" extra. onCreate parses that JSON into the address, news id, share
 * text, image and title-bar options, then builds the title bar, the optional video container and
 * the web view in that order, and loads the page. The page reaches back through the JavaScript
 * bridge and the page callbacks, and messages sent to `handler` can start the player with a URL
 * and start time. Playback position goes into MyApplication storage keyed by the video URL, and
 * onPrepared reads it back. News or video statistics are reported through postData when the user
 * leaves via onBackPressed.
 */
package com.renverix.wisdomparty.usercenter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.js.util.DateCleanUtil;
import com.js.util.Function;
import com.js.util.HtmlBridge;
import com.js.util.LogUtil;
import com.js.util.SystemUtil;
import com.js.view.X5WebView;
import com.js.view.dialog.AnimDialog;
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.share.ShareUtil;
import com.umeng.socialize.UMShareAPI;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are public, so code outside this class can read or change them. contid, cname, tid,
 * programid, param, newsTitle and fitstTime feed the reports sent from postData and onPrepared.
 */
public class WebViewActivity extends BaseActivity {
    public X5WebView mWebView;
    public Button mRightButton;
    public FrameLayout mFrameLayout;
    public boolean flag = false;
    public RelativeLayout mRlytNoNet;
    /**
     * Only read here: when loading reaches 100%, it decides whether the no-network panel or the
     * page is shown.
     */
    public boolean hasNet = true;
    public LinearLayout mViewGroup;
    public RelativeLayout mRlytStatusBar;
    /**
     * Holds the page address after URL-decoding, or an android_asset path for a relative address.
     * share() may append "?id=", and refresh() and the no-network panel reload whatever it holds
     * then.
     */
    public String mUrl = "";
    public AnimDialog mAnimDialog;
    /**
     * When true, back sends the user to the home screen and ends the process instead of closing
     * only this screen.
     */
    public boolean isExitApp = false;
    /**
     * Set by fullScreenVideo. While it is true, back only returns to portrait.
     */
    public boolean isWholeScreen = false;
    /**
     * Video address. It is also the storage key for the saved playback position, and a non-empty
     * value makes postData send video rather than news reports.
     */
    public String play_video_url = "";
    /**
     * True only when the intent JSON has "play_video". It gates initVideo and the player release
     * in onDestroy. The player views that initVedio and handler message 1002 touch exist only
     * after initVideo has run.
     */
    private boolean hasVideoView;
    private VideoView mVideoView;
    private MediaController mediaController;
    /**
     * Start position in milliseconds given by the page. A non-zero value wins over the saved
     * position in onPrepared, and postData divides it by 1000 for seconds.
     */
    private int play_video_startTime = 0;
    /**
     * One-shot flag: initVedio sets it so that the next onPrepared sends a single "click" report,
     * and onPrepared clears it so later prepares do not repeat the report.
     */
    private boolean postClickOnPrepared = false;
    private Uri uri;                                       //视频的url
    private FrameLayout mfl_video;                                //装视频的容器
    private ImageView imageView;                                  //视频的缩略图
    private TextView mIvToPlay;                                   //视频的播放按钮
    private ProgressBar mPbLoading;
    /**
     * Normalised to "?id=<value>" in onCreate, and postData strips the first four characters back
     * off. For example, decoded "?42" becomes "42", then "?id=42", and postData sends "42".
     */
    public String param = "";                                     //用户传过来的param参数
    private View.OnClickListener onScreenListener;
    public TextView mTitle;
    public ImageButton mLeftButton;
    /**
     * Millisecond timestamp. It is set at creation and reset once at the first buffering end, so
     * durations reported in postData count from then.
     */
    public long fitstTime = 0;                                   //第一次打开视频的时间
    public String id = "";
    public String content = "";
    public String imgUrl = "";
    public String webTitle = "";
    /**
     * Makes the page's "getData" call happen once per load that reaches 100%. Any lower progress
     * value sets it back to true, so a reload sends it again.
     */
    public boolean isFirstInWeb = true;
    /**
     * Defaults of "0" stay until handler message 1002 or getPlayParam overwrite them.
     */
    public String mtype = "0";
    public String contid = "0";
    public String cname = "0";
    public String newsTitle;
    public String tid = "";
    public String programid = "";
    /**
     * Handler created with the no-argument constructor, so it runs on the looper of the thread
     * that built the activity. Message 1001 shows a cover bitmap, 1002 starts playback from a JSON
     * string, and 1003 hides the spinner and play button.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // msg.obj must be a Bitmap. The spinner is replaced by the play button and the
                // cover is stretched over the whole video box.
                case 1001:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    mPbLoading.setVisibility(View.GONE);
                    mIvToPlay.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;  //lp.height的单位是像素
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageBitmap(bitmap);
                    break;
                // Needs url, contid, cname, tid, programid and startTime, read in that order. A
                // missing key returns before the player is touched, but fields read before it stay
                // changed. A missing startTime alone still leaves the post data stored and canPost
                // true.
                case 1002:
                    String urlInfo = (String) msg.obj;
                    String videoUrl = "";
                    int startTime = 0;
                    try {
                        JSONObject object = new JSONObject(urlInfo);
                        videoUrl = object.getString("url");
                        contid = object.getString("contid");
                        cname = object.getString("cname");
                        tid = object.getString("tid");
                        programid = object.getString("programid");
                        MyApplication.getInstance().setPostData("0", contid, cname, videoUrl, tid, programid);
                        MyApplication.getInstance().canPost = true;
                        Log.i("test", "url" + videoUrl);
                        startTime = object.getInt("startTime");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Assigned only after the whole JSON parsed, so a failed message never
                    // replaces the current video.
                    play_video_url = videoUrl;
                    play_video_startTime = startTime;
                    initVedio();
                    break;
                // Hides both the spinner and the play button, leaving only the cover or the video.
                case 1003:
                    mPbLoading.setVisibility(View.GONE);
                    mIvToPlay.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * The first buffering end pauses at once and shows the play button, so playback waits for the
     * user. Afterwards this flag stays false.
     */
    public boolean isVideoFirstPause = true;
    /**
     * Limits the fitstTime reset to the first buffering end only.
     */
    public boolean isOnly = true;
    /**
     * For Android >= 5.0
     **/
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Request codes 2 and 1 tell onActivityResult which file-chooser callback to answer. The Uri[]
     * callback is answered with one Uri or an empty array, the single-Uri callback with a Uri or
     * null, and each is then set to null.
     */
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    public ValueCallback<Uri> mUploadMessage;
    public final static int FILECHOOSER_RESULTCODE = 1;

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start of the time-on-screen measurement used in the news reports.
        fitstTime = System.currentTimeMillis();
        setContentView(R.layout.include_title_old);
        flag = false;
        String jsonData = this.getIntent().getStringExtra("data");
        // Without data no field is parsed and no view beyond the layout is bound. The lifecycle
        // methods below null-check mWebView and mVideoView, which covers this case.
        if (jsonData == null || jsonData.equals("")) {
            return;
        }
        // Any exception here lands in the final catch and skips all later steps. A failure before
        // initView therefore leaves the screen without a web view.
        try {
            JSONObject jo = new JSONObject(jsonData);
            mUrl = jo.getString("url").toString();

            mUrl = URLDecoder.decode(mUrl, "UTF-8");

            // Takes the first query pair when it is an id. For example,
            // "…/newsDetail.html?id=42&remark=0" gives "?id=42&remark=0", then "?id=42", then
            // ["?id","42"], so id is "42".
            if (mUrl.contains("id=")) {
                String url = mUrl.substring(mUrl.indexOf("?"), mUrl.length());
                String[] param = url.split("&");
                if (param != null && param.length != 0 && param[0] != null && param[0].contains("id=")) {
                    String[] id1 = param[0].split("=");
                    if (id1 != null && id1.length > 1) {
                        id = id1[1];
                    }
                }
            }
            LogUtil.v("查看id=" + id);
            // Stores a global remark flag: "0" only when the address carries remark=0, otherwise
            // "1".
            if (mUrl.contains("remark=0")) {
                MyApplication.getInstance().remark = "0";
            } else {
                MyApplication.getInstance().remark = "1";
            }
            // An "undefined" param from the page is ignored. If no id came from the URL, the param
            // minus any "?" becomes the id; for example "?42" gives "42".
            if (jo.has("param") && !jo.getString("param").equals("undefined")) {
                param = jo.get("param").toString();
                param = URLDecoder.decode(param, "UTF-8");
                if (id.equals("")) id = param.replace("?", "");
                if (param.length() > 0) {
                    param = param.substring(1, param.length());
                    param = "?id=" + param;
                    if (jo.has("newsTitle")) {
                        newsTitle = jo.getString("newsTitle");
                    }
                    // A news click is posted here only for pages without video that have a title.
                    // Its duration is just the few milliseconds since fitstTime was set.
                    if (!jo.has("play_video")) {
                        if (newsTitle != null && !newsTitle.equals("")) {
                            MyApplication.PostNews postNews = new MyApplication.PostNews(param.substring(4, param.length()), newsTitle, (System.currentTimeMillis() - fitstTime) + "");
                            Function.postNewsClick(postNews);
                        }
                    }
                }
            }
            Log.i("test", "json" + jo.toString());


            // Later keys override earlier ones: newsTitle replaces web_title, bodyDigest replaces
            // content, and imgPath replaces imgurl. Both the "undefined" and "undefind" spellings
            // are blanked.
            if (jo.has("web_title")) {
                webTitle = jo.getString("web_title");
            } else {
                webTitle = "详情";
            }
            if (jo.has("content")) {
                content = jo.getString("content");
            } else {
                content = "";
            }
            if (jo.has("imgurl")) {
                imgUrl = jo.getString("imgurl").toString();
                imgUrl = URLDecoder.decode(imgUrl, "UTF-8");
                if (imgUrl.equals("undefined") || imgUrl.equals("undefind")) {
                    imgUrl = "";
                }
            } else {
                imgUrl = "";
            }
            if (jo.has("bodyDigest")) {
                content = jo.getString("bodyDigest");
                if (content.equals("undefined") || content.equals("undefind")) {
                    content = "";
                }
            }
            if (jo.has("newsTitle")) {
                webTitle = jo.getString("newsTitle");
            }
            if (jo.has("imgPath")) {
                imgUrl = jo.getString("imgPath").toString();
                imgUrl = URLDecoder.decode(imgUrl, "UTF-8");
                if (imgUrl.equals("undefined") || imgUrl.equals("undefind")) {
                    imgUrl = "";
                }
            }
            //先看json才是否有视频URL传过来，有的话，就初始化视频播放器的各种参数和布局
            if (jo.has("play_video")) {
                hasVideoView = true;
                play_video_url = jo.getString("play_video");
            } else {
                hasVideoView = false;
            }

            // Must run before mTitle is used and before initVideo and initWebView, which append
            // into the mViewGroup it binds.
            initView();

            if (jo.has("title")) {
                mTitle.setText(jo.getString("title").toString());
            } else {
                mTitle.setText("详情");
            }
            // An intent "title" extra overrides the share title taken from the JSON.
            String titleExtra = getIntent().getStringExtra("title");
            if (titleExtra != null) {
                webTitle = titleExtra;
            }
            if (webTitle == null) {
                webTitle = "详情";
            }
            // The video box is appended to the LinearLayout before the web view, so it sits above
            // the page.
            if (hasVideoView) {
                initVideo();
            }
            initWebView();
            // Pads the bound title bar by the status-bar height once the status bar is made
            // translucent.
            initAfterSetContentView(this, mRlytStatusBar);


            if (mUrl.contains("http")) {
                mWebView.loadUrl(mUrl);
            } else {
                mUrl = "file:///android_asset/" + jo.getString("url").toString();
                mWebView.loadUrl(mUrl);
            }
            LogUtil.v("查看mUrl=" + mUrl);


            //从h5传过来的json里根据url处理不同的样式
            String lefticon = "";
            if (jo.has("lefticon")) {
                lefticon = jo.getString("lefticon");
            }
            String righticon = "";
            if (jo.has("righticon")) {
                righticon = jo.getString("righticon");
            }
            // Detail pages always get a back button, and a share button unless the title shows the
            // fixed text checked here. Other pages take the icons from the JSON. A "style" key
            // with no icons hides both sides, and no keys at all gives only back.
            if (mUrl.contains("https://portal.example/branchDetail") ||
                    mUrl.contains("http://media.example:8080/branchDetail") ||
                    mUrl.contains("https://portal.example/newsDetail") ||
                    mUrl.contains("https://portal.example/newsDetail.html?") ||
                    mUrl.contains("newsDetail")) {
                if (mTitle != null && mTitle.getText().toString().equals("我的支部")) {
                    setStyle("back", "");
                } else {
                    setStyle("back", "share");
                }
            } else {
                if (jo.has("lefticon") || jo.has("righticon")) {
                    setStyle(lefticon, righticon);
                } else {
                    if (!jo.has("style")) {
                        setStyle("back", "");
                    } else {
                        setStyle(lefticon, righticon);
                    }
                }
            }

            // Read before the "param" lookup below, so it is kept even if that lookup throws.
            if (jo.has("isExitApp")) {
                isExitApp = jo.getBoolean("isExitApp");
            } else {
                isExitApp = false;
            }
            // The saved "param" is what the page receives through getData at 100% progress.
            // Settings pages get the cache size text instead. A missing "param" key throws here
            // and is only printed.
            if (mUrl.contains("setting")) {
                MyApplication.getInstance().setSave("param", DateCleanUtil.getTotalCacheSize(this));
            } else {
                MyApplication.getInstance().setSave("param", jo.getString("param"));
            }
            if (jo.has("newsTitle")) {
                newsTitle = jo.getString("newsTitle");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the video box, a 2:1 strip as wide as the screen, at the top of mViewGroup, then
     * wires the controller, play button, buffering and prepare listeners. Playback itself starts
     * only when initVedio sets a URI.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void initVideo() {
        Vitamio.isInitialized(getApplicationContext());

        mfl_video = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.flyt_video, null);
        mViewGroup.addView(mfl_video);
        imageView = (ImageView) mfl_video.findViewById(R.id.iv_first_video);
        mPbLoading = (ProgressBar) mfl_video.findViewById(R.id.pb_loading);
        mIvToPlay = (TextView) mfl_video.findViewById(R.id.iv_play);
        mVideoView = (VideoView) mfl_video.findViewById(R.id.buffer);


        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mfl_video.getLayoutParams();
        // Half the screen width gives a 2:1 box; for example, 1080 px wide gives 540 px tall.
        p.height = screenWidth / 2;
        mfl_video.setLayoutParams(p);

        mfl_video.setVisibility(View.VISIBLE);


        // Toggles the requested orientation between landscape and portrait. An unspecified or
        // other requested orientation is left unchanged.
        onScreenListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WebViewActivity.this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (WebViewActivity.this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
        // The controller gets the video box plus two listeners: one hides the cover and play
        // button, and the other is the orientation toggle above.
        mediaController = new MediaController(this, true, mfl_video, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setVisibility(View.GONE);
                mIvToPlay.setVisibility(View.GONE);
                mIvToPlay.getVisibility();
            }
        }, onScreenListener);

        mVideoView.setMediaController(mediaController);

        mIvToPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the button is visible: it hides the cover and toggles play or
                // pause through the controller.
                if (mIvToPlay.getVisibility() == View.VISIBLE) {
                    mIvToPlay.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    mediaController.doPauseResume();
                }
            }
        });


        // Buffering start hides the controls, pauses and shows the spinner. Buffering end resumes
        // playback, except on the first end, which pauses at once and shows the play button.
        // Returning true marks every info event as handled.
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        mIvToPlay.setVisibility(View.GONE);
                        mediaController.setVisibility(View.GONE);
                        if (mVideoView.isPlaying()) {
                            mVideoView.pause();
                        }
                        mPbLoading.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        mediaController.setVisibility(View.VISIBLE);
                        mVideoView.start();
                        mIvToPlay.setVisibility(View.GONE);
                        if (isVideoFirstPause) {
                            Log.i("test", "mediaController.doPauseResume()");
                            mediaController.doPauseResume();
                            isVideoFirstPause = false;
                            mIvToPlay.setVisibility(View.VISIBLE);
                            if (isOnly) {
                                fitstTime = System.currentTimeMillis();
                                isOnly = false;
                            }
                        }
                        mPbLoading.setVisibility(View.GONE);
                        break;
                }
                return true;
            }
        });

        mVideoView.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }
        });
        // Seeks to the page's non-zero start time, otherwise to the position saved for this URL.
        // For example, with a saved 30000 and a start time of 0 it seeks to 30000 ms; with a start
        // time of 5000 it seeks to 5000 ms.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.i("test", "onPrepared");
                mediaPlayer.setPlaybackSpeed(1.0f);
                long pausePosition = MyApplication.getInstance().getLong(play_video_url);
                if (play_video_startTime != 0) {
                    pausePosition = play_video_startTime;
                }
                mVideoView.seekTo(pausePosition);
                if (postClickOnPrepared) {
                    postClickOnPrepared = false;
                    MyApplication.PostVideo postData = new MyApplication.PostVideo(play_video_url, "click", programid,
                            contid, mTitle.getText().toString(), "");
                    // Duration is sent in whole seconds; for example, 125400 ms becomes "125".
                    Function.postNews2(postData, (mVideoView.getDuration() / 1000) + "");
                }

            }
        });

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint({"NewApi", "JavascriptInterface"})
    public void initWebView() {
        // The web view is created in code rather than from the layout, and added to mViewGroup
        // below any video box.
        mWebView = new X5WebView(WebViewActivity.this);
        WebSettings webSetting = mWebView.getSettings();

        webSetting.setJavaScriptEnabled(true);                      // 是否支持Js

        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        // Caching is off: pages are always fetched from the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 on, mixed http/https content is handled in compatibility mode.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Downloads are not handled in the app; their URL goes to an ACTION_VIEW intent.
        mWebView.setDownloadListener(new MyDownloadStart());

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        mViewGroup.addView(mWebView, new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.MATCH_PARENT));

        mWebView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Every navigation started inside the page goes to Function.openUrl with a default
            // title. Returning true keeps this web view on its current page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //所有链接都交给Function.openUrl打开
                JSONObject jo = new JSONObject();
                try {
                    jo.put("title", "详情");
                    jo.put("url", url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Function.openUrl(jo.toString());
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        //注入对HTML的java接口HtmlBridge
        mWebView.addJavascriptInterface(new HtmlBridge(this, mWebView), "android");

        mWebView.setWebChromeClient(new WebChromeClient() {
            View myNormalView;
            View myVideoView;
            CustomViewCallback callback;

            // Pages that open a new window get a temporary WebView that is never added to the
            // layout. Its first navigation is forwarded to Function.openUrl, and the transport
            // message hands it to the engine.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("title", "详情");
                            jo.put("url", url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Function.openUrl(jo.toString());
                        return true;
                    }
                });

                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    WebViewActivity.this.onBackPressed();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    if (mAnimDialog != null && mAnimDialog.isShowing()) {
                        mAnimDialog.dismiss();
                    }

                    if (isFirstInWeb) {
                        isFirstInWeb = false;
                        String param = MyApplication.getInstance().getSave("param");
                        if (param.equals("undefined")) param = "";
                        HtmlBridge.callWeb(mWebView, "getData", param);
                    }
                    if (hasNet) {
                        mRlytNoNet.setVisibility(View.GONE);
                        mWebView.setVisibility(View.VISIBLE);
                    } else {
                        mRlytNoNet.setVisibility(View.VISIBLE);
                        mWebView.setVisibility(View.GONE);
                    }
                } else {
                    isFirstInWeb = true;
                    if (mAnimDialog == null) {
                        mAnimDialog = new AnimDialog(WebViewActivity.this, "");
                    }
                    if (!mAnimDialog.isShowing()) {
                        mAnimDialog.show();
                    }
                }
            }

            //全屏视频
            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                myVideoView = view;
                mFrameLayout.addView(myVideoView);
                callback = customViewCallback;
                mWebView.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mFrameLayout.setBackgroundResource(R.color.black);
                mRlytStatusBar.setVisibility(View.GONE);
            }

            //退出全屏
            @Override
            public void onHideCustomView() {
                mWebView.setVisibility(View.VISIBLE);
                mFrameLayout.removeView(myVideoView);
                myVideoView = null;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mFrameLayout.setBackgroundResource(R.color.transparent);
                mRlytStatusBar.setVisibility(View.VISIBLE);
                super.onHideCustomView();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                new AlertDialog.Builder(WebViewActivity.this)
                        .setMessage(origin)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }


        });


    }

    /**
     * A parse failure keeps the previous contid and cname, but the push call still runs.
     */
    public void getPlayParam(String param) {
        try {
            JSONObject json = new JSONObject(param);
            contid = json.getString("contid");
            cname = json.getString("cname");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Function.pushMessage();
    }

    //H5调Aapi播放视频，H5参数包括url + int（时间）
    private void initVedio() {
        // Sets the source and hides the controller. Preparation is asynchronous, and onPrepared
        // then seeks and sends the one-shot click report. It relies on the views created by
        // initVideo.
        mPbLoading.setVisibility(View.VISIBLE);
        Log.i("test", "play_video_url" + play_video_url);
        uri = Uri.parse(play_video_url);
        //设置视频源的url，并转到URI
        mVideoView.setVideoURI(uri);
        mediaController.setVisibility(View.GONE);

        mVideoView.requestFocus();

        postClickOnPrepared = true;
    }


    //设置视频状态
    public void fullScreenVideo(boolean isFullFlag) {
        // Leaving full screen restores the full-width 2:1 box and shows the page and title bar
        // again. Entering full screen makes the box and player fill the parent and hides the
        // others. The orientation is not changed here.
        if (!isFullFlag) {
            isWholeScreen = false;
            mWebView.setVisibility(View.VISIBLE);
            mRlytStatusBar.setVisibility(View.VISIBLE);


            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mfl_video.getLayoutParams();
            p.height = screenWidth / 2;
            p.width = screenWidth;

            mfl_video.setLayoutParams(p);

        } else {
            isWholeScreen = true;
            mWebView.setVisibility(View.GONE);
            mRlytStatusBar.setVisibility(View.GONE);
            mfl_video.setVisibility(View.VISIBLE);


            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenheight = dm.heightPixels;
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mfl_video.getLayoutParams();
            p.height = LinearLayout.LayoutParams.MATCH_PARENT;
            p.width = LinearLayout.LayoutParams.MATCH_PARENT;

            Log.i("test", screenWidth + "  " + screenheight);
            mfl_video.setLayoutParams(p);


            // The inner player is only resized when entering full screen; leaving resizes only the
            // outer box.
            ViewGroup.LayoutParams mVideoViewLayoutParams = mVideoView.getLayoutParams();
            mVideoViewLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            mVideoViewLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            mVideoView.setLayoutParams(mVideoViewLayoutParams);

            mVideoView.invalidate();

            mfl_video.invalidate();
        }

    }

    @Override
    public void onBackPressed() {
        // The exit branch sends the user home, reports, disables further posting and ends the
        // process. A full-screen video only clears the flag and requests portrait. Otherwise the
        // screen closes and then reports.
        if (isExitApp) {
            if (android.os.Build.VERSION.SDK_INT > 7) {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                // The report is sent before System.exit, since nothing runs after it.
                postData();
                MyApplication.getInstance().canPost = false;
                System.exit(0);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                am.restartPackage(getPackageName());
            }

        } else if (isWholeScreen) {     //全屏情况下返回是竖屏
            isWholeScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
            postData();
            MyApplication.getInstance().canPost = false;

        }
    }

    /**
     * The video branch reports position, duration and watched seconds. For example, a position of
     * 95000 ms with a start of 30000 sends "95" and "65". It also sends the seconds since
     * fitstTime. Otherwise the news id after "?id=" is sent with the elapsed seconds.
     */
    public void postData() {
        if (play_video_url != null && !play_video_url.equals("")) {
            Function.postData(mtype, "1", contid, cname, "", play_video_url, tid, programid,
                    (mVideoView.getCurrentPosition() / 1000) + "",
                    (mVideoView.getDuration() / 1000) + "",
                    (mVideoView.getCurrentPosition() / 1000 - play_video_startTime / 1000) + "");

            MyApplication.PostVideo postData = new MyApplication.PostVideo(play_video_url, "play", programid, contid,
                    cname, ((System.currentTimeMillis() - fitstTime) / 1000) + "");
            Function.postNews2(postData, (mVideoView.getDuration() / 1000) + "");
        } else {
            // A param shorter than four characters, such as the default "", sends nothing.
            if (param != null && param.length() < 4) {
                return;
            }
            MyApplication.PostNews postNews = new MyApplication.PostNews(param.substring(4, param.length()), newsTitle, ((System.currentTimeMillis() - fitstTime) / 1000) + "");
            Function.postNews(postNews);
        }
    }


    //防止修改系统字体大小
    @Override
    public Resources getResources() {
        // Runs on every resources lookup. When the system font scale is not 1, the configuration
        // is reset to defaults, so text ignores the user's font-size setting.
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                createConfigurationContext(newConfig);
            } else {
                resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setStyle(String lefticon, String righticon) {
        // An empty or "undefined" icon hides the button. "back" closes through onBackPressed, and
        // "setting" only shows an icon. Other values leave the button visible as it was.
        if (lefticon.equals("") || lefticon.equals("undefined")) {
            mLeftButton.setVisibility(View.GONE);
        } else {
            mLeftButton.setVisibility(View.VISIBLE);
            switch (lefticon) {
                case "back":
                    // Icons are looked up by resource name at run time.
                    int backId = SystemUtil.getResourdIdByName(this, "mipmap", "ic_direction_left");
                    mLeftButton.setBackgroundResource(backId);
                    mLeftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }

                    });
                    break;
                case "setting":
                    int settingId = SystemUtil.getResourdIdByName(this, "mipmap", "ic_main_setting");
                    mLeftButton.setBackgroundResource(settingId);
                    mLeftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }

                    });
                    break;
            }
        }
        // Empty or "undefined" hides both right-side controls. "edit" and "register" use the text
        // button, while "share" and "message" use the image button. Unknown values leave both as
        // they were.
        if (righticon.equals("") || righticon.equals("undefined")) {
            mRightButton.setVisibility(View.GONE);
            mRightImageButton.setVisibility(View.GONE);
        } else {
            switch (righticon) {
                case "edit":
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mRightButton.setBackground(null);
                    }
                    mRightButton.setText("编辑");
                    mRightButton.setVisibility(View.VISIBLE);
                    mRightImageButton.setVisibility(View.GONE);
                    mRightButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The label doubles as the state: each tap swaps it and tells the page
                            // to show or hide its selection.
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
                case "register":
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mRightButton.setBackground(null);
                    }
                    mRightButton.setText("注册");
                    mRightButton.setVisibility(View.VISIBLE);
                    mRightImageButton.setVisibility(View.GONE);
                    mRightButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens another instance of this screen with an empty data string.
                            Function.startActivity(WebViewActivity.this, WebViewActivity.class, "");
                        }
                    });
                    break;
                case "share":
                    mRightButton.setVisibility(View.GONE);
                    mRightImageButton.setVisibility(View.VISIBLE);
                    int shareId = SystemUtil.getResourdIdByName(this, "mipmap", "ic_menu_share");
                    mRightImageButton.setBackgroundResource(shareId);
                    mRightImageButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            share();

                        }
                    });
                    break;
                case "message":
                    mRightButton.setVisibility(View.GONE);
                    mRightImageButton.setVisibility(View.VISIBLE);
                    int messageId = SystemUtil.getResourdIdByName(this, "mipmap", "ic_other_message");
                    mRightImageButton.setBackgroundResource(messageId);
                    mRightImageButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Logged-in users open the message page in a new instance of this
                                // screen; others go to login.
                                if (MyApplication.getInstance().getBoolean("isLogin")) {
                                    JSONObject jo = new JSONObject();
                                    jo.put("title", "消息通知");
                                    jo.put("url", "http://portal.example:8080/message.html");
                                    Function.startActivity(WebViewActivity.this, WebViewActivity.class, jo.toString());
                                } else {
                                    Function.gotoLogin(WebViewActivity.this, WebViewActivity.class);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    break;
            }
        }
    }

    public void initView() {
        // Binds the title bar, the containers and the no-network panel from the layout set in
        // onCreate.
        mViewGroup = (LinearLayout) findViewById(R.id.llyt_web_viewgroup);
        mRlytStatusBar = (RelativeLayout) findViewById(R.id.rlyt_status_bar);

        mFrameLayout = (FrameLayout) findViewById(R.id.mFrameLayout);

        mRlytNoNet = (RelativeLayout) findViewById(R.id.rlyt_no_net);
        mRlytNoNet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel reloads the page when the stored "hasnet" flag is true, and otherwise
                // opens the Wi-Fi settings.
                if (MyApplication.getInstance().getBoolean("hasnet")) {
                    mWebView.loadUrl(mUrl);
                } else {
                    Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                    startActivity(wifiSettingsIntent);
                }
            }
        });
        mTitle = (TextView) findViewById(R.id.tv_title);
        mLeftButton = (ImageButton) findViewById(R.id.title_left);
        mRightButton = (Button) findViewById(R.id.btn_title_right);
        mRightImageButton = (ImageButton) findViewById(R.id.title_right);
    }


    /**
     * 屏幕方向改变
     *
     * @param newConfig 新的配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //防止修改系统字体大小
        if (newConfig.fontScale != 1) {
            // Calls the getResources override to reset the font scale before the superclass
            // handles the new configuration.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPause() {
        // Pauses the page and the player. The position is saved under the video URL only while
        // playing, and onPrepared seeks back to it next time.
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();

            //将视频播放进度存储到sp中
            long currentPosition = mVideoView.getCurrentPosition();
            MyApplication.getInstance().setLong(play_video_url, currentPosition);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onResume() {
        super.onResume();
        Log.e("===========WisdomParty", "==========onResume");
        // The "isback" flag is consumed by the first screen that resumes with it set: it clears
        // the flag and finishes.
        if (MyApplication.getInstance().getBoolean("isback")) {
            MyApplication.getInstance().setBoolean("isback", false);
            finish();
        } else {
            if (mWebView != null)
                mWebView.onResume();
        }

    }

    @Override
    public void onDestroy() {
        // Views are detached first. The web view is then stopped, loses its bridge, its children
        // are removed and it is destroyed and nulled; the player is released last.
        if (mViewGroup != null) {
            mViewGroup.removeAllViews();
        }
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeJavascriptInterface("android");
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (hasVideoView && mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.release(true);
        }
        super.onDestroy();
    }

    /**
     * Hands a download URL to whatever app handles ACTION_VIEW for it.
     */
    class MyDownloadStart implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * 透明状态栏，并给标题栏留出状态栏的高度
     **/
    public static void initAfterSetContentView(Activity context, View titleViewGroup) {
        // With a null activity nothing happens. From KitKat on, the status bar becomes
        // translucent, and the title view is padded down by the status-bar height so it is not
        // drawn under it.
        if (context == null) {
            return;
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 透明状态栏
        }
        if (titleViewGroup == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(context);
        titleViewGroup.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Reads the system "status_bar_height" dimension by name and returns 0 when it is not found.
     */
    private static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;

        int res = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (res > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(res);
        }
        return statusBarHeight;
    }


    private Intent createCameraIntent() {
        // Returns the image-capture intent.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        return cameraIntent;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // The share SDK sees every result first. Then request 1 answers the single-Uri callback
        // with the picked Uri or null, and request 2 answers the Uri[] callback with one Uri or an
        // empty array.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null) {
                return;
            }
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            mUploadMessage.onReceiveValue(result);
            // Cleared after answering, so a later result cannot answer an already finished
            // request.
            mUploadMessage = null;

        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (mUploadMessageForAndroid5 == null) {
                return;
            }
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private File handleFile(File file) {
        // Decodes twice: first only the bounds, then the image downsampled so that its larger side
        // ratio to 90 dp is used. For example, at density 3 (270 px), a 4000×3000 image gives
        // ratios 14 and 11, so sample 14. The decoder may round this down to a power of two, and
        // values of 1 or less mean no sampling.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Options opt = new Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
        int imageWidth = opt.outWidth;
        int imageHeight = opt.outHeight;
        System.out.println("  imageWidth = " + imageWidth + " imageHeight = " + imageHeight);
        int widthSample = (int) ((float) imageWidth / (metrics.density * 90));
        int heightSample = (int) ((float) imageHeight / (metrics.density * 90));
        System.out.println("widthSample = " + widthSample + " heightSample = " + heightSample);
        opt.inSampleSize = widthSample < heightSample ? heightSample : widthSample;
        opt.inJustDecodeBounds = false;
        Bitmap newBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
        int newSize = newBitmap.getRowBytes() * newBitmap.getHeight();
        System.out.println("newBitmap.size = " + newSize);
        // The result is written as upload.png beside the source file. The PNG quality value is
        // ignored because PNG is lossless. The file is returned whether or not writing succeeded.
        File f = new File(file.getParentFile(), "upload.png");
        try {
            if (newBitmap.compress(CompressFormat.PNG, 50, new FileOutputStream(f)))
                System.out.println("保存图片成功");
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        }
        return f;
    }

    public void share() {
        // Strips "id=" and "&remark=0/1" from the id; for example, "id=42&remark=1" becomes "42".
        if (id.contains("id=")) {
            id = id.replace("id=", "");
        }
        if (id.contains("&remark=0")) {
            id = id.replace("&remark=0", "");
        }
        if (id.contains("&remark=1")) {
            id = id.replace("&remark=1", "");
        }

        // Notice pages without an id get one appended. This changes mUrl itself, so refresh loads
        // that address later.
        if (!mUrl.contains("id=") && mUrl.endsWith("newsDetail_notice.html")) {
            mUrl = mUrl + "?id=" + id;
        }
        // With no id yet, it is taken from the URL after "id="; for example, "…?id=42&remark=0"
        // gives "42".
        if (id.equals("") && mUrl.contains("id=")) {
            id = mUrl.substring(mUrl.indexOf("id="), mUrl.length());
            if (id.contains("id=")) {
                id = id.replace("id=", "");
            }
            if (id.contains("&remark=0")) {
                id = id.replace("&remark=0", "");
            }
            if (id.contains("&remark=1")) {
                id = id.replace("&remark=1", "");
            }
        }

        // Swaps the detail page for its share page. The "?" forms are tested before the bare
        // names, which they contain, so the bare branch does not run for an address with "?" and
        // only adds one when it is absent. The title falls back to the default text when empty.
        if (mUrl.contains("branchDetail")) {
            ShareUtil.showShare(WebViewActivity.this, mUrl.replace("branchDetail", "branchShare"), webTitle.equals("") ? "详情" : webTitle, content, imgUrl, id);
        } else if (mUrl.contains("newsDetail.html?")) {
            ShareUtil.showShare(WebViewActivity.this, mUrl.replace("newsDetail.html?", "newsShare.html?"), webTitle.equals("") ? "详情" : webTitle, content, imgUrl, id);
        } else if (mUrl.contains("newsDetail.html")) {
            ShareUtil.showShare(WebViewActivity.this, mUrl.replace("newsDetail.html", "newsShare.html?"), webTitle.equals("") ? "详情" : webTitle, content, imgUrl, id);
        } else if (mUrl.contains("newsDetail_notice.html?")) {
            ShareUtil.showShare(WebViewActivity.this, mUrl.replace("newsDetail_notice.html?", "newsShare.html?"), webTitle.equals("") ? "详情" : webTitle, content, imgUrl, id);
        } else if (mUrl.contains("newsDetail_notice.html")) {
            ShareUtil.showShare(WebViewActivity.this, mUrl.replace("newsDetail_notice.html", "newsShare.html?"), webTitle.equals("") ? "详情" : webTitle, content, imgUrl, id);
        } else {
            ShareUtil.showShare(WebViewActivity.this, mUrl.replace("new.html", "newsShare.html"), webTitle.equals("") ? "详情" : webTitle, content, imgUrl, id);
        }
    }

    public void refresh() {
        // Does nothing before the web view exists or after onDestroy.
        if (mWebView != null) {
            mWebView.loadUrl(mUrl);
        }
    }
}
