/*
 * Holds one meeting together with its live-stream status: identity, type, mode and state codes,
 * subject, start time, presider, the call-mode, sign-in, auto-start and recording flags, the live
 * title, password and password flag, and the HLS and RTMP addresses. Every accessor reads or
 * writes its own field directly without checks, and no setter changes another field. It is not
 * Serializable and defines no toString, so printing it shows only the default class name and hash.
 */
package com.selmenix.longshinelib.entity;

/**
 * Equality is by identity, because equals and hashCode are inherited from Object.
 */
public class IMeetingLiveBean {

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
     * 会议状态，0-未开始，1-已开始*/
    private int meetingState;

    /**
     * 开始时间
     * */
    private String beginTime;

    /**
     * 主持人ID
     * */
    private int presiderUserId;

    /**
     * 主持人登录名
     * */
    private String presiderUsername;

    /**
     * 主持人显示名
     * */
    private String presiderNickname;

    /**
     * 主持人所属组织
     * */
    private String presiderGroupname;

    /**
     * 1-p2p单呼，0-酒店群呼，2-轮询，3-广播群呼
     */
    private int p2pFlag;

    /**
     * 1-需要本人签到，0-不需要本人签到
     * */
    private int signFlag;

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
     * 录像是否启用，1-启用，0-不启用
     * */
    private int recordUsed;

    /**
     * 直播状态，0-未开始，1-已开始
     * */
    private int liveState;

    /**
     * 直播主题
     * */
    private String liveTitle;

    /**
     * 直播密码
     * */
    private String livePwd;

    /**
     * No field note describes livePwdFlag; it is a separate boolean that stays false until set and
     * is not derived from livePwd.
     */
    private boolean livePwdFlag;

    /**
     * 直播地址hls
     * */
    private String hlsUrl;

    /**
     * 直播地址rtmp
     * */
    private String rtmpUrl;

    public int getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(int mMeetingId) {
        meetingId = mMeetingId;
    }

    public int getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(int mMeetingType) {
        meetingType = mMeetingType;
    }

    /**
     * Modes 1 and 2 are documented; an unset bean reads 0.
     */
    public int getMeetingMode() {
        return meetingMode;
    }

    public void setMeetingMode(int mMeetingMode) {
        meetingMode = mMeetingMode;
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
     * State 0 means not started and 1 means started; this is separate from liveState, which tracks
     * the stream.
     */
    public int getMeetingState() {
        return meetingState;
    }

    public void setMeetingState(int mMeetingState) {
        meetingState = mMeetingState;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String mBeginTime) {
        beginTime = mBeginTime;
    }

    /**
     * presiderUserId is numeric while presiderUsername is text; the two are set independently and
     * never cross-checked.
     */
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

    public String getPresiderNickname() {
        return presiderNickname;
    }

    public void setPresiderNickname(String mPresiderNickname) {
        presiderNickname = mPresiderNickname;
    }

    public String getPresiderGroupname() {
        return presiderGroupname;
    }

    public void setPresiderGroupname(String mPresiderGroupname) {
        presiderGroupname = mPresiderGroupname;
    }

    /**
     * Holds a call-mode code from 0 to 3, as noted on the field; out-of-range ints are kept as
     * given.
     */
    public int getP2pFlag() {
        return p2pFlag;
    }

    public void setP2pFlag(int p2pFlag) {
        this.p2pFlag = p2pFlag;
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

    /**
     * autoStart applies to the meeting and liveAutoStart to the stream, per their field notes;
     * they are stored separately.
     */
    public int getAutoStart() {
        return autoStart;
    }

    public void setAutoStart(int autoStart) {
        this.autoStart = autoStart;
    }

    public int getLiveAutoStart() {
        return liveAutoStart;
    }

    public void setLiveAutoStart(int liveAutoStart) {
        this.liveAutoStart = liveAutoStart;
    }

    public int getLiveUsed() {
        return liveUsed;
    }

    /**
     * Turning liveUsed off leaves liveState, liveTitle and the URLs untouched.
     */
    public void setLiveUsed(int liveUsed) {
        this.liveUsed = liveUsed;
    }

    public int getRecordUsed() {
        return recordUsed;
    }

    /**
     * The recording switch is 1 for on and 0 for off, and it is not linked to the live settings.
     */
    public void setRecordUsed(int recordUsed) {
        this.recordUsed = recordUsed;
    }

    /**
     * Live state is 0 or 1; an unset bean reads 0, meaning not started.
     */
    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    /**
     * Returned as stored; it is null until setLivePwd has run.
     */
    public String getLivePwd() {
        return livePwd;
    }

    public void setLivePwd(String livePwd) {
        this.livePwd = livePwd;
    }

    public boolean isLivePwdFlag() {
        return livePwdFlag;
    }

    public void setLivePwdFlag(boolean livePwdFlag) {
        this.livePwdFlag = livePwdFlag;
    }

    /**
     * hlsUrl and rtmpUrl are independent strings, so either may be null while the other is set.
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

    /**
     * Stored as given, without URL validation.
     */
    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }
}
