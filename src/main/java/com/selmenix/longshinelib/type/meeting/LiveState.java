/*
 * Live-stream states as an enum with codes 0 to 3, plus int constants holding the same codes for
 * code that compares raw ints.
 */
package com.selmenix.longshinelib.type.meeting;

public enum LiveState {
    直播未开始(0),
    直播中(1),
    暂停直播(2),
    停止直播(3);

    public static final int UNSTART_LIVING = 0;
    public static final int START_LIVING = 1;
    public static final int PAUSE_LIVING = 2;
    public static final int STOP_LIVING = 3;

    private int value;

    LiveState(int value) {
        this.value = value;
    }
}
