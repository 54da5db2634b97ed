/*
 * Static log switch: e and v forward to android.util.Log under one fixed tag only while canLog is
 * true, which openLog and closeLog set.
 */
package com.js.util;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "sllh.log.js";
    public static boolean canLog = true;

    public static void openLog() {
        canLog = true;
    }

    public static void closeLog() {
        canLog = false;
    }

    public static void e(String content) {
        if (canLog) {
            Log.e(TAG, content);
        }
    }

    public static void v(String content) {
        if (canLog) {
            Log.v(TAG, content);
        }
    }
}
