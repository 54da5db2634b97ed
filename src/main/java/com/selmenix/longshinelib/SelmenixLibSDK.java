/*
 * Gives an app one entry point to set up logging, HTTP and broadcasts, sign in, look up meetings,
 * users and groups, and place, answer or join calls. Most request methods wrap a call to an http
 * *Impl singleton and answer an IResultCallback with a JSON IResultBean, code 0 on success and 1
 * on failure. Login stores the prefix, tenant, configuration, token and user through UcpDataUtil,
 * connects MQTT and sets TABLE_NAME; initSdk must run before it, and later calls read the self id
 * and tenant it saved. Package-prefixed broadcasts and delayed Handler messages 59, 60 and 61
 * route invites, acknowledgements and call timeouts to the registered listeners.
 */
package com.selmenix.longshinelib;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmenix.longshinelib.crash.CrashHandler;
import com.selmenix.longshinelib.db.UserCallHistoryDao;
import com.selmenix.longshinelib.entity.CallHistoryBean;
import com.selmenix.longshinelib.entity.IClassroomInfoBean;
import com.selmenix.longshinelib.entity.IConfigureBean;
import com.selmenix.longshinelib.entity.IGroupBean;
import com.selmenix.longshinelib.entity.IMeetingBasicBean;
import com.selmenix.longshinelib.entity.IMeetingFullBean;
import com.selmenix.longshinelib.entity.IMeetingLiveBean;
import com.selmenix.longshinelib.entity.IMeetingRoomGroupBean;
import com.selmenix.longshinelib.entity.IMeetingVodBean;
import com.selmenix.longshinelib.entity.IResultBean;
import com.selmenix.longshinelib.entity.IUserBasicBean;
import com.selmenix.longshinelib.entity.IUserLoginBean;
import com.selmenix.longshinelib.entity.RequestBean;
import com.selmenix.longshinelib.entity.ResponseBean;
import com.selmenix.longshinelib.entity.UserInfo;
import com.selmenix.longshinelib.http.ConfigInfoImpl;
import com.selmenix.longshinelib.http.EduManagerImpl;
import com.selmenix.longshinelib.http.MeetingInfoImpl;
import com.selmenix.longshinelib.http.UserManagerImpl;
import com.selmenix.longshinelib.listener.CourseStatueListener;
import com.selmenix.longshinelib.listener.IResultCallback;
import com.selmenix.longshinelib.listener.MeetingStatueListener;
import com.selmenix.longshinelib.listener.OnC9MeetingInfoChangeListener;
import com.selmenix.longshinelib.listener.OnCallOperationCallback;
import com.selmenix.longshinelib.listener.OnCheckCourseListener;
import com.selmenix.longshinelib.listener.OnMakeCallCallback;
import com.selmenix.longshinelib.listener.OnUserDuplicateLoginListener;
import com.selmenix.longshinelib.listener.UserStatusChangeListener;
import com.selmenix.longshinelib.logger.AndroidLogAdapter;
import com.selmenix.longshinelib.logger.CsvFormatStrategy;
import com.selmenix.longshinelib.logger.DiskLogAdapter;
import com.selmenix.longshinelib.logger.HttpLogger;
import com.selmenix.longshinelib.logger.Logger;
import com.selmenix.longshinelib.logger.PrettyFormatStrategy;
import com.selmenix.longshinelib.mqtt.MQTTImpl;
import com.selmenix.longshinelib.protobuf.MsgProtoSendImpl;
import com.selmenix.longshinelib.utils.CameraProvider;
import com.selmenix.longshinelib.utils.MacAddressUtils;
import com.selmenix.longshinelib.utils.MeetingFlag;
import com.selmenix.longshinelib.utils.MeetingHelper;
import com.selmenix.longshinelib.utils.MyToast;
import com.selmenix.longshinelib.utils.UcpDataUtil;
import com.selmenix.longshinelib.utils.UcpSystemUtils;
import com.selmenix.longshinelib.utils.UserStatusUtil;
import com.selmenix.longshinelib.utils.sputil.SPHelper;
import com.selmenix.longshinelib.view.LiveActivity;
import com.selmenix.longshinelib.view.paradise.CallActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class SelmenixLibSDK {

    /**
     * Volatile is what makes the double-checked locking in getInstance correct: a thread that
     * reads a non-null value here also sees the fully constructed object, including the Handler
     * and BroadcastReceiver field initialisers.
     */
    private static volatile SelmenixLibSDK instance = null;

    /**
     * Holds the default text until a login succeeds and initDBTableName replaces it with a quoted
     * name built from the server prefix, tenant and self id. It is public and static, so it can be
     * read without the instance, and it keeps the last value across logouts because disconnect
     * does not reset it.
     */
    public static String TABLE_NAME = "ERROR";

    /**
     * Each listener field holds one listener that its setter replaces, and every call site checks
     * for null first. An unset listener therefore silently drops its event, and setting null stops
     * delivery.
     */
    private OnCallOperationCallback onCallOperationCallback;

    /**
     * Receives the delayed invite message 59, the accept or refuse acknowledgement broadcast, and
     * the call timeout from message 61.
     */
    private OnMakeCallCallback onMakeCallCallback;

    /**
     * Notified only after MQTT has been disconnected and the shared user status map cleared, so
     * the listener sees an already torn-down session.
     */
    private OnUserDuplicateLoginListener userDuplicateLoginListener;

    /**
     * Gets the raw user id string and status from the status-change broadcast, with status 0 when
     * the extra is missing.
     */
    private UserStatusChangeListener userStatusChangeListener;

    /**
     * Gets meeting id and status from the meeting refresh broadcast, each 0 when the extra is
     * missing.
     */
    private MeetingStatueListener meetingStatueListener;

    /**
     * Called with a fixed argument of 0 whenever the PATRO_2_S5 control broadcast arrives; no
     * other value is ever passed.
     */
    private CourseStatueListener mCourseStatueListener;

    /**
     * Receives four values from the C9 broadcast, each -1 when its extra is absent.
     */
    private OnC9MeetingInfoChangeListener onC9MeetingInfoChangeListener;

    /**
     * Called with no arguments when the check-current-course broadcast arrives.
     */
    private OnCheckCourseListener onCheckCourseListener;

    /**
     * Written by initSdk; loginTv and loginEdu compare it with 999, which selects device type 9
     * instead of the brand and model rule. Because it is static, the last initSdk call wins.
     */
    public static int SDK_TYPE = 0;

    /**
     * 构造方法私有，不允许new
     */
    private SelmenixLibSDK() {
    }

    /**
     * DCL模式 获取当前的LongshineLibSDK实例
     *
     * @return SelmenixLibSDK的实例
     */
    public static SelmenixLibSDK getInstance() {
        // The volatile field is read once into a local, so once the instance exists the common
        // path needs a single volatile read and no lock.
        SelmenixLibSDK reference = instance;
        if (reference == null) {
            synchronized (SelmenixLibSDK.class) {
                // Re-reading under the class lock makes two threads that both saw null on the
                // first check create only one instance: the second one finds the first one's
                // object here.
                reference = instance;
                if (reference == null) {
                    reference = new SelmenixLibSDK();
                    // The instance is published only after the constructor and all field
                    // initialisers have finished, so the Handler is bound to the looper of the
                    // thread that first calls getInstance.
                    instance = reference;
                }
            }
        }
        return reference;
    }

    /**
     * SDK初始化方法 供开发者调用
     *
     * @param application 入参本服务，提供上下文内容
     */
    public void initSdk(Application application, final int deviceType) {
        // Order matters: LibApplication is set first because login callbacks and helpers call
        // LibApplication.get(), and the log adapters are rebuilt before the first Logger call two
        // lines down.
        LibApplication.init(application);
        CrashHandler.getInstance().init(application);
        initLogFormat();
        // SPHelper is initialised after the crash handler and logging but before any login, since
        // UcpDataUtil reads and writes saved values during login.
        SPHelper.init(application);
        Logger.e("******* NEW LOGGER *******");
        // Stored only after the log line above, so the first log entry is written even if the
        // device type is still unset; loginTv and loginEdu read it later.
        SDK_TYPE = deviceType;
        Logger.e("手机厂商 " + android.os.Build.MANUFACTURER + " 手机型号 " + android.os.Build.MODEL + " android系统版本 " + android.os.Build.VERSION.SDK_INT + " SDK版本20073101");
        // OkGo must be configured before any request method runs, because every *Impl call in this
        // class goes through the HTTP client set up here.
        initOkGo(application);
        // Registering on the Application context keeps the receiver alive for the process
        // lifetime; without this step no invite, acknowledgement or status broadcast reaches the
        // listeners.
        registReceiver(application);
    }

    /**
     * 登陆方法 供开发者调用
     *
     * @param context       上下文
     * @param serverUrl     服务地址
     * @param multiTenantId 租户id
     * @param deviceType    终端类型
     * @param userName      用户名
     * @param password      密码
     * @param callback      SDK执行结果回调
     */
    public void login(final Context context, String serverUrl, String multiTenantId, final int deviceType, final String userName, final String password, final IResultCallback callback) {

        // Runs two requests in sequence: a configuration request that registers the device, then a
        // user login inside its success callback, and only after both does it connect MQTT and
        // report success.
        Logger.e("login .... 进入");
        // A null callback ends the call before anything is saved, so no prefix or tenant is
        // written and no request is sent.
        if (callback == null) {
            return;
        }
        // The prefix and tenant are saved before the request is built; the tenant is read back
        // later for the MQTT connection and TABLE_NAME.
        UcpDataUtil.saveHttpPrefix(context, serverUrl);
        UcpDataUtil.saveTenantId(context, multiTenantId);
        // Clears any stored meeting id so the invite receiver, which refuses invites for another
        // meeting while an id is stored, starts this session with none.
        MeetingHelper.clearMeetingId(context);
        RequestBean bean = new RequestBean();
        // Only device type 32 fills the device fields; for any other value the bean's fields are
        // left unset when they are read for the request below.
        if (deviceType == 32) {
            bean.setMacAddress("");
            bean.setDeviceCode("");
            bean.setDeviceType(deviceType + "");
            bean.setDeviceName("");
            bean.setSupplier(android.os.Build.BRAND);
            bean.setModel(android.os.Build.MODEL);
            bean.setVersionCode(UcpSystemUtils.getVersionCode(context) + "");
            bean.setVersionName(UcpSystemUtils.getVersionName(context));
        }
        ConfigInfoImpl.getInstance()
                .getConfigInfo(bean.getMacAddress(),
                        bean.getDeviceCode(),
                        bean.getDeviceType(),
                        bean.getDeviceName(),
                        bean.getSupplier(),
                        bean.getModel(),
                        bean.getVersionCode(),
                        bean.getVersionName(),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // The body is already a String; toString only copies the
                                // reference, and a null body would throw inside this try and
                                // report the registration failure message.
                                String json = response.body().toString();
                                // The try covers parsing the configuration and starting the nested
                                // login request, so any exception there turns into the same
                                // registration failure result.
                                try {
                                    ResponseBean responseBean = JSON.parseObject(json, ResponseBean.class);
                                    if (responseBean.isSuccess()) {
                                        // The whole body is parsed a second time as a generic
                                        // JSONObject because the typed ResponseBean does not
                                        // expose the nested data object; data is read as text and
                                        // parsed again.
                                        JSONObject jsonObject = JSON.parseObject(json);
                                        JSONObject objectData = JSON.parseObject(jsonObject.getString("data"));
                                        String iConfigureBean = objectData.getString("IConfigureBean");
                                        IConfigureBean configureBean = JSON.parseObject(iConfigureBean, IConfigureBean.class);
                                        // The configuration must be saved before the nested login
                                        // starts, because its success path reads host, user name
                                        // and password back through getIConfigBean for the MQTT
                                        // connection.
                                        UcpDataUtil.saveIConfigBean(context, configureBean);
                                        // A new bean carries the login fields; as with the first
                                        // request, only device type 32 sets user name, password
                                        // and type.
                                        RequestBean bean = new RequestBean();
                                        if (deviceType == 32) {
                                            bean.setUsername(userName);
                                            bean.setPassword(password);
                                            bean.setDeviceType(deviceType + "");
                                        }

                                        Logger.e("调用了login .... " + bean.getUsername());
                                        // Nested in the configuration callback so the login is
                                        // only attempted after the server accepted the device and
                                        // its configuration has been stored.
                                        UserManagerImpl.getInstance().userLogin(bean.getUsername(), bean.getPassword(), bean.getDeviceType(), new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                String json = response.body().toString();
                                                // A login response with success false skips every
                                                // save below and reports the server's message as the
                                                // failure text.
                                                ResponseBean baseResponseBean = JSON.parseObject(json, ResponseBean.class);
                                                if (baseResponseBean.isSuccess()) {
                                                    JSONObject jsonObject = JSON.parseObject(json);
                                                    JSONObject objectData = JSON.parseObject(jsonObject.getString("data"));
                                                    String iuser = objectData.getString("iuser");
                                                    String token = objectData.getString("token");
                                                    IUserLoginBean iUserBean = JSON.parseObject(iuser, IUserLoginBean.class);
                                                    // The token is saved first among the session values.
                                                    UcpDataUtil.saveToken(context, token);
                                                    Logger.e("登录信息loginBean   :" + iUserBean);
                                                    // Only the first group id is kept, and an empty
                                                    // array stores 0; loginEdu treats a stored 0 as a
                                                    // device without an organisation.
                                                    int[] groupIds = iUserBean.getGroupIds();
                                                    if (groupIds.length > 0) {
                                                        UcpDataUtil.saveGroupId(context, groupIds[0]);
                                                    } else {
                                                        UcpDataUtil.saveGroupId(context, 0);
                                                    }
                                                    // Mirrors the group id rule: the first group name is
                                                    // kept, or an empty string when the array is empty.
                                                    String[] groupNames = iUserBean.getGroupNames();
                                                    if (groupNames.length > 0) {
                                                        UcpDataUtil.saveGroupName(context, iUserBean.getGroupNames()[0]);
                                                    } else {
                                                        UcpDataUtil.saveGroupName(context, "");
                                                    }
                                                    // Stored as a boolean: a leader flag of exactly 1
                                                    // means leader, any other value means not.
                                                    UcpDataUtil.saveLeader(context, iUserBean.getLeaderFlag() == 1);
                                                    // Saved before the MQTT connect because the self id
                                                    // passed there is read back through UcpDataUtil
                                                    // after these saves.
                                                    UcpDataUtil.saveIUserLoginBean(context, iUserBean);
                                                    // Connects using the service address, user name and
                                                    // password from the saved configuration and the self
                                                    // id as text; here the address is passed without a
                                                    // port, unlike loginEdu.
                                                    MQTTImpl.connectToService(UcpDataUtil.getIConfigBean(context).getServiceIp(),
                                                            UcpDataUtil.getIConfigBean(context).getServiceUserName(),
                                                            UcpDataUtil.getIConfigBean(context).getServiceUserPassword(),
                                                            UcpDataUtil.getSelfId(context) + "",
                                                            "",
                                                            "",
                                                            UcpDataUtil.getTenantId(LibApplication.get()),
                                                            1);
                                                    // TABLE_NAME can only be built now, once the self
                                                    // id, prefix and tenant are all saved.
                                                    initDBTableName(context);
                                                    // Success is reported last, after MQTT connect and
                                                    // the table name, so a caller reacting to success
                                                    // sees all session values in place.
                                                    callback.onSuccess(JSON.toJSONString(new IResultBean(0, "登录成功")));
                                                    Logger.e("调用了 login方法成功 ");
                                                } else {
                                                    callback.onFail(JSON.toJSONString(new IResultBean(1, baseResponseBean.getMessage())));
                                                    Logger.e("调用了 login方法失败 " + baseResponseBean.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onError(Response<String> response) {
                                                // super.onError runs first so OkGo's default error
                                                // handling still happens, then the login failure is
                                                // reported with a fixed network message.
                                                super.onError(response);
                                                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点异常")));
                                            }
                                        });
                                    } else {
                                        // A configuration response with success false stops here;
                                        // nothing beyond the prefix and tenant has been saved.
                                        callback.onFail(JSON.toJSONString(new IResultBean(1, responseBean.getMessage())));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Logger.e("register方法调用失败 ...." + e.getMessage());
                                    // Any parse exception, including a missing data or
                                    // IConfigureBean field, is reported with the same registration
                                    // failure text.
                                    callback.onFail(JSON.toJSONString(new IResultBean(1, "向服务器注册失败")));
                                }

                            }

                            @Override
                            public void onError(Response<String> response) {
                                // A network error on the configuration request ends the flow; the
                                // login request is never sent.
                                super.onError(response);
                                Logger.e("rigiste network error  ");
                                Logger.e("register方法调用失败 ....404");
                                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点异常")));
                            }
                        });
    }

    /**
     * TV登陆方法 供开发者调用
     *
     * @param context       上下文
     * @param serverUrl     请求http地址
     * @param multiTenantId 租户id
     * @param macAddress    mac地址
     * @param deviceCode    设备编号
     * @param callback      SDK执行结果回调
     */
    public void loginTv(final Context context, String serverUrl, String multiTenantId, String macAddress, final String deviceCode, final IResultCallback callback) {

        // Same two-step flow as login, but the device identifies itself by MAC address and device
        // code, and the login credentials come from the returned configuration instead of the
        // caller.
        Logger.e("login .... 进入");
        if (callback == null) {
            return;
        }
        // With SDK_TYPE 999 the type is 9. Otherwise && binds tighter than ||, so brand "alps"
        // with model "nb6797_6c_m" or with model "c4pro" gives 40, and anything else gives 37. For
        // example SDK_TYPE 0, brand "alps", model "c4pro" yields 40.
        final int deviceType = SDK_TYPE != 999 ? (android.os.Build.BRAND.equals("alps") && android.os.Build.MODEL.equals("nb6797_6c_m") || (android.os.Build.BRAND.equals("alps") && android.os.Build.MODEL.equals("c4pro")) ? 40 : 37) : 9;
        UcpDataUtil.saveHttpPrefix(context, serverUrl);
        UcpDataUtil.saveTenantId(context, multiTenantId);
        MeetingHelper.clearMeetingId(context);
        // Sends the caller's MAC and device code, the computed type as text, an empty device name,
        // build brand and model, and the app version code and name.
        ConfigInfoImpl.getInstance()
                .getConfigInfo(macAddress,
                        deviceCode,
                        deviceType + "",
                        "",
                        android.os.Build.BRAND,
                        android.os.Build.MODEL,
                        UcpSystemUtils.getVersionCode(context) + "",
                        UcpSystemUtils.getVersionName(context),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String json = response.body().toString();
                                try {
                                    ResponseBean responseBean = JSON.parseObject(json, ResponseBean.class);
                                    if (responseBean.isSuccess()) {
                                        JSONObject jsonObject = JSON.parseObject(json);
                                        JSONObject objectData = JSON.parseObject(jsonObject.getString("data"));
                                        String iConfigureBean = objectData.getString("IConfigureBean");
                                        IConfigureBean configureBean = JSON.parseObject(iConfigureBean, IConfigureBean.class);
                                        UcpDataUtil.saveIConfigBean(context, configureBean);
                                        // The device code is stored per tenant; getNewVersion and
                                        // inviteUser read it back through getDeviceCodeByTenantId
                                        // with the current tenant.
                                        UcpDataUtil.saveDeviceCode(context, UcpDataUtil.getTenantId(LibApplication.get()), configureBean.getDeviceCode());
                                        // The device name from the configuration becomes the saved
                                        // nickname.
                                        UcpDataUtil.saveUserNickname(context, configureBean.getDeviceName());
                                        Logger.e("调用了login .... ");
                                        // Logs in with the user name and password issued in the
                                        // configuration, using the same computed device type.
                                        UserManagerImpl.getInstance().userLogin(configureBean.getUsername(), configureBean.getPassword(), deviceType + "", new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                String json = response.body().toString();
                                                ResponseBean baseResponseBean = JSON.parseObject(json, ResponseBean.class);
                                                if (baseResponseBean.isSuccess()) {
                                                    JSONObject jsonObject = JSON.parseObject(json);
                                                    JSONObject objectData = JSON.parseObject(jsonObject.getString("data"));
                                                    String iuser = objectData.getString("iuser");
                                                    String token = objectData.getString("token");
                                                    IUserLoginBean iUserBean = JSON.parseObject(iuser, IUserLoginBean.class);
                                                    UcpDataUtil.saveToken(context, token);
                                                    Logger.e("登录信息loginBean   :" + iUserBean);
                                                    int[] groupIds = iUserBean.getGroupIds();
                                                    if (groupIds.length > 0) {
                                                        UcpDataUtil.saveGroupId(context, groupIds[0]);
                                                    } else {
                                                        UcpDataUtil.saveGroupId(context, 0);
                                                    }
                                                    String[] groupNames = iUserBean.getGroupNames();
                                                    if (groupNames.length > 0) {
                                                        UcpDataUtil.saveGroupName(context, iUserBean.getGroupNames()[0]);
                                                    } else {
                                                        UcpDataUtil.saveGroupName(context, "");
                                                    }
                                                    UcpDataUtil.saveLeader(context, iUserBean.getLeaderFlag() == 1);
                                                    UcpDataUtil.saveIUserLoginBean(context, iUserBean);
                                                    // Same session setup as login: token, first group,
                                                    // leader flag, user bean, then MQTT without a port
                                                    // and TABLE_NAME.
                                                    MQTTImpl.connectToService(UcpDataUtil.getIConfigBean(context).getServiceIp(),
                                                            UcpDataUtil.getIConfigBean(context).getServiceUserName(),
                                                            UcpDataUtil.getIConfigBean(context).getServiceUserPassword(),
                                                            UcpDataUtil.getSelfId(context) + "",
                                                            "",
                                                            "",
                                                            UcpDataUtil.getTenantId(LibApplication.get()),
                                                            1);
                                                    initDBTableName(context);
                                                    callback.onSuccess(JSON.toJSONString(new IResultBean(0, "登录成功")));
                                                    Logger.e("调用了 login方法成功 ");
                                                } else {
                                                    callback.onFail(JSON.toJSONString(new IResultBean(1, baseResponseBean.getMessage())));
                                                    Logger.e("调用了 login方法失败 " + baseResponseBean.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onError(Response<String> response) {
                                                super.onError(response);
                                                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点异常")));
                                            }
                                        });
                                    } else callback.onFail(JSON.toJSONString(new IResultBean(1, responseBean.getMessage())));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Logger.e("register方法调用失败 ...." + e.getMessage());
                                    // A missing field in the configuration or an exception while
                                    // starting the login reports the registration failure text.
                                    callback.onFail(JSON.toJSONString(new IResultBean(1, "向服务器注册失败")));
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                Logger.e("rigiste network error  ");
                                Logger.e("register方法调用失败 ....404");
                                // Network failure of the configuration request; no login is
                                // attempted.
                                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点异常")));
                            }
                        });
    }

    /**
     * 外部登陆方法 供开发者调用
     *
     * @param context       上下文
     * @param serverUrl     请求http地址
     * @param multiTenantId 租户id
     * @param macAddress    mac地址
     * @param deviceCode    设备编号
     * @param intent        可携带服务地址、租户id、账号、密码和会议id
     * @param callback      SDK执行结果回调
     */
    public void loginByExternal(final Context context, String serverUrl, String multiTenantId, String macAddress, final String deviceCode, Intent intent, final IResultCallback callback) {

        // Like loginTv, except that launch intent extras may override the server, tenant and
        // credentials, and success returns the meeting id from the intent instead of an
        // IResultBean.
        Logger.e("loginByExternal .... 进入");
        if (callback == null) {
            return;
        }
        // The arguments are saved first; non-empty intent extras below overwrite them, so the
        // intent takes priority.
        UcpDataUtil.saveHttpPrefix(context, serverUrl);
        UcpDataUtil.saveTenantId(context, multiTenantId);
        String mIvUserName = null;
        String mIvPassWord = null;
        int mMeetingId = 0;
        // A null intent leaves the credentials null and the meeting id 0, which makes the flow use
        // configuration credentials and report "0" on success.
        if (intent != null) {
            String http_url = intent.getStringExtra("HTTP_URL");
            String tenant_id = intent.getStringExtra("TENANT_ID");
            mIvUserName = intent.getStringExtra("IV_USERNAME");
            mIvPassWord = intent.getStringExtra("IV_PASSWORD");
            // The meeting id extra defaults to 0 when absent.
            mMeetingId = intent.getIntExtra("meetingId", 0);
            // An empty or missing HTTP_URL keeps the serverUrl saved above; the same applies to
            // TENANT_ID.
            if (!TextUtils.isEmpty(http_url)) {
                UcpDataUtil.saveHttpPrefix(context, http_url);
            }
            if (!TextUtils.isEmpty(tenant_id)) {
                UcpDataUtil.saveTenantId(context, tenant_id);
            }
        }
        // Cleared after the saves so a stale meeting id does not make the invite receiver refuse
        // new invites.
        MeetingHelper.clearMeetingId(context);
        // Final copies let the anonymous callbacks capture the values picked from the intent.
        final String finalMIvUserName = mIvUserName;
        final String finalMIvPassWord = mIvPassWord;
        final int finalMeetingId = mMeetingId;
        // Unlike loginTv, this ignores SDK_TYPE and checks only the "nb6797_6c_m" model: brand
        // "alps" with that model gives 40, anything else 37.
        final int deviceType = android.os.Build.BRAND.equals("alps") && android.os.Build.MODEL.equals("nb6797_6c_m") ? 40 : 37;
        ConfigInfoImpl.getInstance()
                .getConfigInfo(macAddress,
                        deviceCode,
                        deviceType + "",
                        "",
                        android.os.Build.BRAND,
                        android.os.Build.MODEL,
                        UcpSystemUtils.getVersionCode(context) + "",
                        UcpSystemUtils.getVersionName(context),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String json = response.body().toString();
                                try {
                                    ResponseBean responseBean = JSON.parseObject(json, ResponseBean.class);
                                    if (responseBean.isSuccess()) {
                                        JSONObject jsonObject = JSON.parseObject(json);
                                        JSONObject objectData = JSON.parseObject(jsonObject.getString("data"));
                                        String iConfigureBean = objectData.getString("IConfigureBean");
                                        IConfigureBean configureBean = JSON.parseObject(iConfigureBean, IConfigureBean.class);
                                        UcpDataUtil.saveIConfigBean(context, configureBean);
                                        // Device code is saved per tenant, with the tenant read
                                        // back after any intent override.
                                        UcpDataUtil.saveDeviceCode(context, UcpDataUtil.getTenantId(LibApplication.get()), configureBean.getDeviceCode());
                                        String username;
                                        String pwd;
                                        // Intent credentials are used only when both are
                                        // non-empty; if only the user name is given, the
                                        // configuration's credentials are used and the device name
                                        // is saved as nickname.
                                        if (!TextUtils.isEmpty(finalMIvUserName) && !TextUtils.isEmpty(finalMIvPassWord)) {
                                            username = finalMIvUserName;
                                            pwd = finalMIvPassWord;
                                        } else {
                                            UcpDataUtil.saveUserNickname(context, configureBean.getDeviceName());
                                            username = configureBean.getUsername();
                                            pwd = configureBean.getPassword();
                                        }
                                        UserManagerImpl.getInstance().userLogin(username, pwd, deviceType + "", new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                String json = response.body().toString();
                                                ResponseBean baseResponseBean = JSON.parseObject(json, ResponseBean.class);
                                                if (baseResponseBean.isSuccess()) {
                                                    JSONObject jsonObject = JSON.parseObject(json);
                                                    JSONObject objectData = JSON.parseObject(jsonObject.getString("data"));
                                                    String iuser = objectData.getString("iuser");
                                                    String token = objectData.getString("token");
                                                    IUserLoginBean iUserBean = JSON.parseObject(iuser, IUserLoginBean.class);
                                                    UcpDataUtil.saveToken(context, token);
                                                    Logger.e("登录信息loginBean   :" + iUserBean);
                                                    int[] groupIds = iUserBean.getGroupIds();
                                                    if (groupIds.length > 0) {
                                                        UcpDataUtil.saveGroupId(context, groupIds[0]);
                                                    } else {
                                                        UcpDataUtil.saveGroupId(context, 0);
                                                    }
                                                    String[] groupNames = iUserBean.getGroupNames();
                                                    if (groupNames.length > 0) {
                                                        UcpDataUtil.saveGroupName(context, iUserBean.getGroupNames()[0]);
                                                    } else {
                                                        UcpDataUtil.saveGroupName(context, "");
                                                    }
                                                    UcpDataUtil.saveLeader(context, iUserBean.getLeaderFlag() == 1);
                                                    UcpDataUtil.saveIUserLoginBean(context, iUserBean);
                                                    // Same MQTT connection as the other login flows,
                                                    // with the address passed without a port.
                                                    MQTTImpl.connectToService(UcpDataUtil.getIConfigBean(context).getServiceIp(),
                                                            UcpDataUtil.getIConfigBean(context).getServiceUserName(),
                                                            UcpDataUtil.getIConfigBean(context).getServiceUserPassword(),
                                                            UcpDataUtil.getSelfId(context) + "",
                                                            "",
                                                            "",
                                                            UcpDataUtil.getTenantId(LibApplication.get()),
                                                            1);
                                                    initDBTableName(context);
                                                    // Success carries the plain meeting id as a string,
                                                    // for example "0" when the intent had no meetingId,
                                                    // rather than a JSON result bean.
                                                    callback.onSuccess(finalMeetingId + "");
                                                    Logger.e("调用了 login方法成功 ");
                                                } else {
                                                    callback.onFail(JSON.toJSONString(new IResultBean(1, baseResponseBean.getMessage())));
                                                    Logger.e("调用了 login方法失败 " + baseResponseBean.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onError(Response<String> response) {
                                                super.onError(response);
                                                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点异常")));
                                            }
                                        });
                                    } else {
                                        callback.onFail(JSON.toJSONString(new IResultBean(1, responseBean.getMessage())));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Logger.e("register方法调用失败 ...." + e.getMessage());
                                    // Parsing or setup exceptions after the configuration response
                                    // report the registration failure text.
                                    callback.onFail(JSON.toJSONString(new IResultBean(1, "向服务器注册失败")));
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                Logger.e("rigiste network error  ");
                                Logger.e("register方法调用失败 ....404");
                                // Configuration request network failure; the external credentials
                                // are never used.
                                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点异常")));
                            }
                        });
    }

    /**
     * 教育登陆方法 供开发者调用
     *
     * @param context    上下文
     * @param macAddress mac地址
     * @param deviceCode 设备编号
     * @param callback   SDK执行结果回调
     */
    public void loginEdu(final Context context, String serverUrl, String multiTenantId,String macAddress, final String deviceCode, final IResultCallback callback) {

        // Extends the TV flow with an education step: after login it stores the education server
        // address, requires an organisation, and fetches classroom information before reporting
        // success.
        Logger.e("login .... 进入");
        if (callback == null) {
            return;
        }
        // SDK_TYPE 999 gives 9; otherwise brand "alps" with model "nb6797_6c_m" gives 40 and
        // everything else 37. The "c4pro" model is not checked here, so it gives 37.
        final int deviceType = SDK_TYPE != 999 ? (android.os.Build.BRAND.equals("alps") && android.os.Build.MODEL.equals("nb6797_6c_m") ? 40 : 37) : 9;
        UcpDataUtil.saveHttpPrefix(context, serverUrl);
        UcpDataUtil.saveTenantId(context, multiTenantId);
        MeetingHelper.clearMeetingId(context);
        ConfigInfoImpl.getInstance()
                .getConfigInfo(macAddress,
                        deviceCode,
                        deviceType + "",
                        "",
                        android.os.Build.BRAND,
                        android.os.Build.MODEL,
                        UcpSystemUtils.getVersionCode(context) + "",
                        UcpSystemUtils.getVersionName(context),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String json = response.body().toString();
                                try {
                                    ResponseBean responseBean = JSON.parseObject(json, ResponseBean.class);
                                    if (responseBean.isSuccess()) {
                                        JSONObject jsonObject = JSON.parseObject(json);
                                        JSONObject objectData = JSON.parseObject(jsonObject.getString("data"));
                                        String iConfigureBean = objectData.getString("IConfigureBean");
                                        IConfigureBean configureBean = JSON.parseObject(iConfigureBean, IConfigureBean.class);
                                        UcpDataUtil.saveIConfigBean(context, configureBean);
                                        // Device code is saved per tenant and the device name
                                        // becomes the nickname, as in loginTv.
                                        UcpDataUtil.saveDeviceCode(context, UcpDataUtil.getTenantId(LibApplication.get()), configureBean.getDeviceCode());
                                        UcpDataUtil.saveUserNickname(context, configureBean.getDeviceName());
                                        Logger.e("调用了login .... ");
                                        UserManagerImpl.getInstance().userLogin(configureBean.getUsername(), configureBean.getPassword(), deviceType + "", new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                String json = response.body().toString();
                                                ResponseBean baseResponseBean = JSON.parseObject(json, ResponseBean.class);
                                                if (baseResponseBean.isSuccess()) {
                                                    JSONObject jsonObject = JSON.parseObject(json);
                                                    JSONObject objectData = JSON.parseObject(jsonObject.getString("data"));
                                                    String iuser = objectData.getString("iuser");
                                                    String token = objectData.getString("token");
                                                    IUserLoginBean iUserBean = JSON.parseObject(iuser, IUserLoginBean.class);
                                                    UcpDataUtil.saveToken(context, token);
                                                    Logger.e("登录信息loginBean   :" + iUserBean);
                                                    int[] groupIds = iUserBean.getGroupIds();
                                                    if (groupIds.length > 0) {
                                                        UcpDataUtil.saveGroupId(context, groupIds[0]);
                                                    } else {
                                                        UcpDataUtil.saveGroupId(context, 0);
                                                    }
                                                    String[] groupNames = iUserBean.getGroupNames();
                                                    if (groupNames.length > 0) {
                                                        UcpDataUtil.saveGroupName(context, iUserBean.getGroupNames()[0]);
                                                    } else {
                                                        UcpDataUtil.saveGroupName(context, "");
                                                    }
                                                    UcpDataUtil.saveLeader(context, iUserBean.getLeaderFlag() == 1);
                                                    UcpDataUtil.saveIUserLoginBean(context, iUserBean);
                                                    // Unlike the other logins, the MQTT address is built
                                                    // as service IP, colon, service port, so with an IP
                                                    // value A and port 1883 the text passed is "A:1883".
                                                    MQTTImpl.connectToService(UcpDataUtil.getIConfigBean(context).getServiceIp() + ":" + UcpDataUtil.getIConfigBean(context).getServicePort(),
                                                            UcpDataUtil.getIConfigBean(context).getServiceUserName(),
                                                            UcpDataUtil.getIConfigBean(context).getServiceUserPassword(),
                                                            UcpDataUtil.getSelfId(context) + "",
                                                            "",
                                                            "",
                                                            UcpDataUtil.getTenantId(LibApplication.get()),
                                                            1);
                                                    initDBTableName(context);
                                                    // The education server address comes from the
                                                    // configuration saved by this same login.
                                                    UcpDataUtil.saveEduAddress(LibApplication.get(), UcpDataUtil.getIConfigBean(LibApplication.get()).getEduServerAddress());
                                                    // A stored group id of 0 means the login returned no
                                                    // group; this reports failure and returns after the
                                                    // token, session data and MQTT connection above have
                                                    // already been set up.
                                                    if (UcpDataUtil.getGroupId(context) == 0) {
                                                        callback.onFail(JSON.toJSONString(new IResultBean(1, "该设备没有被分配组织结构，请联系管理员")));
                                                        return;
                                                    }
                                                    // The classroom is looked up by the MAC address
                                                    // passed to loginEdu, so success depends on the
                                                    // server knowing this device's MAC.
                                                    EduManagerImpl.getInstance().getClassroomInfo(macAddress, new StringCallback() {
                                                        @Override
                                                        public void onSuccess(Response<String> response) {
                                                            String json = response.body().toString();
                                                            ResponseBean baseResponseBean = JSON.parseObject(json, ResponseBean.class);
                                                            if (baseResponseBean.isSuccess()) {
                                                                JSONObject jsonObject = JSON.parseObject(json);
                                                                IClassroomInfoBean iClassroomInfoBean = JSON.parseObject(jsonObject.getString("data"), IClassroomInfoBean.class);
                                                                // The classroom topic is built from the tenant and
                                                                // classroom id; with tenant "t1" and classroom 5 it
                                                                // becomes "/room/t1/5".
                                                                iClassroomInfoBean.setTopic("/room/" + UcpDataUtil.getTenantId(LibApplication.get()) + "/" + iClassroomInfoBean.getClassroomId());
                                                                UcpDataUtil.saveIClassroomInfo(LibApplication.get(), iClassroomInfoBean);
                                                                // Success is only reported once the classroom
                                                                // information is stored, so callers can read it
                                                                // right away.
                                                                callback.onSuccess(JSON.toJSONString(new IResultBean(0, "登录成功")));
                                                                Logger.e("调用了 login方法成功 ");
                                                            } else
                                                                callback.onFail(JSON.toJSONString(new IResultBean(1, "教室信息获取失败")));
                                                        }

                                                        @Override
                                                        public void onError(Response<String> response) {
                                                            super.onError(response);
                                                            callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点异常")));
                                                            // A network error on the classroom request leaves
                                                            // the login session in place and reports failure.
                                                            Logger.e("调用了 login方法失败 获取教室信息失败");
                                                        }
                                                    });
                                                } else {
                                                    callback.onFail(JSON.toJSONString(new IResultBean(1, baseResponseBean.getMessage())));
                                                    Logger.e("调用了 login方法失败 " + baseResponseBean.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onError(Response<String> response) {
                                                super.onError(response);
                                                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点异常")));
                                            }
                                        });
                                    } else {
                                        callback.onFail(JSON.toJSONString(new IResultBean(1, responseBean.getMessage())));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Logger.e("register方法调用失败 ...." + e.getMessage());
                                    callback.onFail(JSON.toJSONString(new IResultBean(1, "向服务器注册失败")));
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                Logger.e("rigiste network error  ");
                                Logger.e("register方法调用失败 ....404");
                                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点异常")));
                            }
                        });
    }

    /**
     * 查询会议列表  供开发者调用
     *
     * @param context
     */
    public void getMeetingList(Context context, final IResultCallback callback) {
        // The RequestBean here only holds the query values as strings before they are passed one
        // by one to meetingTimesList.
        RequestBean bean = new RequestBean();
        // Uses the self id saved by a prior login, so calling this before login queries with
        // whatever id UcpDataUtil returns by default.
        bean.setUserId(UcpDataUtil.getSelfId(context) + "");
        // A fixed begin and end date frame the query, so meetings outside that span are never
        // requested.
        bean.setBeginTime("2016-10-01");
        bean.setEndTime("2030-01-01");
        // Requests page "0" with page size "100"; only that one page is fetched and no further
        // pages are loaded.
        bean.setPageNow("0");
        bean.setPageSize("100");

        MeetingInfoImpl.getInstance().meetingTimesList(bean.getUserId(), bean.getBeginTime(), bean.getEndTime(), bean.getPageNow(), bean.getPageSize(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body().toString();
                try {
                    ResponseBean baseResponseBean = JSON.parseObject(json, ResponseBean.class);
                    if (baseResponseBean.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(json);
                        JSONObject jsonObjectData = JSON.parseObject(jsonObject.getString("data"));
                        // The list is read from the nested data object.
                        JSONArray listArray = jsonObjectData.getJSONArray("list");
                        // The JSONArray is serialised back to text and parsed again to get typed
                        // IMeetingBasicBean objects.
                        List<IMeetingBasicBean> list = JSON.parseArray(JSON.toJSONString(listArray), IMeetingBasicBean.class);
                        // A null list skips filtering and is serialised as-is into the result.
                        if (list != null) {
                            // Entries with p2p flag 1 are collected first and removed afterwards,
                            // which avoids removing items while indexing the list; flags 0, 1, 0
                            // leave two meetings.
                            List<IMeetingBasicBean> temp = new ArrayList<IMeetingBasicBean>();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getP2pFlag() == 1) {
                                    temp.add(list.get(i));
                                }
                            }
                            list.removeAll(temp);
                        }
                        // The data field of the result is itself a JSON array string, so callers
                        // parse twice: the result bean, then its list.
                        callback.onSuccess(JSON.toJSONString(new IResultBean(0, JSON.toJSONString(list))));
                    } else {
                        callback.onFail(JSON.toJSONString(new IResultBean(1, baseResponseBean.getMessage())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e("getMeetingList 方法调用失败 ...." + e.getMessage());
                    callback.onFail(JSON.toJSONString(new IResultBean(1, "获取会议列表失败")));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点异常")));
            }
        });
    }


    /**
     * 通过groupId条件查询会议列表 供开发者调用
     *
     * @param context
     * @param groupId  groupid
     * @param key      关键字
     */
    public void getMeetingList(Context context, int groupId, String key, final IResultCallback callback) {

        // Fixed arguments: page 0, size 100, the texts "0,1" and "1,2,4", and true. This overload
        // does not drop p2p meetings.
        MeetingInfoImpl.getInstance().getMeetingListByCondition(groupId, key, 0, 100, "0,1", "1,2,4", true, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body().toString();
                try {
                    ResponseBean baseResponseBean = JSON.parseObject(json, ResponseBean.class);
                    if (baseResponseBean.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(json);
                        JSONObject jsonObjectData = JSON.parseObject(jsonObject.getString("data"));
                        JSONArray listArray = jsonObjectData.getJSONArray("list");
                        List<IMeetingBasicBean> list = JSON.parseArray(JSON.toJSONString(listArray), IMeetingBasicBean.class);
                        callback.onSuccess(JSON.toJSONString(new IResultBean(0, JSON.toJSONString(list))));
                    } else {
                        callback.onFail(JSON.toJSONString(new IResultBean(1, baseResponseBean.getMessage())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e("getMeetingList 方法调用失败 ...." + e.getMessage());
                    callback.onFail(JSON.toJSONString(new IResultBean(1, "获取会议列表失败")));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点异常")));
            }
        });
    }

    /**
     *  获取直播列表
     *
     * @param context
     */
    public void getLiveList(Context context, int userId, final IResultCallback callback) {

        // Fetches live meetings for the given user id, not the saved self id, and returns them as
        // IMeetingLiveBean objects.
        MeetingInfoImpl.getInstance().getCurrentLive(userId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body().toString();
                try {
                    ResponseBean baseResponseBean = JSON.parseObject(json, ResponseBean.class);
                    if (baseResponseBean.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(json);
                        JSONObject jsonObjectData = JSON.parseObject(jsonObject.getString("data"));
                        JSONArray listArray = jsonObjectData.getJSONArray("list");
                        List<IMeetingLiveBean> list = JSON.parseArray(JSON.toJSONString(listArray), IMeetingLiveBean.class);
                        // The list is returned as a JSON array string in the result data,
                        // unfiltered.
                        callback.onSuccess(JSON.toJSONString(new IResultBean(0, JSON.toJSONString(list))));
                    } else {
                        callback.onFail(JSON.toJSONString(new IResultBean(1, baseResponseBean.getMessage())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e("getLiveList 方法调用失败 ...." + e.getMessage());
                    callback.onFail(JSON.toJSONString(new IResultBean(1, "获取直播列表失败")));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点异常")));
            }
        });
    }

    /**
     *  获取录像列表
     *
     * @param context
     */
    public void getRecordList(Context context, int userId, final IResultCallback callback) {

        // Uses the same IMeetingLiveBean type for recorded meetings, so fields not present in that
        // bean are dropped from the result.
        MeetingInfoImpl.getInstance().getRecordMeetingListByUserId(userId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body().toString();
                try {
                    ResponseBean baseResponseBean = JSON.parseObject(json, ResponseBean.class);
                    if (baseResponseBean.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(json);
                        JSONObject jsonObjectData = JSON.parseObject(jsonObject.getString("data"));
                        JSONArray listArray = jsonObjectData.getJSONArray("list");
                        List<IMeetingLiveBean> list = JSON.parseArray(JSON.toJSONString(listArray), IMeetingLiveBean.class);
                        callback.onSuccess(JSON.toJSONString(new IResultBean(0, JSON.toJSONString(list))));
                    } else {
                        callback.onFail(JSON.toJSONString(new IResultBean(1, baseResponseBean.getMessage())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e("getRecordList 方法调用失败 ...." + e.getMessage());
                    callback.onFail(JSON.toJSONString(new IResultBean(1, "获取录像列表失败")));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点异常")));
            }
        });
    }

    /**
     *  获取会议点播列表
     *
     * @param context
     */
    public void getLiveVod(Context context, int meetingId, final IResultCallback callback) {

        // On-demand entries for one meeting are parsed as IMeetingVodBean; the log and failure
        // texts are shared with getRecordList.
        MeetingInfoImpl.getInstance().getLiveVod(meetingId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body().toString();
                try {
                    ResponseBean baseResponseBean = JSON.parseObject(json, ResponseBean.class);
                    if (baseResponseBean.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(json);
                        JSONObject jsonObjectData = JSON.parseObject(jsonObject.getString("data"));
                        JSONArray listArray = jsonObjectData.getJSONArray("list");
                        List<IMeetingVodBean> list = JSON.parseArray(JSON.toJSONString(listArray), IMeetingVodBean.class);
                        callback.onSuccess(JSON.toJSONString(new IResultBean(0, JSON.toJSONString(list))));
                    } else {
                        callback.onFail(JSON.toJSONString(new IResultBean(1, baseResponseBean.getMessage())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e("getRecordList 方法调用失败 ...." + e.getMessage());
                    callback.onFail(JSON.toJSONString(new IResultBean(1, "获取录像列表失败")));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点异常")));
            }
        });
    }

    /**
     * 修改登陆用户密码
     *
     * @param context
     */
    public void userChangePsw(Context context, int userId, String oldPassword, String newPassword, final IResultCallback callback) {
        // The user id, old and new password are passed straight to the server; success carries a
        // fixed message and failure the server's message.
        UserManagerImpl.getInstance().userChangePwd(userId, oldPassword, newPassword, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body().toString();
                try {
                    ResponseBean baseResponseBean = JSON.parseObject(json, ResponseBean.class);
                    if (baseResponseBean.isSuccess()) {
                        callback.onSuccess(JSON.toJSONString(new IResultBean(0, "修改成功")));
                    } else {
                        callback.onFail(JSON.toJSONString(new IResultBean(1, baseResponseBean.getMessage())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e("userChangePsw 方法调用失败 ...." + e.getMessage());
                    callback.onFail(JSON.toJSONString(new IResultBean(1, "未知原因修改失败")));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点异常")));
            }
        });
    }

    /**
     * 查询历史通话列表 供开发者调用
     *
     * @param key 检索关键字，为空时查询所有
     * @return CallHistoryBean 集合，出错时为null
     */
    public List<CallHistoryBean> getHistoryUserList(Context context, String key) {
        // Stays null if the DAO throws, so callers must handle a null return as well as an empty
        // list.
        List<CallHistoryBean> historyUserList = null;
        try {
            // TextUtils.isEmpty treats null and "" alike, so both load every record through
            // findAll.
            if (TextUtils.isEmpty(key)) {
                historyUserList = UserCallHistoryDao.getInstance(context).findAll();
            } else {
                historyUserList = UserCallHistoryDao.getInstance(context).findHistoryListByKey(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return historyUserList;
    }

    /**
     * 删除通话记录 供开发者调用
     *
     * @param context
     * @param historyBeanList 需要删除的记录列表
     */
    public void delHistoryUserList(Context context, List<CallHistoryBean> historyBeanList) {
        try {
            // Any DAO exception is printed and swallowed, so the caller gets no sign that nothing
            // was removed.
            UserCallHistoryDao.getInstance(context).remove(historyBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 高清畅终端邀请用户
     *
     * @param context
     * @param number   邀请用户的号码
     * @param callback
     */
    public void makeCallByUserNumber(Context context, final String number, final IResultCallback callback) {
        // A null callback returns silently; an empty or null number is reported as a failure
        // without any request.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(number)) {
            callback.onFail(JSON.toJSONString(new IResultBean(1, "number不能为空")));
            return;
        }
        // Resolves the phone number to a user on the server before anything is recorded.
        UserManagerImpl.getInstance().getUserInfoByPhone(number, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body().toString();
                Logger.e("通过phone请求user返回结果 ： " + json);
                try {
                    ResponseBean baseResponseBean = JSON.parseObject(json, ResponseBean.class);
                    if (baseResponseBean.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(json);
                        JSONObject jsonObjectData = JSON.parseObject(jsonObject.getString("data"));
                        String iuser = jsonObjectData.getString("iuser");
                        IUserBasicBean userBasicBean = JSON.parseObject(iuser, IUserBasicBean.class);

                        //入库
                        CallHistoryBean historyBean = new CallHistoryBean();
                        // The outgoing record is written before the online check, so it exists
                        // even when the callee turns out to be offline.
                        historyBean.setNickName(userBasicBean.getNickname());
                        historyBean.setCallOut(true);
                        historyBean.setCallTime(System.currentTimeMillis());
                        // The record keeps the number as typed by the caller, not one derived from
                        // the user name.
                        historyBean.setNumber(number);
                        UserCallHistoryDao.getInstance(context).add(historyBean);
                        // checkOnline decides, from the cached status map or a fresh status
                        // request, whether to create the call or report the user offline.
                        checkOnline(context, userBasicBean.getUserId(), userBasicBean.getNickname(), callback);
                    } else {
                        // Any unsuccessful response, whatever its message, is reported as the user
                        // not existing.
                        callback.onFail(JSON.toJSONString(new IResultBean(1, "用户不存在")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(JSON.toJSONString(new IResultBean(1, "邀请失败")));
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点异常")));
            }
        });
    }

    /**
     * 高清畅 呼叫人
     *
     * @param context
     * @param userBasicBean 待呼叫用户
     * @param callback      结果回调
     */
    public void makeCallByUserBasicBean(Context context, IUserBasicBean userBasicBean, final IResultCallback callback) {
        // Skips the phone lookup because the caller already has the user; only the history number
        // rule differs from makeCallByUserNumber.
        if (callback == null) {
            return;
        }
        try {
            //入库
            CallHistoryBean historyBean = new CallHistoryBean();
            historyBean.setNickName(userBasicBean.getNickname());
            historyBean.setCallOut(true);
            historyBean.setCallTime(System.currentTimeMillis());
            // User type 1 stores the phone; any other type stores the user name with the tenant
            // prefix removed, for example "t1_1001" becomes "1001" when the tenant is "t1".
            if (userBasicBean.getUserType() == 1) {
                historyBean.setNumber(userBasicBean.getPhone());
            } else {
                historyBean.setNumber(usernameToCallNumber(userBasicBean.getUsername()));
            }
            UserCallHistoryDao.getInstance(context).add(historyBean);
            // Same online check and invite as the phone flow; a null bean throws before this and
            // reports the invite failure.
            checkOnline(context, userBasicBean.getUserId(), userBasicBean.getNickname(), callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail(JSON.toJSONString(new IResultBean(1, "邀请失败")));
        }
    }

    /**
     * 早教板 呼叫人
     *
     * @param context
     * @param userBasicBean 待呼叫用户
     * @param callback      结果回调
     */
    public void makeCallByUserBasicBeanForPad(Context context, IUserBasicBean userBasicBean, final IResultCallback callback) {
        // Always asks the server for the callee's status, never consults or updates the shared
        // status map, and does not subscribe to MQTT status topics.
        if (callback == null) {
            return;
        }
        try {
            // Builds the status request body with the tenant and a one-element "users" array
            // holding the user id as text.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("tenant", UcpDataUtil.getTenantId(LibApplication.get()));
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(userBasicBean.getUserId() + "");
            jsonObj.put("users", jsonArray);
            UserManagerImpl.getInstance().getUserStatus(jsonObj.toJSONString(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String json = response.body().toString();
                    // Reads the "users" array from the raw body; there is no success flag check on
                    // this response.
                    List<UserInfo> users = JSON.parseArray(JSON.parseObject(json).getString("users"), UserInfo.class);
                    if (users == null) {
                        callback.onFail(JSON.toJSONString(new IResultBean(1, "对方不在线")));
                        return;
                    }
                    if (users.size() == 0) {
                        callback.onFail(JSON.toJSONString(new IResultBean(1, "对方不在线")));
                        return;
                    }
                    // The first entry must be the requested user; a different id counts as
                    // offline.
                    if (!users.get(0).getUserid().equals(userBasicBean.getUserId() + "")) {
                        callback.onFail(JSON.toJSONString(new IResultBean(1, "对方不在线")));
                        return;
                    }
                    // Only status 1 counts as online; for any other value the call is not created.
                    if (users.get(0).getStatus() != 1) {
                        callback.onFail(JSON.toJSONString(new IResultBean(1, "对方不在线")));
                    } else {
                        // inviteUserForPad creates the call without the 15-second timeout or
                        // stored meeting id that inviteUser sets up.
                        inviteUserForPad(context, userBasicBean.getUserId(), userBasicBean.getNickname(), callback);
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点问题")));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions while building the request body, for example a null bean, are reported as
            // invite failure.
            callback.onFail(JSON.toJSONString(new IResultBean(1, "邀请失败")));
        }
    }

    /**
     * 高清畅 会议能力
     * 查询组织列表及各组织的用户数量，用户数为0的组织排在最后
     *
     * @param context       context
     * @param groupId       组织的id
     * @param key           检索条件
     * @param containParent 是否包含上级
     * @param callback      结果回调
     */
    public void getOrgListUserCountByCondition(Context context, final int groupId, final String key, boolean containParent, final IResultCallback callback) {
        if (callback == null) {
            return;
        }
        // Passes group id, key and the parent flag through unchanged.
        UserManagerImpl.getInstance().getUserCountByCondition(groupId, key, containParent, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body().toString();
                try {
                    ResponseBean baseResponseBean = JSON.parseObject(json, ResponseBean.class);
                    if (baseResponseBean.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(json);
                        JSONObject jsonData = JSON.parseObject(jsonObject.getString("data"));
                        String list = jsonData.getString("list");
                        List<IGroupBean> jsonList = JSON.parseArray(list, IGroupBean.class);

                        // Stable partition: groups with user count 0 are moved to the end while
                        // both parts keep their order, so counts 0, 3, 0, 5 come back as 3, 5, 0,
                        // 0.
                        List<IGroupBean> temp = new ArrayList<IGroupBean>();
                        for (int i = 0; i < jsonList.size(); i++) {
                            if (jsonList.get(i).getUserCount() == 0) {
                                temp.add(jsonList.get(i));
                            }
                        }
                        jsonList.removeAll(temp);
                        jsonList.addAll(temp);

                        // The reordered list becomes the data string of a success result.
                        callback.onSuccess(JSON.toJSONString(new IResultBean(0, JSON.toJSONString(jsonList))));
                    } else {
                        callback.onFail(JSON.toJSONString(new IResultBean(1, baseResponseBean.getMessage())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(JSON.toJSONString(new IResultBean(1, "未知错误")));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点异常")));
            }
        });
    }

    /**
     * 高清畅 会议能力
     * 查询组织列表及各组织的会议数量
     *
     * @param context  Context
     * @param groupId  组织的id
     * @param key      检索条件
     * @param callback 结果回调
     */
    public void getOrgListMeetingCountByCondition(Context context, int groupId, String key, final IResultCallback callback) {
        if (callback == null) {
            return;
        }
        // Sends the fixed filters "1" and "1,2" along with the group id and key.
        MeetingInfoImpl.getInstance().getMeetingCountByCondition(groupId, key, "1", "1,2", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body().toString();
                try {
                    ResponseBean baseResponseBean = JSON.parseObject(json, ResponseBean.class);
                    if (baseResponseBean.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(json);
                        JSONObject jsonData = JSON.parseObject(jsonObject.getString("data"));
                        String list = jsonData.getString("list");
                        List<IGroupBean> jsonList = JSON.parseArray(list, IGroupBean.class);

                        // Orders with the same user count field as getOrgListUserCountByCondition,
                        // moving groups whose count is 0 to the end.
                        List<IGroupBean> temp = new ArrayList<IGroupBean>();
                        for (int i = 0; i < jsonList.size(); i++) {
                            if (jsonList.get(i).getUserCount() == 0) {
                                temp.add(jsonList.get(i));
                            }
                        }
                        jsonList.removeAll(temp);
                        jsonList.addAll(temp);

                        callback.onSuccess(JSON.toJSONString(new IResultBean(0, JSON.toJSONString(jsonList))));
                    } else {
                        callback.onFail(JSON.toJSONString(new IResultBean(1, baseResponseBean.getMessage())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(JSON.toJSONString(new IResultBean(1, "未知错误")));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点异常")));
            }
        });
    }

    /**
     * 高清畅 会议能力
     * 根据条件查询用户(支持分页)，并刷新和订阅用户在线状态
     *
     * @param context     Context
     * @param groupId     组织的id
     * @param key         检索条件
     * @param userType    用户类型
     * @param pageNow     当前页
     * @param pageSize    每页显示条数
     * @param isRecursion 是否递归
     * @param callback    结果回调
     */
    public void getUserListByGrid(Context context, final int groupId, String key, final int userType, int pageNow, final int pageSize,
                                  boolean isRecursion, final IResultCallback callback) {
        if (callback == null) {
            return;
        }
        // Runs two requests: the member page, then a live status request for the users on that
        // page, before answering the callback.
        UserManagerImpl.getInstance().userGroupMembersByGrid(groupId, key, userType, pageNow, pageSize, isRecursion, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body().toString();
                try {
                    ResponseBean baseResponseBean = JSON.parseObject(json, ResponseBean.class);
                    if (baseResponseBean.isSuccess()) {
                        JSONObject jsonData = JSON.parseObject(json);
                        JSONObject data = JSON.parseObject(jsonData.getString("data"));
                        // Page numbers and totals are read before the list so they can be copied
                        // into the final response.
                        int pageNow = data.getInteger("pageNow");
                        int pageTotal = data.getInteger("pageTotal");
                        int numberTotal = data.getInteger("numberTotal");
                        JSONArray list = data.getJSONArray("list");

                        //清除自己
                        List<IUserBasicBean> userList = JSON.parseArray(JSONArray.toJSONString(list), IUserBasicBean.class);
                        List<IUserBasicBean> tempList = new ArrayList<IUserBasicBean>();
                        // Only the first entry matching the saved self id is collected; the loop
                        // stops there.
                        for (int i = 0; i < userList.size(); i++) {
                            if (userList.get(i).getUserId() == UcpDataUtil.getSelfId(context)) {
                                tempList.add(userList.get(i));
                                break;
                            }
                        }
                        userList.removeAll(tempList);
                        // The status map is first filled from the statuses in the member list, so
                        // it holds values even if the live request fails.
                        for (int i = 0; i < userList.size(); i++) {
                            UserStatusUtil.getUserStatusMap().put(userList.get(i).getUserId() + "", userList.get(i).getStatus());
                        }
                        // The status request lists every remaining user id as text together with
                        // the tenant.
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("tenant", UcpDataUtil.getTenantId(LibApplication.get()));
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < userList.size(); i++) {
                            jsonArray.add(userList.get(i).getUserId() + "");
                        }
                        jsonObj.put("users", jsonArray);
                        UserManagerImpl.getInstance().getUserStatus(jsonObj.toJSONString(), new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String json = response.body().toString();
                                List<UserInfo> users = JSON.parseArray(JSON.parseObject(json).getString("users"), UserInfo.class);
                                // When the response has a users array, each entry updates the
                                // matching list item and the shared map, and its id is collected
                                // for subscription.
                                if (users != null) {
                                    //订阅主题
                                    String[] ints = new String[users.size()];
                                    for (int i = 0; i < users.size(); i++) {
                                        for (int j = 0; j < userList.size(); j++) {
                                            if (users.get(i).getUserid().equals(userList.get(j).getUserId() + "")) {
                                                userList.get(j).setStatus(users.get(i).getStatus());
                                            }
                                        }
                                        UserStatusUtil.getUserStatusMap().put(users.get(i).getUserid(), users.get(i).getStatus());
                                        ints[i] = users.get(i).getUserid();
                                    }
                                    // Subscribes to the collected ids at level 1 so later status
                                    // changes arrive over MQTT.
                                    MQTTImpl.subscribe(ints, 1);
                                }
                                // The page fields come from the member response and the list now
                                // carries live statuses; this answer is sent even when the status
                                // response had no users array.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("pageNow",pageNow);
                                jsonObject.put("pageTotal",pageTotal);
                                jsonObject.put("numberTotal",numberTotal);
                                jsonObject.put("list",userList);
                                callback.onSuccess(JSON.toJSONString(new IResultBean(0,jsonObject.toJSONString())));
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                // A status request network error fails the whole call, although
                                // the member page was fetched and the map already seeded.
                                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点问题")));
                            }
                        });
                    } else {
                        callback.onFail(JSON.toJSONString(new IResultBean(1, baseResponseBean.getMessage())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(JSON.toJSONString(new IResultBean(1, "获取用户列表失败")));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点问题")));
            }
        });
    }

    /**
     * 早教板 用户列表分页
     *
     * @param context     Context
     * @param selfId      自己的用户id，结果中会被排除
     * @param groupId     组织的id
     * @param key         检索条件
     * @param userType    用户类型
     * @param pageNow     当前页
     * @param pageSize    每页显示条数
     * @param isRecursion 是否递归
     * @param callback    结果回调
     */
    public void getUserListByGridForPad(Context context, final int selfId, int groupId, String key, final int userType, int pageNow, final int pageSize,
                                        boolean isRecursion, final IResultCallback callback) {
        if (callback == null) {
            return;
        }
        // Same member page request as getUserListByGrid, but with no status request, status map
        // update or MQTT subscription.
        UserManagerImpl.getInstance().userGroupMembersByGrid(groupId, key, userType, pageNow, pageSize, isRecursion, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body().toString();
                try {
                    ResponseBean baseResponseBean = JSON.parseObject(json, ResponseBean.class);
                    if (baseResponseBean.isSuccess()) {
                        JSONObject jsonData = JSON.parseObject(json);
                        JSONObject data = JSON.parseObject(jsonData.getString("data"));
                        int pageNow = data.getInteger("pageNow");
                        int pageTotal = data.getInteger("pageTotal");
                        int numberTotal = data.getInteger("numberTotal");
                        JSONArray list = data.getJSONArray("list");

                        //清除自己
                        List<IUserBasicBean> userList = JSON.parseArray(JSONArray.toJSONString(list), IUserBasicBean.class);
                        List<IUserBasicBean> tempList = new ArrayList<IUserBasicBean>();
                        // Removes the first user whose id equals the selfId argument, not the
                        // saved self id.
                        for (int i = 0; i < userList.size(); i++) {
                            if (userList.get(i).getUserId() == selfId) {
                                tempList.add(userList.get(i));
                                break;
                            }
                        }
                        userList.removeAll(tempList);

                        // The response keeps the member page's numbers with the filtered list.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("pageNow",pageNow);
                        jsonObject.put("pageTotal",pageTotal);
                        jsonObject.put("numberTotal",numberTotal);
                        jsonObject.put("list",userList);
                        callback.onSuccess(JSON.toJSONString(new IResultBean(0,jsonObject.toJSONString())));
                    } else {
                        callback.onFail(JSON.toJSONString(new IResultBean(1, baseResponseBean.getMessage())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(JSON.toJSONString(new IResultBean(1, "获取用户列表失败")));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点问题")));
            }
        });
    }

    /**
     * 高清畅 入会
     *
     * @param context
     * @param meetingId 会议id
     * @param isHide    是否隐身（true隐身 ，false不隐身）
     * @param callback
     */
    public void goToMeeting(final Context context, final int meetingId, final boolean isHide, final IResultCallback callback) {
        // Fetches the meeting detail for the saved self id, then either opens the live view or
        // asks for the room address and opens the call screen.
        Logger.d("goToMeeting 传入参数 meetingId =" + meetingId + " ,isHide =" + isHide);
        MeetingInfoImpl.getInstance().meetingDetailByUserId(meetingId, UcpDataUtil.getSelfId(context), new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body().toString();
                try {
                    ResponseBean baseResponseBean = JSON.parseObject(json, ResponseBean.class);
                    if (baseResponseBean.isSuccess()) {
                        JSONObject meetingInfo = JSON.parseObject(json);
                        JSONObject jsonObjectData = JSON.parseObject(meetingInfo.getString("data"));
                        IMeetingFullBean iMeetingFullBean = JSON.parseObject(jsonObjectData.getString("iMeetingFullBean"), IMeetingFullBean.class);
                        Logger.e("入会时的meetingBasic : " + iMeetingFullBean);
                        // Any meeting state other than 1 is reported as not started and nothing is
                        // stored.
                        if (iMeetingFullBean.getMeetingState() != 1) {
                            callback.onFail(JSON.toJSONString(new IResultBean(1, "会议未开始")));
                            Logger.e("入会 onFail 会议未开始");
                            return;
                        }
                        boolean flag = false;
                        // In meeting mode 4, a self entry with attend role 6 goes straight to
                        // LiveActivity with the RTMP url and subject and skips the room address
                        // request.
                        if (iMeetingFullBean.getMeetingMode() == 4) {
                            for (int i = 0; i < iMeetingFullBean.getUserList().size(); i++) {
                                if (iMeetingFullBean.getUserList().get(i).getUserId() == UcpDataUtil.getSelfId(context) &&
                                        iMeetingFullBean.getUserList().get(i).getAttendRole() == 6) {
                                    flag = true;
                                    break;
                                }
                            }
                            if (flag) {
                                // Meeting id and mode are stored before the live view starts.
                                MeetingHelper.setMeetingId(context, iMeetingFullBean.getMeetingId());
                                MeetingHelper.setMeetingStatus(context, iMeetingFullBean.getMeetingMode());
                                Intent intent = new Intent(context, LiveActivity.class);
                                intent.putExtra("isApplyShow", true);
                                intent.putExtra("url", iMeetingFullBean.getRtmpUrl());
                                intent.putExtra("liveTitle", iMeetingFullBean.getMeetingSubject());
                                context.startActivity(intent);
                                callback.onSuccess(JSON.toJSONString(new IResultBean(0, "进入直播成功")));
                                Logger.d("入会 onSuccess 进入直播成功");
                                return;
                            }
                        }
                        // Room groups for the call screen are looked up by the meeting's cloud
                        // number.
                        MeetingInfoImpl.getInstance().getAddressByRoomNumber(iMeetingFullBean.getMeetingCloudNum(), new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String json = response.body().toString();
                                try {
                                    ResponseBean baseResponseBean = JSON.parseObject(json, ResponseBean.class);
                                    if (baseResponseBean.isSuccess()) {
                                        JSONObject jsonObjectAdress = JSON.parseObject(json);
                                        JSONObject jsonObjectData = JSON.parseObject(jsonObjectAdress.getString("data"));
                                        String list = jsonObjectData.getString("roomGroupBeanList");
                                        List<IMeetingRoomGroupBean> roomGroupList = JSON.parseArray(list, IMeetingRoomGroupBean.class);
                                        // The camera check runs before the meeting id is stored,
                                        // so a device without a camera leaves no meeting id
                                        // behind.
                                        if (!CameraProvider.hasCamera()) {
                                            MyToast.showToast(context, "未检测到摄像头！");
                                            callback.onFail(JSON.toJSONString(new IResultBean(1, "未检测到摄像头！")));
                                            return;
                                        }
                                        MeetingHelper.setMeetingId(context, iMeetingFullBean.getMeetingId());
                                        MeetingHelper.setMeetingStatus(context, iMeetingFullBean.getMeetingMode());
                                        // Both branches store the meeting password and open the
                                        // call screen; only the hide flag and the success message
                                        // differ.
                                        if (isHide) {
                                            MeetingHelper.setMeetingPwd(context, iMeetingFullBean.getMeetingCloudPwd());
                                            goTTYActivity(context, iMeetingFullBean, true, roomGroupList);
                                            callback.onSuccess(JSON.toJSONString(new IResultBean(0, "隐身参会成功")));
                                            Logger.d("入会 onSuccess 隐身参会成功");
                                        } else {
                                            MeetingHelper.setMeetingPwd(context, iMeetingFullBean.getMeetingCloudPwd());
                                            goTTYActivity(context, iMeetingFullBean, false, roomGroupList);
                                            callback.onSuccess(JSON.toJSONString(new IResultBean(0, "入会成功")));
                                            Logger.d("入会 onSuccess 入会成功");
                                        }
                                    } else {
                                        callback.onFail(JSON.toJSONString(new IResultBean(1, "未获取到会议服务器地址，请重试！")));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.onFail(JSON.toJSONString(new IResultBean(1, "未获取到会议服务器地址，请重试！")));
                                    Logger.e("入会 onFail 未获取到会议服务器地址，请重试！");
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // Any network error here is reported as a failure to get the
                                // meeting server address.
                                callback.onFail(JSON.toJSONString(new IResultBean(1, "未获取到会议服务器地址，请重试！")));
                                Logger.e("入会 onFail 未获取到会议服务器地址，请重试！");
                            }
                        });
                    } else {
                        callback.onFail(JSON.toJSONString(new IResultBean(1, baseResponseBean.getMessage())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception message becomes the failure text, and it can be null.
                    callback.onFail(JSON.toJSONString(new IResultBean(1, e.getMessage())));
                    Logger.e("入会 onFail " + e.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The detail request failed, so nothing has been stored.
                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点问题")));
                Logger.e("入会 onFail 网络好像出了点问题");
            }
        });
    }

    /**
     * 高清畅 入会
     *
     * @param context
     * @param meetingId 会议id
     * @param callback  执行结果回调
     */
    public void goToMeeting(final Context context, final int meetingId, final IResultCallback callback) {
        // Joins as a visible participant.
        goToMeeting(context, meetingId, false, callback);
    }

    /**
     * TV 入会
     *
     * @param context
     * @param meetingId 会议id
     * @param callback  执行结果回调
     */
    public void goToTvMeeting(final Context context, final int meetingId, final IResultCallback callback) {
        // TV joining uses the same visible path as goToMeeting.
        goToMeeting(context, meetingId, false, callback);
    }

    /**
     * 隐身参加
     *
     * @param context
     * @param meetingId 会议id
     * @param callback
     */
    public void goToMeetingByHideMe(final Context context, final int meetingId, final IResultCallback callback) {
        // Joins hidden: goTTYActivity sets hideMe and never offers speaking.
        goToMeeting(context, meetingId, true, callback);
    }

    /**
     * Removing message 60 stops the 15-second incoming-invite timeout; the stored meeting id is
     * kept for the meeting being joined.
     */
    public void acceptCalled(Context context, int meetingId, int fromId) {
        timeHander.removeMessages(60);
        // Ack type 1 is the value the receiver treats as accepted; it is sent to the inviter's id
        // as the MQTT target at level 1.
        byte[] bytes = MsgProtoSendImpl.getInstance().userInviteAck(UcpDataUtil.getSelfId(context) + "", 1, meetingId);
        MQTTImpl.sendMessage("" + fromId, 1, bytes, false);
    }

    /**
     * Stops the incoming timeout, clears the stored meeting id so new invites are accepted again,
     * then sends ack type 3 to the inviter.
     */
    public void refuse(Context context, int meetingId, int fromId) {
        timeHander.removeMessages(60);
        MeetingHelper.clearMeetingId(context);
        byte[] bytes = MsgProtoSendImpl.getInstance().userInviteAck(UcpDataUtil.getSelfId(context) + "", 3, meetingId);
        MQTTImpl.sendMessage(fromId + "", 1, bytes, false);
        if (onCallOperationCallback != null) {
            // The listener is only told after the ack message has been handed to MQTT.
            onCallOperationCallback.onResufe();
        }
    }

    /**
     * Run by message 60 when an incoming invite is neither accepted nor refused within 15 seconds;
     * removing 60 again is harmless.
     */
    public void timeOutCancel(int meetingId) {
        timeHander.removeMessages(60);
        // Uses the application context because it is called from the Handler, which has no
        // Activity context.
        MeetingHelper.clearMeetingId(LibApplication.get());
        if (onCallOperationCallback != null) {
            onCallOperationCallback.onTimeOutCancel(meetingId);
        }
    }

    /**
     * Removes the 15-second outgoing timeout 61, clears the stored meeting id, and asks the server
     * to end the meeting for the saved self id.
     */
    public void cancelCall(Context context, int meetingId) {
        timeHander.removeMessages(61);
        MeetingHelper.clearMeetingId(context);
        // The end-meeting response is ignored, and a network error only gets OkGo's default
        // handling.
        MeetingInfoImpl.getInstance().meetingOver(meetingId, UcpDataUtil.getSelfId(context), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });
        // The listener is told at once, without waiting for the server's answer.
        if (onCallOperationCallback != null) {
            onCallOperationCallback.onCancel();
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the singleton. 59 delivers an invite, 60 is the incoming timeout, 61 the outgoing one.
     */
    private Handler timeHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 59:
                    // Message 59 carries meeting id in arg1, inviter id in arg2 and nickname in
                    // obj; without a listener the invite is dropped.
                    if (onMakeCallCallback != null)
                        onMakeCallCallback.onUserInvite(msg.arg1, msg.arg2, (String) msg.obj);
                    break;
                case 60:
                    int meetingOutId = msg.arg1;
                    int fromId = msg.arg2;
                    // Clears the stored meeting id and tells the call listener the meeting id that
                    // timed out.
                    timeOutCancel(meetingOutId);
                    break;
                case 61:
                    // The meeting id was posted as the message object by inviteUser, so it is
                    // unboxed from an Integer here.
                    int meetingInId = (int) msg.obj;
                    // cancelCall runs first, so onCancel fires before onCallTimeout.
                    cancelCall(LibApplication.get(), meetingInId);
                    if (onMakeCallCallback != null)
                        onMakeCallCallback.onCallTimeout();
                    break;
            }
        }
    };

    /**
     * Every action is the package name directly followed by a suffix, with no separator: package
     * "com.app" and suffix "USER_INVITE_ACTION" give "com.appUSER_INVITE_ACTION".
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Passes the meeting id and status through, each 0 when missing.
            if (action.equals(context.getPackageName() + "MEETING_REFRESH_ACTION")) {
                int meetingId = intent.getIntExtra("meetingId", 0);
                int status = intent.getIntExtra("status", 0);
                if (meetingStatueListener != null)
                    meetingStatueListener.onMeetingStatue(meetingId, status);
            } else if (action.equals(context.getPackageName() + "USER_INVITE_ACTION")) {
                // While in a meeting or live view, invites are dropped without any ack, so the
                // inviter only sees its own 15-second timeout.
                if (MeetingFlag.IN_MEETING || MeetingFlag.IN_LIVE) {
                    //如果在会议中则不接受其他邀请
                    return;
                }

                int meetingId = intent.getIntExtra("meetingId", 0);
                String fromId = intent.getStringExtra("fromId");
                String fromNickname = intent.getStringExtra("fromNickname");
                String fromDevCode = intent.getStringExtra("fromDevCode");
                Logger.d("USER_INVITE_ACTION fromId1 " + fromId + " /fromNickname1 " + fromNickname + " / fromDevCode1" + fromDevCode);
                // A busy device refuses: with meeting 12 stored, an invite for 15 gets an ack 3
                // and stops here; with nothing stored, or 12 again, it carries on.
                if (meetingId != MeetingHelper.getMeetingId(context)) {
                    if (MeetingHelper.getMeetingId(context) != 0) {
                        refuseOnly(context, meetingId, Integer.valueOf(fromId));
                        return;
                    }
                }
                // Invites sent by this same user are ignored.
                if (!fromId.equals("" + UcpDataUtil.getSelfId(context))) {
                    CallHistoryBean historyBean = new CallHistoryBean();
                    historyBean.setNickName(fromNickname);
                    historyBean.setCallOut(false);
                    historyBean.setCallTime(System.currentTimeMillis());
                    // The incoming record turns the inviter's device code into a number by
                    // removing the tenant prefix.
                    historyBean.setNumber(usernameToCallNumber(fromDevCode));
                    UserCallHistoryDao.getInstance(context).add(historyBean);
                    // The meeting id is stored before any callback so further invites for other
                    // meetings are refused.
                    MeetingHelper.setMeetingId(context, meetingId);
                    // The invite reaches the listener through message 59 one second later.
                    Message mes = timeHander.obtainMessage(59, meetingId, Integer.valueOf(fromId), fromNickname);
                    timeHander.sendMessageDelayed(mes, 1000);
                    // Message 60 after 15 seconds ends the invite unless acceptCalled or refuse
                    // removes it first.
                    Message message = timeHander.obtainMessage(60, meetingId, Integer.valueOf(fromId));
                    timeHander.sendMessageDelayed(message, 15000);
                }
            } else if (action.equals(context.getPackageName() + "USER_DUPLICATE_LOGIN_ACTION")) {
                // On a duplicate login MQTT is dropped and the cached statuses cleared before the
                // listener runs, so stale online states are not reused.
                MQTTImpl.disconnect();
                UserStatusUtil.getUserStatusMap().clear();
                if (userDuplicateLoginListener != null)
                    userDuplicateLoginListener.onUserDuplicateLogin();
            } else if (action.equals(context.getPackageName() + "USER_INVITE_ACK_ACTION")) {
                // The outgoing timeout is cancelled as soon as any ack arrives, before the sender
                // is checked.
                timeHander.removeMessages(61);
                int meetingId = intent.getIntExtra("meetingId", 0);
                int ackType = intent.getIntExtra("ackType", 0);
                String fromId = intent.getStringExtra("fromId");
                if (!fromId.equals("" + UcpDataUtil.getSelfId(context))) {
                    // Ack type 1 means accepted; any other value, including 0 when the extra is
                    // missing, goes to the refusal callback.
                    if (ackType == 1) {
                        if (onMakeCallCallback != null)
                            onMakeCallCallback.onAccepterCallback(meetingId);
                    } else if (onMakeCallCallback != null)
                        onMakeCallCallback.onResufeCallback(meetingId);
                }
            } else if (action.equals(context.getPackageName() + "USER_STATUS_CHANGE_ACTION")) {
                String userId = intent.getStringExtra("userId");
                int status = intent.getIntExtra("status", 0);
                if (userStatusChangeListener != null) {
                    userStatusChangeListener.onUserStatusChanger(userId, status);
                }
            } else if (action.equals(context.getPackageName() + "PATRO_2_S5_CONTROL_ACTION")) {
                // The broadcast carries nothing; the listener always gets 0.
                if (mCourseStatueListener != null) {
                    mCourseStatueListener.onCourseStatue(0);
                }
            } else if (action.equals(context.getPackageName() + "C9_MEETING_INFO_ACTION")) {
                // Missing C9 extras are passed on as -1.
                int layout_id = intent.getIntExtra("layout_id", -1);
                int loudspeaker_volume = intent.getIntExtra("loudspeaker_volume", -1);
                int mic_volume = intent.getIntExtra("mic_volume", -1);
                int is_mic_mute = intent.getIntExtra("is_mic_mute", -1);
                if (onC9MeetingInfoChangeListener != null) {
                    onC9MeetingInfoChangeListener.onC9MeetingChange(layout_id, loudspeaker_volume, mic_volume, is_mic_mute);
                }
            } else if (action.equals(context.getPackageName() + "MQTT_CONNECT_CALLBACK_ACTION")) {
                // The MQTT connect results are only logged; no listener is notified.
                Logger.e("mqtt连接成功");
            } else if (action.equals(context.getPackageName() + "MQTT_CONNECT_FAIL_CALLBACK_ACTION")) {

                Logger.e("mqtt连接失败");
            } else if (action.equals(context.getPackageName() + "CHECK_CURRENT_COURSE_ACTION")) {
                if (onCheckCourseListener != null)
                    onCheckCourseListener.onCheckCourse();
            }
        }
    };

    /**
     * 获取新版本的信息
     *
     * @param context    上下文
     * @param deviceType 终端类型
     * @param callback
     */
    public void getNewVersion(Context context, int deviceType, final IResultCallback callback) {
        // The wired MAC is normalised to dashes and upper case, so "aa:bb:cc:dd:ee:ff" becomes
        // "AA-BB-CC-DD-EE-FF"; the wireless MAC is used only if the result is empty.
        String mac = MacAddressUtils.getWireMacAddrStr().replaceAll(":", "-").toUpperCase();
        if (TextUtils.isEmpty(mac)) {
            mac = MacAddressUtils.getWireLessMacAddrStr().replaceAll(":", "-").toUpperCase();
        }
        // Reads the device code saved during a TV, external or education login for the current
        // tenant.
        String deviceCode = UcpDataUtil.getDeviceCodeByTenantId(context, UcpDataUtil.getTenantId(LibApplication.get()));
        int versionCode = UcpSystemUtils.getVersionCode(context);
        ConfigInfoImpl.getInstance().getVersionInfo(mac, deviceCode, deviceType, versionCode, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Passes the raw response body through, not wrapped in an IResultBean and with no
                // success check.
                callback.onSuccess(response.body().toString());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络请求失败")));
            }
        });
    }

    /**
     * SDK登出方法
     *
     * @param context
     */
    public void disconnect(Context context) {
        // Only the MQTT link is closed; the token, saved user, meeting id and listeners stay in
        // place.
        MQTTImpl.disconnect();
        Logger.e("调用了 disconnect 方法 --完成 ");
    }

    /**
     * 注册呼叫动作回调 供开发者调用
     *
     * @param onCallOperationCallback
     */
    public void setOnCallOperationCallback(OnCallOperationCallback onCallOperationCallback) {
        // Replaces any earlier listener; refuse, timeOutCancel and cancelCall report to the one
        // set here.
        this.onCallOperationCallback = onCallOperationCallback;
    }

    /**
     * 注册主动呼叫结果回调 供开发者调用
     *
     * @param onMakeCallCallback
     */
    public void setOnMakeCallCallback(OnMakeCallCallback onMakeCallCallback) {
        // Receives invites, acknowledgements and outgoing call timeouts; the last setter call
        // wins.
        this.onMakeCallCallback = onMakeCallCallback;
    }

    /**
     * 注册用户上下线监听
     *
     * @param userStatusChangeListener
     */
    public void setUserStatusChangeListener(UserStatusChangeListener userStatusChangeListener) {
        this.userStatusChangeListener = userStatusChangeListener;
    }

    /**
     * 注册会议状态监听
     *
     * @param meetingStatueListener
     */
    public void setMeetingStatueListener(MeetingStatueListener meetingStatueListener) {
        this.meetingStatueListener = meetingStatueListener;
    }

    /**
     * 注册 教室 PATRO-2 课程状态变化监听
     *
     * @param courseStatueListener
     */
    public void setCourseStatueListener(CourseStatueListener courseStatueListener) {
        mCourseStatueListener = courseStatueListener;
    }

    /**
     * 注册用户二次登陆监听
     *
     * @param userDuplicateLoginListener
     */
    public void setUserDuplicateLoginListener(OnUserDuplicateLoginListener userDuplicateLoginListener) {
        this.userDuplicateLoginListener = userDuplicateLoginListener;
    }

    /**
     * 注册 C9 会议运行信息监听
     *
     * @param onC9MeetingInfoChangeListener
     */
    public void setOnC9MeetingInfoChangeListener(OnC9MeetingInfoChangeListener onC9MeetingInfoChangeListener) {
        this.onC9MeetingInfoChangeListener = onC9MeetingInfoChangeListener;
    }

    /**
     * 注册主动查询当前课程回调 供开发者调用
     *
     * @param onCheckCourseListener
     */
    public void setOnCheckCourseListener(OnCheckCourseListener onCheckCourseListener) {
        this.onCheckCourseListener = onCheckCourseListener;
    }

    private void initDBTableName(Context context) {
        // The name is a quoted string made by joining prefix, tenant and self id: prefix P, tenant
        // T and self id 7 give "'_PT7'", quotes included.
        TABLE_NAME = "'_" + UcpDataUtil.getHttpPrefix(context) + UcpDataUtil.getTenantId(context) + UcpDataUtil.getSelfId(context) + "'";
    }

    private void initLogFormat() {
        // Console output shows three method lines per entry with thread info under a fixed tag.
        PrettyFormatStrategy formatStategy = PrettyFormatStrategy.newBuilder()
                .methodCount(3)         // 显示多少个方法行
                .tag("vvlink")          // 日志标识
                .showThreadInfo(true)    // 是否显示线程信息
                .build();
        // Clearing the adapters first keeps repeated initSdk calls from adding duplicate console
        // and disk adapters.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStategy));
        CsvFormatStrategy csvFormatStrategy = CsvFormatStrategy.newBuilder()
                .tag("ThreadPool : " + android.os.Process.myTid())
                .build();
        Logger.addLogAdapter(new DiskLogAdapter(csvFormatStrategy));

    }

    private void initOkGo(Application context) {
        // BASIC level logs only request and response lines through HttpLogger, never headers or
        // bodies.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());               //log拦截器
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);                             //log打印级别，只打印请求行和响应行
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(httpLoggingInterceptor);
        //超时时间设置，60秒
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);   //全局的连接超时时间
        //cookie持久化
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(context)));

        // OkGo is given the prepared client, caching turned off, and a retry count of 1 for every
        // request made through it.
        OkGo.getInstance().init(context)                       //必须调用初始化
                .setOkHttpClient(builder.build())             //设置OkHttpClient
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，不使用缓存
                .setCacheTime(-1L)                              //全局统一缓存时间，永不过期
                .setRetryCount(1);                                //全局统一超时重连次数
    }

    private void registReceiver(Context context) {
        // The ten actions match the receiver's branches one for one; an action added only to the
        // receiver would never arrive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(context.getPackageName() + "MEETING_REFRESH_ACTION");
        intentFilter.addAction(context.getPackageName() + "USER_INVITE_ACTION");
        intentFilter.addAction(context.getPackageName() + "USER_DUPLICATE_LOGIN_ACTION");
        intentFilter.addAction(context.getPackageName() + "USER_INVITE_ACK_ACTION");
        intentFilter.addAction(context.getPackageName() + "USER_STATUS_CHANGE_ACTION");
        intentFilter.addAction(context.getPackageName() + "PATRO_2_S5_CONTROL_ACTION");
        intentFilter.addAction(context.getPackageName() + "C9_MEETING_INFO_ACTION");
        intentFilter.addAction(context.getPackageName() + "MQTT_CONNECT_CALLBACK_ACTION");
        intentFilter.addAction(context.getPackageName() + "MQTT_CONNECT_FAIL_CALLBACK_ACTION");
        intentFilter.addAction(context.getPackageName() + "CHECK_CURRENT_COURSE_ACTION");
        // On Android 13 and later the receiver is registered as not exported, so broadcasts from
        // other apps are not delivered to it; older versions register without that flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    private void goTTYActivity(Context context, IMeetingFullBean iMeetingFullBean, boolean isHideMe, List<IMeetingRoomGroupBean> groupBeanList) {
        boolean applySpeakMeeting = false;
        // Meeting modes 1 and 4 allow asking to speak, but hiding always turns it off.
        if (iMeetingFullBean.getMeetingMode() == 1 || iMeetingFullBean.getMeetingMode() == 4) {
            applySpeakMeeting = true;
        }
        if (isHideMe) {
            applySpeakMeeting = false;
        }
        // Without a camera a toast is shown and nothing starts; goToMeeting has already reported
        // success by the time this runs.
        if (!CameraProvider.hasCamera()) {
            MyToast.showToast(context, "未检测到摄像头！");
            return;
        }
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra("canApplySpeakMeeting", applySpeakMeeting);
        intent.putExtra("hideMe", isHideMe);
        // The room groups are passed as a Serializable extra, so the list object must be
        // serialisable for startActivity to succeed.
        intent.putExtra("groupBeanList", (Serializable) groupBeanList);
        intent.putExtra("number", iMeetingFullBean.getMeetingCloudNum());
        // The call screen receives the outgoing-call action set here together with the meeting's
        // cloud number.
        intent.setAction("com.quavirex.android.sdk.ACTION_OUTGOING_CALL");
        context.startActivity(intent);
    }

    /**
     * 判断用户是否在线，在线则发起邀请
     *
     * @param context
     * @param userId
     * @param nickname
     * @param callback
     */
    private void checkOnline(Context context, int userId, String nickname, final IResultCallback callback) {
        // A cached status takes priority: 0 means offline, any other stored value leads to the
        // invite, so a map holding "7" with 1 invites user 7 without a request.
        if (UserStatusUtil.getUserStatusMap().keySet().contains(userId + "")) {
            Integer status = UserStatusUtil.getUserStatusMap().get(userId + "");
            if (status == 0) {
                callback.onFail(JSON.toJSONString(new IResultBean(1, "对方不在线")));
            } else {
                inviteUser(context, userId, nickname, callback);
            }
        } else {
            // Without a cached entry, the status is requested for just this user and tenant.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("tenant", UcpDataUtil.getTenantId(LibApplication.get()));
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(userId + "");
            jsonObj.put("users", jsonArray);
            UserManagerImpl.getInstance().getUserStatus(jsonObj.toJSONString(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String json = response.body().toString();
                    List<UserInfo> users = JSON.parseArray(JSON.parseObject(json).getString("users"), UserInfo.class);
                    if (users != null && users.size() > 0) {
                        // The answer is cached and the user subscribed, even when the id does not
                        // match or the user is offline.
                        UserStatusUtil.getUserStatusMap().put(users.get(0).getUserid(), users.get(0).getStatus());
                        MQTTImpl.subscribe(new String[]{users.get(0).getUserid()}, 1);
                        if (users.get(0).getUserid().equals(userId + "")) {
                            // Here only status exactly 1 creates the call, unlike the cached path,
                            // which accepts any non-zero value.
                            if (users.get(0).getStatus() == 1) {
                                inviteUser(context, userId, nickname, callback);
                            } else {
                                callback.onFail(JSON.toJSONString(new IResultBean(1, "对方不在线")));
                            }
                        } else {
                            callback.onFail(JSON.toJSONString(new IResultBean(1, "对方不在线")));
                        }
                    } else {
                        callback.onFail(JSON.toJSONString(new IResultBean(1, "对方不在线")));
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点问题")));
                }
            });
        }
    }

    /**
     * 创建会议
     *
     * @param context
     * @param number
     * @param nickname
     * @param callback
     */
    private void inviteUser(Context context, int number, String nickname, final IResultCallback callback) {
        // The last argument joins tenant and saved device code with an underscore, so tenant "t1"
        // and code "D9" give "t1_D9".
        UserManagerImpl.getInstance().inviteUser(0, number, 0, nickname, UcpDataUtil.getTenantId(context) + "_" + UcpDataUtil.getDeviceCodeByTenantId(context, UcpDataUtil.getTenantId(context)), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body().toString();
                Logger.e("inviteUser json " + json);
                JSONObject object = JSONObject.parseObject(json);
                int meetingId;
                try {
                    // A missing meetingId makes the Integer-to-int conversion throw, which the
                    // catch reports as failure to create the meeting.
                    meetingId = object.getInteger("meetingId");
                    if (meetingId != 0) {
                        JSONObject j = new JSONObject();
                        j.put("meetingId", meetingId);
                        j.put("nickname", nickname);
                        // On success the 15-second outgoing timeout 61 is armed; an ack or
                        // cancelCall removes it, otherwise it ends the call.
                        Message message = timeHander.obtainMessage(61, meetingId);
                        timeHander.sendMessageDelayed(message, 15000);
                        // Storing the meeting id makes the receiver refuse invites for other
                        // meetings while this call is pending.
                        MeetingHelper.setMeetingId(context, meetingId);
                        // The success data is a JSON string holding meetingId and nickname.
                        callback.onSuccess(JSON.toJSONString(new IResultBean(0, j.toJSONString())));
                    } else {
                        callback.onFail(JSON.toJSONString(new IResultBean(1, "建会失败")));
                    }
                } catch (Exception e) {
                    callback.onFail(JSON.toJSONString(new IResultBean(1, "建会失败")));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点问题")));
            }
        });
    }

    /**
     * 创建早教板 的会议
     *
     * @param context
     * @param number
     * @param nickname
     * @param callback
     */
    private void inviteUserForPad(Context context, int number, String nickname, final IResultCallback callback) {
        // Passes an empty string where inviteUser sends tenant and device code, and neither arms a
        // timeout nor stores the meeting id.
        UserManagerImpl.getInstance().inviteUser(0, number, 0, nickname, "", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body().toString();
                Logger.e("inviteUser json " + json);
                JSONObject object = JSONObject.parseObject(json);
                int meetingId;
                try {
                    meetingId = object.getInteger("meetingId");
                    if (meetingId != 0) {
                        JSONObject j = new JSONObject();
                        j.put("meetingId", meetingId);
                        j.put("nickname", nickname);
                        callback.onSuccess(JSON.toJSONString(new IResultBean(0, j.toJSONString())));
                    } else {
                        callback.onFail(JSON.toJSONString(new IResultBean(1, "建会失败")));
                    }
                } catch (Exception e) {
                    callback.onFail(JSON.toJSONString(new IResultBean(1, "建会失败")));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail(JSON.toJSONString(new IResultBean(1, "网络好像出了点问题")));
            }
        });
    }

    /**
     * 发出二次请求时的拒绝
     *
     * @param context
     * @param meetingId
     */
    private void refuseOnly(Context context, int meetingId, int fromId) {
        // Sends the same ack type 3 as refuse, but leaves the stored meeting id, pending timeouts
        // and the call listener untouched, so the current invite continues.
        byte[] bytes = MsgProtoSendImpl.getInstance().userInviteAck(UcpDataUtil.getSelfId(context) + "", 3, meetingId);
        MQTTImpl.sendMessage(fromId + "", 1, bytes, false);
    }

    /**
     * 将用户名转换为呼叫号码（去掉租户前缀）
     *
     * @param username
     */
    private String usernameToCallNumber(String username) {
        // A fixed placeholder is returned when the name is null or conversion throws.
        String number = "未知编号";
        try {
            // Without "$" the text "tenant_" is removed; with "$" it is "tenant_$". With tenant
            // "t1", "t1_1001" and "t1_$1001" both become "1001", and String.replace removes every
            // occurrence, not only a leading one.
            if (!username.contains("$")) {
                number = username.replace(UcpDataUtil.getTenantId(LibApplication.get()) + "_", "");
            } else {
                number = username.replace(UcpDataUtil.getTenantId(LibApplication.get()) + "_" + "$", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

}
