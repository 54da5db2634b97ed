/*
 * Message role of a participant: 1 for host, 2 for attendee.
 */
package com.selmenix.longshinelib.type.message;

public enum RoleType {
    主持方(1),
    参会方(2);

    private int value;

    RoleType(int value) {
        this.value = value;
    }
}
