package com.selmenix.ucpmeeting.callback;

/**
 * 会议结果回调
 */
public interface MeetingResultCallback {
    /**
     * 请求成功返回函数
     *
     * @param meetingID
     * @param isLeader
     * @param meetingType 会议类型
     */
    void onSuccess(int meetingID, int isLeader, String meetingType);

    /**
     * msg describes why the request failed.
     */
    void onFail(String msg);

    /**
     * 解散会议的结果回调
     *
     * @param isLeader
     * @param endType  解散类型
     */
    void endMeeting(int isLeader, int endType);
}
