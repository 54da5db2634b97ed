/*
 * Builds the encoded protobuf byte arrays that the client sends for meeting, login, invitation and
 * live-mic events. Each method creates a message builder, sets a fixed command id and the caller's
 * arguments, and often adds the tenant id or own nickname read from UcpDataUtil using
 * LibApplication.get(). It then returns build().encode(). The only state is the lazily created
 * shared instance, and the methods do not depend on each other or on call order.
 */
package com.selmenix.longshinelib.protobuf;

import com.selmenix.longshinelib.LibApplication;
import com.selmenix.longshinelib.logger.Logger;
import com.selmenix.longshinelib.utils.UcpDataUtil;

/**
 * ProtoBuf协议构造
 */
public class MsgProtoSendImpl implements IMsgProtoSend {

    /**
     * Values for the apply_type field: applySpeak always sends the speak value, while
     * applyMeetingControl passes the caller's applyType through unchanged.
     */
    public static final int APPLY_MEETING_TYPE_APPLY_SPEAK = 0;   //申请发言
    public static final int APPLY_MEETING_TYPE_APPLY_SHARE = 1;   //申请共享

    public static final int USER_IN_MEETING_STATUS = 0X06;        //用户为会议中
    public static final int USER_IN_MEETING_STATUS_OFF_LINE = 0;  //用户为会议中 离线

    public static final int USER_PING_MEETING_STATUS_ONLINE = 1;
    public static final int USER_PING_MEETING_STATUS_OFFLINE = 2;
    public static final int USER_PING_MEETING_USER_TYPE_TV = 0X25;

    /**
     * Created on the first getInstance call and then returned to every later caller.
     */
    private static MsgProtoSendImpl INSTANCE = null;

    private MsgProtoSendImpl() {
    }

    /**
     * 获取单实例
     *
     * @return {@link MsgProtoSendImpl}
     */
    public static MsgProtoSendImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MsgProtoSendImpl();
        }
        return INSTANCE;
    }

    @Override
    public byte[] userLoginConflict(String userId, String AndroidId) {
        UserRepeatLoginNotify.Builder loginConflict = new UserRepeatLoginNotify.Builder();
        // Command id 10012; the AndroidId argument is carried in the unique_code field.
        byte[] encode = loginConflict.cmd_id(10012).user_id(userId).unique_code(AndroidId).build().encode();
        return encode;
    }

    @Override
    public byte[] userPingMeeting(int meetingId, String userId, String nickname, int status, int userStatus, int userType, String password, String uuid) {
        MeetingUserStatus.Builder builder = new MeetingUserStatus.Builder();
        // Command id 10006, filled from every argument; the tenant name is read from stored app
        // data at each call, so it reflects the value current at send time.
        byte[] encode = builder
                .cmd_id(10006)
                .meeting_id(meetingId)
                .user_id(userId)
                .status(status)
                .user_status(userStatus)
                .user_type(userType)
                .tenant_name(UcpDataUtil.getTenantId(LibApplication.get()))
                .join_pwd(password)
                .join_uuid(uuid)
                .user_nickname(nickname).build().encode();

        return encode;
    }

    @Override
    public byte[] responseServerQuery(int meetingId, String userId, int status, int userStatus, String uuid) {
        MeetingUserStatus.Builder builder = new MeetingUserStatus.Builder();
        // Same message type as userPingMeeting but command id 10010 with user_type fixed at 0X20;
        // nickname and password are never set here.
        byte[] encode = builder
                .cmd_id(10010)
                .meeting_id(meetingId)
                .user_id(userId)
                .status(status)
                .user_status(userStatus)
                .user_type(0X20)
                .tenant_name(UcpDataUtil.getTenantId(LibApplication.get()))
                .join_uuid(uuid).build().encode();

        return encode;
    }

    @Override
    public byte[] meetingUserStatus(int meetingId, String userId, int userStatus, String nickName) {
        MeetingUserRefresh.Builder builder = new MeetingUserRefresh.Builder();
        UserStatus.Builder builderUserInfo = new UserStatus.Builder();
        // The inner UserStatus has to be built before it can be passed to user_info, and the
        // tenant name is set on both the inner and the outer message.
        UserStatus user_info = builderUserInfo.user_id(userId).user_status(userStatus).user_nickname(nickName).tenant_name(UcpDataUtil.getTenantId(LibApplication.get())).build();
        byte[] encode = builder
                .cmd_id(10005)
                .meeting_id(meetingId)
                .tenant_name(UcpDataUtil.getTenantId(LibApplication.get()))
                .user_info(user_info).build().encode();
        return encode;
    }

    @Override
    public byte[] meetingUserSizeError(int meetingId) {
        MeetingRefresh.Builder builder = new MeetingRefresh.Builder();
        // Command id 10004 with status hard-coded to 1; only the meeting id comes from the caller.
        byte[] encode = builder.cmd_id(10004).meeting_id(meetingId).status(1).tenant_name(UcpDataUtil.getTenantId(LibApplication.get())).build().encode();
        return encode;
    }

    @Override
    public byte[] applyMeetingControl(String userId, int applyType) {
        ApplyMeetingControl.Builder builder = new ApplyMeetingControl.Builder();
        // Shares command id 10016 with applySpeak, but no meeting_id is set and the tenant comes
        // from stored app data.
        byte[] encode = builder
                .cmd_id(10016)
                .user_id(userId)
                .apply_type(applyType)
                .tenant_name(UcpDataUtil.getTenantId(LibApplication.get()))
                .build().encode();
        return encode;
    }

    @Override
    public byte[] userInviteAck(String userId, int ackType, int meetingId) {
        UserInviteAck.Builder builder = new UserInviteAck.Builder();
        // The caller's userId fills from_id, and from_nickname is the device's own stored nickname
        // rather than an argument.
        byte[] encode = builder
                .cmd_id(10009)
                .ack_type(ackType)
                .from_id(userId)
                .from_nickname(UcpDataUtil.getSelfNickname(LibApplication.get()))
                .meeting_id(meetingId).build().encode();
        return encode;
    }

    @Override
    public byte[] userRingAck(String userId, int meetingId) {
        UserRing.Builder builder = new UserRing.Builder();
        // The userId argument goes into ack_id, not a user_id field.
        byte[] encode = builder.cmd_id(10008).ack_id(userId).meeting_id(meetingId).build().encode();
        return encode;
    }

    @Override
    public byte[] applyJoinMeeting(String userId, int meetingId, String nickname, String tenant_name) {
        ApplyJoinMeeting.Builder builder = new ApplyJoinMeeting.Builder();
        // Unlike most methods here, the tenant name comes from the caller instead of UcpDataUtil.
        byte[] encode = builder.cmd_id(10021)
                .user_id(userId)
                .meeting_id(meetingId)
                .tenant_name(tenant_name)
                .from_nickname(nickname)
                .build()
                .encode();
        return encode;
    }

    @Override
    public byte[] applySpeak(String userId, int meetingId, String tenant_name) {
        ApplyMeetingControl.Builder builder = new ApplyMeetingControl.Builder();
        // Command id 10016 with apply_type fixed to the speak value, plus the caller's meeting id
        // and tenant.
        byte[] encode = builder.cmd_id(10016)
                .user_id(userId)
                .meeting_id(meetingId)
                .tenant_name(tenant_name)
                .apply_type(APPLY_MEETING_TYPE_APPLY_SPEAK)
                .build()
                .encode();
        return encode;
    }

    @Override
    public byte[] linkMicUserStatus(int meetingId, String userId, int status, String tenant_name, int user_type, String user_nickname) {
        LinkmicUserStatus.Builder builder = new LinkmicUserStatus.Builder();
        // Logged before encoding; the tenant and user_type are not part of the log line.
        Logger.d("linkMicUserStatus 直播状态上报==========>" + " meetingId" + meetingId + " userId "
                + userId + " status " + status
                + " user_nickname " + user_nickname);
        // Command id 10024.
        byte[] encode = builder.cmd_id(10024)
                .user_id(userId)
                .meeting_id(meetingId)
                .status(status)
                .tenant_name(tenant_name)
                .user_type(user_type)
                .user_nickname(user_nickname)
                .build()
                .encode();
        return encode;
    }
}
