/*
 * Hosts the app's main screen: five bottom image tabs switch one web view between pages, with a
 * title bar, an "add" popup and a no-network panel. onCreate builds the views and posts message
 * 1014, so the handler creates the web view in init() shortly afterwards. After that,
 * setCheck(int) loads each tab's page and setCheck(ImageView) swaps the tab icons, both driven by
 * currentTag. A notification intent in onNewIntent starts a background request whose reply returns
 * through mHandler as 1028; dealAfterCheck then opens a page by message type, and exam messages
 * make a second round trip that returns as 1022.
 */
package com.renverix.wisdomparty;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.js.permission.PermissionUtil;
import com.js.permission.Utils;
import com.js.util.AppUpdateUtil;
import com.js.util.Function;
import com.js.util.HtmlBridge;
import com.js.util.LogUtil;
import com.js.util.OkHttp;
import com.js.view.MorePopWindow;
import com.js.view.X5WebView;
import com.js.view.dialog.AnimDialog;
import com.js.view.dialog.LoadingDialog;
import com.renverix.wisdomparty.mainpage.SearchActivity;
import com.renverix.wisdomparty.mainpage.ShareActivity;
import com.renverix.wisdomparty.qrcode.QRcodeActivity;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 整个项目的入口,用于展示首页和四个标签页面的切换,并且内置了X5WebView.
 */

public class MainActivity2 extends BaseActivity implements Utils.PermissionGrant {
    /**
     * Log tag used when tracing notification handling in the handler, dealAfterCheck and the exam
     * request thread.
     */
    private static final String TAG = "JPush";
    /**
     * Created lazily by initPop on the first right-button click and reused afterwards, so its menu
     * listener is built only once.
     */
    MorePopWindow morePopWindow;
    public Fragment mStudyFragment;
    public Fragment mConvenienceFragment;
    public Fragment mBranchFragment;
    public Fragment mMineFragment;

    /**
     * Shown in place of the web view when a page fails to load while the app's "hasnet" flag is
     * false. Clicking it either reloads the current tab or opens the Wi-Fi settings.
     */
    public RelativeLayout mRlytNoNet;
    /**
     * Stays null until init() runs from message 1014, which is why setCheck(int) and getWebView
     * check it before use.
     */
    public X5WebView mWebView;
    public ProgressBar mProgress;
    public TextView mTitle;
    public ImageButton mLeftButton;
    public ImageButton mRightButton;
    public ImageView mRadioMainButton;
    public ImageView mStudyRadioButton;
    public ImageView mConvenienceButton;
    public ImageView mBranchRadioButton;
    public ImageView mMineRadioButton;
    public FrameLayout mFrameLayout;
    public LinearLayout mViewGroup;
    public AnimDialog mAnimDialog;
    public LoadingDialog mLoadingDialog;

    /**
     * Time in milliseconds of the last back press on the main tab. Because it starts at 0, the
     * first press always falls outside the two-second window and only shows the toast.
     */
    public long mFirsTime = 0;
    public Fragment mCurrentFrag;
    /**
     * currentTag selects the tab: 0 study, 1 branch, 2 main, 3 convenience, 4 mine. The same order
     * is used by the tabs array in the tab listener, so the tag can index that array directly.
     */
    public int currentTag = 2, orignalTag = 2;
    /**
     * Reset to true at every page start and set to false only in onReceivedError. onPageFinished
     * reads it to choose between the web view and the no-network panel.
     */
    public boolean hasNet = true;
    /**
     * Page URL of the tab last loaded by setCheck(int), starting at the main page once initView
     * runs.
     */
    public String url = "about:blank";

    private FragmentManager fm;

    /**
     * Created during construction on the main thread, so every message it handles runs its UI work
     * there. Worker threads send 1028 (notice reply) and 1022 (exam list reply); initView sends
     * 1014 to build the web view.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1014:
                    init();
                    break;
                case 1022:
                    // 考试名单查询结果
                    String string = (String) msg.obj;
                    // If the reply is not valid JSON or has no "code" field, the JSONException is
                    // caught below and no page is opened.
                    try {
                        String code = new JSONObject(string).getString("code");
                        // Only codes "0", "101" and "102" mean the user is on the exam list. Any
                        // other code shows a toast, clears the newNotification flag and stops.
                        if (!code.equals("0") && !code.equals("101") && !code.equals("102")) {
                            Toast.makeText(MainActivity2.this, "您不需要参加这次考试", Toast.LENGTH_SHORT).show();
                            MyApplication.getInstance().setBoolean("newNotification", false);
                            return;
                        }
                        // Builds the title/url JSON string that Function.openUrl takes. The url
                        // carries noticeId and id, both saved by the last onNewIntent.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("title", "考试");
                            json.put("url", "http://party.example:8080/messageDetail.html?id="
                                    + noticeId + "&infoId=" + id + "&type=3");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Marks the pending notification as handled before opening its page.
                        MyApplication.getInstance().setBoolean("newNotification", false);
                        Log.i(TAG, "考试" + json.toString());
                        Function.openUrl(json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1028:
                    dealAfterCheck();
                    break;
            }
        }
    };

    /**
     * 按返回键时调用,如果当前不在首页则切回首页,在首页时两秒内按两次返回桌面.
     */
    @Override
    public void onBackPressed() {
        // On any tab other than the main tab, back returns to the main tab instead of leaving.
        // Icons are switched first, then the main page is loaded.
        if (currentTag != 2) {
            setCheck(mRadioMainButton);
            currentTag = 2;
            setCheck(2);
        } else {
            // Example: a press at 10,000 ms shows the toast and stores that time. A press at
            // 11,500 (1,500 later) opens the home screen, while a press at 13,000 (3,000 later)
            // shows the toast again.
            long mSecondTime = System.currentTimeMillis();
            if (mSecondTime - mFirsTime <= 2000) {// 两次按键间隔不超过2秒，回到桌面
                mFirsTime = System.currentTimeMillis();// 更新firstTime
                // Opens the launcher home screen instead of finishing the activity, so this
                // activity stays alive in the background.
                Intent localIntent = new Intent(Intent.ACTION_MAIN);
                localIntent.addCategory(Intent.CATEGORY_HOME);
                startActivity(localIntent);
            } else { // 间隔超过2秒，提示再按一次
                mFirsTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次返回退出应用", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 初始化布局,并注册下载状态的广播监听.
     *
     * @param savedInstanceState
     */

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_main);
        Utils.requestMultiPermissions(this,this);
        try {
            // Build.VERSION.SDK is a string, so it is parsed here; any exception from the parse or
            // from setFlags is swallowed and startup continues.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        0x1000000,
                        0x1000000
                );
            }
        } catch (Exception e) {
        }
        initView();


        //广播监听下载
        mReceiver = new BroadcastReceiver() {
            long id;

            @Override
            public void onReceive(Context context, Intent intent) {
                //这里可以取得下载的id，可以用来实现监听特定id文件的下载状态
                if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    // A missing id extra gives -1, which matches no row, so moveToFirst fails and
                    // the receiver returns.
                    id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    // Fills the shared DownloadManager reference here if no other code has set it
                    // yet.
                    if (AppUpdateUtil.dm == null) {
                        AppUpdateUtil.dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    }
                    Cursor c = AppUpdateUtil.dm.query(query);
                    // The cursor is closed on both exit paths: no row found, or after the status
                    // has been read.
                    if (!c.moveToFirst()) {
                        c.close();
                        return;
                    }
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    Log.i("test", "下载状态:AppUpdateUtil." + status);
                    Log.i("test", "下载状态16");
                    c.close();
                    // Pending, running, paused and failed downloads all return here; only
                    // STATUS_SUCCESSFUL reaches installAPK.
                    if (status != DownloadManager.STATUS_SUCCESSFUL) {
                        return;
                    }
                    AppUpdateUtil.installAPK(context);
                } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                    long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
                    // Only the first clicked download id is checked. A null or empty array becomes
                    // -1, which matches no row.
                    id = (ids == null || ids.length == 0) ? -1 : ids[0];
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    Cursor c = AppUpdateUtil.dm.query(query);
                    if (!c.moveToFirst()) {
                        c.close();
                        return;
                    }
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    Log.i("test", "下载状态:AppUpdateUtil." + status);
                    Log.i("test", "下载状态16");
                    c.close();
                    if (status != DownloadManager.STATUS_SUCCESSFUL) {
                        return;
                    }
                    AppUpdateUtil.installAPK(context);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // Registered for the lifetime of the activity and unregistered in onDestroy.
        registerReceiver(mReceiver, intentFilter);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        // Passes the system's permission results on to Utils, together with this activity.
        Utils.requestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    /**
     * 初始化一些控件
     */
    public void initView() {
        url = "http://party.example:8080/mainpage.html";

        fm = getSupportFragmentManager();
        // All five tab images share one listener, which tells the tabs apart by view id.
        mRadioMainButton = (ImageView) findViewById(R.id.rbtn_main);
        mRadioMainButton.setOnClickListener(listener);
        mStudyRadioButton = (ImageView) findViewById(R.id.rbtn_study);
        mStudyRadioButton.setOnClickListener(listener);
        mConvenienceButton = (ImageView) findViewById(R.id.rbtn_convenience);
        mConvenienceButton.setOnClickListener(listener);
        mMineRadioButton = (ImageView) findViewById(R.id.rbtn_mine);
        mMineRadioButton.setOnClickListener(listener);
        mBranchRadioButton = (ImageView) findViewById(R.id.rbtn_branch);
        mBranchRadioButton.setOnClickListener(listener);
        mFrameLayout = (FrameLayout) findViewById(R.id.mFrameLayout);
        mRlytNoNet = (RelativeLayout) findViewById(R.id.rlyt_no_net);
        mRlytNoNet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the app's "hasnet" flag is true, the current tab's page is loaded again.
                // Otherwise the user is sent to the Wi-Fi settings to reconnect.
                if (MyApplication.getInstance().getBoolean("hasnet")) {
                    setCheck(currentTag);
                } else {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }

            }
        });
        mTitle = (TextView) findViewById(R.id.tv_title);
        mLeftButton = (ImageButton) findViewById(R.id.title_left);
        mRightButton = (ImageButton) findViewById(R.id.title_right);
        mProgress = (ProgressBar) findViewById(R.id.pro_title);
        mViewGroup = (LinearLayout) findViewById(R.id.llyt_web_viewgroup);

        mTitle.setText("首页");
        mRightButton.setBackgroundResource(
                R.mipmap.ic_add);
        // Each click toggles the "add" popup below this button. Any exception thrown while
        // building or showing it is swallowed.
        mRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int s = currentTag;
                    initPop();
                } catch (Exception e) {
                }

            }
        });

        // Web view creation is delayed 10 ms through the handler (1014 → init). Until then
        // mWebView is null, so the calls below only change icons; init loads the main page itself.
        mHandler.sendEmptyMessageDelayed(1014, 10);
        // 默认首页为主界面;
        setCheck(
                mRadioMainButton);

        // 检查版本更新
        Function.checkVersion(this,
                MyApplication.getInstance().mHandler);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only intents carrying EXTRA_MESSAGE are handled. Their id, noticeId and type are stored
        // in fields, because dealAfterCheck and the exam reply both read them later on the main
        // thread.
        if (intent.getStringExtra("EXTRA_MESSAGE") != null) {
            id = intent.getStringExtra("EXTRA_MESSAGE_ID");
            String NoticeType = intent.getStringExtra("EXTRA_MESSAGE_MODULE");
            String time = intent.getStringExtra("EXTRA_MESSAGE_TIME");
            noticeId = intent.getStringExtra("EXTRA_MESSAGE_NOTICEID");
            type = intent.getStringExtra("EXTRA_MESSAGE_TYPE");
            // postSync blocks, so the request runs on a new thread. The reply string is handed
            // back as msg.obj of message 1028.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A LinkedHashMap keeps the keys in insertion order. The map goes through
                    // OkHttp.jiami, is serialized by Gson and is posted as the requestJson field.
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("noticeId", noticeId);
                    String url = "https://party.example/zhdj/interface/mobnotice/mobnotice!mobGetNotice.action";
                    String string = OkHttp.postSync(url, "requestJson", new Gson().toJson(OkHttp.jiami(map)));
                    mHandler.sendMessage(mHandler.obtainMessage(1028, string));
                }
            }).start();
        }

    }

    /**
     * Written by onNewIntent and read by dealAfterCheck, the exam thread and handler case 1022, so
     * they always describe the most recent notification.
     */
    private String id;
    private String type;
    private String noticeId;

    /**
     * Runs on the main thread from message 1028 and chooses what to open from the stored type: "1"
     * notice, "2" news, "3" exam, "4" meeting. Any other type does nothing.
     */
    private void dealAfterCheck(){
        if (type.equals("1")) {
            // Calls Function.signIn with the message id and the value 5 before the notice page is
            // opened.
            Function.signIn(id, 5);
            JSONObject json = new JSONObject();
            try {
                json.put("title", "通知详情");
                json.put("url", "http://party.example:8080/messageDetail.html?id="
                        + noticeId + "&infoId=" + id + "&type=1");
                json.put("param", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyApplication.getInstance().setBoolean("newNotification", false);
            Function.openUrl(json.toString());
        } else if (type.equals("3")) {
            //考试
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        UserInfo info = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
                        String url = "https://party.example/zhdj/branch/branchIndexAction!getQuestionnaireVO.action?id=" + id + "&userId=" + info.getData().getUt();
                        String string = OkHttp.getSync(url);
                        Log.i(TAG, "考试名单返回值" + string);
                        // The raw reply goes to handler case 1022, which decides whether the user
                        // must take the exam. Any exception, such as failing to read the user
                        // info, is printed and no message is sent.
                        mHandler.sendMessage(mHandler.obtainMessage(1022, string));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else if (type.equals("2")) {
            JSONObject json = new JSONObject();
            try {
                json.put("title", "新闻详情");
                json.put("url",
                        "https://party.example//newsDetail.html");
                // The param is the id prefixed with %3F, the percent-encoded form of '?'.
                json.put("param", "%3F" + id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyApplication.getInstance().setBoolean("newNotification", false);
            Log.i(TAG, "json : " + json.toString());
            Function.openUrl(json.toString());
        } else if (type.equals("4")) {
            // 会议详情
            JSONObject json = new JSONObject();
            try {
                json.put("title", "会议");
                json.put("url", "http://party.example:8080/messageDetail.html?id="
                        + noticeId + "&infoId=" + id + "&type=4");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyApplication.getInstance().setBoolean("newNotification", false);
            Log.i(TAG, "json : " + json.toString());
            Function.openUrl(json.toString());
        }
    }

    /**
     * 弹出“添加”界面
     */
    private void initPop() {
        // The popup and its click listener are built only once. The listener handles three menu
        // rows: messages, search and share.
        if (morePopWindow == null) {
            morePopWindow = new MorePopWindow(this, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.llyt_menu1: // 消息
                            morePopWindow.dismiss();
                            // The message list opens only for a logged-in user; otherwise the
                            // login screen is shown instead.
                            if (MyApplication.getInstance().getBoolean("isLogin")) {
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("title", "消息列表");
                                    json.put("url",
                                            "https://party.example/message.html");
                                    Function.openUrl(json.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                startActivity(new Intent(MainActivity2.this,
                                        LoginActivity.class));
                            }

                            break;

                        case R.id.llyt_menu2: // 搜索
                            startActivity(new Intent(MainActivity2.this,
                                    SearchActivity.class));
                            morePopWindow.dismiss();
                            break;
                        case R.id.llyt_menu3: //分享
                            startActivity(new Intent(MainActivity2.this,
                                    ShareActivity.class));
                            morePopWindow.dismiss();
                            break;
                    }

                }
            });
        }
        // Each call toggles the popup: it is shown anchored to the right title button if hidden,
        // and dismissed if already showing.
        if (!morePopWindow.isShowing()) {
            morePopWindow.showPopupWindow(this.mRightButton);
        } else {
            morePopWindow.dismiss();
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The token check runs only while canCheckToken is true. The flag is cleared right away,
        // so later resumes skip the check until it is set true again.
        if (MyApplication.getInstance().getBoolean("isLogin")) {
            if (MyApplication.getInstance().canCheckToken) {
                // 检查token是否过期
                Function.checkToken(MyApplication.getInstance().mHandler);
                MyApplication.getInstance().canCheckToken = false;
            }
        }
        // A one-shot request, stored in the app, to go back to the main tab. Page and icon are
        // switched, then the flag is cleared so it fires only once.
        if (MyApplication.getInstance().getBoolean("gomainpage")) {
            setCheck(2);
            setCheck(mRadioMainButton);
            MyApplication.getInstance().setBoolean("gomainpage", false);
        }
        // 刷新
        if (MyApplication.getInstance().getBoolean("isRefresh")) {
            // Asks the current page to run its "refresh" function, then clears the one-shot flag.
            HtmlBridge.callWeb(mWebView, "refresh", "");
            MyApplication.getInstance().setBoolean("isRefresh", false);
        }
        if (MyApplication.getInstance().getBoolean("isLogin")) {
            // The left button shows the settings icon on the mine tab and the scan icon on every
            // other tab.
            if (currentTag == 4) {
                mLeftButton
                        .setBackgroundResource(
                                R.mipmap.ic_main_setting);
            } else {
                mLeftButton
                        .setBackgroundResource(
                                R.mipmap.ic_main_scan);
            }
            mLeftButton.setVisibility(View.VISIBLE);
            // The listener is set again on each resume and reads currentTag when clicked, so it
            // follows tab changes made after this resume.
            mLeftButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        switch (currentTag) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                if (MyApplication.getInstance().getBoolean("isLogin")) {
                                    //若用户有相机权限则可以扫描二维码
                                    if (PermissionUtil.CheckPermission(MainActivity2.this, Manifest.permission.CAMERA)) {
                                        Intent intent = new Intent(MainActivity2.this, QRcodeActivity.class);
                                        startActivity(intent);
                                    }
                                }
                                break;
                            case 4:
                                // On the mine tab the left button opens the settings page. A
                                // JSONException from put is caught below.
                                JSONObject json = new JSONObject();
                                json.put("url",
                                        "http://party.example:8080/setting.html");
                                json.put("title", "设置");
                                Function.openUrl(json.toString());
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            // Logged-out users get no left button at all.
            mLeftButton.setVisibility(View.GONE);
        }
    }

    /**
     * 用于首页各标签的点击切换事件
     */
    public OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Icons are switched before the page for every tab. The mine tab is the only one gated
            // on login.
            setCheck((ImageView) v);
            switch (v.getId()) {
                case R.id.rbtn_study:
                    currentTag = 0;
                    setCheck(currentTag);
                    break;
                case R.id.rbtn_branch:
                    currentTag = 1;
                    setCheck(currentTag);
                    break;
                case R.id.rbtn_main:
                    currentTag = 2;
                    setCheck(currentTag);
                    break;
                case R.id.rbtn_convenience:
                    currentTag = 3;
                    setCheck(currentTag);
                    break;
                case R.id.rbtn_mine:
                    if (MyApplication.getInstance().getBoolean("isLogin")) {
                        // currentTag has just been set to 4, so both switches below always pick
                        // case 4. Either way the mine icon is checked and the mine page loaded;
                        // only the else branch also calls Utils.setPermission.
                        currentTag = 4;

                        if(Utils.checkPermission(MainActivity2.this,1)){
                            switch (currentTag) {
                                case 2:
                                    setCheck(mRadioMainButton);
                                    break;
                                case 1:
                                    setCheck(mBranchRadioButton);
                                    break;
                                case 0:
                                    setCheck(mStudyRadioButton);
                                    break;
                                case 3:
                                    setCheck(mConvenienceButton);
                                    break;
                                case 4:
                                    setCheck(mMineRadioButton);
                                    break;
                            }
                            setCheck(currentTag);
                        }else {
                            setCheck(currentTag);
                            switch (currentTag) {
                                case 2:
                                    setCheck(mRadioMainButton);
                                    break;
                                case 1:
                                    setCheck(mBranchRadioButton);
                                    break;
                                case 0:
                                    setCheck(mStudyRadioButton);
                                    break;
                                case 3:
                                    setCheck(mConvenienceButton);
                                    break;
                                case 4:
                                    setCheck(mMineRadioButton);
                                    break;
                            }
                            Utils.setPermission(MainActivity2.this,1);
                        }
                    } else {
                        // The array order matches the tag values 0 to 4, so it re-checks the icon
                        // of the tab still showing. For example, on the branch tab (1), tapping
                        // mine re-checks the branch icon, leaves currentTag at 1 and opens login.
                        ImageView[] tabs = {mStudyRadioButton, mBranchRadioButton, mRadioMainButton, mConvenienceButton, mMineRadioButton};
                        setCheck(tabs[currentTag]);
                        startActivity(new Intent(MainActivity2.this,
                                LoginActivity.class));
                    }
                    break;
            }

        }
    };

    /**
     * 用于首页各标签按钮的图标切换
     */
    public void setCheck(ImageView btn) {
        // Compares view ids, so each of the five tabs is set to checked or unchecked. Passing one
        // of them leaves exactly that tab checked; any other view leaves all five unchecked.
        if (btn.getId() == mRadioMainButton.getId()) {
            mRadioMainButton
                    .setImageResource(R.mipmap.ic_main_checked);
        } else {
            mRadioMainButton
                    .setImageResource(R.mipmap.ic_main_uncheck);
        }
        if (btn.getId() == mStudyRadioButton.getId()) {
            mStudyRadioButton.setImageResource(
                    R.mipmap.ic_study_checked);
        } else {
            mStudyRadioButton.setImageResource(
                    R.mipmap.ic_study_uncheck);
        }

        if (btn.getId() == mMineRadioButton.getId()) {
            mMineRadioButton.setImageResource(
                    R.mipmap.ic_mine_checked);
        } else {
            mMineRadioButton.setImageResource(
                    R.mipmap.ic_mine_uncheck);
        }
        if (btn.getId() == mConvenienceButton.getId()) {
            mConvenienceButton.setImageResource(
                    R.mipmap.ic_convenience_checked);
        } else {
            mConvenienceButton.setImageResource(
                    R.mipmap.ic_convenience_uncheck);
        }
        if (btn.getId() == mBranchRadioButton.getId()) {
            mBranchRadioButton
                    .setImageResource(R.mipmap.ic_branch_checked);
        } else {
            mBranchRadioButton
                    .setImageResource(R.mipmap.ic_branch_uncheck);
        }
    }

    @Override
    protected void onDestroy() {
        //在应用退出之后,清除归属信息
        SharedPreferencesUtils.setParams("userName", "");
        SharedPreferencesUtils.setParams("userId", "");
        SharedPreferencesUtils.setParams("orgid", "");
        SharedPreferencesUtils.setParams("mobile", "");
        SharedPreferencesUtils.saveStringArray("rolesIds", null);
        SharedPreferencesUtils.setParams("orgName", "");
        SharedPreferencesUtils.setParams("type", "");
        // A stored selmenix_type of 4 is switched back to 2 when the activity is destroyed.
        if (MyApplication.getInstance().getInteger("selmenix_type") == 4) {
            LogUtil.e("调用朗新退出登录");
            MyApplication.getInstance().setInteger("selmenix_type", 2);
        }
        // unregisterReceiver throws if the receiver is not registered. The exception is caught
        // here so that the rest of the teardown still runs.
        try {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The web view is torn down in order: stop loading, load a blank page, clear history,
        // detach it from its parent, drop its children, then destroy it.
        mWebView.stopLoading();

        mWebView.loadUrl("about:blank");
        mWebView.clearHistory();

        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        mWebView.removeAllViews();
        mWebView.destroy();
        //注销下载进度的内容观察者
        if (AppUpdateUtil.downloadObserver != null) {
            getContentResolver().unregisterContentObserver(AppUpdateUtil.downloadObserver);
        }
        super.onDestroy();
        LogUtil.e("应用退出");
    }


    @Override
    public X5WebView getWebView() {
        // Before init() has created this activity's web view, calls fall back to the
        // BaseActivity's web view.
        if (mWebView != null) {
            return mWebView;
        } else {
            return super.getWebView();
        }
    }

    @Override
    public ImageButton getRightButton() {
        // Falls back to BaseActivity's right button when this layout's button has not been looked
        // up yet.
        if (mRightButton != null) {
            return mRightButton;
        } else {
            return mRightImageButton;
        }
    }

    /**
     * 当标签切换的时候,重新设置标题栏并加载对应的页面
     */
    public void setCheck(int tag) {
        // currentTag is updated even when the web view does not exist yet. In that case nothing
        // else changes, which is what happens to the calls made during initView.
        currentTag = tag;
        if (mWebView != null) {
            // A blank page is loaded first so the previous tab's content is cleared before the new
            // page loads. A tag outside 0 to 4 leaves only this blank page and an unchanged title.
            mWebView.loadUrl("about:blank");
            switch (tag) {
                case 0:
                    mTitle.setText("学习");
                    mLeftButton.setVisibility(View.VISIBLE);
                    mLeftButton.setBackgroundResource(R.mipmap.ic_main_scan);
                    mRightButton.setVisibility(View.VISIBLE);
                    mRightButton.setBackgroundResource(R.mipmap.ic_add);
                    mWebView.loadUrl("http://party.example:8080/study.html");
                    url = "http://party.example:8080/study.html";
                    break;
                case 1:
                    mTitle.setText("支部");
                    mLeftButton.setVisibility(View.VISIBLE);
                    mLeftButton.setBackgroundResource(R.mipmap.ic_main_scan);
                    mRightButton.setVisibility(View.VISIBLE);
                    mRightButton.setBackgroundResource(R.mipmap.ic_add);
                    mWebView.loadUrl("about:");
                    mWebView.loadUrl("http://party.example:8080/branch.html");
                    url = "http://party.example:8080/branch.html";
                    break;
                case 2:
                    mTitle.setText("首页");
                    mLeftButton.setVisibility(View.VISIBLE);
                    mLeftButton.setBackgroundResource(R.mipmap.ic_main_scan);
                    mRightButton.setVisibility(View.VISIBLE);
                    mRightButton.setBackgroundResource(R.mipmap.ic_add);
                    mWebView.loadUrl("http://party.example:8080/mainpage.html");
                    url = "http://party.example:8080/mainpage.html";
                    break;
                case 3:
                    mTitle.setText("便民");
                    mLeftButton.setVisibility(View.VISIBLE);
                    mLeftButton.setBackgroundResource(R.mipmap.ic_main_scan);
                    mRightButton.setVisibility(View.VISIBLE);
                    mRightButton.setBackgroundResource(R.mipmap.ic_add);
                    mWebView.loadUrl("http://party.example:8080/convenience.html");
                    url = "http://party.example:8080/convenience.html";
                    break;
                case 4:
                    mTitle.setText("我的");
                    mLeftButton.setVisibility(View.VISIBLE);
                    mLeftButton.setBackgroundResource(R.mipmap.ic_main_setting);
                    mRightButton.setVisibility(View.VISIBLE);
                    mRightButton.setBackgroundResource(R.mipmap.ic_add);
                    // For a logged-out user the mine tab keeps the blank page and url keeps its
                    // previous value.
                    if (MyApplication.getInstance().getBoolean("isLogin")) {

                        mWebView.loadUrl("http://party.example:8080/mine.html");
                        url = "http://party.example:8080/mine.html";
                    }
                    break;
            }
            // Runs after the switch so that a logged-out user's left button is hidden even though
            // each case just made it visible.
            changeIcon();
        }
    }

    /**
     * 用于第一次进入首页的WebView初始化和部分重载函数，做一些弹出框动画或者界面适配方面的设置
     */
    public void init() {
        // Built in code rather than from the layout, then added to mViewGroup filling the whole
        // area.
        mWebView = new X5WebView(this, null);
        mViewGroup.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    {
                        //	微信、支付宝等外部scheme的链接交给系统处理
                        if (url.startsWith("weixin://") || url.startsWith("alipays://")
                                || url.startsWith("mailto://") || url.startsWith("ctrip://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                            startActivity(intent);
                            return true;
                        }
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return false;
                }
                //其余链接在当前WebView中加载
                view.loadUrl(url);
                return true;
            }

            /**
             * 页面开始加载时，显示动画弹出框
             * @param webView
             * @param s
             * @param bitmap
             */
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Each new page starts out assumed online. The loading dialog is created once and
                // shown only if it is not already visible.
                hasNet = true;
                if (mAnimDialog == null) {
                    mAnimDialog = new AnimDialog(MainActivity2.this, "");
                }
                if (!mAnimDialog.isShowing()) {
                    mAnimDialog.show();
                }
            }

            /**
             * 加载出错且没有网络时，显示无网络界面
             * @param webView
             * @param i
             * @param s
             * @param s1
             */
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // errorCode为-10时不处理
                if (i == -10) {
                    return;
                }

                if (MyApplication.getInstance().getBoolean("hasnet")) {
                    return;
                }
                super.onReceivedError(webView, i, s, s1);
                hasNet = false;

                mRlytNoNet.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }

            /**
             * 页面加载完后，将动画弹出框消失
             * 然后根据是否联网展现相应的页面
             * @param webView
             * @param s
             */
            public void onPageFinished(WebView webView, String s) {

                super.onPageFinished(webView, s);
                if (mAnimDialog != null) {
                    if (mAnimDialog.isShowing()) {
                        mAnimDialog.dismiss();
                    }
                }
                // 调用页面方法，获取页面数据
                HtmlBridge.callWeb(mWebView, "getData",
                        MyApplication.getInstance().getSave("param"));
                // The web view is shown only when no error was recorded for this page and the
                // app's "hasnet" flag is true. Every other combination shows the no-network panel.
                if (hasNet) {
                    if (MyApplication.getInstance().getBoolean("hasnet")) {
                        mRlytNoNet.setVisibility(View.GONE);
                        mWebView.setVisibility(View.VISIBLE);
                    } else {
                        mRlytNoNet.setVisibility(View.VISIBLE);
                        mWebView.setVisibility(View.GONE);

                    }
                } else {
                    mRlytNoNet.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }

                // Tells the page to show or hide its conference section, passing "0" when the flag
                // is set and "-1" otherwise.
                if (MyApplication.getInstance().getBoolean(
                        "visible_conference")) {
                    HtmlBridge.callWeb(mWebView, "visible_conference", "0");
                } else {
                    HtmlBridge.callWeb(mWebView, "visible_conference", "-1");
                }
            }

        });

        // Exposes HtmlBridge to the page's script as "android". It is added before the first
        // loadUrl so that the first page loaded can use it.
        mWebView.addJavascriptInterface(
                new HtmlBridge(this, mWebView), "android");
        mWebView.loadUrl("http://party.example:8080/mainpage.html");
    }

    /**
     * 未登录时隐藏左侧按钮
     */
    public void changeIcon() {
        // Only hides the button; setCheck(int) makes it visible again on each tab switch.
        if (!MyApplication.getInstance().getBoolean("isLogin")) {
            mLeftButton.setVisibility(View.GONE);
        }
    }

    /**
     * The download broadcast receiver created in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;
}
