/*
 * Sharing state: 1 while sharing, 2 once sharing is cancelled.
 */
package com.selmenix.longshinelib.type.meeting;

public enum  ShareState {
    正在共享(1),
    取消共享(2);

    private int value;

    ShareState(int value) {
        this.value = value;
    }
}
