/*
 * Integer codes for meeting modes; values run 1, 2, 4, 5, so no mode uses 3.
 */
package com.selmenix.longshinelib.type;

public class MeetingMode {
    public static final int MEETING_MODE_GUANGBO = 1; //广播模式
    public static final int MEETING_MODE_TAOLUN = 2; //讨论模式
    public static final int MEETING_MODE_LIANMAI = 4; //连麦模式
    public static final int MEETING_MODE_MCU = 5; //MCU模式
}
