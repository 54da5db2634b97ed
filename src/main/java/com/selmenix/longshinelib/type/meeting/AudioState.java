/*
 * Whether a member's audio is present: 0 for none, 1 for present.
 */
package com.selmenix.longshinelib.type.meeting;

public enum AudioState {
    无声音(0),
    有声音(1);

    private int value;

    AudioState(int value) {
        this.value = value;
    }
}
