/*
 * Integer codes that tag MQ messages about meeting info and queries, user invites and rings, speak
 * and join requests, courses, and terminal control. Most codes sit in the 10001–10040 block.
 * Values in that block are not all assigned: for example, 10013–10015 have no constant. DEL_LOG at
 * 666666 lies far outside the block.
 */
package com.selmenix.longshinelib.type;

public class CommandType {
    /**
     * MQ 的消息类型
     */
    public static final int MEETING_INFO = 10001; //请求会议信息

    public static final int MEETING_QUERY = 10002; //请求会议查询QueryMeetingsReq

    public static final int MEETING_REFRESH = 10003; //推送刷新会议列表消息RefreshMeetingsReq

    public static final int MEETING_COUNT_REFRESH = 10004; //会议数量刷新请求RefreshCountReq

    public static final int MEETING_USER_REFRESH = 10005; //会议对象刷新请求RefreshMeetingUsersReq

    public static final int MEETING_USER_STATUS = 10006; //会议对象状态刷新请求RefreshMeetingUserStatusReq

    public static final int USER_INVITE = 10007; //用户呼叫请求

    public static final int USER_RING = 10008; //用户响铃

    public static final int USER_INVITE_ACK = 10009; //用户呼叫应答

    public static final int RESPONSE_SERVER_QUERY = 10010; //响应服务器查询请求

    /**
     * Sent when the called user is in no meeting.
     */
    public static final int PUT_USER_OUT_MEETING = 10011; //呼叫用户不在任何会议,请用手机App方式新建

    public static final int USER_LOGIN_CONFLICT = 10012; //用户登录冲突

    public static final int APPLY_MEETING_CONTROL = 10016; //申请会议控制

    public static final int FILE_UPLOAD = 10017; //文件上传请求

    public static final int APPLY_JOIN_MEETING = 10021; //申请加入会议

    public static final int APPLY_SPEAK_RESPONSE = 10022; //响应申请发言

    public static final int APPLY_JOIN_MEETING_RESPONSE = 10023; //响应申请加入会议

    public static final int LINK_MIC_USER_STATUS = 10024; //连麦用户状态

    public static final int CHECK_CURRENT_COURSE = 10031; //查询当前课程

    public static final int COURSE_CHANGE_NOTIFY = 10032; //课程变化通知

    public static final int PATRO_2_S5_CONTROL = 10033; //四班课巡航控制命令(连续命令)

    public static final int CONTROL_C9_INFO = 10034; //用户管控命令(单次命令)

    public static final int LIVE_CONTROL_IP = 10036; //直播终端地址

    public static final int EDU_2_TERMINAL_CLASSROOM = 10040; //E2新三代终端指定教室

    /**
     * Far above every other code here, so it cannot collide with the 100xx block or with the 110xx
     * screen-sharing codes.
     */
    public static final int DEL_LOG = 666666; //清除日志
}
