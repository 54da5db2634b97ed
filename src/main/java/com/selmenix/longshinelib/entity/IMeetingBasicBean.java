/*
 * Holds one meeting's summary: identifiers, subject, join code, state, start time, presider
 * details, room, and the sign-in, call-mode and batch flags. Each getter returns its field and
 * each setter overwrites it without validation, so the coded flags accept any int and the strings
 * may stay null. Because it is Serializable, whole instances can pass through Java object
 * serialization, which writes every non-transient field here.
 */
package com.selmenix.longshinelib.entity;

import java.io.Serializable;

public class IMeetingBasicBean implements Serializable{

    /**
     * 1-需要本人签到，0-不需要本人签到(默认)
     * */
    private int signFlag;

    /**
     * 1-p2p单呼，0-酒店群呼，2-轮询，3-广播群呼
     */
    private int p2pFlag;

    /**
     * 批量参会标识
     */
    private int batchFlag;

    /**
     * Local selection flag with no documented code; it stays false until setSelect(true) is
     * called.
     */
    private boolean isSelect;

    /**
     * 待办会议所属房间ID
     */
    private String roomNumber;

    /**
     * Returns null until setRoomNumber has run.
     */
    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    /**
     * 会议ID
     */
    private int meetingId;

    /**
     * 会议类型
     */
    private int meetingType;

    /**
     * 会议模式
     */
    private int meetingMode;

    /**
     * 会议主题
     */
    private String meetingSubject;

    /**
     * 会议码
     */
    private String joinId;

    /**
     * 会议状态
     */
    private int meetingState;

    /**
     * 开始时间
     */
    private String beginTime;

    /**
     * 主持人ID
     */
    private int presiderUserId;

    /**
     * 主持人登录名
     */
    private String presiderUsername;

    /**
     * 主持人显示名
     */
    private String presiderNickname;

    /**
     * 主持人所属组织
     */
    private String presiderGroupname;

    /**
     * 会议描述
     */
    private String description;

    /**
     * Holds the raw sign-in code; an unset bean reads 0, which matches the documented default of
     * no personal sign-in.
     */
    public int getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(int signFlag) {
        this.signFlag = signFlag;
    }

    public int getP2pFlag() {
        return p2pFlag;
    }

    /**
     * Stores the call-mode code unchanged and does not reject values outside 0 to 3; an unset bean
     * reads 0, the code listed for hotel group call.
     */
    public void setP2pFlag(int p2pFlag) {
        this.p2pFlag = p2pFlag;
    }

    public int getMeetingId() {
        return meetingId;
    }

    /**
     * An unset meetingId reads 0 because the field is a primitive int.
     */
    public void setMeetingId(int mMeetingId) {
        meetingId = mMeetingId;
    }

    public int getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(int mMeetingType) {
        meetingType = mMeetingType;
    }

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

    public int getMeetingState() {
        return meetingState;
    }

    public void setMeetingState(int mMeetingState) {
        meetingState = mMeetingState;
    }

    public String getBeginTime() {
        return beginTime;
    }

    /**
     * beginTime stays as text; nothing here parses it or checks its format.
     */
    public void setBeginTime(String mBeginTime) {
        beginTime = mBeginTime;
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

    public String getDescription() {
        return description;
    }

    /**
     * Description text is kept exactly as given and is null if never set.
     */
    public void setDescription(String mDescription) {
        description = mDescription;
    }

    public int getBatchFlag() {
        return batchFlag;
    }

    /**
     * No value list for batchFlag is given in this class; it is stored as given and reads 0 until
     * set.
     */
    public void setBatchFlag(int batchFlag) {
        this.batchFlag = batchFlag;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The parameter select goes into the field isSelect, so bean tools see a boolean property
     * named select.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
