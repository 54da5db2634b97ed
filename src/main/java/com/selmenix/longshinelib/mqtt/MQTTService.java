/*
 * Bridges a native MQTT library to the Android app. After init loads the library, native code
 * calls onMessageArrive with raw protobuf payloads. That method reads the command id from a
 * CommonMsg header, decodes the same bytes again as the matching message type, and republishes the
 * fields as broadcast Intents. Native status reports arrive as JSON in onDataReturnCallBack, which
 * turns them into connection broadcasts and updates the shared user-status map. Command 10017 runs
 * the shared MyTask on a new thread to copy, zip and upload the log folders; its flag stops a
 * second upload from starting while one is running.
 */
package com.selmenix.longshinelib.mqtt;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.selmenix.longshinelib.LibApplication;
import com.selmenix.longshinelib.SelmenixLibSDK;
import com.selmenix.longshinelib.UcpConfig;
import com.selmenix.longshinelib.entity.MqttDataCallbackBean;
import com.selmenix.longshinelib.logger.Logger;
import com.selmenix.longshinelib.protobuf.ApplyJoinMeetingResponse;
import com.selmenix.longshinelib.protobuf.ApplyResponse;
import com.selmenix.longshinelib.protobuf.C9MeetingInfo;
import com.selmenix.longshinelib.protobuf.CommonMsg;
import com.selmenix.longshinelib.protobuf.CourseChangeInfo;
import com.selmenix.longshinelib.protobuf.LiveControlIp;
import com.selmenix.longshinelib.protobuf.MeetingInfo;
import com.selmenix.longshinelib.protobuf.MeetingQuery;
import com.selmenix.longshinelib.protobuf.MeetingRefresh;
import com.selmenix.longshinelib.protobuf.MsgProtoSendImpl;
import com.selmenix.longshinelib.protobuf.PutUserOutOfMeeting;
import com.selmenix.longshinelib.protobuf.S5MeetingInfo;
import com.selmenix.longshinelib.protobuf.S5MsgInfo;
import com.selmenix.longshinelib.protobuf.UserInvite;
import com.selmenix.longshinelib.protobuf.UserInviteAck;
import com.selmenix.longshinelib.protobuf.UserStatus;
import com.selmenix.longshinelib.utils.CopyUtil;
import com.selmenix.longshinelib.utils.DataSourceUtil;
import com.selmenix.longshinelib.utils.FileUtil;
import com.selmenix.longshinelib.utils.MeetingHelper;
import com.selmenix.longshinelib.utils.UcpDataUtil;
import com.selmenix.longshinelib.utils.UploadUtil;
import com.selmenix.longshinelib.utils.UserStatusUtil;
import com.selmenix.longshinelib.utils.ZipUtils;
import com.squareup.wire.Wire;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MQTTService {

    private static Thread thread;
    /**
     * One instance is shared by every log-collection request. It is created lazily under the class
     * lock in onMessageArrive and reused afterwards, so its flag carries over between requests.
     */
    private static MyTask myTask;

    /**
     * Each action is only a suffix: receivers must register for the package name followed directly
     * by this value.
     */
    public static final String MEETING_INFO_ACTION = "MEETING_INFO_ACTION";
    public static final String MEETING_QUERY_ACTION = "MEETING_QUERY_ACTION";
    public static final String MEETING_REFRESH_ACTION = "MEETING_REFRESH_ACTION";
    public static final String USER_INVITE_ACTION = "USER_INVITE_ACTION";
    public static final String USER_INVITE_ACK_ACTION = "USER_INVITE_ACK_ACTION";
    public static final String PUT_USER_OUT_MEETING_ACTION = "PUT_USER_OUT_MEETING_ACTION";
    public static final String APPLY_SPEAK_RESPONSE_ACTION = "APPLY_SPEAK_RESPONSE_ACTION";
    public static final String APPLY_JOIN_MEETING_RESPONSE_ACTION = "APPLY_JOIN_MEETING_RESPONSE_ACTION";
    /**
     * Used for the course-change broadcast (command 10040). Receivers must match this value
     * string, not the field name, and it differs in case from the value of
     * PATRO_2_S5_CONTROL_ACTION, so the two are distinct actions.
     */
    public static final String EDU_2_TERMINAL_CLASSROOM_ACTION = "PATRO_2_S5_CONTROL_ACTION";
    public static final String CHECK_CURRENT_COURSE_ACTION = "CHECK_CURRENT_COURSE_ACTION";
    public static final String C9_MEETING_INFO_ACTION = "C9_MEETING_INFO_ACTION";
    public static final String MQTT_CONNECT_CALLBACK_ACTION = "MQTT_CONNECT_CALLBACK_ACTION";
    public static final String MQTT_CONNECT_FAIL_CALLBACK_ACTION = "MQTT_CONNECT_FAIL_CALLBACK_ACTION";
    public static final String MQTT_RECONNECT_CALLBACK_ACTION = "MQTT_RECONNECT_CALLBACK_ACTION";

    public static final String USER_DUPLICATE_LOGIN_ACTION = "USER_DUPLICATE_LOGIN_ACTION";
    public static final String USER_STATUS_CHANGE_ACTION = "USER_STATUS_CHANGE_ACTION";
    public static final String PATRO_2_S5_CONTROL_ACTION = "patro_2_s5_control_action";

    /**
     * Loads the native library named MQTTService. It must run before any native method here is
     * called, or the call throws UnsatisfiedLinkError.
     */
    public static void init() {
        System.loadLibrary("MQTTService");
    }

    /**
     * ************************************底层用于接收mqtt消息的内容 , 此方法切勿轻易修改***********************************
     */
    public static void onMessageArrive(String id, int fromType, byte[] data) {
        // Every decode or runtime failure inside the dispatch is printed and swallowed, so a bad
        // message is dropped and the native caller sees no error.
        try {
            // The header is decoded only to read cmd_id. Each case then decodes the full payload
            // again with its own adapter.
            CommonMsg commonMsg = CommonMsg.ADAPTER.decode(data);
            Logger.e("收到mqtt消息 onMessageArrive  ,id " + id + " /fromType " + fromType + " /data " + commonMsg);
            if (commonMsg == null) return;
            int cmdId = commonMsg.cmd_id;
            switch (cmdId) {
                case 10001:  //会议信息  MeetingInfo
                    MeetingInfo meetingInfo = MeetingInfo.ADAPTER.decode(data);
                    List<UserStatus> user_info = meetingInfo.user_info;
                    // Both values stay 0 when the local user is not in the list. If the local id
                    // appears more than once, the last entry wins.
                    int audioState = 0;
                    int shareState = 0;
                    for (UserStatus userStatus : user_info) {
                        // user_id is parsed as a number. A non-numeric id throws, which abandons
                        // the whole message in the catch below, so no broadcast is sent.
                        if (UcpDataUtil.getSelfId(LibApplication.get()) == Integer.valueOf(userStatus.user_id)) {
                            // The raw status is stored first, then audio and share state are
                            // derived from the same entry.
                            DataSourceUtil.getInstance().setUserStatue(userStatus.user_status);
                            audioState = DataSourceUtil.getInstance().getUserStatue(userStatus).getAudioState();
                            shareState = DataSourceUtil.getInstance().getUserStatue(userStatus).getShareState();
                        }
                    }
                    // No separator is added: package "com.example.app" gives the action
                    // "com.example.appMEETING_INFO_ACTION".
                    Intent meetingInfoIntent = new Intent(LibApplication.get().getPackageName() + MEETING_INFO_ACTION);
                    meetingInfoIntent.putExtra("audioState", audioState);
                    meetingInfoIntent.putExtra("shareState", shareState);
                    LibApplication.get().sendBroadcast(meetingInfoIntent);
                    break;
                case 10002:  //查询会议
                    MeetingQuery meetingQuery = MeetingQuery.ADAPTER.decode(data);
                    // Wire.get returns the given default when the field was absent in the message,
                    // so receivers get 0 rather than null.
                    int meetingId = Wire.get(meetingQuery.meeting_id, 0);
                    Intent meetingQueryIntent = new Intent(LibApplication.get().getPackageName() + MEETING_QUERY_ACTION);
                    meetingQueryIntent.putExtra("meetingId", meetingId);
                    LibApplication.get().sendBroadcast(meetingQueryIntent);
                    break;
                case 10003:  //会议变更刷新
                    MeetingRefresh meetingRefresh = MeetingRefresh.ADAPTER.decode(data);
                    Logger.e("会议更新 MeetingRefresh " + meetingRefresh);
                    int meeting_id = Wire.get(meetingRefresh.meeting_id, 0);
                    int status = Wire.get(meetingRefresh.status, 0);
                    Intent meetingChangeRefreshIntent = new Intent(LibApplication.get().getPackageName() + MEETING_REFRESH_ACTION);
                    meetingChangeRefreshIntent.putExtra("meetingId", meeting_id);
                    meetingChangeRefreshIntent.putExtra("status", status);
                    LibApplication.get().sendBroadcast(meetingChangeRefreshIntent);
                    break;
                case 10007:  //用户邀请   UserInvite
                    UserInvite userInvite = UserInvite.ADAPTER.decode(data);
                    int meetId = Wire.get(userInvite.meeting_id, 0);
                    String fromId = Wire.get(userInvite.from_id, "");
                    String fromNickname = Wire.get(userInvite.from_nickname, "");
                    String fromDevCode = Wire.get(userInvite.from_dev_code, "");
                    Logger.e("收到邀请消息 meetingId" + MeetingHelper.getMeetingId(LibApplication.get()) + "////" + meetId + " ,fromId " + fromId);
                    // This rejects an invite while the user is in another meeting. Current meeting
                    // 12 with an invite for 34 sends ack type 3 straight to the inviter's topic
                    // and returns with no broadcast. Current meeting 0, or an invite for 12, falls
                    // through to the broadcast.
                    if (MeetingHelper.getMeetingId(LibApplication.get()) != 0 && MeetingHelper.getMeetingId(LibApplication.get()) != meetId) {
                        byte[] bytes = MsgProtoSendImpl.getInstance().userInviteAck("" + UcpDataUtil.getSelfId(LibApplication.get()), 3, meetId);
                        MQTTImpl.sendMessage(fromId, 1, bytes, false);
                        return;
                    }
                    // Only for SDK type 333 is the activity brought to the front before the
                    // broadcast. FLAG_ACTIVITY_NEW_TASK is needed because it is started from the
                    // application context.
                    if (SelmenixLibSDK.SDK_TYPE == 333) {
                        Intent mainActivityIntent = new Intent();
                        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mainActivityIntent.setClassName(LibApplication.get().getPackageName(), "com.selmenix.ucpmeeting.view.activity.MainActivity");
                        LibApplication.get().startActivity(mainActivityIntent);
                    }
                    Intent userInviteIntent = new Intent(LibApplication.get().getPackageName() + USER_INVITE_ACTION);
                    userInviteIntent.putExtra("meetingId", meetId);
                    userInviteIntent.putExtra("fromId", fromId);
                    userInviteIntent.putExtra("fromNickname", fromNickname);
                    userInviteIntent.putExtra("fromDevCode", fromDevCode);
                    LibApplication.get().sendBroadcast(userInviteIntent);
                    break;
                case 10009:   //用户邀请应答,针对邀请方的反馈
                    UserInviteAck userInviteAck = UserInviteAck.ADAPTER.decode(data);
                    // The ack type is forwarded as the raw number; receivers decide what each
                    // value means.
                    int ack_type = Wire.get(userInviteAck.ack_type, 0);
                    String fromID = Wire.get(userInviteAck.from_id, "");
                    int meeting_id9 = Wire.get(userInviteAck.meeting_id, 0);
                    Intent userInviteAckIntent = new Intent(LibApplication.get().getPackageName() + USER_INVITE_ACK_ACTION);
                    userInviteAckIntent.putExtra("meetingId", meeting_id9);
                    userInviteAckIntent.putExtra("fromId", fromID);
                    userInviteAckIntent.putExtra("ackType", ack_type);
                    LibApplication.get().sendBroadcast(userInviteAckIntent);
                    break;
                case 10011: //踢出成员 PutUserOutOfMeeting
                    PutUserOutOfMeeting putUserOutOfMeeting = PutUserOutOfMeeting.ADAPTER.decode(data);
                    int meeting_id11 = Wire.get(putUserOutOfMeeting.meeting_id, 0);
                    String user_id11 = Wire.get(putUserOutOfMeeting.user_id, "");
                    Intent putUserOutMeetingIntent = new Intent(LibApplication.get().getPackageName() + PUT_USER_OUT_MEETING_ACTION);
                    putUserOutMeetingIntent.putExtra("userId", user_id11);
                    putUserOutMeetingIntent.putExtra("meetingId", meeting_id11);
                    LibApplication.get().sendBroadcast(putUserOutMeetingIntent);
                    break;
                case 10017:  //日志收集
                    // The class lock makes creating and checking the task atomic. The flag is set
                    // here, before the thread starts, so a second 10017 arriving before run()
                    // begins does not start another upload.
                    synchronized (MQTTService.class) {
                        if (myTask == null) {
                            myTask = new MyTask();
                        }
                        if (!myTask.isFlag()) {
                            myTask.flag = true;
                            new Thread(myTask).start();
                        }
                    }
                    break;
                case 10022:  //申请发言响应
                    ApplyResponse applyResponse = ApplyResponse.ADAPTER.decode(data);
                    Logger.d("BasicComsumer 申请发言 res = " + applyResponse);
                    int apply_speak_response = Wire.get(applyResponse.response_type, 0);
                    String apply_speak_userid = Wire.get(applyResponse.user_id, "");
                    Intent applySpeakResponseIntent = new Intent(LibApplication.get().getPackageName() + APPLY_SPEAK_RESPONSE_ACTION);
                    applySpeakResponseIntent.putExtra("apply_speak_response", apply_speak_response);
                    applySpeakResponseIntent.putExtra("apply_speak_userid", apply_speak_userid);
                    LibApplication.get().sendBroadcast(applySpeakResponseIntent);
                    break;
                case 10023://申请加入会议响应 ApplyJoinMeetingResponse
                    ApplyJoinMeetingResponse applyJoinMeeting = ApplyJoinMeetingResponse.ADAPTER.decode(data);
                    int applyJoinMeeting_meetingId = Wire.get(applyJoinMeeting.meeting_id, 0);
                    int applyJoinMeeting_type = Wire.get(applyJoinMeeting.type, 0);
                    String applyJoinMeeting_userId = Wire.get(applyJoinMeeting.user_id, "");
                    Intent applyJoinMeetingIntent = new Intent(LibApplication.get().getPackageName() + APPLY_JOIN_MEETING_RESPONSE_ACTION);
                    applyJoinMeetingIntent.putExtra("meetingId", applyJoinMeeting_meetingId);
                    applyJoinMeetingIntent.putExtra("type", applyJoinMeeting_type);
                    applyJoinMeetingIntent.putExtra("userId", applyJoinMeeting_userId);
                    LibApplication.get().sendBroadcast(applyJoinMeetingIntent);

                    break;
                case 10031://查看当前课程
                    Intent checkCurrentCourseIntent = new Intent(LibApplication.get().getPackageName() + CHECK_CURRENT_COURSE_ACTION);
                    LibApplication.get().sendBroadcast(checkCurrentCourseIntent);
                    break;
                case 10033://画面推流状态  S5MeetingInfo
                    S5MeetingInfo s5MeetingInfo = S5MeetingInfo.ADAPTER.decode(data);
                    Logger.d("receive mqtt PATRO_2_S5_CONTROL ->s5MeetingInfo = " + s5MeetingInfo);
                    // Passing null as the default leaves s5_info null when the message lacks it.
                    S5MsgInfo s5_info = Wire.get(s5MeetingInfo.s5_info, null);
                    // Unlike the other cases, the action suffix is the numeric command id, giving
                    // package name plus "10033".
                    Intent pushStatusIntent = new Intent(LibApplication.get().getPackageName() + commonMsg.cmd_id);
                    // The Serializable casts make both branches pick the same putExtra overload. A
                    // missing s5_info yields 0, but a present s5_info with no is_push yields a
                    // null extra.
                    pushStatusIntent.putExtra("is_push", s5_info == null ? (Serializable) Integer.valueOf(0) : (Serializable) s5_info.is_push);
                    LibApplication.get().sendBroadcast(pushStatusIntent);
                    break;
                case 10034://C9会议信息 -->C9MeetingInfo
                    C9MeetingInfo c9MeetingInfo = C9MeetingInfo.ADAPTER.decode(data);
                    // These defaults are -1 rather than 0, so receivers can tell an absent field
                    // from a real zero volume or layout.
                    int layout_id = Wire.get(c9MeetingInfo.layout_id, -1);
                    int loudspeaker_volume = Wire.get(c9MeetingInfo.loudspeaker_volume, -1);
                    int mic_volume = Wire.get(c9MeetingInfo.mic_volume, -1);
                    int is_mic_mute = Wire.get(c9MeetingInfo.is_mic_mute, -1);
                    Intent c9MeetingInfoIntent = new Intent(LibApplication.get().getPackageName() + C9_MEETING_INFO_ACTION);
                    c9MeetingInfoIntent.putExtra("layout_id", layout_id);
                    c9MeetingInfoIntent.putExtra("loudspeaker_volume", loudspeaker_volume);
                    c9MeetingInfoIntent.putExtra("mic_volume", mic_volume);
                    c9MeetingInfoIntent.putExtra("is_mic_mute", is_mic_mute);
                    LibApplication.get().sendBroadcast(c9MeetingInfoIntent);
                    break;
                case 10036://控制中心ip变更 -->LiveControlIp
                    LiveControlIp liveControlIp = LiveControlIp.ADAPTER.decode(data);
                    // The address is only persisted, with no broadcast. An absent field saves an
                    // empty string.
                    String live_control_ip = Wire.get(liveControlIp.live_control_ip, "");
                    UcpDataUtil.saveLiveControlIp(LibApplication.get(), live_control_ip);
                    break;
                case 10040://课程变更 -->CourseChangeInfo
                    CourseChangeInfo courseChangeInfo = CourseChangeInfo.ADAPTER.decode(data);
                    Logger.d("receive mqtt EDU_2_TERMINAL");
                    // The broadcast carries no extras, so receivers must fetch course details
                    // themselves.
                    Intent edu2TerminalClassroomIntent = new Intent(LibApplication.get().getPackageName() + EDU_2_TERMINAL_CLASSROOM_ACTION);
                    LibApplication.get().sendBroadcast(edu2TerminalClassroomIntent);
                    break;
                case 666666:   //删除日志
                    // Removes the main log directory. The separate C9 log directory copied in
                    // MyTask is not touched here.
                    FileUtil.deleteDir(UcpConfig.LOGGER_DIR);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**********************************************************底层本地方法**********************************************************/
    public static native int sendByteMessage(String to_target, int type, byte[] data, int qos, int persistence_flag, boolean retained);

    /**
     * The job is handed to native code as a JSON string.
     */
    public static native int addWorkJob(String jsonWorkJob);

    /**
     * ************************************底层用于接收返回值的回调方法,切勿随意修改***********************************
     */
    public static void onDataReturnCallBack(String result) {
        Logger.e("onDataReturnCallBack ,callback " + result);
        try {
            // Invalid JSON, or a null bean from null input, ends in the catch below, so the
            // callback is ignored.
            MqttDataCallbackBean mqttDataCallbackBean = JSON.parseObject(result, MqttDataCallbackBean.class);
            // fromType 1 carries user-level events and 0 carries connection events. Any other
            // value is ignored.
            if (mqttDataCallbackBean.getFromType() == 1) {
                switch (mqttDataCallbackBean.getType()) {
                    case 9://用户踢线的回调
                        if (mqttDataCallbackBean.isSuccess()) {
                            Intent userKickIntent = new Intent(LibApplication.get().getPackageName() + USER_DUPLICATE_LOGIN_ACTION);
                            LibApplication.get().sendBroadcast(userKickIntent);
                        }

                        break;
                    case 10:
                        // The map is keyed by the id as a string, holding 1 when isSuccess is true
                        // and 0 otherwise. It is updated before the broadcast, so receivers
                        // reading the map see the new value.
                        UserStatusUtil.getUserStatusMap().put(mqttDataCallbackBean.getId() + "", mqttDataCallbackBean.isSuccess() ? 1 : 0);
                        Intent userStatusChangeIntent = new Intent(LibApplication.get().getPackageName() + USER_STATUS_CHANGE_ACTION);
                        userStatusChangeIntent.putExtra("userId", mqttDataCallbackBean.getId());
                        userStatusChangeIntent.putExtra("status", mqttDataCallbackBean.isSuccess() ? 1 : 0);
                        LibApplication.get().sendBroadcast(userStatusChangeIntent);
                        break;
                    case 2://清空用户状态
                        // Clears every cached status without sending a broadcast.
                        UserStatusUtil.getUserStatusMap().clear();
                        break;
                }
            } else if (mqttDataCallbackBean.getFromType() == 0) {
                switch (mqttDataCallbackBean.getType()) {
                    case 1://连接回调
                        // A connect result is broadcast on both success and failure, while a
                        // reconnect (type 3) is broadcast only on success.
                        if (mqttDataCallbackBean.isSuccess()) {
                            Intent connectIntent = new Intent(LibApplication.get().getPackageName() + MQTT_CONNECT_CALLBACK_ACTION);
                            LibApplication.get().sendBroadcast(connectIntent);
                        } else {
                            Intent connectFailIntent = new Intent(LibApplication.get().getPackageName() + MQTT_CONNECT_FAIL_CALLBACK_ACTION);
                            LibApplication.get().sendBroadcast(connectFailIntent);
                        }

                        break;
                    case 3://重新连接的回调
                        if (mqttDataCallbackBean.isSuccess()) {
                            Intent reConnectIntent = new Intent(LibApplication.get().getPackageName() + MQTT_RECONNECT_CALLBACK_ACTION);
                            LibApplication.get().sendBroadcast(reConnectIntent);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Log lines from native code are routed into the app logger at info level.
     */
    public static void onLogMessage(String message) {
        Logger.i(message);
    }

    /**
     * Collects logs into a "copy" folder under the internal files dir and zips them into a "zip"
     * folder. It then deletes older zips and uploads the new one under the local user id. The
     * volatile flag is written by the worker and read on the message thread.
     */
    public static class MyTask implements Runnable {

        private volatile boolean flag;

        public synchronized boolean isFlag() {
            return flag;
        }

        public void run() {
            // This repeats the flag set by the dispatcher, so the task is also marked busy if run
            // is called directly.
            flag = true;
            Logger.i("开始处理日志");
            try {
                String originFilesDirPath = LibApplication.get().getFilesDir().getAbsolutePath() + File.separator + "copy";
                String zipFilesDirPath = LibApplication.get().getFilesDir().getAbsolutePath() + File.separator + "zip";
                CopyUtil.copyFolder(UcpConfig.LOGGER_DIR, originFilesDirPath);
                // SDK type 999 also copies the C9 log directory into the same staging folder, so
                // both end up in one archive.
                if (SelmenixLibSDK.SDK_TYPE == 999)
                    CopyUtil.copyFolder(UcpConfig.C9_LOGGER_DIR, originFilesDirPath);
                File zipFilesDir = new File(zipFilesDirPath);
                // mkdir creates only the last level; this works because the files dir already
                // exists.
                if (!zipFilesDir.exists()) {
                    zipFilesDir.mkdir();
                }
                // The pattern gives 14 timestamp digits followed by "android.zip", so names from
                // different seconds do not collide.
                String zipName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                        + "android.zip";
                ZipUtils.ZipFolder(originFilesDirPath, zipFilesDirPath + File.separator + zipName);
                File zipTemp = null;
                File file = new File(zipFilesDirPath);
                // Keeps only the archive just written. Every other .zip left from earlier runs is
                // deleted, and non-zip files are left alone.
                String[] itemList = file.list();
                if (itemList != null) {
                    for (int i = 0; i < itemList.length; i++) {
                        if (itemList[i].equals(zipName)) {
                            zipTemp = new File(file, itemList[i]);
                        } else if (itemList[i].endsWith(".zip")) {
                            new File(file, itemList[i]).delete();
                        }
                    }
                }
                // With no new archive found, nothing is uploaded; the finally block still clears
                // the flag.
                if (zipTemp == null) {
                    return;
                }
                Logger.i("temp File " + zipTemp.getName());
                UploadUtil.uploadLogFile("" + UcpDataUtil.getSelfId(LibApplication.get()), zipTemp);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success, exception or early return, so the next 10017 command can always
                // start a new run.
                flag = false;
                Logger.i("日志处理完成");
            }

        }
    }
}
