/*
 * Meeting lifecycle states as an enum carrying codes 0 to 4, with int constants repeating each
 * code for comparison against raw status values.
 */
package com.selmenix.longshinelib.type.meeting;

public enum MeetingState {

    创建会议(0),
    开始会议(1),
    结束会议(2),
    取消会议(3),
    过期或者故障会议(4);

    public static final int CREATE_MEETING = 0;
    public static final int START_MEETING = 1;
    public static final int END_MEETING = 2;
    public static final int CANCEL_MEETING = 3;
    public static final int ERROR_MEETING = 4;

    private int value;

    MeetingState(int value) {
        this.value = value;
    }
}
