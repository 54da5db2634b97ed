/*
 * Holds one process-wide exit flag behind a static getter and setter, starting as false.
 */
package com.unicom.cleverparty.utils;

public class TimerUser {
    private static Boolean isExit = false;

    public static Boolean getIsExit() {
        return isExit;
    }

    public static void setIsExit(Boolean isExit) {
        TimerUser.isExit = isExit;
    }
}
