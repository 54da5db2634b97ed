/*
 * Builds meeting-related protobuf payloads with MsgProtoSendImpl and publishes each one through
 * MQTTImpl with type 0, using the meeting id as the target. Each send is non-retained.
 */
package com.selmenix.longshinelib.mqtt;

import android.os.RemoteException;

import com.selmenix.longshinelib.LibApplication;
import com.selmenix.longshinelib.logger.Logger;
import com.selmenix.longshinelib.protobuf.MsgProtoSendImpl;
import com.selmenix.longshinelib.utils.UcpDataUtil;

public class MqttUtil {

    public static void pingMeetingOnline(int meetingId, String userId, String nickname, int status, int userStatus, int userType, String password, String uuid) throws RemoteException {
        byte[] bytes = MsgProtoSendImpl.getInstance().userPingMeeting(meetingId, "" + userId, nickname, status, userStatus, userType, password, uuid);
        Logger.e("pingMeetingOnline bytes的长度 " + bytes.length);
        MQTTImpl.sendMessage(meetingId + "", 0, bytes, false);
    }

    public static void pingMeetingOffline(int meetingId, String userId, String nickname, int status, int userStatus, int userType, String password, String uuid) throws RemoteException {
        // Unsubscribes from the meeting topic before sending the offline ping, so no more meeting
        // messages reach this client after leaving.
        MQTTImpl.unSubscribe(new String[]{"" + meetingId}, 0);
        byte[] bytes = MsgProtoSendImpl.getInstance().userPingMeeting(meetingId, "" + userId, nickname, status, userStatus, userType, password, uuid);
        MQTTImpl.sendMessage(meetingId + "", 0, bytes, false);
    }

    public static void applySpeak(int userId, int meetingId, String tenentId) throws RemoteException {
        // The tenant id sent is read from stored app data; the tenentId argument does not reach
        // the payload.
        byte[] bytes = MsgProtoSendImpl.getInstance().applySpeak(userId + "", meetingId, UcpDataUtil.getTenantId(LibApplication.get()));
        MQTTImpl.sendMessage(meetingId + "", 0, bytes, false);
    }
}
