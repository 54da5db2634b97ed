/*
 * Attendance roles of a meeting member, each paired with an integer code.
 */
package com.selmenix.longshinelib.type.meeting;

public enum  AttendType {

    未定义(1),
    主持方(1),
    参会方(2);

    private int value;

    AttendType(int value) {
        this.value = value;
    }
}
