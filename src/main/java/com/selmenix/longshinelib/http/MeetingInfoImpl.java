/*
 * Wraps the meeting-related calls of a remote HTTP service. Each public method builds one OkGo
 * request from the prefix inherited from BaseUrlManager plus a fixed path, attaches its arguments,
 * and hands the request to the caller's StringCallback. Most requests append the current tenant id
 * as a multiTenantId query parameter and send the stored token as a "token" header. Both values
 * are read from UcpDataUtil on each call rather than cached. Calls return at once and results
 * arrive only through the callback. One shared instance comes from getInstance and tags every
 * request, so cancelling by that tag drops all pending meeting requests together.
 */
package com.selmenix.longshinelib.http;

import com.selmenix.longshinelib.LibApplication;
import com.selmenix.longshinelib.utils.UcpDataUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Extends BaseUrlManager for the URL prefix getter that every method here uses. Apart from the
 * static instance it keeps no fields, so calls do not affect one another through this object.
 */
public class MeetingInfoImpl extends BaseUrlManager {

    /**
     * Created lazily by getInstance, and null until the first call.
     */
    private static MeetingInfoImpl INSTANCE;

    public static MeetingInfoImpl getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (INSTANCE == null) {
            synchronized (MeetingInfoImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MeetingInfoImpl();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private MeetingInfoImpl() {
    }

    // 创建或编辑会议
    public void meetingCreateOrUpdate(int meetingId, int meetingType, String meetingSubject, String description,
                                      String beginTime, int duration, int presiderUserId, String attendUserIds,
                                      int operateUserId, StringCallback callback) {
        // Integer arguments become strings through + "", so a meetingId of 12 is sent as the form
        // field "12". String arguments pass through unchanged. All fields go in the POST form
        // body, while the tenant id travels in the URL.
        OkGo.<String>post(getUcpHttpPrefix() + "/interface/meetingCreateOrUpdate?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("meetingId", meetingId + "")
                .params("meetingType", meetingType + "")
                .params("meetingSubject", meetingSubject)
                .params("description", description)
                .params("beginTime", beginTime)
                .params("duration", duration + "")
                .params("presiderUserId", presiderUserId + "")
                .params("attendUserIds", attendUserIds)
                .params("operateUserId", operateUserId + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    // 获取会议
    public void meetingDetail(int meetingId, int userId, StringCallback callback) {
        // Sends the same path and fields as meetingDetailByUserId, so both methods build the same
        // request for the same arguments.
        OkGo.<String>post(getUcpHttpPrefix() + "/mm/getMeetingByMeetingIdAndUserId?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("meetingId", meetingId + "")
                .params("userId", userId + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    // 获取会议详情
    public void meetingDetailByUserId(int meetingId, int userId, StringCallback callback) {
        // Builds the same request as meetingDetail, so changing the endpoint here does not change
        // that method, and the reverse also holds.
        OkGo.<String>post(getUcpHttpPrefix() + "/mm/getMeetingByMeetingIdAndUserId?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("meetingId", meetingId + "")
                .params("userId", userId + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    // 会议成员
    public void meetingMembers(int meetingId, StringCallback callback) {
        // Sends only the meeting id, and the server's reply reaches the callback as raw response
        // text.
        OkGo.<String>post(getUcpHttpPrefix() + "/mm/getUserListByMeetingId?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("meetingId", meetingId + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    // 获取当前正在开会的情况
    public void meetingCurrent(int userId, StringCallback callback) {
        // Queries by user id alone, with no meeting id.
        OkGo.<String>post(getUcpHttpPrefix() + "/interface/getCurrentMeetingByUserId?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("userId", userId + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    /**
     * Unlike its neighbours, this is a GET request. Every filter is concatenated straight into the
     * query string in the order tenant, user, begin, page, size, end. Callers must therefore pass
     * each value already formatted as text the server accepts.
     */
    public void meetingTimesList(String userId, String beginTime, String endTime,
                                 String pageNow, String pageSize, StringCallback callback) {
        // The meetingState filter is fixed to the literal value shown, and callers cannot change
        // it.
        OkGo.<String>get(getUcpHttpPrefix() + "/interface/getMeetingListByUserId?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()) + "&userId="
                + userId + "&beginTime=" + beginTime + "&pageNow=" + pageNow + "&pageSize=" + pageSize + "&endTime=" +
                endTime + "&meetingState=0,1")
                .tag(this)
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    /**
     * pageNow and pageSize are ints converted to text and sent as given, with no check here for
     * zero or negative values.
     */
    public void meetingHistoryList(int userId, int pageNow, int pageSize, StringCallback callback) {
        OkGo.<String>post(getUcpHttpPrefix() + "/interface/getMeetingHistoryListByUserId?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("userId", userId + "")
                .params("pageNow", pageNow + "")
                .params("pageSize", pageSize + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    // 创建协同会议
    public void createDiscussionMeeting(String iMeetingCreateBeanJson, final StringCallback callback) {
        // The whole meeting definition travels as one pre-serialised JSON string in a single form
        // field named iMeetingCreateBeanJson, not as a JSON request body. The caller builds that
        // string.
        OkGo.<String>post(getUcpHttpPrefix() + "/mm/createOrUpdateMeeting?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("iMeetingCreateBeanJson", iMeetingCreateBeanJson)
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    // 会议室加入会议
    public void joinMeetingByJoinID(int userId, String joinId, String joinPwd, StringCallback callback) {
        // Joins with a joinId and joinPwd pair instead of a meeting id, and passes both through as
        // strings.
        OkGo.<String>post(getUcpHttpPrefix() + "/interface/userJoinByCode?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("userId", userId + "")
                .params("joinId", joinId)
                .params("joinPwd", joinPwd)
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    // 对会议进行回复
    public void reportDiscussionStatus(final int meetingId, final int userId, final int status, String uuid, StringCallback callback) {
        // The reply is encoded in the int status, which is sent as decimal text alongside the
        // meeting and user ids.
        OkGo.<String>post(getUcpHttpPrefix() + "/interface/processDiscussionUserState?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("meetingId", meetingId + "")
                .params("userId", userId + "")
                .params("status", status + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    // 获取当前直播情况
    public void getCurrentLive(int userId, final StringCallback callback) {
        // Queried per user, with only userId in the form body.
        OkGo.<String>post(getUcpHttpPrefix() + "/mm/getCurrentLives?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("userId", userId + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    /**
     * Carries two user ids, operationUserId and userId, both ints sent as decimal text. The
     * compiler will not catch a swap between them, so keep their order when changing callers.
     */
    public void inviteUser(int meetingId, int operationUserId, int userId, final StringCallback callback) {
        OkGo.<String>post(getUcpHttpPrefix() + "/mm/userJoinCallBack?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("meetingId", meetingId + "")
                .params("operationUserId", operationUserId + "")
                .params("userId", userId + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    /**
     * Posts the meeting and user ids to the meetingCancel path.
     */
    public void cancelCall(int meetingId, final int userId, StringCallback callback) {
        OkGo.<String>post(getUcpHttpPrefix() + "/mm/meetingCancel?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("meetingId", meetingId + "")
                .params("userId", userId + "")
                .execute(callback);
    }

    /**
     * Sends the same field set as cancelCall but targets the meetingOver path.
     */
    public void meetingOver(int meetingId, int userId, StringCallback callback) {
        OkGo.<String>post(getUcpHttpPrefix() + "/mm/meetingOver?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("meetingId", meetingId + "")
                .params("userId", userId + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    /**
     * meetingState and meetingMode are strings passed through unchanged. key goes through + "", so
     * a null key is sent as the text "null". isRecursion uses OkGo's boolean params overload.
     */
    public void getMeetingListByCondition(int groupId, String key, int pageNow, int pageSize, String meetingState, String meetingMode, boolean isRecursion, StringCallback callback) {
        OkGo.<String>post(getUcpHttpPrefix() + "/mm/getMeetingListByCondition?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("groupId", groupId + "")
                .params("key", key + "")
                .params("meetingState", meetingState)
                .params("meetingMode", meetingMode)
                .params("pageNow", pageNow + "")
                .params("pageSize", pageSize + "")
                .params("isRecursion", isRecursion)
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    /**
     * Takes the same filters as getMeetingListByCondition, without paging or isRecursion.
     * containParent is always sent as false here.
     */
    public void getMeetingCountByCondition(int groupId, String key, String meetingState, String meetingMode, StringCallback callback) {
        OkGo.<String>post(getUcpHttpPrefix() + "/mm/getMeetingCountByCondition?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("groupId", groupId + "")
                .params("key", key + "")
                .params("meetingState", meetingState)
                .params("meetingMode", meetingMode)
                .params("containParent", false)
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    // 从固定起始日期到今天的录制会议
    public void getRecordMeetingListByUserId(int userId, StringCallback callback) {
        // The start of the range is a constant. The end is today's date on the device, formatted
        // as yyyy-MM-dd in the default time zone, so the range grows by one day each day. A new
        // SimpleDateFormat is created on each call.
        OkGo.<String>post(getUcpHttpPrefix() + "/mm/getRecordMeetingListByUserId?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("userId", userId + "")
                .params("beginTime", "2018-06-06")
                .params("endTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    /**
     * Sends only the meeting id.
     */
    public void getLiveVod(int meetingId, final StringCallback callback) {
        OkGo.<String>post(getUcpHttpPrefix() + "/mm/getLiveVod?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("meetingId", meetingId + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    /**
     * Sends the caller's JSON string as the request body through upJson. Unlike the form-based
     * methods above, it adds no multiTenantId query parameter.
     */
    public void getUpdateUserStatus(String json, StringCallback callback) {
        OkGo.<String>post(getUcpHttpPrefix() + "/mc/update_user_status")
                .tag(this)
                .upJson(json)
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    /**
     * Adds no tenant id to the URL. roomNumber goes through + "", so a null room number is sent as
     * the text "null".
     */
    public void getAddressByRoomNumber(final String roomNumber, StringCallback callback) {
        OkGo.<String>post(getUcpHttpPrefix() + "/mm/getAddressByRoomNumber")
                .tag(this)
                .params("roomNumber", roomNumber + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

}
