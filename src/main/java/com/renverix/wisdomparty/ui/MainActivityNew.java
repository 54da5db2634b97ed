/*
 * Hosts the app's main screen: a row of five bottom tab icons, each mapped to an index in
 * currentTag (0 study, 1 branch, 2 home, 3 convenience, 4 mine), whose fragment is swapped into
 * the main_view container by setCheck(int) while setCheck(ImageView) redraws the icons. Intents
 * that reach onNewIntent with notification extras store their fields, post message 1028 to
 * mHandler, and dealAfterCheck then opens a detail page through Function.openUrl. For type 3 it
 * first runs a background HTTP query whose reply comes back as message 1022. A receiver registered
 * in onCreate and removed in onDestroy installs the update APK once its download succeeds, and
 * onResume reads app-wide flags (token check, jump to home, web refresh, login state) each time
 * the screen returns.
 */
package com.renverix.wisdomparty.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.LoginActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.convenience.ConvienceFragment;
import com.renverix.wisdomparty.mainpage.MainPageFragment;
import com.renverix.wisdomparty.mainpage.SearchActivity;
import com.renverix.wisdomparty.mainpage.ShareActivity;
import com.renverix.wisdomparty.mine.MineFragment;
import com.renverix.wisdomparty.qrcode.QRcodeActivity;
import com.renverix.wisdomparty.study.StudyFragment2;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Utils.PermissionGrant so it can pass itself as the callback to
 * Utils.requestMultiPermissions in onCreate; the matching onPermissionGranted below has an empty
 * body.
 */
public class MainActivityNew extends BaseActivity implements Utils.PermissionGrant {
    public ImageButton mLeftButton;
    public ImageButton mRightButton;
    public FrameLayout mFrameLayout;
    public ImageView mRadioMainButton, mStudyRadioButton,
            mMineRadioButton, mConvenienceButton, mBranchRadioButton;
    /**
     * Time in milliseconds of the last back press on the home tab, which onBackPressed compares
     * against a 2000 ms window to decide whether to leave.
     */
    public long mFirsTime = 0;
    public TextView mTitle;
    public ProgressBar mProgress;
    public LinearLayout mViewGroup;
    public X5WebView mWebView;
    public RelativeLayout mRlytNoNet;
    /**
     * Index of the active tab, 0 to 4, read by the click listener, onBackPressed, onResume and the
     * left button; 2 (home) is the start value that initView sets again.
     */
    public int currentTag = 2;
    public boolean hasNet = true;
    /**
     * Replaced with the home page address in initView.
     */
    public String url = "about:blank";
    public AnimDialog mAnimDialog;
    public MainPageFragment mMainFragment;
    public StudyFragment2 mStudyFragment;
    public MineFragment mMineFragment;
    public ConvienceFragment mConvienceFragment;
    public RecommendFragment mBranchFragment;
    /**
     * Support fragment manager taken in initView; every tab switch goes through it.
     */
    private FragmentManager fm;
    /**
     * Set from notification extras in onNewIntent and read in dealAfterCheck; type picks the
     * branch there and id becomes the message id in the request and page addresses.
     */
    private String type, id;
    private String noticeId;
    /**
     * Created with no Looper argument while the activity is being constructed, so it is tied to
     * the main thread and its messages run there. Code 1022 carries the reply string of the exam
     * query from the worker thread; code 1028 is posted by onNewIntent to run dealAfterCheck.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1022:
                    String str = (String) msg.obj;
                    try {
                        // Throws JSONException if the reply is not JSON or has no "code" key; the
                        // outer catch only logs it and nothing is opened.
                        String code = new JSONObject(str).getString("code");
                        // Only codes "0", "101" and "102" lead to the exam page; any other code
                        // shows a toast instead. Example: {"code":"101"} opens the page,
                        // {"code":"7"} shows the toast. Both branches clear the "newNotification"
                        // flag.
                        if (!code.equals("0") && !code.equals("101") && !code.equals("102")) {
                            Toast.makeText(MainActivityNew.this, "您不需要参加这次考试", Toast.LENGTH_SHORT).show();
                            MyApplication.getInstance().setBoolean("newNotification", false);
                        } else {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("title", "考试");
                                // The page address combines noticeId and id, both from the last
                                // notification intent, with type=3.
                                json.put("url", "http://dj.hndyjyfw.gov.cn:8080/messageDetail.html?id=" + noticeId + "&infoId=" + id + "&type=3");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            MyApplication.getInstance().setBoolean("newNotification", false);
                            Log.i("JPush", "考试" + json.toString());
                            // Function.openUrl takes a JSON string with at least "title" and
                            // "url"; every path in this class that opens a page builds it the same
                            // way.
                            Function.openUrl(json.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1028:
                    dealAfterCheck();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Extra fields passed on for notification pages; onNewIntent overwrites them, and
     * getStringExtra gives null for any extra the intent lacks.
     */
    public String imgurl = "", content = "",web_title="",remark="1";


    /**
     * Shared by all five tab icons. It first highlights the tapped icon, then maps the view id to
     * a tab index and shows that tab; the mine tab has extra login and permission handling.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast holds because initView registers this listener only on the five ImageView
            // tab icons.
            setCheck((ImageView) v);
            switch (v.getId()) {
                case R.id.rbtn_main:
                    currentTag = 2;
                    setCheck(currentTag);
                    break;
                case R.id.rbtn_study:
                    currentTag = 0;
                    setCheck(currentTag);
                    break;
                case R.id.rbtn_branch:
                    currentTag = 1;
                    setCheck(currentTag);
                    break;
                case R.id.rbtn_convenience:
                    currentTag = 3;
                    setCheck(currentTag);
                    break;
                case R.id.rbtn_mine:
                    // The mine tab needs a logged-in user; otherwise the earlier highlight is
                    // undone and the login screen opens.
                    if (MyApplication.getInstance().getBoolean("isLogin")) {
                        currentTag = 4;
                        // currentTag was set to 4 just above, so in both branches the inner switch
                        // always lands on case 4 and highlights the mine icon. When
                        // Utils.checkPermission(…, 1) returns false the tab is still shown, then
                        // Utils.setPermission is called with the same code 1.
                        if (!Utils.checkPermission(MainActivityNew.this, 1)) {
                            setCheck(currentTag);
                            switch (MainActivityNew.this.currentTag) {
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
                                default:
                                    break;
                            }
                            Utils.setPermission(MainActivityNew.this, 1);
                        } else {
                            switch (MainActivityNew.this.currentTag) {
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
                                default:
                                    break;
                            }
                            setCheck(currentTag);
                        }
                    } else {
                        // Ordered by tab index so tabs[currentTag] is the tab that was active
                        // before the tap. Example: on study (0), tapping mine while logged out
                        // puts the highlight back on study, currentTag stays 0, and the login
                        // screen opens.
                        ImageView[] tabs = {mStudyRadioButton, mBranchRadioButton, mRadioMainButton, mConvenienceButton, mMineRadioButton};
                        setCheck(tabs[currentTag]);
                        startActivity(new Intent(MainActivityNew.this, LoginActivity.class));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back on any tab other than home first goes to the home tab instead of leaving.
        if (currentTag != 2) {
            setCheck(mRadioMainButton);
            currentTag = 2;
            setCheck(currentTag);
        } else {
            long secondTime = System.currentTimeMillis();
            // A second press within 2000 ms sends a HOME intent, which moves the app to the
            // background rather than finishing this activity. Example: press at 10000 ms shows the
            // toast; a press at 11500 ms (gap 1500) goes home; a press at 13000 ms (gap 3500) only
            // shows the toast again.
            if (secondTime - mFirsTime <= 2000) {
                mFirsTime = System.currentTimeMillis();
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            } else {
                mFirsTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次返回退出应用", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_main);
        // Asks for the app's permissions at start-up, with this activity as the result callback.
        Utils.requestMultiPermissions(MainActivityNew.this, MainActivityNew.this);

        // 开启硬件加速
        try {
            // Build.VERSION.SDK is the API level as a string; any parse failure is swallowed and
            // the window stays as it is.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                Window window = getWindow();
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
        // Must run before the receiver and version check, since it binds every view and shows the
        // first fragment.
        initView();

        // Receives download broadcasts for as long as the activity exists and installs the APK
        // when a download has finished successfully.
        mReceiver = new BroadcastReceiver() {
            //广播接收器
            long id;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    //这里可以取得下载的id，这样就可以知道哪个文件下载完成了。适用与多个下载任务的监听
                    id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    // Looks up only the finished download's row; with the -1 default no row
                    // matches and the method returns.
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    // The shared DownloadManager in AppUpdateUtil may not be set yet, so it is
                    // taken from the system service before the query.
                    if (AppUpdateUtil.dm == null) {
                        AppUpdateUtil.dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    }
                    Cursor cursor = AppUpdateUtil.dm.query(query);
                    // An empty cursor (unknown or removed download) is closed and ignored.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        return;
                    }
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);
                    cursor.close();

                    // Only STATUS_SUCCESSFUL leads to installation; failed, paused or running
                    // downloads are left alone.
                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            //下载完成安装APK
                            AppUpdateUtil.installAPK(context);
                            break;
                    }

                }

                //点击下载通知
                else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                    long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
                    // Only the first id of the clicked notification is checked; none gives -1,
                    // which matches no row.
                    id = (ids == null || ids.length == 0) ? -1 : ids[0];
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    // Unlike the branch above, this one queries AppUpdateUtil.dm without first
                    // filling it in.
                    Cursor cursor = AppUpdateUtil.dm.query(query);
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        return;
                    }
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);
                    cursor.close();

                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            //下载完成安装APK
                            AppUpdateUtil.installAPK(context);
                            break;
                    }

                }
            }

        };
        // Both actions share one receiver; onDestroy unregisters it with the same mReceiver
        // reference.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        registerReceiver(mReceiver, filter);

        // Starts the version check, which reports to the application-wide handler rather than this
        // activity's mHandler.
        Function.checkVersion(MainActivityNew.this,MyApplication.getInstance().mHandler);

    }

    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Binds views and listeners and shows the home fragment; the first fragment is added, and
     * later tab switches replace it.
     */
    public void initView() {
        url = "http://dj.hndyjyfw.gov.cn:8080/mainpage.html";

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

        // Tapping the no-network panel retries the current tab when the "hasnet" flag is true, and
        // otherwise opens the Wi-Fi settings screen.
        mRlytNoNet = (RelativeLayout) findViewById(R.id.rlyt_no_net);
        mRlytNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getBoolean("hasnet")) {
                    setCheck(currentTag);
                } else {
                    Intent wifiSettingsIntent = new Intent(
                            Settings.ACTION_WIFI_SETTINGS);
                    MainActivityNew.this.startActivity(wifiSettingsIntent);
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
        // The right button toggles the menu popup; any exception from building or showing it is
        // swallowed.
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    initPop();
                }catch (Exception e){

                }
            }
        });
        setCheck(mRadioMainButton);
        mMainFragment = new MainPageFragment();
        // add is used only here because the container is still empty; setCheck(int) later uses
        // replace for every switch.
        fm.beginTransaction().add(R.id.main_view, mMainFragment).commit();
        // Sets currentTag directly, without setCheck(2), since the home fragment was just added.
        currentTag = 2;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents that carry EXTRA_MESSAGE are handled; the module and time extras are read
        // but their values are not kept.
        if (intent.getStringExtra("EXTRA_MESSAGE") != null) {
            id = intent.getStringExtra("EXTRA_MESSAGE_ID");
            intent.getStringExtra("EXTRA_MESSAGE_MODULE");
            intent.getStringExtra("EXTRA_MESSAGE_TIME");
            noticeId = intent.getStringExtra("EXTRA_MESSAGE_NOTICEID");
            type = intent.getStringExtra("EXTRA_MESSAGE_TYPE");
            imgurl = intent.getStringExtra("imgurl");
            content = intent.getStringExtra("content");
            web_title = intent.getStringExtra("title");
            remark = intent.getStringExtra("remark");
            // Posting 1028 defers dealAfterCheck until the main thread's queue reaches it, after
            // onNewIntent returns, so it reads the fields just stored.
            mHandler.sendMessage(mHandler.obtainMessage(1028, ""));

        }
    }

    /**
     * Opens the page for the last notification according to type: "1" notice, "3" exam (after a
     * server check), "2" news, "4" meeting; any other type does nothing. The paths other than "3"
     * clear "newNotification" here, while "3" clears it in the 1022 handler.
     */
    private void dealAfterCheck() {
        if (type.equals("1")) {
            // Called only for notices (type "1"), with the notification id and the fixed second
            // argument 5, before the page is opened.
            Function.signIn(id, 5);
            JSONObject json = new JSONObject();
            try {
                json.put("title", "通知详情");
                json.put("url", "http://dj.hndyjyfw.gov.cn:8080/messageDetail.html?id="
                        + noticeId + "&infoId=" + id + "&type=1");
                json.put("param", "");
                json.put("content", content);
                json.put("web_title",web_title);
                json.put("imgurl",imgurl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyApplication.getInstance().setBoolean("newNotification", false);
            Function.openUrl(json.toString());
        } else if (type.equals("3")) {//考试
            // OkHttp.getSync blocks until the reply arrives, so it runs on its own thread; network
            // calls on Android's main thread throw NetworkOnMainThreadException.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The user id sent with the query is the getUt value of the user info
                        // parsed from the saved "userinfo" entry.
                        UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
                        String url = "https://dj.hndyjyfw.gov.cn/zhdj/branch/branchIndexAction!getQuestionnaireVO.action?id=" + id + "&userId=" + mUserInfo.getData().getUt();
                        String str = OkHttp.getSync(url);
                        Log.i("JPush", "考试名单返回值" + str);
                        // The reply goes back to the main thread as message 1022. Any exception,
                        // including a failed request or missing user info, is only logged, and no
                        // message is sent.
                        mHandler.sendMessage(mHandler.obtainMessage(1022, str));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else if (type.equals("2")) {
            JSONObject json = new JSONObject();
            try {
                json.put("title", "新闻详情");
                json.put("url","https://dj.hndyjyfw.gov.cn/newsDetail_notice.html?id=" + id +"&remark="+remark);
                json.put("content", content);
                json.put("web_title", web_title);
                json.put("imgurl", imgurl);
                // "%3F" is the percent-encoded "?" character, so id 42 gives the param "%3F42".
                json.put("param", "%3F" + id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyApplication.getInstance().setBoolean("newNotification", false);
            Log.i("JPush", "json : " + json.toString());
            Function.openUrl(json.toString());
        } else if (type.equals("4")) {//会议
            JSONObject json = new JSONObject();
            try {
                json.put("title", "会议");
                json.put("url", "http://dj.hndyjyfw.gov.cn:8080/messageDetail.html?id="
                        + noticeId + "&infoId=" + id + "&type=4");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyApplication.getInstance().setBoolean("newNotification", false);
            Log.i("JPush", "json : " + json.toString());
            Function.openUrl(json.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The token is checked only when canCheckToken is true, and the flag is cleared at once,
        // so later resumes skip the check until other code sets it true again.
        if (MyApplication.getInstance().getBoolean("isLogin") && MyApplication.getInstance().canCheckToken) {
            Function.checkToken(MyApplication.getInstance().mHandler);
            MyApplication.getInstance().canCheckToken = false;
        }
        // "gomainpage" is a one-shot flag: it switches to the home tab and is then cleared.
        if (MyApplication.getInstance().getBoolean("gomainpage")) {
            setCheck(2);
            setCheck(mRadioMainButton);
            MyApplication.getInstance().setBoolean("gomainpage", false);
        }
        // "isRefresh" is one-shot as well: it asks the page in mWebView to run "refresh" and is
        // then cleared.
        if (MyApplication.getInstance().getBoolean("isRefresh")) {
            HtmlBridge.callWeb(mWebView, "refresh", "");
            MyApplication.getInstance().setBoolean("isRefresh", false);

        }
        // The left button is shown only to logged-in users; it shows the settings icon on the mine
        // tab and the scan icon on every other tab.
        if (MyApplication.getInstance().getBoolean("isLogin")) {
            if (currentTag == 4) {
                mLeftButton.setBackgroundResource(R.mipmap.ic_main_setting);
            } else {
                mLeftButton.setBackgroundResource(R.mipmap.ic_main_scan);
            }

            mLeftButton.setVisibility(View.VISIBLE);
            // A new listener is set on every resume; it reads currentTag at click time, not at
            // resume time.
            mLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        switch (currentTag) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                // Tabs 0 to 3 open the QR code scanner only when the user is
                                // logged in and PermissionUtil reports camera permission;
                                // otherwise the click does nothing.
                                if (MyApplication.getInstance().getBoolean("isLogin")
                                        && PermissionUtil.CheckPermission(MainActivityNew.this, "android.permission.CAMERA")) {
                                    Intent intent = new Intent(MainActivityNew.this, QRcodeActivity.class);
                                    startActivity(intent);
                                }

                                break;
                            case 4:
                                // The mine tab opens the settings page instead; a JSONException
                                // while building it is only logged.
                                JSONObject json = new JSONObject();
                                json.put("url", "http://dj.hndyjyfw.gov.cn:8080/setting.html");
                                json.put("title", "设置");
                                Function.openUrl(json.toString());//打开Url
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
     * Matches by view id, so only the icon whose id equals btn's shows its checked image and the
     * other four show unchecked. A view that is not one of the five tabs leaves all of them
     * unchecked.
     */
    public void setCheck(ImageView btn) {
        if (btn.getId() == mRadioMainButton.getId()) {
            mRadioMainButton.setImageResource(R.mipmap.ic_main_checked);
        } else {
            mRadioMainButton.setImageResource(R.mipmap.ic_main_uncheck);
        }
        if (btn.getId() == mStudyRadioButton.getId()) {
            mStudyRadioButton.setImageResource(R.mipmap.ic_study_checked);
        } else {
            mStudyRadioButton.setImageResource(R.mipmap.ic_study_uncheck);
        }
        if (btn.getId() == mMineRadioButton.getId()) {
            mMineRadioButton.setImageResource(R.mipmap.ic_mine_checked);
        } else {
            mMineRadioButton.setImageResource(R.mipmap.ic_mine_uncheck);
        }
        if (btn.getId() == mConvenienceButton.getId()) {
            mConvenienceButton.setImageResource(R.mipmap.ic_convenience_checked);
        } else {
            mConvenienceButton.setImageResource(R.mipmap.ic_convenience_uncheck);
        }
        if (btn.getId() == mBranchRadioButton.getId()) {
            mBranchRadioButton.setImageResource(R.mipmap.ic_branch_checked);
        } else {
            mBranchRadioButton.setImageResource(R.mipmap.ic_branch_uncheck);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the stored user fields, so they start empty the next time the activity is
        // created.
        SharedPreferencesUtils.setParams("userName", "");
        SharedPreferencesUtils.setParams("userId", "");
        SharedPreferencesUtils.setParams("orgid", "");
        SharedPreferencesUtils.setParams("mobile", "");
        SharedPreferencesUtils.saveStringArray("rolesIds", null);
        SharedPreferencesUtils.setParams("orgName", "");
        SharedPreferencesUtils.setParams("type", "");

        // A stored "selmenix_type" of 4 is reset to 2; other values are left unchanged.
        if (MyApplication.getInstance().getInteger("selmenix_type") == 4) {
            LogUtil.e("调用朗新退出登录");
            MyApplication.getInstance().setInteger("selmenix_type", 2);
        }
        try {
            // Wrapped in try because unregisterReceiver throws IllegalArgumentException for a
            // receiver that is not registered.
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
     * Falls back to the base activity's web view while mWebView is null.
     */
    @Override
    public X5WebView getWebView() {
        if (mWebView != null) {
            return mWebView;
        }
        return super.getWebView();
    }

    /**
     * Falls back to the base class's mRightImageButton until initView has bound mRightButton.
     */
    @Override
    public ImageButton getRightButton() {
        if (mRightButton != null) {
            return mRightButton;
        }
        return mRightImageButton;
    }

    /**
     * Shows the tab at the given index: it stores the index, hides the no-network panel, creates
     * that tab's fragment on first use, replaces the container, and sets title, highlight and left
     * icon. Any index outside 0 to 4 only stores the index and hides the panel.
     */
    public void setCheck(int currentTag) {
        this.currentTag = currentTag;
        mRlytNoNet.setVisibility(View.GONE);
        switch (currentTag) {
            case 0:
                // Each fragment is created once and then reused, so switching back to a tab
                // replaces the container with the same instance.
                if (mStudyFragment == null) {
                    mStudyFragment = new StudyFragment2();
                }
                fm.beginTransaction().replace(R.id.main_view, mStudyFragment)
                        .commit();
                mTitle.setText("学习");
                setCheck(mStudyRadioButton);
                mLeftButton.setBackgroundResource(SystemUtil.getResourdIdByName(
                        MainActivityNew.this, "mipmap", "ic_main_scan"));
                mRightButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (mBranchFragment == null) {
                    mBranchFragment = new RecommendFragment();
                }
                fm.beginTransaction().replace(R.id.main_view, mBranchFragment)
                        .commit();
                mTitle.setText("支部");
                setCheck(mBranchRadioButton);
                mLeftButton.setBackgroundResource(SystemUtil.getResourdIdByName(
                        MainActivityNew.this, "mipmap", "ic_main_scan"));
                mRightButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (mMainFragment == null) {
                    mMainFragment = new MainPageFragment();
                }
                fm.beginTransaction().replace(R.id.main_view, mMainFragment)
                        .commit();
                mTitle.setText("首页");
                setCheck(mRadioMainButton);
                mLeftButton.setBackgroundResource(SystemUtil.getResourdIdByName(
                        MainActivityNew.this, "mipmap", "ic_main_scan"));
                mRightButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (mConvienceFragment == null) {
                    mConvienceFragment = new ConvienceFragment();
                }
                fm.beginTransaction()
                        .replace(R.id.main_view, mConvienceFragment).commit();
                mTitle.setText("便民");
                setCheck(mConvenienceButton);
                mLeftButton.setBackgroundResource(SystemUtil.getResourdIdByName(
                        MainActivityNew.this, "mipmap", "ic_main_scan"));
                mRightButton.setVisibility(View.VISIBLE);
                break;
            case 4:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                }
                mRightButton.setVisibility(View.VISIBLE);
                // When logged out, the mine tab only opens the login screen; currentTag is still
                // set to 4 while the container and title keep the previous tab.
                if (!MyApplication.getInstance().getBoolean("isLogin")) {
                    Intent intent = new Intent(MainActivityNew.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    fm.beginTransaction().replace(R.id.main_view, mMineFragment)
                            .commit();
                    mTitle.setText("我的");
                    mLeftButton.setVisibility(View.VISIBLE);
                    mRightButton.setVisibility(View.VISIBLE);
                    mLeftButton.setBackgroundResource(
                            SystemUtil.getResourdIdByName(
                                    MainActivityNew.this, "mipmap", "ic_main_setting"));
                    setCheck(mMineRadioButton);
                }
                break;
            default:
                break;
        }
        // Runs after every switch, so the left button ends up hidden for logged-out users whatever
        // the case set it to.
        changeIcon();
    }

    /**
     * Hides the left button for logged-out users; it never shows it, which is left to onResume and
     * case 4 of setCheck(int).
     */
    public void changeIcon() {
        if (!MyApplication.getInstance().getBoolean("isLogin")) {
            mLeftButton.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the result to Utils together with this activity, whose PermissionGrant callback is
     * onPermissionGranted below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        Utils.requestPermissionsResult(MainActivityNew.this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
    }

    /**
     * Created on the first tap of the right button and reused after that; its listener handles the
     * three menu rows.
     */
    MorePopWindow morePopWindow;
    private void initPop() {
        if (morePopWindow == null) {
            morePopWindow = new MorePopWindow(MainActivityNew.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        // The messages row opens the message list only for logged-in users and
                        // otherwise opens the login screen; in both cases the popup is closed
                        // first.
                        case R.id.llyt_menu1://消息
                            morePopWindow.dismiss();
                            if (MyApplication.getInstance().getBoolean("isLogin")) {
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("title", "消息列表");
                                    json.put("url", "https://dj.hndyjyfw.gov.cn/message.html");
                                    Function.openUrl(json.toString());//打开Url
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                startActivity(new Intent(MainActivityNew.this,LoginActivity.class));
                            }
                            break;
                        case R.id.llyt_menu2://搜索
                            Intent searchIntent = new Intent(MainActivityNew.this, SearchActivity.class);
                            MainActivityNew.this.startActivity(searchIntent);
                            morePopWindow.dismiss();
                            break;
                        case R.id.llyt_menu3://分享
                            Intent shareIntent = new Intent(MainActivityNew.this, ShareActivity.class);
                            MainActivityNew.this.startActivity(shareIntent);
                            morePopWindow.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // Each tap on the right button toggles the popup: it opens it anchored to mRightButton
        // when hidden and closes it when showing.
        if (!morePopWindow.isShowing()) {
            morePopWindow.showPopupWindow(mRightButton);
        } else {
            morePopWindow.dismiss();
        }
    }


}
