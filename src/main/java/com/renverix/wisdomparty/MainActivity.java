/*
 * Runs the app's main screen: a bottom bar of five image buttons that swap fragments into one
 * container, a title bar with left and right buttons, and a no-network panel. currentTag holds the
 * selected tab (0 recommend, 1 topics, 2 home, 3 apps, 4 mine). setCheck(int) replaces the
 * fragment, sets the title and buttons, and calls setCheck(ImageView) to repaint the bar icons.
 * Push extras reach onNewIntent, which is also called from onCreate, and are stored in fields.
 * They are then routed through mHandler message 1028 to dealAfterCheck, which opens a detail page
 * by type; the exam type first runs a background request whose answer returns as message 1022.
 * onCreate also registers a download receiver that installs a finished update package, and
 * onResume rechecks the login with the server.
 */
package com.renverix.wisdomparty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.js.permission.PermissionUtil;
import com.js.permission.Utils;
import com.js.util.AppUpdateUtil;
import com.js.util.Function;
import com.js.util.HtmlBridge;
import com.js.util.LogUtil;
import com.js.util.OkHttp;
import com.js.util.SystemUtil;
import com.js.view.MorePopWindow;
import com.js.view.X5WebView;
import com.js.view.dialog.AnimDialog;
import com.renverix.wisdomparty.mainpage.SearchActivity;
import com.renverix.wisdomparty.mainpage.ShareActivity;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.qrcode.QRcodeActivity;
import com.renverix.wisdomparty.ui.FragmentZhuanti;
import com.renverix.wisdomparty.ui.IndexNewFragment;
import com.renverix.wisdomparty.ui.MyFragment;
import com.renverix.wisdomparty.ui.RecommendFragment;
import com.renverix.wisdomparty.ui.YingyongFragment;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.util.GsonUtils;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Permission results arrive through onRequestPermissionsResult and are handed to Utils; the
 * granted callback below is empty, so a grant changes nothing on this screen.
 */
public class MainActivity extends BaseActivity implements Utils.PermissionGrant {

    // 底部button
    public ImageView mRadioMainButton, mStudyRadioButton, mMineRadioButton, mConvenienceButton, mBranchRadioButton;
    // 主fragment
    public IndexNewFragment mMainFragment;
    public RecommendFragment mStudyFragment;
    public FragmentZhuanti mBranchFragment;
    public MyFragment mMineFragment;
    public YingyongFragment mConvienceFragment;
    /**
     * Time in milliseconds of the last back press on the home tab. Starting at 0 makes the first
     * press always show the toast, because the current time minus 0 is far above 2000.
     */
    public long mFirsTime = 0;
    /**
     * Tab indexes: 0 recommend, 1 topics, 2 home, 3 apps, 4 mine. initView overwrites this default
     * with 2 or 4 depending on the launch intent.
     */
    public int currentTag = 2;  // 指示底部哪个按钮选中了
    private FragmentManager fm;
    public boolean hasNet = true;
    public RelativeLayout mRlytNoNet;
    public ImageButton mLeftButton, mRightButton;
    /**
     * Never assigned in this class; getWebView returns it only when set, and onResume passes it to
     * HtmlBridge.callWeb as it stands.
     */
    public X5WebView mWebView;
    public TextView mTitle;
    public FrameLayout mFrameLayout;
    public ProgressBar mProgress;
    public LinearLayout mViewGroup;
    public AnimDialog mAnimDialog;
    // 拼接地址
    public String url = "about:blank";

    /**
     * On any tab other than home, the "flag" extra of the launching intent picks which icon is set
     * first. On the home tab, two presses within 2000 ms send the user to the launcher.
     */
    @Override
    public void onBackPressed() {
        // 当前不在首页
        if (currentTag != 2) {
            // 返回首页
            boolean isMainPager = getIntent().getBooleanExtra("flag",false);
            // Both branches end in setCheck(2), which itself sets currentTag to 2, shows the home
            // fragment and repaints the bar with the home icon selected, so the assignments just
            // before it are replaced.
            if (isMainPager){

                setCheck(mMineRadioButton);
                currentTag = 4;
                setCheck(2);
            }else {

                setCheck(mRadioMainButton);
                currentTag = 2;
                setCheck(2);
            }
        } else {
            // 在首页时，两秒内连按两次返回桌面

            long secondTime = System.currentTimeMillis();
            // Example: a press at 10000 ms with mFirsTime 0 gives 10000 > 2000, so the toast shows
            // and mFirsTime becomes 10000; a press at 11500 gives 1500, which is not above 2000,
            // so the home intent is sent.
            if (secondTime - mFirsTime > 2000) {
                mFirsTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次返回退出应用", Toast.LENGTH_SHORT).show();
            } else {
                mFirsTime = System.currentTimeMillis();
                // Starting the launcher leaves this activity in its task instead of finishing it,
                // so returning to the app shows the same tab.
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }

        }
    }

    // 设置底部状态
    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The icons are repainted before the switch; the cast holds only because initView
            // attaches this listener to the five ImageViews alone. Each case sets currentTag and
            // then calls setCheck(int), which swaps the fragment.
            setCheck((ImageView) v);
            switch (v.getId()) {
                case R.id.rbtn_main:
                    currentTag = 2;
                    setCheck(2);
                    break;
                case R.id.rbtn_study:
                    currentTag = 0;
                    setCheck(0);
                    break;
                case R.id.rbtn_convenience:
                    currentTag = 3;
                    setCheck(3);
                    break;
                case R.id.rbtn_mine:
                    currentTag = 4;
                    // currentTag was set to 4 just above, so both inner switches always take case
                    // 4 and select the Mine icon. Either way the Mine fragment is shown; only the
                    // else branch also calls Utils.setPermission with code 1.
                    if (Utils.checkPermission(MainActivity.this, 1)) {
                        switch (currentTag) {
                            case 0:
                                setCheck(mStudyRadioButton);
                                break;
                            case 1:
                                setCheck(mBranchRadioButton);
                                break;
                            case 2:
                                setCheck(mRadioMainButton);
                                break;
                            case 3:
                                setCheck(mConvenienceButton);
                                break;
                            case 4:
                                setCheck(mMineRadioButton);
                                break;
                        }
                        setCheck(currentTag);
                    } else {
                        setCheck(currentTag);
                        switch (currentTag) {
                            case 0:
                                setCheck(mStudyRadioButton);
                                break;
                            case 1:
                                setCheck(mBranchRadioButton);
                                break;
                            case 2:
                                setCheck(mRadioMainButton);
                                break;
                            case 3:
                                setCheck(mConvenienceButton);
                                break;
                            case 4:
                                setCheck(mMineRadioButton);
                                break;
                        }
                        Utils.setPermission(MainActivity.this, 1);
                    }
                    break;
                case R.id.rbtn_branch:
                    currentTag = 1;
                    setCheck(1);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // demo 代码 ， 不需要可以屏蔽
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The layout must be set before initView, because initView looks up every view with
        // findViewById and later calls dereference those fields.
        setContentView(R.layout.activity_main);
        Utils.requestMultiPermissions(this, this);
        try {
            //demo 代码，开启 hardware acceleration ，使视频播放更流畅
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        // initView assigns fm and all button fields that every setCheck overload uses, so it has
        // to run before any tab switch or click.
        initView();

        // 下载完成或点击下载通知时安装更新包
        mReceiver = new BroadcastReceiver() {
            // Shared by both branches and overwritten on every broadcast; it holds only the id of
            // the broadcast being handled.
            long id;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    // Fills the shared AppUpdateUtil.dm on first use so the query below always has
                    // a manager.
                    if (AppUpdateUtil.dm == null) {
                        AppUpdateUtil.dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    }
                    Cursor cursor = AppUpdateUtil.dm.query(query);
                    // An empty cursor means DownloadManager has no record for this id; the cursor
                    // is closed before returning so it does not leak.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        return;
                    }
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    cursor.close();
                    // Failed, paused or running downloads return here without installing.
                    if (status != DownloadManager.STATUS_SUCCESSFUL) {
                        return;
                    }
                    AppUpdateUtil.installAPK(context);
                } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                    long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
                    // A notification click may carry several ids; only the first is checked, and
                    // -1 is used when the array is missing or empty.
                    id = (ids == null || ids.length == 0) ? -1 : ids[0];
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    if (AppUpdateUtil.dm == null) {
                        AppUpdateUtil.dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    }
                    Cursor cursor = AppUpdateUtil.dm.query(query);
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        return;
                    }
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    cursor.close();
                    if (status != DownloadManager.STATUS_SUCCESSFUL) {
                        return;
                    }
                    AppUpdateUtil.installAPK(context);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // Registered once per onCreate; onDestroy unregisters it through the same mReceiver
        // reference.
        registerReceiver(mReceiver, filter);
        Function.checkVersion(this, MyApplication.getInstance().mHandler);
        // 点开推送时本页未运行：推送内容在启动本页的 intent 里
        onNewIntent(getIntent());
    }

    /**
     * A saturation of 0 in the color matrix strips all color, and drawing the decor view through a
     * hardware layer with that paint renders the whole window in grayscale.
     */
    private void setGraySheme() {
        View decorView = getWindow().getDecorView();
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public void initView() {
        url = "http://www.service.example:8080/mainpage.html";

        fm = getSupportFragmentManager();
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
        // 没有网的布局
        mRlytNoNet = (RelativeLayout) findViewById(R.id.rlyt_no_net);
        // 没网时点击刷新
        mRlytNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the stored "hasnet" flag is true, setCheck(currentTag) reloads the current
                // tab and hides this panel again; otherwise the Wi-Fi settings screen opens.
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
        mRightButton.setBackgroundResource(R.mipmap.ic_add);
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or showing the popup is swallowed, so a tap that
                // fails simply shows nothing.
                try {
                    initPop();
                } catch (Exception e) {
                }
            }
        });

        // The "flag" extra chooses the first tab: true starts on Mine (4), false on Home (2). add
        // is used because the container is still empty, while later switches use replace. setCheck
        // reuses the fragment created here, because it only creates one when the field is null.
        boolean isMainPager = getIntent().getBooleanExtra("flag",false);
        if (isMainPager){

            setCheck(mMineRadioButton);
            mMineFragment = new MyFragment();
            fm.beginTransaction().add(R.id.main_view, mMineFragment).commit();
            currentTag = 4;
        }else {

            setCheck(mRadioMainButton);
            mMainFragment = new IndexNewFragment();
            fm.beginTransaction().add(R.id.main_view, mMainFragment).commit();
            currentTag = 2;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only push intents carry EXTRA_MESSAGE; anything else keeps the previously stored push
        // fields unchanged.
        if (intent.getStringExtra("EXTRA_MESSAGE") == null) return;
        id = intent.getStringExtra("EXTRA_MESSAGE_ID");
        String module = intent.getStringExtra("EXTRA_MESSAGE_MODULE");
        String time = intent.getStringExtra("EXTRA_MESSAGE_TIME");
        noticeId = intent.getStringExtra("EXTRA_MESSAGE_NOTICEID");
        type = intent.getStringExtra("EXTRA_MESSAGE_TYPE");
        imgurl = intent.getStringExtra("imgurl");
        content = intent.getStringExtra("content");
        web_title = intent.getStringExtra("title");
        // getStringExtra gives null for any missing extra, so each stored field becomes null when
        // the push omits it, replacing the defaults below.
        remark = intent.getStringExtra("remark");

        // Posting 1028 instead of calling dealAfterCheck directly defers the routing to the main
        // looper, after the current callback, such as onCreate, has finished.
        mHandler.sendMessage(mHandler.obtainMessage(1028, ""));
    }

    /**
     * These defaults hold only until the first push intent; onNewIntent overwrites all of them.
     */
    public String imgurl = "", content = "", web_title = "", remark = "1";

    // 根据推送类型打开对应页面
    private void dealAfterCheck() {
        if (type.equals("1")) { // 通知
            Function.signIn(id, 5);
            JSONObject data = new JSONObject();
            try {
                data.put("title", "通知详情");
                // Example: noticeId "7" and id "42" give the query id=7&infoId=42&type=1; the
                // meeting case below builds the same page with type=4.
                data.put("url", "http://www.service.example:8080/messageDetail.html?id=" + noticeId + "&infoId=" + id + "&type=1");
                data.put("param", "");
                data.put("content", content);
                data.put("web_title", web_title);
                data.put("imgurl", imgurl);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            MyApplication.getInstance().setBoolean("newNotification",false);
            Function.openUrl(data.toString());
        } else if (type.equals("3")) { // 考试
            // The exam check needs a blocking network call, so it runs on a new thread and returns
            // its response to the main thread as message 1022. Any exception, such as no saved
            // user info, only prints, and no page opens.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {

                        UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
                        // This local url shadows the field of the same name; the field keeps its
                        // own value.
                        String url = "https://www.service.example/zhdj/branch/branchIndexAction!getQuestionnaireVO.action?id=" + id + "&userId=" + mUserInfo.getData().getUt();
                        String result = OkHttp.getSync(url);
                        Log.i("JPush", "考试名单返回值" + result);
                        mHandler.sendMessage(mHandler.obtainMessage(1022, result));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else if (type.equals("2")) { // 新闻
            JSONObject data = new JSONObject();
            try {
                data.put("title", "新闻详情");
                data.put("url", "https://www.service.example/newsDetail_notice.html?id=" + id + "&remark=" + remark);
                data.put("content", content);
                data.put("web_title", web_title);
                data.put("imgurl", imgurl);
                // %3F is the percent-encoded "?", so an id of "42" gives the parameter "%3F42".
                data.put("param", "%3F" + id);

            } catch (JSONException e) {
                e.printStackTrace();
            }


            MyApplication.getInstance().setBoolean("newNotification",false);
            Log.i("JPush", "json : " + data.toString());
            Function.openUrl(data.toString());
        } else if (type.equals("4")) { // 会议
            JSONObject data = new JSONObject();
            try {
                data.put("title", "会议");
                data.put("url", "http://www.service.example:8080/messageDetail.html?id=" + noticeId + "&infoId=" + id + "&type=4");
            } catch (JSONException e) {
                e.printStackTrace();
            }


            MyApplication.getInstance().setBoolean("newNotification",false);
            Log.i("JPush", "json : " + data.toString());
            Function.openUrl(data.toString());
        }
    }

    /**
     * Written by onNewIntent and read by dealAfterCheck, by the exam thread and by message 1022,
     * which reads them again when the answer arrives.
     */
    private String noticeId, id, type; // 服务器返回
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1028:
                    dealAfterCheck();
                    break;
                case 1022:
                    String result = (String) msg.obj;
                    try {
                        String status = new JSONObject(result).getString("code");
                        // Codes "0", "101" and "102" open the exam page; any other code shows a
                        // toast. A result without a "code" key, or one that is not JSON, throws
                        // JSONException, which only prints, so nothing is shown and
                        // "newNotification" stays set.
                        if (status.equals("0") || status.equals("101")|| status.equals("102")) {

                            JSONObject data = new JSONObject();

                            try {
                                data.put("title", "考试");
                                data.put("url", "http://www.service.example:8080/messageDetail.html?id=" + noticeId + "&infoId=" + id + "&type=3");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            MyApplication.getInstance().setBoolean("newNotification",false);
                            Log.i("JPush", "考试" + data.toString());
                            Function.openUrl(data.toString());
                        } else {
                            Toast.makeText(MainActivity.this, "您不需要参加这次考试", Toast.LENGTH_SHORT).show();

                            MyApplication.getInstance().setBoolean("newNotification",false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    // 每次桌面回来都会触发
    @Override
    protected void onResume() {
        super.onResume();

        // A logged-in user is re-validated on every resume by posting the saved login name and ut.
        if (MyApplication.getInstance().getBoolean("isLogin")) {
            OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
            UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
            params.add("username", mUserInfo.getData().getMember().getLogin_name());
            params.add("ut", mUserInfo.getData().getUt());
            OkhttpUtils2.postAsync("https://api.service.example/djapi/userInfo", params, new OkhttpUtils2.ResultCallback() {
                @Override
                public void onResponse(String response) {
                    UserInfo result = GsonUtils.getBean(response, UserInfo.class);
                    Log.e("aaa", "userInfo 数据2：" + (result == null ? null : result.getCode()));
                    // An unparsable response or any code other than "ok" logs the user out locally
                    // and opens the login screen; a network failure goes to the empty onFailure
                    // instead, so the login state is kept.
                    if (result == null || !result.getCode().equals("ok")) {
                        MyApplication.getInstance().setBoolean("isLogin", false);

                        try {
                            // Login type 4 is reset to 2, the same reset onDestroy does;
                            // exceptions here are logged so the login screen still opens.
                            if (MyApplication.getInstance().getInteger("selmenix_type") == 4) {
                                LogUtil.e("调用朗新退出登录");
                                MyApplication.getInstance().setInteger("selmenix_type", 2);
                            }
                            Function.unregisyerJPush();
                        } catch (Exception e) {
                            LogUtil.e("136:" + e.toString());
                            e.printStackTrace();
                        }
                        Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                    }

                }

                @Override
                public void onFailure(Request request, IOException e) {

                }
            });
        }


        // A one-shot flag set outside this class: switch to the Mine tab and clear it, so the next
        // resume does not switch again.
        if (MyApplication.getInstance().getBoolean("gomainpage")) {
            setCheck(4);
            setCheck(mMineRadioButton);
            MyApplication.getInstance().setBoolean("gomainpage", false);
        }
        // Another one-shot flag: ask the page in mWebView to run its "refresh" function, then
        // clear the flag.
        if (MyApplication.getInstance().getBoolean("isRefresh")) {
            HtmlBridge.callWeb(mWebView, "refresh", "");
            MyApplication.getInstance().setBoolean("isRefresh", false);
        }

        // isLogin is read again here, before the asynchronous check above answers, so a logout
        // from that answer does not affect this pass.
        if (MyApplication.getInstance().getBoolean("isLogin")) {
            if (currentTag == 4) {
                mLeftButton.setBackgroundResource(R.mipmap.ic_main_setting);
            } else {
                mLeftButton.setBackgroundResource(R.mipmap.ic_main_scan);
            }

            mLeftButton.setVisibility(View.VISIBLE);
            // A new listener replaces the old one on each resume; it reads currentTag when
            // clicked, so the action follows the tab open at that moment.
            mLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        switch (currentTag) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:

                                //添加了新的运行时权限。请检查一下相关权限是否已授权
                                if (MyApplication.getInstance().getBoolean("isLogin")) {
                                    // The scanner opens only when the camera check returns true;
                                    // otherwise this click does nothing here.
                                    if (PermissionUtil.CheckPermission(MainActivity.this, Manifest.permission.CAMERA)) {
                                        Intent intent = new Intent(MainActivity.this, QRcodeActivity.class);
                                        startActivity(intent);
                                    }
                                }

                                break;
                            // On the Mine tab the left button opens the settings page through
                            // Function.openUrl.
                            case 4:
                                JSONObject obj1 = new JSONObject();
                                obj1.put("url", "http://www.service.example:8080/setting.html");
                                obj1.put("title", "设置");
                                Function.openUrl(obj1.toString());
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            mLeftButton.setVisibility(View.GONE);
        }
    }

    /**
     * A public way to jump to the topics tab; setCheck(1) sets currentTag as well.
     */
    public void zhuanti() {
        currentTag = 1;
        setCheck(1);
    }

    // 切换底部按钮的时候，改变底部按钮的icon
    public void setCheck(ImageView btn) {
        if (btn.getId() == mRadioMainButton.getId()) {
            mRadioMainButton.setImageResource(R.mipmap.ic_main_03_checked);
        } else {
            mRadioMainButton.setImageResource(R.mipmap.ic_main_03);
        }
        if (btn.getId() == mStudyRadioButton.getId()) {
            mStudyRadioButton.setImageResource(R.mipmap.ic_main_01_checked);
        } else {
            mStudyRadioButton.setImageResource(R.mipmap.ic_main_01);
        }
        if (btn.getId() == mMineRadioButton.getId()) {
            mMineRadioButton.setImageResource(R.mipmap.ic_mine_checked);
        } else {
            mMineRadioButton.setImageResource(R.mipmap.ic_mine_uncheck);
        }
        if (btn.getId() == mConvenienceButton.getId()) {
            mConvenienceButton.setImageResource(R.mipmap.ic_main_04_checked);
        } else {
            mConvenienceButton.setImageResource(R.mipmap.ic_main_04);
        }
        if (btn.getId() == mBranchRadioButton.getId()) {
            mBranchRadioButton.setImageResource(R.mipmap.ic_main_02_checked);
        } else {
            mBranchRadioButton.setImageResource(R.mipmap.ic_main_02);
        }
    }

    private BroadcastReceiver mReceiver;

    /**
     * Every destroy clears the stored user fields and resets login type 4 to 2 before the receiver
     * is unregistered; an exception from unregisterReceiver only prints, so super.onDestroy still
     * runs.
     */
    @Override
    protected void onDestroy() {
        SharedPreferencesUtils.setParams("userName", "");
        SharedPreferencesUtils.setParams("userId", "");
        SharedPreferencesUtils.setParams("orgid", "");
        SharedPreferencesUtils.setParams("mobile", "");
        SharedPreferencesUtils.saveStringArray("rolesIds", null);
        SharedPreferencesUtils.setParams("orgName", "");
        SharedPreferencesUtils.setParams("type", "");
        // 重置longshine登录类型
        if (MyApplication.getInstance().getInteger("selmenix_type") == 4) {
            LogUtil.e("调用朗新退出登录");
            MyApplication.getInstance().setInteger("selmenix_type", 2);
        }
        try {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        LogUtil.e("应用退出");
    }

    /**
     * Returns this screen's web view when one is set, otherwise the base class's.
     */
    @Override
    public X5WebView getWebView() {
        if (mWebView != null) return mWebView;
        return super.getWebView();
    }

    /**
     * Returns the right button bound in initView, or the base class's mRightImageButton before
     * that lookup has run.
     */
    @Override
    public ImageButton getRightButton() {
        if (mRightButton != null) return mRightButton;
        return mRightImageButton;
    }

    /**
     * The central tab switch. The no-network panel is hidden, the tab's fragment is created on
     * first use and reused, and it replaces the container content. Title, bar icon and left-button
     * icon are set, and changeIcon then hides the left button when logged out. Cases 0 to 3 never
     * make the left button visible, so after it was hidden it returns only through case 4 or
     * onResume. An index outside 0 to 4 only sets currentTag, hides the panel and runs changeIcon.
     */
    public void setCheck(int index) {
        currentTag = index;
        mRlytNoNet.setVisibility(View.GONE);
        switch (index) {
            case 0:
                if (mStudyFragment == null) mStudyFragment = new RecommendFragment();
                // commit schedules the transaction, so the new fragment appears once the pending
                // transaction runs rather than on this line.
                fm.beginTransaction().replace(R.id.main_view, mStudyFragment).commit();
                mTitle.setText("推荐");
                setCheck(mStudyRadioButton);
                // The icon id is looked up by resource name at run time instead of using R.mipmap
                // directly.
                mLeftButton.setBackgroundResource(SystemUtil.getResourdIdByName(this, "mipmap", "ic_main_scan"));
                mRightButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (mBranchFragment == null) mBranchFragment = new FragmentZhuanti();
                fm.beginTransaction().replace(R.id.main_view, mBranchFragment).commit();
                mTitle.setText("专题");
                setCheck(mBranchRadioButton);
                mLeftButton.setBackgroundResource(SystemUtil.getResourdIdByName(this, "mipmap", "ic_main_scan"));
                mRightButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (mMainFragment == null) mMainFragment = new IndexNewFragment();
                fm.beginTransaction().replace(R.id.main_view, mMainFragment).commit();
                mTitle.setText("首页");
                setCheck(mRadioMainButton);
                mLeftButton.setBackgroundResource(SystemUtil.getResourdIdByName(this, "mipmap", "ic_main_scan"));
                mRightButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (mConvienceFragment == null) mConvienceFragment = new YingyongFragment();
                fm.beginTransaction().replace(R.id.main_view, mConvienceFragment).commit();
                mTitle.setText("应用");
                setCheck(mConvenienceButton);
                mLeftButton.setBackgroundResource(SystemUtil.getResourdIdByName(this, "mipmap", "ic_main_scan"));
                mRightButton.setVisibility(View.VISIBLE);
                break;
            case 4:
                if (mMineFragment == null) mMineFragment = new MyFragment();
                mRightButton.setVisibility(View.VISIBLE);
                fm.beginTransaction().replace(R.id.main_view, mMineFragment).commit();
                mTitle.setText("我的");
                mLeftButton.setVisibility(View.VISIBLE);
                mRightButton.setVisibility(View.VISIBLE);
                mLeftButton.setBackgroundResource(SystemUtil.getResourdIdByName(this, "mipmap", "ic_main_setting"));
                setCheck(mMineRadioButton);
                break;
        }
        changeIcon();
    }

    /**
     * Only hides the left button; showing it again is left to onResume and case 4 of setCheck.
     */
    public void changeIcon() {
        if (!MyApplication.getInstance().getBoolean("isLogin")) {
            mLeftButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded to Utils with this activity as context.
        Utils.requestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
    }

    /**
     * Created on the first tap of the right button and reused afterwards.
     */
    MorePopWindow morePopWindow;

    /**
     * Toggles the popup anchored below the right button: a tap shows it when hidden and dismisses
     * it when showing. The message list needs a login and otherwise opens the login screen; search
     * and share start their screens and then dismiss the popup.
     */
    private void initPop() {
        if (morePopWindow == null) {
            morePopWindow = new MorePopWindow(MainActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.llyt_menu1: // 消息列表
                            morePopWindow.dismiss();
                            if (MyApplication.getInstance().getBoolean("isLogin")) {
                                JSONObject data = new JSONObject();
                                try {
                                    data.put("title", "消息列表");
                                    data.put("url", "https://www.service.example/message.html");
                                    Function.openUrl(data.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                                startActivity(loginIntent);
                            }
                            break;
                        case R.id.llyt_menu2: // 搜索
                            Intent search = new Intent(MainActivity.this, SearchActivity.class);
                            startActivity(search);
                            morePopWindow.dismiss();
                            break;
                        case R.id.llyt_menu3: // 分享
                            Intent share = new Intent(MainActivity.this, ShareActivity.class);
                            startActivity(share);
                            morePopWindow.dismiss();
                            break;
                    }
                }
            });
        }

        if (!morePopWindow.isShowing()) {
            morePopWindow.showPopupWindow(mRightButton);
        } else {
            morePopWindow.dismiss();
        }
    }
}
