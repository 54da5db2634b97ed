/*
 * Callback for meeting results: ids plus JSON on success, a message on failure, and a code when a
 * meeting ends.
 */
package com.selmenix.longshinelib.listener;

public interface MeetingResultCallback {

    void onSuccess(int meetingId, int meetingBizId, String json);

    void onFail(String message);

    void endMeeting(int code, int meetingBizId);

}
