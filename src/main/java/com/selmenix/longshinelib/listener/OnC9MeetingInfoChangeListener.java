/*
 * Listener receiving meeting id, biz id, op type and who for a reported change.
 */
package com.selmenix.longshinelib.listener;

public interface OnC9MeetingInfoChangeListener {
    void onC9MeetingChange(int meetingId, int bizId, int opType, int who);
}
