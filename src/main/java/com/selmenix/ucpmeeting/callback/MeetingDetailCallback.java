/*
 * Reports to the caller whether entering a meeting succeeded or failed.
 */
package com.selmenix.ucpmeeting.callback;

public interface MeetingDetailCallback {
    /**
     * sdk调用这个方法告诉外部，进入会议成功
     */
    void intoMeetingSuccess();

    /**
     * sdk调用这个方法告诉外部，进入会议失败
     */
    void intoMeetingFailed();
}
