/*
 * Describes one participant in a meeting: user identity, role, attendance type, and numeric codes
 * for presence, microphone, video, sharing and chair state. Each accessor reads or writes its
 * field without checks, and toString prints every field. It is Serializable, so IMeetingFullBean's
 * attendee list can be serialized along with it.
 */
package com.selmenix.longshinelib.entity;

import java.io.Serializable;

public class IUserAttendBean implements Serializable{

    /**
     * 用户ID
     */
    private int userId;

    /**
     * 用户名
     */
    private String username;

    /**
     * 用户昵称
     */
    private String nickname;

    /**
     * 用户角色，1-主持人，2-会议管理员，4-参会运维人员，8-参会普通用户
     */
    private int attendRole;

    /**
     * 参会类型，1-主讲人(默认)，2-普通参会人员，3-监控人员
     */
    private int attendType;

    /**
     * 在线状态，1000-在线，404-不在线
     */
    private int attendState;

    /**
     * 麦克风状态，14-正常(默认)，15-静音
     */
    private int audioState;

    /**
     * 视频状态，12-正常(默认)，13-静默
     */
    private int videoState;

    /**
     * 共享状态，16-不启用，17-启用
     */
    private int shareState;

    /**
     * 主席状态
     1- 请求主席
     2- 上升主席
     3- 被任命主席
     4- 会议控制者（没有主席的会议，主持人拥有类似主席--会议控制）
     5- 主席（取消主席请求之后，恢复主席状态，并且清掉之前的会议主席）
     6- 呼叫会议主席
     7- 主席挂断（上升主席，因为呼叫主席，断线，之前的会议主席不生效）
     8- 挂断会议主席（当前是上升主席，之前断线的会议主席重连，执行之前的挂断会议主席（上升主席断线，重连，发现挂断有效，会议主席也挂断该与会方），恢复上角主席）
     9-上下线(收到挂断消息的话，状态回到默认，收到上线消息的话，状态改为主框)
     */
    private int chairState;

    /**
     * Role codes 1, 2, 4 and 8 are powers of two; the bean stores the int as given and does no bit
     * testing.
     */
    public int getAttendRole() {
        return attendRole;
    }

    public void setAttendRole(int attendRole) {
        this.attendRole = attendRole;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * userId reads 0 until set.
     */
    public void setUserId(int mUserId) {
        userId = mUserId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String mUsername) {
        username = mUsername;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String mNickname) {
        nickname = mNickname;
    }

    public int getAttendType() {
        return attendType;
    }

    public void setAttendType(int mAttendType) {
        attendType = mAttendType;
    }

    /**
     * The listed codes for presence (1000, 404), video (12, 13), audio (14, 15) and sharing (16,
     * 17) do not overlap; an unset field reads 0, which matches none of them.
     */
    public int getAttendState() {
        return attendState;
    }

    public void setAttendState(int mAttendState) {
        attendState = mAttendState;
    }

    public int getAudioState() {
        return audioState;
    }

    /**
     * Audio state is 14 or 15, but values are not range-checked.
     */
    public void setAudioState(int mAudioState) {
        audioState = mAudioState;
    }

    public int getVideoState() {
        return videoState;
    }

    public void setVideoState(int mVideoState) {
        videoState = mVideoState;
    }

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int mShareState) {
        shareState = mShareState;

    }

    public int getChairState() {
        return chairState;
    }

    /**
     * Chair states 1 to 9 are listed, but any int is kept.
     */
    public void setChairState(int chairState) {
        this.chairState = chairState;
    }

    /**
     * Prints all ten fields; for example, user 7 online with a muted mic shows userId=7,
     * attendState=1000 and audioState=15.
     */
    @Override
    public String toString() {
        return "IUserAttendBean{" +
                "userId=" + userId +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", attendRole=" + attendRole +
                ", attendType=" + attendType +
                ", attendState=" + attendState +
                ", audioState=" + audioState +
                ", videoState=" + videoState +
                ", shareState=" + shareState +
                ", chairState=" + chairState +
                '}';
    }
}
