/*
 * Carries the parameters for creating a meeting: type and mode codes, subject, join code, timing,
 * presider, attendee list and password, plus the live-stream, recording, auto-start and sign-in
 * switches. Each field has a plain getter and setter that pass the value through, so the bean
 * needs no call order and does no cross-field checks. It does not implement Serializable, so
 * unlike IMeetingBasicBean and IMeetingFullBean it cannot go through Java object serialization.
 */
package com.selmenix.longshinelib.entity;

public class IMeetingCreateBean {

    /**
     * 会议ID
     * */
    private int meetingId;

    /**
     * 会议类型
     * 1 - 电话会议
     * 2 - 数据会议
     * */
    private int meetingType;

    /**
     * 会议模式
     * 1 - 临时会议
     * 2 - 预约会议
     * */
    private int meetingMode;

    /**
     * 会议主题
     * */
    private String meetingSubject;

    /**
     * 会议码
     * */
    private String joinId;

    /**
     * 会议描述
     * */
    private String description;

    /**
     * 开始时间
     * */
    private String beginTime;

    /**
     * 持续时间(分钟)
     * */
    private int duration;

    /**
     * 主持人ID
     * */
    private int presiderUserId;

    /**
     * 参会人员ID，以","分隔
     * */
    private String attendUserIds;

    /**
     * 操作人员ID
     * */
    private int operateUserId;

    /**
     * 会议密码
     * */
    private String meetingPwd;

    /**
     * 是否自动开始，1-自动开始，0-不自动开始
     * */
    private int autoStart;

    /**
     * 是否开启直播，1-开启，0-关闭
     * */
    private int liveUsed;

    /**
     * 是否自动直播，1-自动直播，0-不自动直播
     * */
    private int liveAutoStart;

    /**
     * 直播主题
     * */
    private String liveTitle;

    /**
     * 直播密码
     * */
    private String livePwd;

    /**
     * 观看直播用户ID，以","分隔
     * */
    private String liveWatchUserIds;

    /**
     * 录像是否启用，1-启用，0-不启用
     * */
    private int recordUsed;

    /**
     * 1-需要本人签到，0-不需要本人签到
     * */
    private int signFlag;

    /**
     * Only modes 1 and 2 are documented, but any int is accepted; an unset bean reads 0, which
     * matches neither.
     */
    public int getMeetingMode() {
        return meetingMode;
    }

    public void setMeetingMode(int meetingMode) {
        this.meetingMode = meetingMode;
    }

    public int getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(int mMeetingId) {
        meetingId = mMeetingId;
    }

    /**
     * Type codes 1 and 2 are listed; the unset value 0 is neither.
     */
    public int getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(int mMeetingType) {
        meetingType = mMeetingType;
    }

    public String getMeetingSubject() {
        return meetingSubject;
    }

    public void setMeetingSubject(String mMeetingSubject) {
        meetingSubject = mMeetingSubject;
    }

    public String getJoinId() {
        return joinId;
    }

    public void setJoinId(String mJoinId) {
        joinId = mJoinId;
    }

    /**
     * Changing liveUsed does not touch liveAutoStart, liveTitle, livePwd or liveWatchUserIds,
     * because each is stored on its own.
     */
    public int getLiveUsed() {
        return liveUsed;
    }

    public void setLiveUsed(int mLiveUsed) {
        liveUsed = mLiveUsed;
    }

    public int getRecordUsed() {
        return recordUsed;
    }

    public void setRecordUsed(int mRecordUsed) {
        recordUsed = mRecordUsed;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String mDescription) {
        description = mDescription;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String mBeginTime) {
        beginTime = mBeginTime;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Duration is in minutes and is stored as given, so 90 means an hour and a half; no end time
     * is computed from beginTime.
     */
    public void setDuration(int mDuration) {
        duration = mDuration;
    }

    public int getPresiderUserId() {
        return presiderUserId;
    }

    public void setPresiderUserId(int mPresiderUserId) {
        presiderUserId = mPresiderUserId;
    }

    public String getAttendUserIds() {
        return attendUserIds;
    }

    /**
     * Attendees stay as one comma-separated string, such as "3,7,12" for three users; nothing here
     * splits it, trims spaces or drops duplicates.
     */
    public void setAttendUserIds(String mAttendUserIds) {
        attendUserIds = mAttendUserIds;
    }

    public int getOperateUserId() {
        return operateUserId;
    }

    /**
     * operateUserId is separate from presiderUserId, and the bean does not require them to match
     * or to differ.
     */
    public void setOperateUserId(int mOperateUserId) {
        operateUserId = mOperateUserId;
    }

    public String getMeetingPwd() {
        return meetingPwd;
    }

    public void setMeetingPwd(String mMeetingPwd) {
        meetingPwd = mMeetingPwd;
    }

    public int getAutoStart() {
        return autoStart;
    }

    /**
     * 1 means automatic start and 0 means no automatic start; any other int passes through
     * unchanged.
     */
    public void setAutoStart(int mAutoStart) {
        autoStart = mAutoStart;
    }

    public int getLiveAutoStart() {
        return liveAutoStart;
    }

    public void setLiveAutoStart(int mLiveAutoStart) {
        liveAutoStart = mLiveAutoStart;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String mLiveTitle) {
        liveTitle = mLiveTitle;
    }

    public String getLivePwd() {
        return livePwd;
    }

    public void setLivePwd(String livePwd) {
        this.livePwd = livePwd;
    }

    public String getLiveWatchUserIds() {
        return liveWatchUserIds;
    }

    /**
     * Uses the same comma-separated format as attendUserIds and is held as raw text.
     */
    public void setLiveWatchUserIds(String mLiveWatchUserIds) {
        liveWatchUserIds = mLiveWatchUserIds;
    }

    public int getSignFlag() {
        return signFlag;
    }

    /**
     * Reads 0 until set, which is the code for no personal sign-in.
     */
    public void setSignFlag(int signFlag) {
        this.signFlag = signFlag;
    }
}
