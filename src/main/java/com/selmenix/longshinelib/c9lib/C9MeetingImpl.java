/*
 * Joins a video meeting: it fetches the meeting's details, requests a SIP or H.323 account, builds
 * a dial URL and asks C9Http to open the connection. It also hangs up and reports the user's
 * presence over MQTT. Control runs from makecallMeeting to meetingDetailByUserId, then
 * meetingDetailCallback.onSuccess, then sipAccountGet and its onResponse, which calls
 * createConnectMeeting and finally the caller's intoMeetingSuccess with the account user. One
 * shared instance carries state between these calls: the callback, the hide flag, the meeting
 * password and the status. The online and offline reports read the password and the stored meeting
 * id, so they depend on a detail response having succeeded first.
 */
package com.selmenix.longshinelib.c9lib;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmenix.longshinelib.LibApplication;
import com.selmenix.longshinelib.entity.IMeetingFullBean;
import com.selmenix.longshinelib.entity.ResponseBean;
import com.selmenix.longshinelib.entity.c9.AccountJson;
import com.selmenix.longshinelib.entity.c9.CreateConnectionBean;
import com.selmenix.longshinelib.http.MeetingInfoImpl;
import com.selmenix.longshinelib.listener.MeetingDetailCallback;
import com.selmenix.longshinelib.logger.Logger;
import com.selmenix.longshinelib.mqtt.MQTTImpl;
import com.selmenix.longshinelib.protobuf.MsgProtoSendImpl;
import com.selmenix.longshinelib.utils.DataSourceUtil;
import com.selmenix.longshinelib.utils.MeetingFlag;
import com.selmenix.longshinelib.utils.MeetingHelper;
import com.selmenix.longshinelib.utils.UcpDataUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Callback;

/**
 * Use it as a single shared object; each makecallMeeting call overwrites the stored callback and
 * hide flag, so a second join replaces the first caller's callback.
 */
public class C9MeetingImpl {

    /**
     * Holds the callback from the latest makecallMeeting call, and every join result goes to it.
     * Each use checks it for null first, so passing null only silences the results.
     */
    private MeetingDetailCallback callback;
    private static C9MeetingImpl instance;
    /**
     * Public and mutable; its value goes into both presence messages as a field.
     */
    public int type = 9;
    /**
     * Taken from the meeting's cloud password in the detail response. It stays null until a detail
     * response succeeds and is sent in both presence messages.
     */
    private String password;
    /**
     * Starts at 0 and is set to 1 by the online report and to 2 by the offline report; getStatus
     * returns the last value.
     */
    private int status;
    /**
     * When true, both presence reports are skipped. In the call-mode branches it also makes the
     * connection receive-only.
     */
    private boolean isHideMe;

    private C9MeetingImpl() {
    }

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards.
     */
    public static C9MeetingImpl getInstance() {
        if (instance == null) {
            instance = new C9MeetingImpl();
        }
        return instance;
    }

    /**
     * Returns before the join finishes: it only stores the flag and callback and starts the detail
     * request. The outcome reaches the callback later through meetingDetailCallback.
     */
    public void makecallMeeting(int meetingId, boolean isHideMe, MeetingDetailCallback callback) {
        Logger.d("MCP300 MakecallMeeting 传入参数 meetingId =" + meetingId + " ,isHide =" + isHideMe);
        this.isHideMe = isHideMe;
        this.callback = callback;
        // Asks for the meeting's details as seen by the signed-in user, identified by the app's
        // own user id.
        MeetingInfoImpl.getInstance().meetingDetailByUserId(meetingId, UcpDataUtil.getSelfId(LibApplication.get()), meetingDetailCallback);
    }

    /**
     * Parses the body twice: first into ResponseBean to read the success flag, then as generic
     * JSON, because iMeetingFullBean is nested as a string inside the data string. A missing field
     * or bad JSON anywhere here throws, and the outer catch reports a parse failure to the
     * callback.
     */
    private StringCallback meetingDetailCallback = new StringCallback() {

        @Override
        public void onSuccess(Response<String> response) {
            try {
                String s = response.body().toString();
                ResponseBean baseResponseBean = JSON.parseObject(s, ResponseBean.class);
                if (baseResponseBean.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(s);
                    JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                    IMeetingFullBean iMeetingFullBean = JSON.parseObject(data.getString("iMeetingFullBean"), IMeetingFullBean.class);
                    Logger.e("入会时的meetingBasic : " + iMeetingFullBean);
                    // Stores the password and meeting id before any account request, so the later
                    // presence reports can use them.
                    password = iMeetingFullBean.getMeetingCloudPwd();
                    MeetingHelper.setMeetingId(LibApplication.get(), iMeetingFullBean.getMeetingId());
                    // mode 5: connect through the meeting's own MCU host
                    if (iMeetingFullBean.getMeetingMode() == 5) {
                        // Only "SIP" and "H323" are handled. Any other protocol value ends the
                        // join without calling the callback. A null value makes the string switch
                        // throw NullPointerException, which the outer catch turns into a failure.
                        switch (iMeetingFullBean.getAudioProtocol()) {
                            case "SIP":
                                // The request body selects which kind of account the lookup
                                // returns.
                                String sip = "{\"acc_type\": \"sip\"}";
                                C9Http.getInstance().sipAccountGet(sip, new Callback() {
                                    @Override
                                    public void onFailure(okhttp3.Call call, IOException e) {
                                        if(callback != null){
                                            callback.intoMeetingFailed("用户信息获取失败");
                                        }
                                    }

                                    @Override
                                    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                                        // Reads the body once into a string, since the response
                                        // body can be consumed only once.
                                        String body = response.body().string();
                                        Logger.e("accountGet  返回 ： " + body);
                                        try {
                                            AccountJson accountJson = JSON.parseObject(body, AccountJson.class);
                                            // Uses the first account in the list. An empty or
                                            // missing list throws here, and the catch below
                                            // reports an account-lookup failure.
                                            String user = accountJson.getV().get(0).getUser();
                                            DataSourceUtil.getInstance().setUser(user);
                                            // In this mode the dial target is the meeting's MCU
                                            // host: cloud number 8001 gives "sip:8001@" followed
                                            // by getMcuHost().
                                            String url = "sip:" + iMeetingFullBean.getMeetingCloudNum()
                                                    + "@" + iMeetingFullBean.getMcuHost();

                                            CreateConnectionBean createConnectionBean = new CreateConnectionBean();
                                            // The bandwidth is derived from the stored meeting
                                            // rate setting: 0 gives 512 and 2 gives 512 * 3 =
                                            // 1536.
                                            createConnectionBean.setRate(512 * (UcpDataUtil.getMeetingRate(LibApplication.get()) + 1));
                                            createConnectionBean.setUrl(url);
                                            // The connection request is not awaited, so success is
                                            // reported as soon as it has been issued. The mode-5
                                            // branches never apply the hide flag.
                                            C9Http.getInstance().createConnectMeeting(JSON.toJSONString(createConnectionBean));
                                            if (callback != null) {
                                                callback.intoMeetingSuccess(user);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (callback != null) {
                                                callback.intoMeetingFailed("用户信息获取异常");
                                            }
                                        }
                                    }
                                });
                                break;
                            // Same steps as the SIP case except for the "h323" account type and
                            // the "h323:" URL scheme.
                            case "H323":
                                String h323 = "{\"acc_type\": \"h323\"}";
                                C9Http.getInstance().sipAccountGet(h323, new Callback() {
                                    @Override
                                    public void onFailure(okhttp3.Call call, IOException e) {
                                        if(callback != null){
                                            callback.intoMeetingFailed("用户信息获取失败");
                                        }
                                    }

                                    @Override
                                    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                                        String body = response.body().string();
                                        Logger.e("accountGet  返回 ： " + body);
                                        try {
                                            AccountJson accountJson = JSON.parseObject(body, AccountJson.class);
                                            String user = accountJson.getV().get(0).getUser();
                                            DataSourceUtil.getInstance().setUser(user);
                                            String url = "h323:" + iMeetingFullBean.getMeetingCloudNum()
                                                    + "@" + iMeetingFullBean.getMcuHost();

                                            CreateConnectionBean createConnectionBean = new CreateConnectionBean();
                                            createConnectionBean.setRate(512 * (UcpDataUtil.getMeetingRate(LibApplication.get()) + 1));
                                            createConnectionBean.setUrl(url);
                                            C9Http.getInstance().createConnectMeeting(JSON.toJSONString(createConnectionBean));
                                            if (callback != null) {
                                                callback.intoMeetingSuccess(user);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (callback != null) {
                                                callback.intoMeetingFailed("用户信息获取异常");
                                            }
                                        }
                                    }
                                });
                                break;
                        }
                    } else {
                        // For other meeting modes, the stored call-mode setting picks the
                        // protocol: 0 means SIP and 1 means H.323. Any other value ends the join
                        // without calling the callback.
                        switch (UcpDataUtil.getMeetingCallMode(LibApplication.get())) {
                            case 0:
                                String sip = "{\"acc_type\": \"sip\"}";
                                C9Http.getInstance().sipAccountGet(sip, new Callback() {
                                    @Override
                                    public void onFailure(okhttp3.Call call, IOException e) {
                                        if(callback != null){
                                            callback.intoMeetingFailed("用户信息获取失败");
                                        }
                                    }

                                    @Override
                                    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                                        String body = response.body().string();
                                        Logger.e("accountGet  返回 ： " + body);
                                        try {
                                            AccountJson accountJson = JSON.parseObject(body, AccountJson.class);
                                            String user = accountJson.getV().get(0).getUser();
                                            // Here the host comes from the returned account entry,
                                            // not from the meeting, so the URL is "sip:" plus
                                            // cloud number plus "@" plus that host.
                                            String host = accountJson.getV().get(0).getHost();
                                            DataSourceUtil.getInstance().setUser(user);
                                            String url = "sip:" + iMeetingFullBean.getMeetingCloudNum()
                                                    + "@" + host;

                                            CreateConnectionBean createConnectionBean = new CreateConnectionBean();
                                            createConnectionBean.setRate(512 * (UcpDataUtil.getMeetingRate(LibApplication.get()) + 1));
                                            // A hidden join sets audio and video to "recvonly", so
                                            // this terminal receives the meeting without sending
                                            // media.
                                            if (isHideMe) {
                                                createConnectionBean.setAudio("recvonly");
                                                createConnectionBean.setVideo("recvonly");
                                            }
                                            createConnectionBean.setUrl(url);
                                            C9Http.getInstance().createConnectMeeting(JSON.toJSONString(createConnectionBean));
                                            if (callback != null) {
                                                callback.intoMeetingSuccess(user);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (callback != null) {
                                                callback.intoMeetingFailed("用户信息获取异常");
                                            }
                                        }
                                    }
                                });
                                break;
                            case 1:
                                // Mirrors the SIP call-mode case with the "h323" account type and
                                // scheme. Setting the hide fields before the rate gives the same
                                // bean, because the fields are independent.
                                String h323 = "{\"acc_type\": \"h323\"}";
                                C9Http.getInstance().sipAccountGet(h323, new Callback() {
                                    @Override
                                    public void onFailure(okhttp3.Call call, IOException e) {
                                        if(callback != null){
                                            callback.intoMeetingFailed("用户信息获取失败");
                                        }
                                    }

                                    @Override
                                    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                                        String body = response.body().string();
                                        Logger.e("accountGet  返回 ： " + body);
                                        try {
                                            AccountJson accountJson = JSON.parseObject(body, AccountJson.class);
                                            String user = accountJson.getV().get(0).getUser();
                                            String host = accountJson.getV().get(0).getHost();
                                            DataSourceUtil.getInstance().setUser(user);
                                            String url = "h323:" + iMeetingFullBean.getMeetingCloudNum()
                                                    + "@" + host;

                                            CreateConnectionBean createConnectionBean = new CreateConnectionBean();
                                            if (isHideMe) {
                                                createConnectionBean.setAudio("recvonly");
                                                createConnectionBean.setVideo("recvonly");
                                            }
                                            createConnectionBean.setRate(512 * (UcpDataUtil.getMeetingRate(LibApplication.get()) + 1));
                                            createConnectionBean.setUrl(url);
                                            C9Http.getInstance().createConnectMeeting(JSON.toJSONString(createConnectionBean));
                                            if (callback != null) {
                                                callback.intoMeetingSuccess(user);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (callback != null) {
                                                callback.intoMeetingFailed("用户信息获取异常");
                                            }
                                        }
                                    }
                                });
                                break;
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.intoMeetingFailed("会议状态有更新");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("makeCall  Error " + e.getMessage());
                if (callback != null) {
                    callback.intoMeetingFailed("会议参数解析时，进会失败");
                }
            }
        }
    };


    /**
     * Hangs up the connection with the given id and, once that request answers, asks for the
     * connection list. Both bodies are closed unread, network failures are ignored, and no caller
     * is notified of the outcome.
     */
    public void gooutMeeting(int c9meetingId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", c9meetingId);
        C9Http.getInstance().hangupMeeting(jsonObject.toJSONString(), new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // Closes the hang-up response before starting the next request, which releases its
                // connection.
                response.close();
                C9Http.getInstance().getList(new Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                        response.close();
                    }

                });
            }
        });

    }

    public void destroyMeetingSDK() {

    }


    public int getStatus() {
        return status;
    }

    /**
     * Returns the account user stored by the last successful account lookup, or whatever
     * DataSourceUtil held before.
     */
    public String getUuid() {
        return DataSourceUtil.getInstance().getUser();
    }

    /**
     * Sends an online report only when the uuid is non-empty, the join is not hidden and the user
     * is not already flagged as in a meeting. The message goes out on the topic named by the
     * stored meeting id.
     */
    public void callMeetingManagerOnline(Context mContext, String uuid) {
        if (!TextUtils.isEmpty(uuid) && !isHideMe && !MeetingFlag.IN_MEETING) {
            status = 1;

            // Encodes the presence message from the stored meeting id, the own user id as a
            // string, the nickname, status 1, the fixed value 6, type, password and the given
            // uuid.
            byte[] bytes = MsgProtoSendImpl.getInstance().userPingMeeting(MeetingHelper.getMeetingId(mContext), "" + UcpDataUtil.getSelfId(mContext),
                    UcpDataUtil.getSelfNickname(mContext), status, 6,type, password, uuid);
            // The log masks the password but prints the other fields sent.
            Logger.e("上报了meetingId " + MeetingHelper.getMeetingId(mContext) + " , userId " + UcpDataUtil.getSelfId(mContext) + " ,nickname " + UcpDataUtil.getSelfNickname(mContext) + " ,status " + status + " ," +
                    "userType " + 6 + " ," + "password *** ,uuid " + uuid);
            MQTTImpl.sendMessage("" + MeetingHelper.getMeetingId(mContext), 0, bytes, false);
        }
    }

    /**
     * Sends the offline report only when uuid is non-empty, the join is not hidden and the user is
     * flagged as in a meeting, which is the opposite flag check from the online report.
     */
    public void callMeetingManagerOffline(Context mContext, String uuid) {
        if (!TextUtils.isEmpty(uuid) && !isHideMe && MeetingFlag.IN_MEETING) {
            status = 2;
            // Drops the subscription to the meeting's topic before publishing, so no further
            // messages for this meeting are received after leaving.
            MQTTImpl.unSubscribe(new String[]{"" + MeetingHelper.getMeetingId(mContext)}, 0);
            // Unlike the online message, this one uses the fixed value 0 and the terminal code in
            // place of the uuid. The uuid only gates the call and appears in the log.
            byte[] bytes = MsgProtoSendImpl.getInstance().userPingMeeting(MeetingHelper.getMeetingId(mContext), "" + UcpDataUtil.getSelfId(mContext),
                    UcpDataUtil.getSelfNickname(mContext), status, 0,type, password, UcpDataUtil.getIConfigBean(mContext).getTerminalCode());
            Logger.e("上报了meetingId " + MeetingHelper.getMeetingId(mContext) + " , userId " + UcpDataUtil.getSelfId(mContext) + " ,nickname " + UcpDataUtil.getSelfNickname(mContext) + " ,status " + status + " ," +
                    "userType " + 0 + " ," + "password *** ,uuid " + uuid);
            MQTTImpl.sendMessage("" + MeetingHelper.getMeetingId(mContext), 0, bytes, false);
        }
    }
}
