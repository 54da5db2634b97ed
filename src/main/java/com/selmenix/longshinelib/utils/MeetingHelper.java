/*
 * Keeps the current meeting's id, status and password in SPHelper storage, and ties the id to an
 * MQTT subscription. Setting an id subscribes to the topic named by its decimal string. Clearing
 * it unsubscribes that topic and then resets the id to 0 and the status to -1.
 */
package com.selmenix.longshinelib.utils;

import android.content.Context;

import com.selmenix.longshinelib.mqtt.MQTTImpl;
import com.selmenix.longshinelib.utils.sputil.SPHelper;

public class MeetingHelper {

    /**
     * Subscribes before saving, so the topic is active once the id is stored.
     */
    public static void setMeetingId(Context context, int meetingId) {
        MQTTImpl.subscribe(new String[]{meetingId + ""}, 0);
        SPHelper.save("meetingId", meetingId);
    }
    public static void clearMeetingId(Context context) {
        // Reads the stored id before it is overwritten with 0, so the topic dropped is the one
        // setMeetingId subscribed.
        MQTTImpl.unSubscribe(new String[]{getMeetingId(context) + ""}, 0);
        SPHelper.save("meetingId", 0);
        SPHelper.save("meetingStatus", -1);
    }

    /**
     * Returns 0 when no meeting id has been saved or after clearMeetingId.
     */
    public static int getMeetingId(Context context) {
        return SPHelper.getInt("meetingId", 0);
    }

    public static void setMeetingStatus(Context context, int meetingStatus) {
        SPHelper.save("meetingStatus", meetingStatus);
    }

    /**
     * Returns -1 when no status has been saved or after clearMeetingId.
     */
    public static int getMeetingStatus(Context context) {
        return SPHelper.getInt("meetingStatus", -1);
    }

    public static String getMeetingPwd(Context context) {
        return SPHelper.getString("meetingPwd", "");
    }

    public static void setMeetingPwd(Context context, String pwd) {
        SPHelper.save("meetingPwd", pwd);
    }
}
