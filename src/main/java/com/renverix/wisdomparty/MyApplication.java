/*
 * Sets up app-wide services when the process starts: multidex, the push SDK, two login SDKs, the
 * meeting SDK, network and push receivers, activity lifecycle tracking and the message service.
 * onCreate stores the instance in a static field, and getInstance hands it out to the rest of the
 * app. The lifecycle callbacks keep mCurrentActivity and a started-activity count up to date.
 * mHandler dispatches numbered messages from the web bridge and the SDKs, using mCurrentActivity
 * as the target for dialogs, navigation and web callbacks. The preference helpers wrap
 * SharedPreferencesUtil and return "", false or 0 for missing keys, while a background thread
 * drains mList.
 */
package com.renverix.wisdomparty;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.js.service.MessageService;
import com.js.service.MyReceiver;
import com.js.util.AppUpdateUtil;
import com.js.util.DateCleanUtil;
import com.js.util.Function;
import com.js.util.HtmlBridge;
import com.js.util.LogUtil;
import com.js.util.SharedPreferencesUtil;
import com.js.util.SystemUtil;
import com.js.view.X5WebView;
import com.js.view.dialog.AnimDialog;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.usercenter.WebViewActivity;
import com.renverix.wisdomparty.version.DateVersion;
import com.selmenix.longshinelib.entity.IResultBean;
import com.unicom.cleverparty.utils.GsonUtil;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.ShuLianLoginUtil;

import io.vov.vitamio.MediaMetadataRetriever;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class MyApplication extends Application {
    /**
     * Created and initialised with this application in onCreate; it is a different class that only
     * shares this class's simple name.
     */
    public com.unicom.cleverparty.base.MyApplication mApp;
    /**
     * Assigned at the very start of onCreate, so getInstance returns null before then, including
     * during attachBaseContext.
     */
    protected static MyApplication m_instance;

    /**
     * Overwritten on every activity resume, so it holds the most recently resumed activity; the
     * handler cases use it as the context for intents, dialogs and web callbacks.
     */
    public Activity mCurrentActivity;

    /**
     * Loading dialog shared by handler case 1016, which replaces any dialog already showing, and
     * case 1017, which dismisses it and clears the field.
     */
    public AnimDialog mAnimDialog;

    public String remark = "0";
    /**
     * Playback context filled in by setPostData and sent by postData; the "0" defaults remain only
     * until the first setPostData call.
     */
    public String mtype = "0";
    public String contid = "0";
    public String cname = "0";

    public String path = "0";
    public String tid = "";
    public String programid = "";

    /**
     * Gate for postData: it starts false and setPostData sets it true; while it is false, postData
     * only logs and returns.
     */
    public boolean canPost = false;

    /**
     * Starts true and is set false by a successful login result in handler case 1002.
     */
    public boolean canCheckToken = true;

    /**
     * Callback pair used by the meeting branches of mHandler to turn the SDK login outcome into
     * either a toast or the launch of the meeting screen.
     */
    public interface IMeetingLoginListener {
        void error(String msg);

        void success();
    }

    // 上传视频数据
    public static class PostData {
        /**
         * Holder for one playback report, handed whole to Function.postData; this constructor
         * leaves currentTime null.
         */
        public PostData(String mtype, String atype, String contid, String cname, String ttime, String purl, String tid, String programid) {
            this.cname = cname;
            this.atype = atype;
            this.mtype = mtype;
            this.contid = contid;
            this.purl = purl;
            this.ttime = ttime;
            this.tid = tid;
            this.programid = programid;
        }

        /**
         * Also carries the playback position; ttime is first written from the ttime argument and
         * then overwritten with duration, so the object ends up holding duration.
         */
        public PostData(String mtype, String atype, String contid, String cname, String ttime, String purl, String tid, String programid, String currentTime, String duration) {
            this.cname = cname;
            this.atype = atype;
            this.mtype = mtype;
            this.contid = contid;
            this.purl = purl;
            this.ttime = ttime;
            this.tid = tid;
            this.programid = programid;
            this.currentTime = currentTime;
            this.ttime = duration;
        }

        public String ttime = "0";
        public String purl;           // 播放链接
        public String cname;
        public String mtype;
        public String contid;
        public String atype;
        public String tid;
        public String programid;
        public String currentTime;
    }

    // 上传新闻文章数据
    public static class PostNews {
        /**
         * Holder for a news-article report; id, title and duration are stored exactly as given,
         * with no checks.
         */
        public PostNews(String nid, String title, String duration) {
            this.nid = nid;
            this.title = title;
            this.duration = duration;
        }
        public String nid;
        public String title;
        public String duration;
    }

    // 上传视频数据
    public static class PostVideo {
        /**
         * Holder for a video report; all six strings are stored as given, so nulls pass straight
         * through.
         */
        public PostVideo(String url, String action, String albumId, String videoId, String title, String duration) {
            this.url = url;
            this.title = title;
            this.duration = duration;
            this.albumId = albumId;
            this.videoId = videoId;
            this.action = action;
        }
        public String url;
        public String title;
        public String duration;
        public String albumId;
        public String videoId;
        public String action;
    }

    // 待上报数据队列，由 mThread 轮询上报
    public List<PostData> mList;
    public List<Object> mNewList = new ArrayList<Object>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    // 添加数据源
    public void addPostData(PostData data) {
        // Posts right away on the caller's thread instead of adding to mList, so this report is
        // not throttled by the five-second polling thread.
        Function.postData(data);
    }

    /**
     * Records the context of the video being played and enables canPost; postData sends these
     * values until the next call replaces them.
     */
    public void setPostData(String mtype, String contid, String cname, String path, String tid, String programid) {
        this.mtype = mtype;
        this.contid = contid;
        this.cname = cname;
        this.canPost = true;
        this.tid = tid;
        this.programid = programid;
        this.path = path;
    }

    /**
     * Reads the media duration of path and reports it as whole seconds along with the context
     * stored by setPostData.
     */
    public void postData() {
        if (!canPost) {
            LogUtil.e("不是视频播放页面，不用上报");
            return;
        }
        // Uses the last resumed activity as the retriever's context; getInstance() here is this
        // same object once onCreate has run.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever(MyApplication.getInstance().mCurrentActivity);
        long ttime = 0;
        try {
            mmr.setDataSource(path);
            String duration = mmr.extractMetadata("duration");
            // The duration metadata is in milliseconds. If setDataSource, extraction or parsing
            // throws (for example parseLong on a null value), ttime stays 0 and the report still
            // goes out with "0".
            ttime = Long.parseLong(duration);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Releasing in finally frees the retriever on both the success path and the failure
            // path.
            mmr.release();
        }
        // Example: duration "125400" becomes 125400 / 1000 = 125 after integer division, so "125"
        // is sent with atype "1".
        Function.postData(mtype, "1", contid, cname, "" + ttime / 1000, path, tid, programid);
    }

    //线程处理 上传数据到服务器
    public Thread mThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    if (mList != null && mList.size() > 0) {
                        PostData data = mList.remove(0);
                        Function.postData(data);
                    }
                    Thread.sleep(5000);
                } catch (Exception ex) {
                    LogUtil.e("轮询进程出错：" + ex.toString());
                    ex.printStackTrace();
                }
            }
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e("MyApplication oncreate");
        // Must come first, because every later getInstance() call in this method reads this field.
        m_instance = this;
        // The list is created before the thread starts, so the first poll finds an empty list and
        // not null.
        mList = new ArrayList<PostData>();
        mThread.start();

        // 增加龙信sdk注册
        MyApplication.getInstance().setBoolean("longshinesdk_register", true);

        // Turns on push SDK debug logging and then starts the SDK with this application as its
        // context.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
        // 初始化数联SDK
        ShuLianLoginUtil.init(this);
        SharedPreferencesUtils.init(this);

        // Helper object for the second login module, initialised with this application before the
        // receivers and lifecycle callbacks are registered.
        mApp = new com.unicom.cleverparty.base.MyApplication();
        mApp.init(this);

        //监听网络变化和切换
        IntentFilter myFilter = new IntentFilter();
        myFilter.addAction(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION);
        myFilter.addAction(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION);
        myFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context, so the receiver gets Wi-Fi state, network state
        // and connectivity broadcasts for as long as the process lives.
        registerReceiver(new NetworkConnectChangedReceiver(), myFilter);

        // Push broadcasts (registration id, messages, notifications, connection changes) are
        // routed to MyReceiver through this dynamic registration.
        MyReceiver receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(JPushInterface.ACTION_CONNECTION_CHANGE);
        filter.addAction(JPushInterface.ACTION_REGISTRATION_ID);
        filter.addAction(JPushInterface.ACTION_MESSAGE_RECEIVED);
        filter.addAction(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        filter.addAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        filter.addAction(JPushInterface.ACTION_NOTIFICATION_CLICK_ACTION);
        filter.addAction(JPushInterface.ACTION_RICHPUSH_CALLBACK);
        registerReceiver(receiver, filter);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The count rises on start and falls on stop. When one activity opens another, the
                // new one starts before the old one stops, so the count goes 1 → 2 → 1 and
                // isForeground stays true during navigation inside the app.
                MyApplication.activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only the resume callback writes mCurrentActivity; none of these callbacks clears
                // it.
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                MyApplication.activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        // Starts MessageService with a plain start call; the conn field is not passed here.
        Intent intent3 = new Intent();
        intent3.setClass(this, MessageService.class);
        startService(intent3);

        try {
            // One-time reset: while "isLoginNew" is missing or false, the user is marked logged
            // out and the marker is set. Once the marker is stored, later launches keep their
            // login state. An exception leads to the same outcome.
            if (!MyApplication.getInstance().getBoolean("isLoginNew")) {
                MyApplication.getInstance().setBoolean("isLogin", false);
                MyApplication.getInstance().setBoolean("isLoginNew", true);
            }
        } catch (Exception ex) {
            MyApplication.getInstance().setBoolean("isLogin", false);
            MyApplication.getInstance().setBoolean("isLoginNew", true);
            ex.printStackTrace();
        }

        // These flags are rewritten on every launch, and selmenix_type goes back to 0 no matter
        // what the previous session left.
        MyApplication.getInstance().setBoolean("longshinesdk", true);
        MyApplication.getInstance().setBoolean("visible_conference", false);
        MyApplication.getInstance().setInteger("selmenix_type", 0);

        registerSelmeNix();

        // Registers the push alias only for a logged-in user whose stored "userinfo" parses;
        // otherwise any alias is removed. Sequence number 0 is used in both cases.
        if (MyApplication.getInstance().getBoolean("isLogin")) {
            UserInfo userInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
            // Hyphens are stripped from the member id, so "ab-12-cd" becomes the alias "ab12cd".
            JPushInterface.setAlias(getApplicationContext(), 0, userInfo.getData().getMember().getMember_id().replace("-", ""));
        } else {
            JPushInterface.deleteAlias(getApplicationContext(), 0);
        }
    }

    /**
     * Registers the meeting SDK with the domain and tenant constants. When the account is signed
     * in elsewhere, the SDK callback posts 1015 to mHandler, so the dialog is built on the
     * handler's thread rather than whatever thread the SDK calls back on.
     */
    private void registerSelmeNix() {
        com.selmenix.ucpmeeting.SelmenixSDK.getInstance().register(this, com.selmenix.longshinelib.Api.APP_DOMAIN,
                com.selmenix.longshinelib.Api.TENANTID, "", null);
        // 会议账号在别处登录时弹出重复登录框
        com.selmenix.ucpmeeting.SelmenixSDK.getInstance().setOnUserKnicked(new com.selmenix.ucpmeeting.OnUserKnickedListener() {
            @Override
            public void onUserKnicked() {
                mHandler.sendEmptyMessage(1015);
            }
        });
    }

    public void setSave(String outTag, String outData) {
        SharedPreferencesUtil.WriteStringPreferences(getApplicationContext(), outTag, outData);
    }

    /**
     * Returns "" for a missing key, so callers cannot tell a missing key from a stored empty
     * string.
     */
    public String getSave(String outTag) {
        if (SharedPreferencesUtil.Contains(getApplicationContext(), outTag) == true) {
            String value = SharedPreferencesUtil.ReadStringPreferences(getApplicationContext(), outTag);
            return value;
        } else {
            return "";
        }
    }

    /**
     * The int argument is ignored; this behaves the same as the two-argument setSave.
     */
    public void setSave(String outTag, String outData, int i) {
        SharedPreferencesUtil.WriteStringPreferences(getApplicationContext(), outTag, outData);
    }

    /**
     * The int argument is ignored; this behaves the same as getSave(String).
     */
    public String getSave(String outTag, int i) {
        if (SharedPreferencesUtil.Contains(getApplicationContext(), outTag) == true) {
            String value = SharedPreferencesUtil.ReadStringPreferences(getApplicationContext(), outTag);
            return value;
        } else {
            return "";
        }
    }

    /**
     * Returns false both for a missing key and for a stored false.
     */
    public boolean getBoolean(String outTag) {
        if (SharedPreferencesUtil.Contains(getApplicationContext(), outTag) == true) {
            if (SharedPreferencesUtil.ReadBoolPreferences(getApplicationContext(), outTag) == true) {
                return true;
            } else
                return false;
        } else {
            return false;
        }
    }

    public void setBoolean(String outTag, boolean i) {
        SharedPreferencesUtil.WriteBooleanPreferences(getApplicationContext(), outTag, i);
    }

    /**
     * The int argument is ignored; this behaves the same as getBoolean(String).
     */
    public boolean getBoolean(String outTag, int i) {
        if (SharedPreferencesUtil.Contains(getApplicationContext(), outTag) == true) {
            if (SharedPreferencesUtil.ReadBoolPreferences(getApplicationContext(), outTag) == true) {
                return true;
            } else
                return false;
        } else {
            return false;
        }
    }

    /**
     * Returns 0 for a missing key, the same as a stored 0.
     */
    public long getLong(String strTag) {
        if (SharedPreferencesUtil.Contains(getApplicationContext(), strTag))
            return SharedPreferencesUtil.ReadLongPreferences(getApplicationContext(), strTag);
        else
            return 0;
    }

    public void setLong(String outTag, long i) {
        SharedPreferencesUtil.WriteLongPreferences(getApplicationContext(), outTag, i);
    }

    /**
     * The type argument is ignored; this writes the same way as setBoolean(String, boolean).
     */
    public void setBoolean(String outTag, boolean i, int type) {
        SharedPreferencesUtil.WriteBooleanPreferences(getApplicationContext(), outTag, i);
    }

    public void setInteger(String key, int value) {
        SharedPreferencesUtil.WriteIntPreferences(getApplicationContext(), key, value);
    }

    /**
     * Returns 0 for a missing key; onCreate and the repeat-login dialog rely on this when reading
     * "selmenix_type".
     */
    public int getInteger(String key) {
        if (SharedPreferencesUtil.Contains(getApplicationContext(), key)) {
            int iResult = SharedPreferencesUtil.ReadIntPreferences(getApplicationContext(), key);
            return iResult;
        } else {
            return 0;
        }
    }

    /**
     * Compares dotted numeric versions and returns 1, 0 or -1. A segment that is not an integer
     * throws NumberFormatException, which the caller in case 1007 catches.
     */
    public int compareVersion(String versionA, String versionB) {
        if (versionA.equals(versionB)) {
            return 0;
        }

        String[] version1Array = versionA.split("\\.");
        String[] version2Array = versionB.split("\\.");

        Log.d("HomePageActivity", "version1Array==" + version1Array.length);
        Log.d("HomePageActivity", "version2Array==" + version2Array.length);

        int index = 0;

        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;

        Log.d("HomePageActivity", "verTag2=2222=" + version1Array[index]);
        // Walks the shared prefix of segments and stops at the first difference. If the walk ends
        // because it ran out of shared segments, diff holds the last difference, which is 0.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        if (diff == 0) {
            // When the shared prefix is equal, a longer version is larger only if one of its extra
            // segments is above zero. Example: "1.2.0" against "1.2" returns 0, while "1.2.1"
            // against "1.2" returns 1.
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            // Example: "1.10" against "1.9" differs at the second segment by 10 - 9 = 1, so the
            // result is 1. Segments compare as numbers, not as text.
            return diff > 0 ? 1 : -1;
        }
    }

    /**
     * Returns null until onCreate has assigned m_instance.
     */
    public static synchronized MyApplication getInstance() {
        return m_instance;
    }

    @Override
    public void onTerminate() {
        // Clears the stored user identity fields to empty strings and sets the role id array to
        // null.
        SharedPreferencesUtils.setParams("userName", "");
        SharedPreferencesUtils.setParams("userId", "");
        SharedPreferencesUtils.setParams("orgid", "");
        SharedPreferencesUtils.setParams("mobile", "");
        SharedPreferencesUtils.saveStringArray("rolesIds", null);
        SharedPreferencesUtils.setParams("orgName", "");
        SharedPreferencesUtils.setParams("type", "");
        super.onTerminate();
    }

    /**
     * True while at least one activity is between onStart and onStop, based on the counter kept by
     * the lifecycle callbacks.
     */
    public static boolean isForeground() {
        return activityCount > 0 ? true : false;
    }

    /**
     * Static and updated only from the lifecycle callbacks, which run on the main thread.
     */
    private static int activityCount = 0;

    public static String getProcessName() {
        try {
            // Reads this process's command line from procfs; the file has no newline, so readLine
            // returns all of it.
            File file = new File("/proc/" + android.os.Process.myPid() + "/"
                    + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(
                    file));
            // trim also strips the trailing NUL characters that end the command line, leaving only
            // the process name. An empty file makes readLine return null, and the resulting
            // exception leads to the null return.
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Created with no explicit looper, so it uses the looper of the thread that constructs the
     * application, which is the main thread. That lets the SDK callbacks and the web bridge post
     * UI work here.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            Log.e("aaa", "msg=：" + msg.what);
            switch (msg.what) {
                case 1010: // 视频会议
                case 1011: // 可视电话
                case 1026: // 会议巡视
                    // Maps the message to the meeting screen's tab: 1010 → 1, 1011 → 2, 1026 → 3.
                    final int fragment = msg.what == 1010 ? 1 : msg.what == 1011 ? 2 : 3;
                    final IMeetingLoginListener meetingLogin = new IMeetingLoginListener() {
                        @Override
                        public void error(String error) {
                            Toast.makeText(getInstance(), "视频会议登录失败：" + error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void success() {
                            getInstance().setInteger("selmenix_type", 4);
                            Intent intent = new Intent(getInstance(), com.selmenix.ucpmeeting.view.activity.MainActivity.class);
                            intent.putExtra("Fragment", fragment);
                            // Needed because the activity is started from the application context,
                            // which has no task of its own.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    };
                    try {
                        // 会议账号由网页传入
                        JSONObject account = new JSONObject(msg.getData().getString("json"));
                        com.selmenix.ucpmeeting.SelmenixSDK.getInstance().login(getInstance(), account.optString("username"), account.optString("password"), new com.selmenix.ucpmeeting.LsLoginCallback() {
                            @Override
                            public void onSuccess() {
                                meetingLogin.success();
                            }

                            @Override
                            public void onError(String error) {
                                // The SDK's error text is parsed as a result bean so that only its
                                // message reaches the toast.
                                meetingLogin.error(JSON.parseObject(error, IResultBean.class).getMessage());
                            }
                        });
                    } catch (Exception ex) {
                        meetingLogin.error(ex.toString());
                    }
                    break;
                case 1029:
                    String strParam = (String) msg.obj;
                    boolean bFlag = mCurrentActivity == null ? false : true;
                    // Passes the play parameter string to the current page only when that page is
                    // a WebViewActivity; otherwise the message is dropped.
                    if (mCurrentActivity instanceof WebViewActivity & bFlag) {
                        ((WebViewActivity) mCurrentActivity).getPlayParam(strParam);
                    }
                    break;
                case 1027:
                    String jsonVideo = (String) msg.obj;
                    boolean bFlag3 = mCurrentActivity == null ? false : true;
                    if (mCurrentActivity instanceof WebViewActivity & bFlag3) {
                        Handler webHandler = ((WebViewActivity) mCurrentActivity).handler;
                        // Forwards the video JSON to the web page's own handler as its message
                        // 1002.
                        webHandler.sendMessage(webHandler.obtainMessage(1002, jsonVideo));
                    }
                    break;
                case 1023:
                    boolean bFlag1 = mCurrentActivity == null ? false : true;
                    // Cases 1023 and 1024 both refresh the main screen's icon, but only while
                    // MainActivity is the current activity.
                    if (mCurrentActivity instanceof MainActivity & bFlag1) {
                        ((MainActivity) MyApplication.getInstance().mCurrentActivity).changeIcon();
                    }
                    break;
                case 1024:
                    boolean bFlag2 = mCurrentActivity == null ? false : true;
                    if (mCurrentActivity instanceof MainActivity & bFlag2) {
                        ((MainActivity) mCurrentActivity).changeIcon();
                    }
                    break;
                case 1012: // 修改密码
                    try {
                        String param = msg.getData().getString("json");
                        JSONObject obj = new JSONObject(param);
                        // Only a "result" of "0" counts as success. The raw JSON is then returned
                        // to the web page held in msg.obj, and message 1003 is queued to close the
                        // current activity.
                        if (obj.has("result") && obj.getString("result").equals("0")) {
                            HtmlBridge.callWeb(msg.obj, "alert_password_callback", msg.getData().getString("json"));
                            mHandler.sendEmptyMessage(1003);
                        } else {
                            Toast.makeText(getInstance().getApplicationContext(), "密码修改失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        LogUtil.e("243" + ex.toString());
                        ex.printStackTrace();
                    }
                    break;
                case 1006:
                    // Returns the member record to the web page when logged in, or an empty string
                    // otherwise.
                    if (getInstance().getBoolean("isLogin")) {
                        Log.i("test", "Defines.WEB_GET_USERINFO");
                        UserInfo userInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
                        // The token stored one level up in the user info is copied into the member
                        // object so that the serialized member carries it.
                        userInfo.getData().getMember().setUt(userInfo.getData().getUt());
                        HtmlBridge.callWeb(msg.obj, "get_userinfo_callback", GsonUtil.getJson(userInfo.getData().getMember()));
                    } else {
                        Log.i("test", "Defines.WEB_GET_USERINFO");
                        HtmlBridge.callWeb(msg.obj, "get_userinfo_callback", "");
                    }
                    break;
                case 1002:   // 用户登录
                    try {
                        Bundle bundle = msg.getData();
                        JSONObject obj = new JSONObject();
                        // JSONObject.put with a null value removes the key, so a bundle without
                        // "result" makes getString throw. The catch then logs the error and the
                        // login is not applied.
                        obj.put("result", bundle.get("result"));
                        obj.put("message", bundle.get("message"));
                        if (obj.getString("result").equals("0")) {
                            // Login success marks the session as logged in, opens MainActivity
                            // with "flag" set and closes the current activity before registering
                            // push identity.
                            getInstance().canCheckToken = false;
                            getInstance().setBoolean("isLogin", true);
                            getInstance().setBoolean("gominepage", true);
                            Intent intent = new Intent(mCurrentActivity, MainActivity.class);
                            if (mCurrentActivity != null) {
                                intent.putExtra("flag", true);
                                mCurrentActivity.startActivity(intent);
                                mCurrentActivity.finish();
                            }
                            Function.getToken();
                            UserInfo userInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
                            String id = JPushInterface.getRegistrationID(getApplicationContext());
                            // Alias and tag are the member id and the organisation id with hyphens
                            // removed, so push messages can target the user or the organisation.
                            JPushInterface.setAlias(getApplicationContext(), 0, userInfo.getData().getMember().getMember_id().replace("-", ""));
                            Set<String> set = new HashSet<String>();
                            set.add(userInfo.getData().getMember().getOrg_id().replace("-", ""));
                            JPushInterface.setTags(getApplicationContext(), set, new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {
                                    // A result code of 0 from the push SDK means the tags were
                                    // applied; other codes are ignored.
                                    if (i == 0) {
                                        Log.i("tags", set.toString());
                                    }
                                }
                            });
                            Log.i("test", "JPushInterface注册Id=" + id);
                            Log.i("test", "setAlias=" + userInfo.getData().getMember().getMember_id().replace("-", ""));
                            Log.i("test", "tags=" + userInfo.getData().getMember().getOrg_id().replace("-", ""));
                            // This sets "gomainpage", a different key from the "gominepage" set
                            // above.
                            getInstance().setBoolean("gomainpage", true);
                        } else {
                            // Failure leaves the user logged out and shows the server message.
                            getInstance().setBoolean("isLogin", false);
                            Toast.makeText(getInstance().getApplicationContext(), bundle.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        LogUtil.e("369" + ex.toString());
                        ex.printStackTrace();
                    }
                    break;
                case 1020:
                    try {
                        Bundle bundle = msg.getData();
                        JSONObject obj = new JSONObject();
                        obj.put("result", bundle.get("result"));
                        obj.put("message", bundle.get("message"));
                        // A result of "0" sends the user to MainActivity and closes the current
                        // screen; any other result only shows the message.
                        if (obj.getString("result").equals("0")) {
                            getInstance().setBoolean("gominepage", true);
                            Intent intent = new Intent(mCurrentActivity, MainActivity.class);
                            if (mCurrentActivity != null) {
                                mCurrentActivity.startActivity(intent);
                                mCurrentActivity.finish();
                            }
                        } else {
                            Toast.makeText(getInstance().getApplicationContext(), bundle.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        LogUtil.e("415" + ex.toString());
                        ex.printStackTrace();
                    }
                    break;
                case 1021:
                    try {
                        Bundle bundle = msg.getData();
                        JSONObject obj = new JSONObject();
                        obj.put("result", bundle.get("result"));
                        obj.put("message", bundle.get("message"));
                        // A result of "0" sends the user to the login screen and closes the
                        // current one; any other result only shows the message.
                        if (obj.getString("result").equals("0")) {
                            getInstance().setBoolean("gominepage", true);
                            Intent intent = new Intent(mCurrentActivity, LoginActivity.class);
                            if (mCurrentActivity != null) {
                                mCurrentActivity.startActivity(intent);
                                mCurrentActivity.finish();
                            }
                        } else {
                            Toast.makeText(getInstance().getApplicationContext(), bundle.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        LogUtil.e("438" + ex.toString());
                        ex.printStackTrace();
                    }
                    break;
                case 1003:
                    // Closes the current activity; case 1012 queues this after a successful
                    // password change.
                    if (mCurrentActivity != null) {
                        mCurrentActivity.finish();
                    }
                    break;
                case 1005:
                    // Clears the caches first, then tells the web page the data has been cleared.
                    DateCleanUtil.clearAllCache(getInstance().getApplicationContext());
                    HtmlBridge.callWeb(msg.obj, "clear_cache_callback", "数据已经清空");
                    break;
                case 1008:
                    // Asks the current page's web view to refresh its message list, and only if
                    // that page is a BaseActivity with a web view.
                    if (mCurrentActivity instanceof BaseActivity) {
                        X5WebView webView = ((BaseActivity) mCurrentActivity).getWebView();
                        if (webView != null) {
                            HtmlBridge.callWeb(webView, "messageList", "");
                        }
                    }
                    break;
                case 1007: // 检测app是否要更新， 更新app
                    LogUtil.e("检查APP版本" + msg.obj);
                    // Returning here and in the checks below skips super.handleMessage as well as
                    // the update prompt.
                    if (msg.obj == null) {
                        return;
                    }
                    DateVersion dateVersion = DateVersion.getDateVersion(msg.obj.toString());
                    if (dateVersion == null) {
                        return;
                    }
                    String strVersion = "";
                    try {
                        strVersion = SystemUtil.getVersionName(getApplicationContext());
                        // Example: installed "2.3.1" against server "2.4" differs at the second
                        // segment by -1, so the result is -1 and the update prompt follows. A
                        // result of 0 or more means the installed version is up to date.
                        int result = compareVersion(strVersion, dateVersion.versionNum);
                        if (result >= 0) {
                            return;
                        }
                    } catch (Exception ex) {
                        LogUtil.e("282" + ex.toString());
                        ex.printStackTrace();
                    }
                    if (strVersion.equals(dateVersion.versionNum)) {
                        return;
                    }
                    // Code "0" means no update, "1" offers an optional update and "2" forces it;
                    // any other code does nothing.
                    if (dateVersion.code.equals("0")) {   // 不用更新
                    } else if (dateVersion.code.equals("1")) {   // 普通更新 可选
                        AppUpdateUtil.normalUpdate(mCurrentActivity, dateVersion.url, dateVersion.description, "clearparty.apk");
                    } else if (dateVersion.code.equals("2")) {   // 强制下载更新
                        AppUpdateUtil.forceUpdate(mCurrentActivity, dateVersion.url, dateVersion.description, "clearparty.apk");
                    }
                    break;
                case 1016:
                    // A dialog needs an activity context, so nothing is shown until an activity
                    // has been resumed.
                    if (mCurrentActivity == null) {
                        return;
                    }
                    if (mAnimDialog != null && mAnimDialog.isShowing()) {
                        mAnimDialog.dismiss();
                    }
                    // A new dialog is always built for the current activity, so a dialog left from
                    // an earlier activity is not reused.
                    mAnimDialog = new AnimDialog(mCurrentActivity, "");
                    if (!mAnimDialog.isShowing()) {
                        mAnimDialog.show();
                    }
                    break;
                case 1017:
                    // Nulling the field lets case 1016 tell a dismissed dialog from a live one.
                    if (mAnimDialog != null) {
                        if (mAnimDialog.isShowing()) {
                            mAnimDialog.dismiss();
                        }
                        mAnimDialog = null;
                    }
                    break;
                case 1015:
                    LogUtil.e("显示用户重复登录框");
                    try {
                        // The user is logged out before the dialog appears, so the state is
                        // already cleared if the dialog cannot be shown.
                        MyApplication.getInstance().setBoolean("isLogin", false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(mCurrentActivity);
                        builder.setTitle("提示");
                        builder.setMessage("您的账户已在其它地方登录，请重新登录");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // A value of 4, set after a successful meeting login, is
                                    // changed to 2 so the meeting session is treated as logged
                                    // out. The push unregistration runs in either case.
                                    if (MyApplication.getInstance().getInteger("selmenix_type") == 4) {
                                        LogUtil.e("调用朗新退出登录");
                                        MyApplication.getInstance().setInteger("selmenix_type", 2);
                                    }
                                    Function.unregisyerJPush();
                                } catch (Exception ex) {
                                    LogUtil.e("136:" + ex.toString());
                                    ex.printStackTrace();
                                }

                                Intent intent = new Intent(mCurrentActivity, LoginActivity.class);
                                mCurrentActivity.startActivity(intent);
                                mCurrentActivity.finish();
                            }
                        });

                        // Returning false leaves key events unhandled. With setCancelable(false)
                        // the back key does not dismiss the dialog, so the only way out is the
                        // button.
                        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return false;
                            }
                        });

                        builder.setCancelable(false);
                        builder.show();
                    } catch (Exception ex) {
                        LogUtil.e("153" + ex.toString());
                        ex.printStackTrace();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * On connect, it keeps a reference to the bound MessageService and registers a task callback.
     * Each callback tells the current BaseActivity's web view to refresh its message list.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            Log.e("==", "连接成功");
            // The cast works only for a binder from MessageService's LocalBinder.
            myService = ((MessageService.LocalBinder) service).getService();
            myService.setIDOTaskListener(new MessageService.IDoTaskListener() {
                @Override
                public void doTask() {
                    if (mCurrentActivity instanceof BaseActivity) {
                        HtmlBridge.callWeb(((BaseActivity) mCurrentActivity).getWebView(), "messageList", "");
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("===", "断开连接");
            myService = null;
        }
    };

    /**
     * Set when the service connects and reset to null when it disconnects.
     */
    private MessageService myService;
}
