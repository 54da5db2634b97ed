/*
 * Listener notified with a meeting biz id and an int status.
 */
package com.selmenix.longshinelib.listener;

public interface MeetingStatueListener {

    void onMeetingStatue(int meetingBizId, int status);

}
