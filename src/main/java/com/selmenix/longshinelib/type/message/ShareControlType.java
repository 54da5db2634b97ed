/*
 * Share control command: 1 starts sharing, 2 cancels it.
 */
package com.selmenix.longshinelib.type.message;

public enum ShareControlType {

    开始共享(1),
    取消共享(2);

    private int value;

    ShareControlType(int value) {
        this.value = value;
    }
}
