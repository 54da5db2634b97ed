/*
 * Holds the full detail of one meeting: identity, mode, type and state codes, subject, timing,
 * presider, passwords, cloud number and password, live-stream and recording settings, stream URLs,
 * the audioProtocol, mcuHost and mcuNo strings, and the attendee list as IUserAttendBean entries.
 * Accessors read and write fields directly, without validation. Serialization also covers the
 * attendee list, because IUserAttendBean is Serializable, provided the List implementation passed
 * to setUserList is serializable too. toString prints only four identifying fields.
 */
package com.selmenix.longshinelib.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Instances compare by identity, since equals and hashCode are not overridden.
 */
public class IMeetingFullBean implements Serializable{

    /**
     * These three strings have no documented format; they are stored and returned unchanged and
     * are null until set.
     */
    private String audioProtocol;
    private String mcuHost;
    private String mcuNo;

    /**
     * Prints only joinId, meetingId, meetingMode and meetingState, so passwords, URLs and the
     * attendee list never appear; for example, joinId "123", id 5, mode 2 and state 1 give
     * IMeetingFullBean{joinId='123', meetingId=5, meetingMode=2, meetingState=1}.
     */
    @Override
    public String toString() {
        return "IMeetingFullBean{" +
                "joinId='" + joinId + '\'' +
                ", meetingId=" + meetingId +
                ", meetingMode=" + meetingMode +
                ", meetingState=" + meetingState +
                '}';
    }

    /**
     * 会议开始时间
     */
    private String beginTime;

    /**
     * 会议描述
     */
    private String description;

    /**
     * 会议持续时间
     */
    private int duration;

    /**
     * 会议码
     */
    private String joinId;

    /**
     * 直播密码
     */
    private String livePwd;

    /**
     * A boolean that sits beside livePwd; nothing here keeps it consistent with whether livePwd is
     * set.
     */
    private boolean livePwdFlag;

    /**
     * 直播状态，0-未开始，1-已开始
     */
    private int liveState;

    /**
     * 直播主题
     */
    private String liveTitle;

    /**
     * 直播开启标志，0-不直播，1-直播
     */
    private int liveUsed;

    /**
     * 集群云端会议号
     */
    private String meetingCloudNum;

    /**
     * 集群云端密码
     */
    private String meetingCloudPwd;

    /**
     * 会议ID
     */
    private int meetingId;

    /**
     * 会议模式，1-临时会议，2-预约会议
     */
    private int meetingMode;

    /**
     * 会议密码
     */
    private String meetingPwd;

    /**
     * 会议状态，0-未开始，1-已开始
     */
    private int meetingState;

    /**
     * 会议主题
     */
    private String meetingSubject;

    /**
     * 会议类型，1-电话会议
     */
    private int meetingType;

    /**
     * 主持人组织名
     */
    private String presiderGroupname;

    /**
     * 主持人昵称
     */
    private String presiderNickname;

    /**
     * 主持人用户ID
     */
    private int presiderUserId;

    /**
     * 主持人用户名
     */
    private String presiderUsername;

    /**
     * 录像开启标志，0-不录像，1-录像
     */
    private int recordUsed;

    /**
     * 会议签到标志，0-不签到，1-需要签到
     */
    private int signFlag;

    /**
     * 用户列表
     */
    private List<IUserAttendBean> userList;

    /**
     * 直播地址hls
     */
    private String hlsUrl;

    /**
     * 直播地址rtmp
     */
    private String rtmpUrl;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String mBeginTime) {
        beginTime = mBeginTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String mDescription) {
        description = mDescription;
    }

    /**
     * No unit for duration is stated on this bean; the value is stored as given.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int mDuration) {
        duration = mDuration;
    }

    public String getJoinId() {
        return joinId;
    }

    public void setJoinId(String mJoinId) {
        joinId = mJoinId;
    }

    public String getLivePwd() {
        return livePwd;
    }

    public void setLivePwd(String mLivePwd) {
        livePwd = mLivePwd;
    }

    /**
     * Returns false until setLivePwdFlag(true) is called.
     */
    public boolean isLivePwdFlag() {
        return livePwdFlag;
    }

    public void setLivePwdFlag(boolean mLivePwdFlag) {
        livePwdFlag = mLivePwdFlag;
    }

    /**
     * Live state is 0 or 1 per the field note; setLiveUsed does not change it, so the two flags
     * are tracked separately.
     */
    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int mLiveState) {
        liveState = mLiveState;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String mLiveTitle) {
        liveTitle = mLiveTitle;
    }

    public int getLiveUsed() {
        return liveUsed;
    }

    public void setLiveUsed(int mLiveUsed) {
        liveUsed = mLiveUsed;
    }

    public String getMeetingCloudNum() {
        return meetingCloudNum;
    }

    public void setMeetingCloudNum(String mMeetingCloudNum) {
        meetingCloudNum = mMeetingCloudNum;
    }

    /**
     * The cloud password is held beside meetingCloudNum but is set separately.
     */
    public String getMeetingCloudPwd() {
        return meetingCloudPwd;
    }

    public void setMeetingCloudPwd(String mMeetingCloudPwd) {
        meetingCloudPwd = mMeetingCloudPwd;
    }

    /**
     * meetingId and joinId are separate fields, and neither setter updates the other.
     */
    public int getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(int mMeetingId) {
        meetingId = mMeetingId;
    }

    public int getMeetingMode() {
        return meetingMode;
    }

    public void setMeetingMode(int mMeetingMode) {
        meetingMode = mMeetingMode;
    }

    /**
     * The meeting password is separate from livePwd and meetingCloudPwd, and each has its own
     * setter.
     */
    public String getMeetingPwd() {
        return meetingPwd;
    }

    public void setMeetingPwd(String mMeetingPwd) {
        meetingPwd = mMeetingPwd;
    }

    /**
     * State 0 means not started and 1 means started; other ints are stored without complaint.
     */
    public int getMeetingState() {
        return meetingState;
    }

    public void setMeetingState(int mMeetingState) {
        meetingState = mMeetingState;
    }

    public String getMeetingSubject() {
        return meetingSubject;
    }

    public void setMeetingSubject(String mMeetingSubject) {
        meetingSubject = mMeetingSubject;
    }

    /**
     * Only type 1 is documented on this bean.
     */
    public int getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(int mMeetingType) {
        meetingType = mMeetingType;
    }

    public String getPresiderGroupname() {
        return presiderGroupname;
    }

    public void setPresiderGroupname(String mPresiderGroupname) {
        presiderGroupname = mPresiderGroupname;
    }

    public String getPresiderNickname() {
        return presiderNickname;
    }

    public void setPresiderNickname(String mPresiderNickname) {
        presiderNickname = mPresiderNickname;
    }

    public int getPresiderUserId() {
        return presiderUserId;
    }

    public void setPresiderUserId(int mPresiderUserId) {
        presiderUserId = mPresiderUserId;
    }

    public String getPresiderUsername() {
        return presiderUsername;
    }

    public void setPresiderUsername(String mPresiderUsername) {
        presiderUsername = mPresiderUsername;
    }

    public int getRecordUsed() {
        return recordUsed;
    }

    public void setRecordUsed(int mRecordUsed) {
        recordUsed = mRecordUsed;
    }

    /**
     * signFlag reads 0 until set, which means no sign-in per its field note.
     */
    public int getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(int mSignFlag) {
        signFlag = mSignFlag;
    }

    /**
     * Returns the stored reference, or null if setUserList was never called.
     */
    public List<IUserAttendBean> getUserList() {
        return userList;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later edits through either
     * reference are shared.
     */
    public void setUserList(List<IUserAttendBean> mUserList) {
        userList = mUserList;
    }

    /**
     * hlsUrl and rtmpUrl are independent strings; setting one leaves the other unchanged.
     */
    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public String getAudioProtocol() {
        return audioProtocol;
    }

    public void setAudioProtocol(String audioProtocol) {
        this.audioProtocol = audioProtocol;
    }

    public String getMcuHost() {
        return mcuHost;
    }

    public void setMcuHost(String mcuHost) {
        this.mcuHost = mcuHost;
    }

    /**
     * mcuNo is held as text, so a value such as "007" keeps its leading zeros.
     */
    public String getMcuNo() {
        return mcuNo;
    }

    public void setMcuNo(String mcuNo) {
        this.mcuNo = mcuNo;
    }
}
