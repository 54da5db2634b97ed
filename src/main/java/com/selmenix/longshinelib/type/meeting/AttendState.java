/*
 * Attendance states of a meeting member, each with an integer code; no state uses 3.
 */
package com.selmenix.longshinelib.type.meeting;

public enum AttendState {

    缺席状态(0),
    出席状态(1),
    退出状态(2),
    请出状态(4),
    结束状态(5);

    private int value;

    AttendState(int value) {
        this.value = value;
    }
}
