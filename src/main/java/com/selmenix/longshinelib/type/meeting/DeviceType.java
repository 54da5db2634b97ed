/*
 * Device kinds with codes 10 and 22, the same values as ContactsType.MEETING_MANAGER and TERMINAL.
 */
package com.selmenix.longshinelib.type.meeting;

public enum DeviceType {

    会管(10),
    终端(22);

    private int value;

    DeviceType(int value) {
        this.value = value;
    }
}
