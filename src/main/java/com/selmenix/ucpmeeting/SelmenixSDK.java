/*
 * Process-wide facade over SelmenixLibSDK. register sets up logging, stores the server prefix and
 * tenant id, and initialises the library. login then forwards credentials using those stored
 * values. Results come back through the private loginStringCallback, which may first notify the
 * leader-permission listener and then the LsLoginCallback from the latest login call. The object
 * also registers itself as the library's duplicate-login listener and relays that event to the
 * OnUserKnickedListener. register must run before login, because login reads the Context that
 * register stores.
 */
package com.selmenix.ucpmeeting;

import android.app.Application;
import android.content.Context;

import com.selmenix.longshinelib.SelmenixLibSDK;
import com.selmenix.longshinelib.entity.IConfigureBean;
import com.selmenix.longshinelib.listener.IResultCallback;
import com.selmenix.longshinelib.listener.OnUserDuplicateLoginListener;
import com.selmenix.longshinelib.logger.AndroidLogAdapter;
import com.selmenix.longshinelib.logger.CsvFormatStrategy;
import com.selmenix.longshinelib.logger.DiskLogAdapter;
import com.selmenix.longshinelib.logger.Logger;
import com.selmenix.longshinelib.logger.PrettyFormatStrategy;
import com.selmenix.longshinelib.utils.UcpDataUtil;

public class SelmenixSDK implements OnUserDuplicateLoginListener {
    public static String TABLE_NAME = "";

    /**
     * volatile plus the second null check inside the lock make getInstance's double-checked
     * creation publish one fully built instance.
     */
    private volatile static SelmenixSDK instance;
    private Context mContext;
    public OnUserKnickedListener onUserKnickedListener;
    private OnSdkDissconnectListener onSdkDissconnectListener;

    /**
     * Overwritten by each login call, so only the most recent caller receives the result.
     */
    private LsLoginCallback loginCallback;
    private IConfigureBean iConfigureBean;
    private HaveLeaderPermessListener mHaveLeaderPermessListener;
    private OnRegisterErrorListener onRegisterErrorListener;

    private SelmenixSDK() {
    }

    public static SelmenixSDK getInstance() {
        if (instance == null) {
            synchronized (SelmenixSDK.class) {
                if (instance == null) {
                    instance = new SelmenixSDK();
                }
            }
        }
        return instance;
    }


    /**
     * 注册
     *
     * @param serverUrl             应用服务器地址
     * @param multiTenantId         租户 ID
     * @param groupName
     * @param registerErrorListener
     */
    public void register(final Application context, String serverUrl, final String multiTenantId,
                         final String groupName, OnRegisterErrorListener registerErrorListener) {
        initLogFormat();
        mContext = context;

        // These stored values are read back later by login and by the meeting-control popup's URL.
        UcpDataUtil.saveHttpPrefix(context, serverUrl);
        UcpDataUtil.saveTenantId(context, multiTenantId);
        SelmenixLibSDK.getInstance().initSdk(context, 333);
    }

    public void login(Context context, String username, String password, LsLoginCallback callback) {
        Logger.e("调用了login .... 进入");
        loginCallback = callback;
        // Reads the prefix and tenant id through mContext, the Context stored by register, not
        // through the context argument.
        SelmenixLibSDK.getInstance().login(context, UcpDataUtil.getHttpPrefix(mContext),
                UcpDataUtil.getTenantId(mContext),
                32, username, password,
                loginStringCallback);
        // Each login re-registers this object as the library's duplicate-login listener.
        SelmenixLibSDK.getInstance().setUserDuplicateLoginListener(this);
    }


    /**
     * 退出登陆
     */
    public void disconnect(Context context) {
        SelmenixLibSDK.getInstance().disconnect(context);
        Logger.e("调用了 disconnect 方法 --完成 ");
    }

    private void initLogFormat() {
        final PrettyFormatStrategy formatStategy = PrettyFormatStrategy.newBuilder()
                .methodCount(3)         // How many method lines to show
                .tag("vvlink")      // Global tag for every log
                .showThreadInfo(true)
                .build();
        // Clearing first means repeated register calls replace the adapters instead of stacking
        // duplicates that would print each line twice.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStategy));

        CsvFormatStrategy csvFormatStrategy = CsvFormatStrategy.newBuilder()
                .tag("ThreadPool : " + android.os.Process.myTid())   // Global tag for every log
                .build();
        Logger.addLogAdapter(new DiskLogAdapter(csvFormatStrategy));
    }


    /**
     * 设置被踢下线的监听回调
     */
    public void setOnUserKnicked(OnUserKnickedListener onUserKnickedListener) {
        Logger.e("调用了 setOnUserKnicked 方法 --进入 ");
        this.onUserKnickedListener = onUserKnickedListener;
    }

    @Override
    public void onUserDuplicateLogin() {
        // With no listener set, the duplicate-login event is dropped.
        if (onUserKnickedListener != null) {
            onUserKnickedListener.onUserKnicked();
        }
    }

    //sdk 连接异常监听
    public void setOnSdkDissconnectListener(OnSdkDissconnectListener onSdkDissconnectListener) {
        this.onSdkDissconnectListener = onSdkDissconnectListener;
    }

    //设置拥有领导权限监听
    public void setmHaveLeaderPermessListener(HaveLeaderPermessListener haveLeaderPermessListener) {
        Logger.e("setmHaveLeaderPermessListener     ");
        this.mHaveLeaderPermessListener = haveLeaderPermessListener;
    }

    // 拥有领导权限监听回调
    public interface HaveLeaderPermessListener {
        void haveLeaderPermess();
    }


    // 注册失败的回调
    public interface OnRegisterErrorListener {
        void onRegisterError(String error);
    }

    private IResultCallback loginStringCallback = new IResultCallback() {
        @Override
        public void onSuccess(String data) {
            // The leader flag is read from stored data after the library reports success, and the
            // leader listener fires before the login callback.
            if (UcpDataUtil.getLeader(mContext) && mHaveLeaderPermessListener != null) {
                mHaveLeaderPermessListener.haveLeaderPermess();
            }
            loginCallback.onSuccess();
            Logger.e("调用了 login方法成功 ");
        }

        @Override
        public void onFail(String error) {
            loginCallback.onError(error);
            Logger.e("调用了 login方法失败 ：" + error);
        }
    };

    public interface OnSdkDissconnectListener {
        void onSdkDissconnect();
    }

}
