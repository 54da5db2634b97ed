/*
 * Declares eleven package-private operations that each turn meeting, user, device or call
 * parameters into a byte array. Only types in com.selmenix.longshinelib.protobuf can implement or
 * call it.
 */
package com.selmenix.longshinelib.protobuf;

interface IMsgProtoSend {

    byte[] applySpeak(String meetingId, int userType, String userId);

    byte[] applyMeetingControl(String controlId, int type);

    byte[] applyJoinMeeting(String userId, int userType, String creatorId, String meetingId);

    byte[] userInviteAck(String creatorId, int userType, int deviceType);

    byte[] userLoginConflict(String Id, String Mid);

    byte[] userPingMeeting(int userType, String userId, String userName, int deviceType, int callType, int isMute, String ip, String port);

    byte[] responseServerQuery(int server_type, String creatorId, int userType, int left_churches, String userId);

    byte[] userRingAck(String creatorId, int userType);

    byte[] linkMicUserStatus(int userType, String creatorId, int callType, String userId, int status, String name);

    byte[] meetingUserSizeError(int userType);

    byte[] meetingUserStatus(int userType, String creatorId, int callType, String userId);
}
