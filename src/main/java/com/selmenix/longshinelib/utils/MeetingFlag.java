/*
 * Process-wide static flags for being in a meeting and in a live stream; both start false.
 */
package com.selmenix.longshinelib.utils;

public class MeetingFlag {

    public static boolean IN_MEETING = false;

    public static boolean IN_LIVE = false;
}
