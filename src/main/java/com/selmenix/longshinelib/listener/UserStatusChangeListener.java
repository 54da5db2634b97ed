/*
 * Listener receiving a user id string and an int user status.
 */
package com.selmenix.longshinelib.listener;

public interface UserStatusChangeListener {

    void onUserStatusChanger(String userId, int userStatus);

}
