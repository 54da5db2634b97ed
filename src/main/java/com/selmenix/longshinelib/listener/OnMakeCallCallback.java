/*
 * Callback for calls: an invite with inviter id, call type and title, plus accepter, refuser and
 * timeout notices.
 */
package com.selmenix.longshinelib.listener;

public interface OnMakeCallCallback {

    void onUserInvite(int invitorId, int callType, String mMeetingTitle);

    void onAccepterCallback(int accepterId);

    void onResufeCallback(int refuserId);

    void onCallTimeout();

}
