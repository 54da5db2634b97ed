/*
 * Speak control command: 1 starts speaking, 2 cancels it.
 */
package com.selmenix.longshinelib.type.message;

public enum SpeakControlType {
    开始发言(1),
    取消发言(2);

    private int value;

    SpeakControlType(int value) {
        this.value = value;
    }
}
