package com.selmenix.longshinelib.listener;

/**
 * Outcome of entering a meeting; each path passes a single string.
 */
public interface MeetingDetailCallback {

    /**
     * 会议是存在 进入会议成功
     */
    void intoMeetingSuccess(String json);

    /**
     * 会议已结束 会议id错误 进入会议失败
     */
    void intoMeetingFailed(String message);

}
