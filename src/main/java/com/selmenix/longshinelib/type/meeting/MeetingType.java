/*
 * Meeting kinds: single, regular, and discussion, coded 1 to 3.
 */
package com.selmenix.longshinelib.type.meeting;

public enum MeetingType {
    单次会议(1),
    常态会议(2),
    讨论会(3);

    private int value;

    MeetingType(int value) {
        this.value = value;
    }
}
